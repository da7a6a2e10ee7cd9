/*
 * Base activity that wires up a shared top bar. initView looks the bar up by a fixed id, initEvent
 * registers this activity as its click listener, and initData sets the title from the
 * "sp_titlebar_title" intent extra. The other two steps check the bar for null, so a layout
 * without it still works.
 */
package com.belderix.ap25.openaui.common;

import android.text.TextUtils;
import android.view.View;

import com.belderix.ap25.openabase.base.BaseActivity;
import com.belderix.ap25.openabase.ui.widget.topbar.CustomTopBar;
import com.belderix.ap25.openabase.ui.widget.topbar.TopBarClickListener;
import com.belderix.ap25.openaui.R;

/**
 * 通用的顶部导航栏Activity
 */
public abstract class BaseTitleBarActivity extends BaseActivity implements
        TopBarClickListener {
    /**
     * 自定义Top导航栏
     */
    protected CustomTopBar mCustomTopBar;


    @Override
    public void initView() {
        super.initView();
        // Null when the current layout has no view with this id.
        mCustomTopBar = this.findViewById(R.id.common_cus_top_bar);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        if (mCustomTopBar != null) {
            mCustomTopBar.setTopBarListener(this);
        }

    }

    @Override
    public void initData() {
        super.initData();
        String titleBarTitle = this.getIntent().getStringExtra("sp_titlebar_title");
        // A missing or empty extra leaves the bar's existing title unchanged.
        if(!TextUtils.isEmpty(titleBarTitle) && mCustomTopBar != null) {
            mCustomTopBar.setTitle(titleBarTitle);
        }
    }
    @Override
    public void onTopBarLeftClick(View view) {
        // The left button acts as back and closes this page.
        finish();
    }

    @Override
    public void onTopBarRightClick(View view) {

    }

}
