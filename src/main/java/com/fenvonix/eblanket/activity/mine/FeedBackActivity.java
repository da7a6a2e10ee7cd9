/*
 * Feedback page at the route /page/feedback. BaseFeedBackActivity handles the form, and this class
 * sets the activity_feed_back layout and binds back_btn to mBack.
 */
package com.fenvonix.eblanket.activity.mine;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openaui.account.setting.BaseFeedBackActivity;
import com.fenvonix.eblanket.R;

@Route(path = "/page/feedback")
public class FeedBackActivity extends BaseFeedBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    public void initView() {
        super.initView();

        mBack = findView(R.id.back_btn);
    }
}
