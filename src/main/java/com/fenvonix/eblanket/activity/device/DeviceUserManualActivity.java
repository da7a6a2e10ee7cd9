/*
 * User manual page reached by route; it keeps the base behaviour and only supplies this app's
 * layout and binds mBack to back_btn.
 */
package com.fenvonix.eblanket.activity.device;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openaui.device.BaseDeviceUserManualActivity;
import com.fenvonix.eblanket.R;

@Route(path = "/page/device_user_manual")
public class DeviceUserManualActivity extends BaseDeviceUserManualActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_user_manual);
    }

    @Override
    public void initView() {
        super.initView();
        mBack = findView(R.id.back_btn);
    }
}
