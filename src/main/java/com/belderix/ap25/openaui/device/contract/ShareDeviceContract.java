/*
 * Declares the two roles of the share screen. The presenter fetches a device's sharing QR key,
 * lists the accounts it is shared with page by page and filtered by keyword, and removes one of
 * them.
 */
package com.belderix.ap25.openaui.device.contract;

import com.belderix.ap25.openaui.base.BaseNetworkView;
import com.belderix.ap25.openaui.base.BasePresenter;
import com.belderix.ap25.openaui.device.bean.DeviceBindedUsersBean;

public interface ShareDeviceContract {
    interface IShareDeviceView extends BaseNetworkView{
        /**
         * Receives the qrKey text taken from the response, not an image.
         */
        void onGetQRCode(String qrCode);

        /**
         *获取设备的分享用户回调
         */
        void onGetSharedUsers(DeviceBindedUsersBean beans);

        /**
         * 删除分享用户成功
         */
        void onDeleteSharedUserSuccess();

    }
    interface IShareDevicePresenter extends BasePresenter{
        /**
         * 通过iotid获取该设备的分享二维码
         */
        void getQRCode(String iotId);

        /**
         * 获取该设备分享给了哪些用户信息
         */
        void getSharedUsers(String iotId,  String pageNo, String pageSize, String keyWord);

        /**
         * 删除分享的账号
         */
        void deleteSharedUsers(String iotId,String account);
    }
}
