// Stand-in for the IoT SDK's log facade (com.aliyun.iot.aep.sdk.log.ALog): writes to android.util.Log.
package com.aliyun.iot.aep.sdk.log;

import android.content.Context;
import android.util.Log;

public class ALog {
    /** Lowest level written: 1 debug, 2 info, 3 warn, 4 error. */
    private static byte level = 1;
    private static String appKey;

    public static void configALog(Context context, String key) {
        appKey = key;
    }

    public static void setLevel(byte l) {
        level = l;
    }

    public static void d(String tag, String msg) {
        if (level <= 1) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (level <= 2) Log.i(tag, String.valueOf(msg));
    }
}
