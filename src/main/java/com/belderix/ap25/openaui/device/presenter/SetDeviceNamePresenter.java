/*
 * Checks a new device nickname locally and, if it passes, sends it to the server. The view shows a
 * loading dialog during the request, and the dialog is dismissed when the request ends with either
 * success or failure.
 */
package com.belderix.ap25.openaui.device.presenter;

import android.text.TextUtils;

import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.device.contract.SetDeviceNameContract;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;

public class SetDeviceNamePresenter implements SetDeviceNameContract.ISetDeviceNamePresenter {
    private SetDeviceNameContract.ISetDeviceNameView iSetDeviceNameView;

    public SetDeviceNamePresenter(SetDeviceNameContract.ISetDeviceNameView iSetDeviceNameView) {
        this.iSetDeviceNameView = iSetDeviceNameView;
    }

    @Override
    public void submitSetDeviceName(String deviceName, String iotId) {
        // Checks run in order and stop at the first failure: empty or null, then a leading space,
        // then more than 16 characters. "ab " passes because only the start is checked, while a
        // 17-character name is rejected.
        if (TextUtils.isEmpty(deviceName)){
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.please_input_device_name));
            return;
        }
        if (deviceName.startsWith(" ")) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.can_not_have_space));
            return;
        }
        if (deviceName.length() > 16) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.exceeded_word_16));
            return;
        }
        // The dialog appears only after validation passes, so a rejected name never shows it.
        iSetDeviceNameView.showLoadingDialog();
        LivingLinkPresenterImp.getInstance().changeNickName(deviceName, iotId, new CallBack<String>() {
            @Override
            public void onError(OaException e) {
                // The view may already be gone after onDestroy, but the error toast is shown
                // either way.
                if (iSetDeviceNameView != null) {
                    iSetDeviceNameView.dismissLoadingDialog();
                }
                ToastUtil.showCusToast(e.msg);

            }

            @Override
            public void onSuccess(String response) {
                if (iSetDeviceNameView != null) {
                    iSetDeviceNameView.dismissLoadingDialog();
                    iSetDeviceNameView.onSubmitSuccess();
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        iSetDeviceNameView = null;
        System.gc();
    }
}
