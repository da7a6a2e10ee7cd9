package com.belderix.ap25.openaui.message.contract;

import com.belderix.ap25.openaui.base.BasePresenter;
import com.belderix.ap25.openaui.message.bean.DeviceNoticeMessageBean;

/**
 * 设备消息的 Contract
 */
public interface DeviceMessageContract {

    interface IDeviceMessagePresenter extends BasePresenter {
        void getDeviceNoticeList(int page, int rows);

        /**
         * The implementation takes aLong1 as onceId and aLong2 as accountId, so keep that order
         * when calling.
         */
        void setDeviceNoticeRead(Long aLong1, Long aLong2);
    }

    interface IDeviceMessageView {
        void onGetDeviceNoticeList(DeviceNoticeMessageBean deviceNoticeMessageBean);
    }

}
