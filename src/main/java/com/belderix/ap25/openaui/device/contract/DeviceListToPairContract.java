/*
 * Declares the two roles of the screen that lists device kinds available for pairing. The
 * presenter requests the supported list and hands it to the view's callback. The view can then go
 * on to scanning or pairing.
 */
package com.belderix.ap25.openaui.device.contract;

import com.belderix.ap25.openaui.base.BasePresenter;
import com.belderix.ap25.openaui.device.bean.SupportDeviceListItem;

import java.util.List;

public interface DeviceListToPairContract {

    /**
     * 设备列表中涉及的View层操作
     */
    interface IDeviceListToPairView {
        /**
         * 获取到设备列表后的回调
         */
        void onGetDeviceListToPair(List<SupportDeviceListItem> deviceListItem);

        /**
         * 前往扫码添加已购的设备
         */
        void toScanDevice();

        /**
         * 前往添加新设备
         */
        void toPairDevice();

    }

    /**
     * 设备列表中涉及的Presenter层操作
     */
    interface IDeviceListToPairPresenter extends BasePresenter {
        /**
         * 获取设备列表
         */
        void getDeviceListToPair();
    }
}
