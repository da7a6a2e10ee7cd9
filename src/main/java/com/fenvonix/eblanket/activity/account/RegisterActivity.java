/*
 * Gives registration the same consent hookup as the phone page: the box found in initView decides
 * checkPrivacyPolicy, and the policy link wired in initEvent opens the privacy page through
 * ARouter.
 */
package com.fenvonix.eblanket.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belderix.ap25.openaui.account.login.BaseRegisterActivity;
import com.fenvonix.eblanket.R;

/**
 * Registration with a code sent to the phone and a password; it goes ahead only with the privacy
 * consent ticked.
 */
@Route(path = "/page/register")
public class RegisterActivity extends BaseRegisterActivity {
    private CheckBox mCbPrivacyPolicy;
    private View mTvPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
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
        // Depends on initView having set mTvPrivacyPolicy before this call.
        mTvPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click; this adds only the policy link's route.
        super.onClick(v);
        if (v.getId() == mTvPrivacyPolicy.getId()) {
            ARouter.getInstance().build("/page/privacy").navigation();
        }
    }

    @Override
    public boolean checkPrivacyPolicy() {
        // The box is checked at each press, so registerWithCodeAndPasswordNeedsConsent can tick it
        // after the warning and press again.
        return mCbPrivacyPolicy.isChecked();
    }
}
