/*
 * Lists activity messages at the route /page/message_act by filling in the hooks of
 * BaseActListActivity. It supplies the layout in onCreate, the row adapter in loadAdapter and the
 * back button in initView, and it drops the default list decoration in initEvent.
 */
package com.fenvonix.eblanket.activity.message;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openaui.message.BaseActListActivity;
import com.belderix.ap25.openaui.message.bean.ActListBean;
import com.fenvonix.eblanket.R;
import com.fenvonix.eblanket.adapter.ActListAdapter;

/**
 *活动列表
 */

@Route(path = "/page/message_act")
public class ActListActivity extends BaseActListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_list);
    }

    @Override
    public BaseRVAdapter<ActListBean.DataBean> loadAdapter() {
        // ActListAdapter binds each ActListBean.DataBean to a row built from item_act.
        return new ActListAdapter(this, R.layout.item_act);
    }

    @Override
    public void initView() {
        super.initView();

        mBack = findView(R.id.back_btn);
    }

    @Override
    public void initEvent() {

        super.initEvent();

        // Runs after super.initEvent(), so the base set-up happens first and the list is left
        // without its default item decoration.
        removeDefaultItemDecoration();
    }
}
