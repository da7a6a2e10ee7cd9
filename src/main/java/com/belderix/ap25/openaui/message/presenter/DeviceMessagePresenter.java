/*
 * Loads pages of device notices and updates single notices through the shared LivinglinkPresenter
 * singleton, with the "device" and "MESSAGE" arguments on both calls. Loaded pages go to the view
 * unless onDestroy has cleared it, and errors while loading become a toast. The update call
 * reports nothing to anyone, whether it succeeds or fails.
 */
package com.belderix.ap25.openaui.message.presenter;

import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.presenter.LivinglinkPresenter;
import com.belderix.ap25.openaui.message.bean.DeviceNoticeMessageBean;
import com.belderix.ap25.openaui.message.contract.DeviceMessageContract;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;

/**
 * 设备消息的 Presenter 层
 */
public class DeviceMessagePresenter implements DeviceMessageContract.IDeviceMessagePresenter {
    private DeviceMessageContract.IDeviceMessageView iDeviceMessageView;
    private LivinglinkPresenter mLivinglinkPresenter;


    public DeviceMessagePresenter(DeviceMessageContract.IDeviceMessageView iDeviceMessageView) {
        this.mLivinglinkPresenter = LivingLinkPresenterImp.getInstance();
        this.iDeviceMessageView = iDeviceMessageView;
    }

    @Override
    public void getDeviceNoticeList(int page, int rows) {
        // page is sent as a decimal string; recordQuery has no page-size slot, so the server's
        // page size applies. "device" and "MESSAGE" are the same fixed arguments used by the
        // read-marking and preview calls in this package.
        mLivinglinkPresenter.recordQuery(null,null,"device"
                ,"MESSAGE",null,null,page+"",null,null,0, new CallBack<DeviceNoticeMessageBean>() {

            @Override
            public void onError(OaException e) {
                // No view check here, so a load error after onDestroy still shows a toast.
                ToastUtil.showCusToast(e.msg);
            }

            @Override
            public void onSuccess(DeviceNoticeMessageBean deviceNoticeMessageBean) {
                // Set to null by onDestroy; a page arriving afterwards is discarded here.
                if (iDeviceMessageView == null) {
                    return;
                }
                iDeviceMessageView.onGetDeviceNoticeList(deviceNoticeMessageBean);
            }
        });
    }

    /**
     * Sends the notice id, the account id and a fixed 1; both callbacks are empty, so the caller
     * learns nothing of the outcome and the notice list is not refreshed.
     */
    @Override
    public void setDeviceNoticeRead(Long onceId, Long accountId) {
        mLivinglinkPresenter.recordModify(null,"device"
                ,"MESSAGE",onceId,accountId
                ,1, new CallBack<String>() {
                    @Override
                    public void onError(OaException e) {
                     }
                    @Override
                    public void onSuccess(String s) {}
                });
    }


    @Override
    public void onDestroy() {
        iDeviceMessageView = null;
        System.gc();
    }
}
