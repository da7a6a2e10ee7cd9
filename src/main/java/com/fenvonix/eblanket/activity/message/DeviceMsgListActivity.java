/*
 * Lists device notice messages at the route /page/message_device. BaseDeviceMessageActivity drives
 * the list, while this class gives its layout, its DeviceMsgListAdapter rows, the back button and
 * the removal of the default item decoration.
 */
package com.fenvonix.eblanket.activity.message;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openaui.message.BaseDeviceMessageActivity;
import com.fenvonix.eblanket.R;
import com.fenvonix.eblanket.adapter.DeviceMsgListAdapter;

/**
 *设备消息列表
 */

@Route(path = "/page/message_device")
public class DeviceMsgListActivity extends BaseDeviceMessageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_msg_list);
    }

    @Override
    public BaseRVAdapter loadAdapter() {
        // Each row uses item_device_msg, and the adapter shows a year header on the first row and
        // wherever the year differs from the row above.
        return new DeviceMsgListAdapter(this, R.layout.item_device_msg);
    }

    @Override
    public void initView() {
        super.initView();

        mBack = findView(R.id.back_btn);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // Done after super.initEvent(), so the list ends up with no default divider between rows.
        removeDefaultItemDecoration();
    }
}
