// Stand-in for the QQ open SDK's Tencent entry point (com.tencent.tauth), which no registry serves.
// No QQ app or QQ server is reachable here, so no session is ever made and a login reports cancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** No login can complete here, so there is never a valid session. */
    public boolean isSessionValid() {
        return false;
    }

    /** Nobody can confirm the login, so it ends as cancelled. */
    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onCancel();
    }
}
