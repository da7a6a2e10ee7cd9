package com.belderix.ap25.openabase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belderix.ap25.openabase.base.BaseApplication;

/**
 * One SharedPreferences file for the app's stored values (tokens, user name, ...). Needs
 * BaseApplication.mContext to be set.
 */
public class SPUtils {

    private static final String SP_NAME = "openabase_sp";
    private static SPUtils instance;

    // Read from the current BaseApplication.mContext on each call, so a new Application (as in
    // each Robolectric test) gets its own file.
    private SharedPreferences sp() {
        return BaseApplication.mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * "" when nothing is stored under key.
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }
}
