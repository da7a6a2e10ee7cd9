/*
 * Device sharing page that keeps the base behaviour but uses this app's layout, binds mBack to
 * back_btn and lists bound users with BindedUserAdapter.
 */
package com.fenvonix.eblanket.activity.device;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openaui.device.BaseShareDeviceActivity;
import com.fenvonix.eblanket.R;
import com.fenvonix.eblanket.adapter.BindedUserAdapter;

/**
 * 分享设备页面
 */
@Route(path = "/page/device_share")
public class ShareActivity extends BaseShareDeviceActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
    }

    @Override
    public void initView() {
        super.initView();
        mBack = findView(R.id.back_btn);
    }

    @Override
    public BaseRVAdapter loadAdapter() {
        // Each bound-user row is drawn with item_device_binded_user.
        return new BindedUserAdapter(this, R.layout.item_device_binded_user);
    }
}
