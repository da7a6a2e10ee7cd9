/*
 * Requests one page of devices bound to the account through the shared LivinglinkPresenter
 * singleton and forwards the UserDeviceBean to the view. Failures become a toast with the
 * exception message. Successes reach the view only while onDestroy has not yet cleared it.
 */
package com.belderix.ap25.openaui.message.presenter;

import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.presenter.LivinglinkPresenter;
import com.belderix.ap25.openaui.device.bean.UserDeviceBean;
import com.belderix.ap25.openaui.message.contract.DeviceListForNoticeContract;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;

/**
 * 设备消息中的设备列表Presenter层
 */
public class DeviceListForNoticePresenter implements DeviceListForNoticeContract.IDeviceListForNoticePresenter {
    private DeviceListForNoticeContract.IDeviceListForNoticeView iDeviceListForNoticeView;
    private LivinglinkPresenter mLivinglinkPresenter;

    public DeviceListForNoticePresenter(DeviceListForNoticeContract.IDeviceListForNoticeView iDeviceListForNoticeView) {
        this.mLivinglinkPresenter = LivingLinkPresenterImp.getInstance();
        this.iDeviceListForNoticeView = iDeviceListForNoticeView;
    }


    @Override
    public void getBindDeviceByUser(int pageNo, int pageSize) {
        // Paging values are sent as decimal strings, e.g. pageNo 2 and pageSize 20 become "2" and
        // "20".
        mLivinglinkPresenter.listBindingByAccount(pageNo + "", pageSize + "", new CallBack<UserDeviceBean>() {
            @Override
            public void onError(OaException e) {
                // Shown without a view check, so an error arriving after onDestroy still produces
                // a toast.
                ToastUtil.showCusToast(e.msg);
            }

            @Override
            public void onSuccess(UserDeviceBean userDeviceBean) {
                if (iDeviceListForNoticeView == null) {
                    return;
                }
                iDeviceListForNoticeView.onGetBindDeviceByUser(userDeviceBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        iDeviceListForNoticeView = null;
        System.gc();
    }
}
