/*
 * Backs the device settings screen with two lookups. getDeviceLocation asks a geocoding service
 * for the device's place in Chinese and builds a short place string. For a non-Chinese UI with
 * translation requested, it sends that string through a translation service before handing it to
 * the view. getUpdateInfo asks for firmware update information and, on one specific error code,
 * falls back to reading the device's installed firmware version. Each success callback checks the
 * view field before using it.
 */
package com.belderix.ap25.openaui.device.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belderix.ap25.openabase.utils.LocaleUtils;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.bean.OaConstants;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openaui.device.bean.BaiduTranslateResult;
import com.belderix.ap25.openaui.device.bean.GeoCoderBean;
import com.belderix.ap25.openaui.device.bean.OtaToUpdateInfoBean;
import com.belderix.ap25.openaui.device.contract.DeviceSettingContract;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;
import com.belderix.ap25.openaui.network.OpenARequestImp;

import java.util.Locale;

public class DeviceSettingPresenter implements DeviceSettingContract.IDeviceSettingPresenter {
    private DeviceSettingContract.IDeviceSettingView iDeviceSettingView;

    /**
     * The view must be an Activity because getDeviceLocation casts it to one to read the current
     * locale. Any other implementation fails here at construction rather than later inside a
     * callback.
     */
    public DeviceSettingPresenter(DeviceSettingContract.IDeviceSettingView iDeviceSettingView) {
        if (iDeviceSettingView instanceof Activity) {
            this.iDeviceSettingView = iDeviceSettingView;
        } else {
            throw new RuntimeException("IDeviceSettingView must be implements by activity");
        }
    }

    @Override
    public void getDeviceLocation(String iotId, boolean needTranslate) {
        // Place names are always requested in Chinese, and any translation happens afterwards.
        OpenARequestImp.getInstance().getLocationArea(OaConstants.BAIDU_API_KEY, iotId, "zh-CN", new CallBack<GeoCoderBean.ResultBean.AddressComponentBean>() {
            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }

            @Override
            public void onSuccess(GeoCoderBean.ResultBean.AddressComponentBean response) {
                if (iDeviceSettingView == null) {
                    return;
                }
                String province = response.getProvince();
                String city = response.getCity();
                String district = response.getDistrict();
                // When province and city differ, both are shown; otherwise the district replaces
                // the repeated name. For example, province P with city P and district D gives
                // "P,D", while province P with city C gives "P,C".
                String cityLocation = !province.equals(city) ? province + "," + city : province + "," + district;
                Locale locale = LocaleUtils.getCurrentLocale((Activity) iDeviceSettingView);
                // Translation runs only when the locale's language is not Chinese and
                // needTranslate is true. A Chinese locale, or needTranslate false, delivers the
                // Chinese string directly.
                if (!Locale.CHINESE.getLanguage().equals(locale.getLanguage()) && needTranslate) {
                    if (needTranslate) {
                        translateToEnglish(cityLocation);
                    }
                } else {
                    iDeviceSettingView.onGetDeviceLocation(cityLocation);
                }

            }
        });
    }

    @Override
    public void getUpdateInfo(String iotId) {
        LivingLinkPresenterImp.getInstance().otaInfoQueryByUser(iotId, new CallBack<OtaToUpdateInfoBean>() {
            @Override
            public void onError(OaException e) {
                // Code 9119 switches to reading the device's own firmware version, code 9132 is
                // ignored silently, and any other error shows its message.
                if (e.code == 9119) {
                    getDeviceInfo(iotId);
                } else if (e.code != 9132) {
                    ToastUtil.showCusToast(e.msg);
                }
            }

            @Override
            public void onSuccess(OtaToUpdateInfoBean response) {
                if (iDeviceSettingView == null) {
                    return;
                }
                iDeviceSettingView.onGetUpdateInfo(response);
            }
        });
    }

    private void getDeviceInfo(String iotId) {
        LivingLinkPresenterImp.getInstance().getDeviceInfo(iotId, new CallBack<String>() {
            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }

            @Override
            public void onSuccess(String response) {
                if (iDeviceSettingView == null) {
                    return;
                }
                JSONObject jsonObject=JSON.parseObject(response);
                String firmwareVersion=jsonObject.getString("firmwareVersion");
                OtaToUpdateInfoBean bean=new OtaToUpdateInfoBean();
                // Current and target version get the same firmware value, so the view receives a
                // bean whose two versions match.
                bean.setCurrentVersion(firmwareVersion);
                bean.setVersion(firmwareVersion);
                iDeviceSettingView.onGetUpdateInfo(bean);
            }
        });

    }


    private void translateToEnglish(String text) {
        OpenARequestImp.getInstance().baiduTranslateToEnglish(OaConstants.BAIDU_APPID, OaConstants.BAIDU_APP_SECURITY_KEY, text, new CallBack<String>() {
            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }

            @Override
            public void onSuccess(String response) {
                if (iDeviceSettingView == null) {
                    return;
                }
                BaiduTranslateResult resultBean = JSON.parseObject(response, BaiduTranslateResult.class);
                // Only the first translation result is used.
                BaiduTranslateResult.TransResultBean transResult = resultBean.getTransResult().get(0);
                // Removing "District" keeps any surrounding spaces, so "X District" becomes "X ".
                String finalLocation = transResult.getDst().replace("District", "");
                iDeviceSettingView.onGetDeviceLocation(finalLocation);
            }
        });
    }

    @Override
    public void onDestroy() {
        iDeviceSettingView = null;
        System.gc();
    }
}
