/*
 * Declares the two roles of the rename screen. The presenter checks and submits a new nickname for
 * a device, and the view, which has the base network view's methods, hears when the change is
 * saved.
 */
package com.belderix.ap25.openaui.device.contract;

import com.belderix.ap25.openaui.base.BaseNetworkView;
import com.belderix.ap25.openaui.base.BasePresenter;

public interface SetDeviceNameContract {
    interface ISetDeviceNameView extends BaseNetworkView{
        /**
         * 提交设备名称成功
         */
        void onSubmitSuccess();
    }
    interface ISetDeviceNamePresenter extends BasePresenter{
        /**
         * 提交需要修改的设备名称
         * @param deviceName 设备昵称
         * @param iotId 设备iotid
         */
        void submitSetDeviceName(String deviceName, String iotId);
    }
}
