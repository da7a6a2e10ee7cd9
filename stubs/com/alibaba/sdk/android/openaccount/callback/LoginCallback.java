// Stand-in for OpenAccount's login callback (com.alibaba.sdk.android.openaccount.callback.LoginCallback).
package com.alibaba.sdk.android.openaccount.callback;

import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;

public interface LoginCallback {
    void onSuccess(OpenAccountSession session);

    void onFailure(int code, String msg);
}
