/*
 * CallBack that adds an onStart hook for its subclasses to implement.
 */
package com.belderix.ap25.openanetwork.contract;

public abstract class PairDeviceCallBack<M, E> extends CallBack<M> {

    /**
     * 创建、注册状态轮询
     */
    public abstract void onStart();

}
