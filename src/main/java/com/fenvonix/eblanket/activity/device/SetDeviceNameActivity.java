/*
 * Rename page that keeps the base behaviour and supplies this app's layout, binding the base
 * fields mBack to back_btn and mSubmitSetDeviceName to right_btn.
 */
package com.fenvonix.eblanket.activity.device;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openaui.device.BaseSetDeviceNameActivity;
import com.fenvonix.eblanket.R;

/**
 * 设置设备名称
 */
@Route(path = "/page/device_setName")
public class SetDeviceNameActivity extends BaseSetDeviceNameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_device_name);
    }

    @Override
    public void initView() {
        super.initView();
        mBack = findView(R.id.back_btn);
        mSubmitSetDeviceName = findView(R.id.right_btn);
    }
}
