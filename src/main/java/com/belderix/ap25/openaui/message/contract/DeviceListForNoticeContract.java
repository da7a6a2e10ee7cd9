/*
 * Pairs the presenter that requests one page of devices bound to the account with the view that
 * receives the UserDeviceBean; DeviceListForNoticePresenter sends both paging numbers as decimal
 * strings.
 */
package com.belderix.ap25.openaui.message.contract;

import com.belderix.ap25.openaui.base.BasePresenter;
import com.belderix.ap25.openaui.device.bean.UserDeviceBean;

/**
 * 设备消息中的设备列表Contract
 */
public interface DeviceListForNoticeContract {
    interface IDeviceListForNoticePresenter extends BasePresenter {
        void getBindDeviceByUser(int pageNo, int pageSize);
    }

    interface IDeviceListForNoticeView {
        void onGetBindDeviceByUser(UserDeviceBean userDeviceBean);
    }
}
