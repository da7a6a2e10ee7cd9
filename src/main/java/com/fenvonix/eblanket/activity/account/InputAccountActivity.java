/*
 * Adds privacy consent to the phone page. initView finds the consent box and the policy link,
 * initEvent wires the link, onClick routes it to the privacy page through ARouter, and
 * checkPrivacyPolicy answers the consent question from the box.
 */
package com.fenvonix.eblanket.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belderix.ap25.openaui.account.login.BaseLoginActivity;
import com.fenvonix.eblanket.R;

/**
 * First login step: the phone number. Next checks the account and opens the password page or
 * registration; it goes ahead only with the privacy consent ticked.
 */
@Route(path = "/page/inputAccount")
public class InputAccountActivity extends BaseLoginActivity {
    private CheckBox mCbPrivacyPolicy;
    private View mTvPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_account);
    }

    @Override
    public void initView() {
        super.initView();
        mCbPrivacyPolicy = findViewById(R.id.cb_privacy_policy);
        mTvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // initView must have run first, or mTvPrivacyPolicy is still null here.
        mTvPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == mTvPrivacyPolicy.getId()) {
            ARouter.getInstance().build("/page/privacy").navigation();
        }
    }

    @Override
    public boolean checkPrivacyPolicy() {
        // The box is read on each call, so ticking it after a refused Next lets the next try
        // through.
        return mCbPrivacyPolicy.isChecked();
    }
}
