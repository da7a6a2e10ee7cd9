/*
 * Pairs the device-notice presenter, which loads a page of notices and updates single notices by
 * id, with a view that receives only the loaded pages.
 */
package com.belderix.ap25.openaui.message.contract;

import com.belderix.ap25.openaui.base.BasePresenter;
import com.belderix.ap25.openaui.message.bean.DeviceNoticeMessageBean;

/**
 * 设备消息的 Contract
 */
public interface DeviceMessageContract {

    interface IDeviceMessagePresenter extends BasePresenter {
        /**
         * DeviceMessagePresenter forwards only page; rows does not reach the request.
         */
        void getDeviceNoticeList(int page, int rows);

        void setDeviceNoticeRead(Long onceId, Long accountId);
    }

    interface IDeviceMessageView {
        void onGetDeviceNoticeList(DeviceNoticeMessageBean deviceNoticeMessageBean);
    }

}
