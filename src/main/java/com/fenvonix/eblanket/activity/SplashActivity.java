package com.fenvonix.eblanket.activity;

import android.os.Bundle;

import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openaui.BaseSplashActivity;
import com.fenvonix.eblanket.R;

/**
 * The launcher. The base refreshes a stored token and binds the channel, then opens the main page;
 * without a token it opens the login page.
 */
public class SplashActivity extends BaseSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public String getLoginWay() {
        return BaseApplication.LOGIN_PAGE;
    }
}
