package com.fenvonix.eblanket.activity.account;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openaui.account.login.BaseForgetPassActivity;
import com.fenvonix.eblanket.R;

/**
 * Forgot password: a code sent to the phone and a new password, then signed in.
 */
@Route(path = "/page/forgetpass")
public class ForgetPwdActivity extends BaseForgetPassActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
    }
}
