/*
 * Adapts OpenAPresenter to this app as a lazily created singleton that supplies the application
 * context, shows errors as toasts, reads the stored token under "sp_token" and shows an expiry
 * dialog. checkWeatherAdviceCloseDevice posts iot_id and timestamp to the close-device notice URL,
 * either through a callback or as an Rx Observable.
 */
package com.fenvonix.eblanket.network;

import android.content.Context;

import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openabase.utils.SPUtils;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.EasySuccess;
import com.belderix.ap25.openanetwork.presenter.OpenAPresenter;
import com.belderix.ap25.openaui.Utils.UiActionUtils;

import io.reactivex.Observable;

import java.util.HashMap;

public class MyOpenARequestImp extends OpenAPresenter {
    private static MyOpenARequestImp openARequestImp;

    private MyOpenARequestImp() {
    }

    public static MyOpenARequestImp getInstance() {
        // The whole check runs under the class lock, so concurrent first calls create only one
        // instance; every later call still takes the lock.
        synchronized (MyOpenARequestImp.class) {
            if (openARequestImp == null) {
                openARequestImp = new MyOpenARequestImp();
            }
            return openARequestImp;
        }
    }

    @Override
    public Context getContext() {
        return BaseApplication.mContext;
    }

    /***
     *向用户展示异常情况的toast共通
     */
    @Override
    public void showErrorToast(String errorMsg) {
        ToastUtil.showCusToast(errorMsg);
    }

    /***
     *在发出需要token的请求前，提供token
     */
    @Override
    public String preLoadToken() {
        return SPUtils.getInstance().getString("sp_token");
    }

    /***
     *在token过期的请求时调用
     */
    @Override
    public void onTokenExpried() {
        UiActionUtils.showExpiredDialog();
    }

    public Observable checkWeatherAdviceCloseDevice(String iot_id, long timeStamp,String tag ,EasySuccess... easySuccess) {
        HashMap<String, Object> param = new HashMap<>();
        // The map keys are the request's parameter names; timeStamp is boxed as a Long.
        param.put("iot_id", iot_id);
        param.put("timestamp", timeStamp);
        // Only the first callback is used and any extra ones are ignored; on this path the method
        // returns null, so a caller passing a callback gets nothing back to subscribe to.
        if (easySuccess.length > 0) {
            doHttpsPost(MyConstants.USER_NOTICE_CLOSE_DEVICE, param, easySuccess[0], tag);
            return null;
        } else {
            // Without a callback the request is not run here; the caller receives the Observable
            // from doRxHttpsPost and handles the result through it.
            return doRxHttpsPost(MyConstants.USER_NOTICE_CLOSE_DEVICE, param, tag);
        }
    }
}
