/*
 * EasySuccess that adds onError, so EasyHttps and HttpsManager can report failures as well as
 * results.
 */
package com.belderix.ap25.openanetwork.contract;

import com.belderix.ap25.openanetwork.exception.OaException;

public abstract class CallBack<M> extends EasySuccess<M>  {

    /**
     * 请求失败回调
     *
     * @param e 错误信息
     */
    public abstract void onError(OaException e);
}
