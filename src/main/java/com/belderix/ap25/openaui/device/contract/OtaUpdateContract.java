/*
 * Declares the two roles of the firmware update screen. The presenter fetches version information,
 * starts the upgrade and can poll its progress. The view also has the base network view's methods
 * and receives each result.
 */
package com.belderix.ap25.openaui.device.contract;

import com.belderix.ap25.openaui.base.BaseNetworkView;
import com.belderix.ap25.openaui.base.BasePresenter;
import com.belderix.ap25.openaui.device.bean.OtaToUpdateInfoBean;
import com.belderix.ap25.openaui.device.bean.OtaUpdatingInfoBean;

public interface OtaUpdateContract {

    /**
     * Progress can reach onGetUpdatingInfo many times, and onUpdateSuccess marks the end of an
     * update.
     */
    interface IOtaUpdateView extends BaseNetworkView {

        /**
         * 获取OTA更新信息的回调
         */
        void onGetUpdateInfo(OtaToUpdateInfoBean bean);

        /**
         * 获取正在更新的OTA信息回调,比如获取更新的百分比
         */
        void onGetUpdatingInfo(OtaUpdatingInfoBean bean);

        /**
         * 更新成功
         */
        void onUpdateSuccess();

        /**
         * 将更新版本的命令下发给设备成功的回调
         *
         * @param msg 返回的信息
         */
        void onTriggerSuccess(String msg);
    }

    interface IOtaUpdatePresenter extends BasePresenter {
        //获取最新版本信息
        void getUpdateInfo(String iotId);

        //获取正在更新的OTA信息
        @Deprecated
        void getUpdatingInfo(String iotId, String version);

        //启动固件升级
        void triggerUpdate(String iotId);
    }
}
