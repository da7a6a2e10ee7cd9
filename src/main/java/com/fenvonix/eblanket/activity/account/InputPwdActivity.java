package com.fenvonix.eblanket.activity.account;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openaui.account.login.BaseLoginActivity;
import com.fenvonix.eblanket.R;

/**
 * Password login for the account the phone page passes in; links to forgot password.
 */
@Route(path = "/page/login")
public class InputPwdActivity extends BaseLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pwd);
    }
}
