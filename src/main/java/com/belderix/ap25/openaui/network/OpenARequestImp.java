/*
 * Adds two Baidu web-API calls on top of OpenAPresenter's services. getLocationArea chains two
 * asynchronous steps: the superclass's getDeviceLocation, then a reverse-geocoding GET whose JSON
 * is parsed into GeoCoderBean. It delivers only the address component, or an OaException.
 * baiduTranslateToEnglish builds a signed query and passes Baidu's raw body on. Each failure, from
 * either step, ends at the caller's callback, which is always reached through HttpsManager's
 * asynchronous CallBack.
 */
package com.belderix.ap25.openaui.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openabase.utils.SPUtils;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.bean.OaConstants;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.core.HttpsManager;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.presenter.OpenAPresenter;
import com.belderix.ap25.openanetwork.util.MD5Utils;
import com.belderix.ap25.openaui.Utils.UiActionUtils;
import com.belderix.ap25.openaui.device.bean.DeviceLocationInfo;
import com.belderix.ap25.openaui.device.bean.GeoCoderBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Process-wide singleton that supplies the context, token, error toast and token-expiry handling
 * to OpenAPresenter, and adds the two Baidu web-API calls.
 */
public class OpenARequestImp extends OpenAPresenter {
    /**
     * Created lazily under the class lock in getInstance and kept for the life of the process.
     */
    private static OpenARequestImp openARequestImp;

    private OpenARequestImp() {
    }

    public static OpenARequestImp getInstance() {
        synchronized (OpenARequestImp.class) {
            if (openARequestImp == null) {
                openARequestImp = new OpenARequestImp();
            }
            return openARequestImp;
        }
    }

    @Override
    public Context getContext() {
        return BaseApplication.mContext;
    }

    @Override
    public void showErrorToast(String errorMsg) {
        ToastUtil.showCusToast(errorMsg);
    }

    @Override
    public String preLoadToken() {
        // Same key as LoginRegisterImp, so both presenters send the one stored token.
        return SPUtils.getInstance().getString("sp_token");
    }

    @Override
    public void onTokenExpried() {
        UiActionUtils.showExpiredDialog();
    }

    /**
     * The device's stored position (account server, WGS-84) turned into its address parts by
     * Baidu reverse geocoding in the language lang.
     */
    public void getLocationArea(final String ak, String iotId, final String lang,
                                final CallBack<GeoCoderBean.ResultBean.AddressComponentBean> callBack) {
        // Baidu is queried only after the stored position arrives; if getDeviceLocation fails, the
        // error goes straight to callBack and no geocoding request is made.
        getDeviceLocation(iotId, null, new CallBack<DeviceLocationInfo>() {
            @Override
            public void onSuccess(DeviceLocationInfo info) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("ak", ak);
                // Latitude comes first in this parameter, e.g. "31.2,121.5". The coordtype
                // "wgs84ll" marks the point as WGS-84, which is the form the stored position is
                // said to be in.
                params.put("location", info.getLatitude() + "," + info.getLongitude());
                params.put("output", "json");
                params.put("coordtype", "wgs84ll");
                params.put("language", lang);
                HttpsManager.getInstance().doHttpsGet(OaConstants.BAIDU_API_BASE + "/reverse_geocoding/v3/", params, new CallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        GeoCoderBean bean = JSON.parseObject(s, GeoCoderBean.class);
                        // A response without a result object is treated as a failure. Its status
                        // and the raw body travel in an OaException, so the caller handles one
                        // error path for HTTP and API failures alike.
                        if (bean.getResult() == null) {
                            callBack.onError(new OaException(bean.getStatus(), s));
                            return;
                        }
                        // Only the address-parts object reaches the caller; the rest of the result
                        // is dropped.
                        callBack.onSuccess(bean.getResult().getAddressComponent());
                    }

                    @Override
                    public void onError(OaException e) {
                        callBack.onError(e);
                    }
                });
            }

            @Override
            public void onError(OaException e) {
                callBack.onError(e);
            }
        });
    }

    /**
     * Baidu general translation of q into English; Baidu's JSON is handed over as it is.
     * sign = MD5(appid + q + salt + key), computed on the unencoded q.
     */
    public void baiduTranslateToEnglish(String appid, String key, String q, final CallBack<String> callBack) {
        // The current time in milliseconds serves as the salt; the same string must go into both
        // the params and the sign.
        String salt = String.valueOf(System.currentTimeMillis());
        HashMap<String, Object> params = new HashMap<>();
        try {
            // attachHttpGetParams appends values as they are, so free text is encoded here.
            params.put("q", URLEncoder.encode(q, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not expected; it is rethrown unchecked.
            throw new RuntimeException(e);
        }
        params.put("from", "auto");
        params.put("to", "en");
        params.put("appid", appid);
        params.put("salt", salt);
        // Here the unencoded q is concatenated, while the params carry the encoded form; putting
        // the encoded text into the sign would give a different hash.
        params.put("sign", MD5Utils.digest(appid + q + salt + key));
        // The callback receives the response body as a string, not parsed.
        HttpsManager.getInstance().doHttpsGet(OaConstants.BAIDU_API_BASE + "/api/trans/vip/translate", params, callBack);
    }
}
