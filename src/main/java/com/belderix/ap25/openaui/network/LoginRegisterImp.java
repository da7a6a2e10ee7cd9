/*
 * Lazily created singleton that plugs app-wide services into LoginRegisterPresenter: the
 * application context, the token stored under "sp_token", the custom error toast and the
 * expired-login dialog. Its constructor hands the LivingLinkPresenterImp singleton to the
 * superclass, so the login chain always uses that one shared presenter.
 */
package com.belderix.ap25.openaui.network;

import android.content.Context;

import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openabase.utils.SPUtils;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.presenter.LoginRegisterPresenter;
import com.belderix.ap25.openaui.Utils.UiActionUtils;

/**
 * Process-wide singleton for login and verification codes; its login chain runs through
 * LivingLinkPresenterImp.
 */
public class LoginRegisterImp extends LoginRegisterPresenter {
    private static LoginRegisterImp loginRegisterImp;

    private LoginRegisterImp() {
        // Creating this instance also creates the LivingLinkPresenterImp singleton, if that does
        // not exist yet.
        super(LivingLinkPresenterImp.getInstance());
    }

    public static LoginRegisterImp getInstance() {
        // Locking on the class makes the first-call creation happen once, even when two threads
        // race.
        synchronized (LoginRegisterImp.class) {
            if (loginRegisterImp == null) {
                loginRegisterImp = new LoginRegisterImp();
            }
            return loginRegisterImp;
        }
    }

    @Override
    public Context getContext() {
        return BaseApplication.mContext;
    }

    @Override
    public void showErrorToast(String errorMsg) {
        ToastUtil.showCusToast(errorMsg);
    }

    @Override
    public String preLoadToken() {
        // OpenARequestImp reads the same key, so both presenters send the one stored token.
        return SPUtils.getInstance().getString("sp_token");
    }

    @Override
    public void onTokenExpried() {
        UiActionUtils.showExpiredDialog();
    }
}
