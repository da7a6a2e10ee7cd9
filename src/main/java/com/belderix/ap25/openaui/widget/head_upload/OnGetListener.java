/*
 * Single-method callback that receives the Uri of a chosen or captured picture.
 */
package com.belderix.ap25.openaui.widget.head_upload;

import android.net.Uri;

/**
 * description：选择或拍照完成的回调
 */
public interface OnGetListener {
    void onGet(Uri uri);
}
