/*
 * Callback that adds a cancel notification to the picture-received callback.
 */
package com.belderix.ap25.openaui.widget.head_upload;

public interface CallBack extends OnGetListener{
    /**
     * 取消修改头像的回调
     */
    void onCancel();
}
