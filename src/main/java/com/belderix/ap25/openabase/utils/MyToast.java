/*
 * Builds toasts from a custom or default layout, centred on screen, and keeps the last message
 * TextView in a static field. setText changes that field, so it updates whichever toast getToast
 * built most recently.
 */
package com.belderix.ap25.openabase.utils;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belderix.ap25.openabase.R;

class MyToast extends Toast {
    private static TextView messageView;

    public MyToast(Context context) {
        super(context);
    }

    public static MyToast getToast(Context context,
            @LayoutRes int layoutResId, @IdRes int textViewResId, String text, int duration) {

        MyToast toast = new MyToast(context);
        View toastView;
        // A layout id of 0 selects the built-in toast_item layout and its tv_toast_msg view; with
        // any other id, textViewResId must name a TextView in that layout.
        if (layoutResId == 0) {
            toastView = LayoutInflater.from(context).inflate(R.layout.toast_item,null,false);
            messageView = toastView.findViewById(R.id.tv_toast_msg);
        } else {
            toastView = LayoutInflater.from(context).inflate(layoutResId,null,false);
            messageView = toastView.findViewById(textViewResId);
        }
        toast.setView(toastView);
        messageView.setText(text);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(duration);

        return toast;
    }

    /**
     * Calling this before any getToast has run dereferences a null field.
     */
    public static void setText(String str) {
        messageView.setText(str);
    }
}
