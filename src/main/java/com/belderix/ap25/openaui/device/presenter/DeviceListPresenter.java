/*
 * Presenter for the device list screen. It holds the account-setting view given at construction
 * and releases that reference in onDestroy so the screen can be collected.
 */
package com.belderix.ap25.openaui.device.presenter;

import com.belderix.ap25.openaui.account.contract.AccountSettingContract;
import com.belderix.ap25.openaui.device.contract.DeviceListContract;

public class DeviceListPresenter implements DeviceListContract.DeviceListPresenter {

    private AccountSettingContract.IAccountSettingView iAccountSettingView;


    public DeviceListPresenter(AccountSettingContract.IAccountSettingView iAccountSettingView) {
        this.iAccountSettingView = iAccountSettingView;

    }


    @Override
    public void onDestroy() {
        iAccountSettingView=null;
        System.gc();

    }

    @Override
    public void getDeviceLists() {


    }
}
