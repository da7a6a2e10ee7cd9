package com.fenvonix.eblanket;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openabase.utils.AppUncaughtExceptionHandler;
import com.belderix.ap25.openabase.utils.BaseConstant;
import com.belderix.ap25.openanetwork.living_link.LivingLinkAppHelper;

/**
 * The app's Application: shared context, login page, routes, the IoT SDK with its channel, and the
 * crash handler.
 */
public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // The phone-entry page is where logging in starts: it leads on to the password page or to
        // registration.
        LOGIN_PAGE = BaseConstant.PAGE_INPUT_ACCOUNT;
        AppUncaughtExceptionHandler.getInstance().init(this);
        ARouter.init(this);
        new LivingLinkAppHelper().onCreate(this);
    }
}
