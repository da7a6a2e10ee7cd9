/*
 * Returns the primary locale of an activity's current configuration, using the API that exists on
 * the running Android version.
 */
package com.belderix.ap25.openabase.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class LocaleUtils {

    /**
     * The first locale of the activity's configuration.
     */
    public static Locale getCurrentLocale(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        // getLocales exists from API 24 (N); older versions only have the single
        // configuration.locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }
}
