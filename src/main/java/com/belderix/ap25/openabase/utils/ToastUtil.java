package com.belderix.ap25.openabase.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belderix.ap25.openabase.base.BaseApplication;

/**
 * Centred toasts in the toast_item layout (through MyToast) on BaseApplication.mContext. A new
 * toast replaces the one still showing. Call on the main thread.
 */
public class ToastUtil {

    private static Toast sToast;

    public static void showCusToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Shows msg for about ms milliseconds (at most the long toast time).
     */
    public static void showCusToast(String msg, int ms) {
        final Toast toast = show(msg, Toast.LENGTH_LONG);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, ms);
    }

    private static Toast show(String msg, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = MyToast.getToast(BaseApplication.mContext, 0, 0, msg, duration);
        sToast.show();
        return sToast;
    }
}
