package com.belderix.ap25.openabase.base;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Holds the application-wide statics the libraries read. The app's Application sets them.
 */
public class BaseApplication extends Application {

    public static Context mContext;

    /**
     * Route of the login page, opened when the login has expired or the user logs out.
     */
    public static String LOGIN_PAGE = "/page/login";

    /**
     * WeChat API, registered by the app when it offers WeChat; null otherwise.
     */
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }
}
