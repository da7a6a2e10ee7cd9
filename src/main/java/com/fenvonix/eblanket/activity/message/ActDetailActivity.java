/*
 * Shows the detail page of an activity message at the route /page/act_detail.
 * BaseActDetailActivity does the work, and this class sets the activity_act_detail layout and
 * binds the back button.
 */
package com.fenvonix.eblanket.activity.message;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openaui.message.BaseActDetailActivity;
import com.fenvonix.eblanket.R;

/**
 *活动消息详情
 */
@Route(path = "/page/act_detail")
public class ActDetailActivity extends BaseActDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_detail);
    }

    @Override
    public void initView() {
        super.initView();

        // Assigned after super.initView() so that mBack holds this layout's back_btn view.
        mBack = findView(R.id.back_btn);

    }
}
