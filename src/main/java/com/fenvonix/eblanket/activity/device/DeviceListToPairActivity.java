/*
 * Pairing list page reached through the "/page/pair_device_list" route. The base activity does the
 * work; this class only gives it this app's layout and row adapter, and points the base class's
 * mBack and mToScanDevice fields at this layout's back_btn and right_btn after super.initView.
 */
package com.fenvonix.eblanket.activity.device;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openaui.device.BasetDeviceListToPairActivity;
import com.belderix.ap25.openaui.device.bean.SupportDeviceListItem;
import com.fenvonix.eblanket.R;
import com.fenvonix.eblanket.adapter.DeviceListToPairAdapter;

@Route(path = "/page/pair_device_list")
public class DeviceListToPairActivity extends BasetDeviceListToPairActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list_to_pair);
    }

    @Override
    public BaseRVAdapter<SupportDeviceListItem> loadAdapter() {
        //custom adapter
        return new DeviceListToPairAdapter(this, R.layout.item_device_to_pair);
    }

    @Override
    public void initView() {
        super.initView();
        //custom view
        mBack = findView(R.id.back_btn);
        mToScanDevice = findView(R.id.right_btn);
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }
}
