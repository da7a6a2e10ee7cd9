package com.belderix.ap25.openabase.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class CommonUtil {

    /**
     * dp to pixels at the screen's density.
     */
    public static float dip2px(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
