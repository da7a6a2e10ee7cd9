// Stand-in for the IoT SDK's login facade (com.aliyun.iot.aep.sdk.login.LoginBusiness) over the OpenAccount session.
package com.aliyun.iot.aep.sdk.login;

import android.app.Application;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.OpenAccountService;

public class LoginBusiness {
    private static Object loginAdapter;
    private static String env;

    public static void init(Application application, Object adapter, boolean isDebug, String apiEnv) {
        loginAdapter = adapter;
        env = apiEnv;
        OpenAccountSDK.init(application);
    }

    public static boolean isLogin() {
        return OpenAccountSDK.getService(OpenAccountService.class).getSession() != null;
    }

    /** Ends the session; callback may be null. */
    public static void logout(ILogoutCallback callback) {
        OpenAccountSDK.getService(OpenAccountService.class).logout();
        if (callback != null) {
            callback.onLogoutSuccess();
        }
    }
}
