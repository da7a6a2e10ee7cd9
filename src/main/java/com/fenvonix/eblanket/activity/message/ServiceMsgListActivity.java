/*
 * Lists service and feedback messages at the route /page/message_service.
 * BaseServiceMsgListActivity runs the list, and this class gives the layout, a
 * ServiceMsgListAdapter for the rows and the back button, and leaves the list without the default
 * item decoration.
 */
package com.fenvonix.eblanket.activity.message;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openaui.message.BaseServiceMsgListActivity;
import com.belderix.ap25.openaui.message.bean.ServiceMsgBean;
import com.fenvonix.eblanket.R;
import com.fenvonix.eblanket.adapter.ServiceMsgListAdapter;

/**
 * 服务消息列表
 */

@Route(path = "/page/message_service")
public class ServiceMsgListActivity extends BaseServiceMsgListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_msg_list);
    }

    @Override
    public BaseRVAdapter<ServiceMsgBean.DataBean> loadAdapter() {
        // Rows use item_service; ServiceMsgListAdapter draws a year header where the year changes
        // from the row above.
        return new ServiceMsgListAdapter(this, R.layout.item_service);
    }

    @Override
    public void initView() {
        super.initView();

        mBack = findView(R.id.back_btn);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // Called after the base initEvent, so the default item decoration is removed once the base
        // set-up has run and rows are separated only by their own layout.
        removeDefaultItemDecoration();
    }
}
