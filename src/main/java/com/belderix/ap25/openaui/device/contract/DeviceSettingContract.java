package com.belderix.ap25.openaui.device.contract;

import android.view.View;

import com.belderix.ap25.openaui.base.BasePresenter;
import com.belderix.ap25.openaui.device.bean.OtaToUpdateInfoBean;
import com.belderix.ap25.openaui.device.bean.UserDeviceBean;

public interface DeviceSettingContract {
    interface IDeviceSettingView {
        /**
         * 查看改设备的更新信息
         */
        void toUpdateDevice();

        /**
         * 分享设备
         */
        void toShareDevice();

        /**
         * 删除设备
         */
        void toDeleteDevice();

        /**
         * 设置设备昵称
         */
        void toSetDeviceName();

        /**
         * 关于此设备
         */
        void toAboutDevice();


        /**
         * 获取删除设备时显示的提示框内容
         *
         * @return 返回
         */
        View getDeleteDeviceDialogContentView();

        /**
         * Gives the presenter the bound device record that the settings screen shows.
         */
        UserDeviceBean.DataBean getDeviceInfo();

        /**
         * Receives OTA info; when the server has no upgrade, the current and target versions are
         * both the installed firmware.
         */
        void onGetUpdateInfo(OtaToUpdateInfoBean bean);

        /**
         * Receives the text built from province and city, or province and district, possibly
         * translated.
         */
        void onGetDeviceLocation(String location);
    }

    interface IDeviceSettingPresenter extends BasePresenter {
        //获取升级消息
        void getUpdateInfo(String iotId);

        /**
         * iotId picks the device whose stored position is geocoded; needTranslate only matters when
         * the UI language is not Chinese.
         */
        void getDeviceLocation(String iotId, boolean needTranslate);
    }
}
