/*
 * Handles sharing of one device. getQRCode fetches a share key for the view to render, and
 * getSharedUsers loads one page of accounts the device is shared with. deleteSharedUsers unbinds a
 * single account while the view shows a loading dialog. All three requests go through the shared
 * LivingLinkPresenterImp instance.
 */
package com.belderix.ap25.openaui.device.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.presenter.LivinglinkPresenter;
import com.belderix.ap25.openaui.device.bean.DeviceBindedUsersBean;
import com.belderix.ap25.openaui.device.contract.ShareDeviceContract;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;

import java.util.ArrayList;
import java.util.List;

public class ShareDevicePresenter implements ShareDeviceContract.IShareDevicePresenter {

    private ShareDeviceContract.IShareDeviceView iShareDeviceView;
    /**
     * Fetched once at construction; only getQRCode uses this field, while the other two requests
     * call getInstance directly.
     */
    private LivinglinkPresenter mLivinglinkPresenter;

    public ShareDevicePresenter(ShareDeviceContract.IShareDeviceView iShareDeviceView) {
        mLivinglinkPresenter = LivingLinkPresenterImp.getInstance();
        this.iShareDeviceView = iShareDeviceView;
    }

    @Override
    public void getQRCode(String iotId) {
        mLivinglinkPresenter.generateShareQrCode(iotId, new CallBack<String>() {
            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }

            @Override
            public void onSuccess(String response) {
                if (iShareDeviceView == null) {
                    return;
                }
                JSONObject object = JSON.parseObject(response);
                // Only the qrKey field of the JSON response reaches the view, and the other fields
                // are dropped.
                String qrKey = object.getString("qrKey");
                iShareDeviceView.onGetQRCode(qrKey);
            }
        });

    }

    @Override
    public void getSharedUsers(String iotId, String pageNo, String pageSize, String keyWord) {

        // String concatenation turns a null pageNo or pageSize into the text "null", and other
        // values pass through unchanged.
        LivingLinkPresenterImp.getInstance().listBindingByDev(iotId, pageNo+"", pageSize+"", keyWord, new CallBack<DeviceBindedUsersBean>() {
            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }

            @Override
            public void onSuccess(DeviceBindedUsersBean bean) {
                if (iShareDeviceView == null) {
                    return;
                }
                iShareDeviceView.onGetSharedUsers(bean);
            }
        });

    }

    @Override
    public void deleteSharedUsers(String iotId, String account) {
        // The loading dialog is shown before the request and closed in both callbacks, but only
        // while the view is still attached.
        iShareDeviceView.showLoadingDialog();
        // The unbind call takes a list of accounts, so the single account goes into a one-element
        // list.
        List<String> users = new ArrayList<>();
        users.add(account);
        LivingLinkPresenterImp.getInstance().unbindByManager(iotId, users, new CallBack<String>() {
            @Override
            public void onError(OaException e) {
                // After onDestroy the error toast is skipped as well, unlike in the other two
                // requests.
                if (iShareDeviceView == null) {
                    return;
                }
                iShareDeviceView.dismissLoadingDialog();
                ToastUtil.showCusToast(e.msg);

            }

            @Override
            public void onSuccess(String response) {
                if (iShareDeviceView == null) {
                    return;
                }
                iShareDeviceView.dismissLoadingDialog();
                iShareDeviceView.onDeleteSharedUserSuccess();

            }
        });

    }

    @Override
    public void onDestroy() {
        // Callbacks that arrive after this point find the view field empty and stop.
        iShareDeviceView = null;
        System.gc();
    }
}
