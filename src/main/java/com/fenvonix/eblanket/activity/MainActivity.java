package com.fenvonix.eblanket.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openabase.utils.ActivityManagement;
import com.belderix.ap25.openaui.BaseMainActivity;
import com.fenvonix.eblanket.R;
import com.fenvonix.eblanket.fragment.DeviceFragment;
import com.fenvonix.eblanket.fragment.MessageFragment;
import com.fenvonix.eblanket.fragment.MineFragment;

/**
 * Main page with the Device, Message and Mine tabs.
 */
@Route(path = "/page/main")
public class MainActivity extends BaseMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The login pages that led here are left behind, so Back does not return to them.
        ActivityManagement.removeAllExceptCurrent();
    }

    @Override
    public Fragment getFragment1() {
        return new DeviceFragment();
    }

    @Override
    public Fragment getFragment2() {
        return new MessageFragment();
    }

    @Override
    public Fragment getFragment3() {
        return new MineFragment();
    }
}
