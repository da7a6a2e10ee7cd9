/*
 * Declares the two roles of the device list screen. The presenter fetches the list. The view is
 * told when the list arrives and can be sent to the scan, pair or device control screens.
 */
package com.belderix.ap25.openaui.device.contract;

import com.belderix.ap25.openaui.base.BasePresenter;

public interface DeviceListContract {

    /**
     * 设备列表中涉及的View层操作
     */
    interface DeviceListView {
        /**
         * 获取到设备列表后的回调
         */
        void onGetDeviceLists();

        /**
         * 前往扫码添加已购的设备
         */
        void toScanDevice();

        /**
         * 前往添加新设备
         */
        void toPairDevice();

        /**
         * 前往设备控制面板
         */
        void toDeviceControllerPane();
    }

    /**
     * 设备列表中涉及的Presenter层操作
     */
    interface DeviceListPresenter extends BasePresenter {
        /**
         * 获取设备列表
         */
        void getDeviceLists();
    }
}
