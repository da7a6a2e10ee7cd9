// Stand-in for the connect channel's log facade (com.aliyun.iot.aep.sdk.connectchannel.log.ALog): writes to android.util.Log.
package com.aliyun.iot.aep.sdk.connectchannel.log;

import android.util.Log;

public class ALog {
    /** Lowest level written: 1 debug, 2 info. */
    private static byte level = 1;

    public static void setLevel(byte l) {
        level = l;
    }

    public static void d(String tag, String msg) {
        if (level <= 1) Log.d(tag, String.valueOf(msg));
    }
}
