/*
 * Shows the login-expired dialog over the current activity by delegating to UiActionUtils. It is
 * skipped when there is no current activity or the user is already on a login, forgot-password or
 * register screen.
 */
package com.belderix.ap25.openaui.Utils;

import android.app.Activity;

import com.alibaba.sdk.android.openaccount.ui.ui.RegisterActivity;
import com.belderix.ap25.openabase.utils.ActivityManagement;
import com.belderix.ap25.openaui.account.login.BaseForgetPassActivity;
import com.belderix.ap25.openaui.account.login.BaseLoginActivity;

public class ExpiredDialogUtil {
    public static void showExpiredDialog() {
        showExpiredDialog("/page/login");
    }

    public static void showExpiredDialog(String pageString) {
        Activity activity= ActivityManagement.getCurrentActivity();
        // Skipping these screens avoids asking a user to log in again while already logging in or
        // registering.
        if (activity==null||activity instanceof BaseForgetPassActivity||activity instanceof BaseLoginActivity||activity instanceof RegisterActivity){
            return;
        }
        UiActionUtils.showExpiredDialog(activity,pageString);
    }
}
