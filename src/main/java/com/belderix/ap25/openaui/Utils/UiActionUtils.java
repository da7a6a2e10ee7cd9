/*
 * Shared UI actions for ending a session and prompting the user. Logout clears the stored tokens,
 * opens the login route and closes tracked activities. Other helpers toast a message for an error
 * code, show at most one login-expired dialog at a time (its confirm button logs out), show an
 * optional or forced update dialog, and fill in a device label. The static myExpiredDialog is
 * shared state across all showExpiredDialog calls.
 */
package com.belderix.ap25.openaui.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openabase.utils.ActivityManagement;
import com.belderix.ap25.openabase.utils.SPUtils;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.bean.ErrorCode;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.widget.CustomDialog;

public class UiActionUtils {
    /**
     * Non-null while an expired dialog exists. If it is also showing, further requests return
     * null; it is reset when the user confirms.
     */
    private static Dialog myExpiredDialog;

    public static void logOut() {
        logOut("/page/login");
    }

    public static void logOut(final String loginURL){
        //清除token
        LoginBusiness.logout(new ILogoutCallback() {

            @Override
            public void onLogoutSuccess() {
                clearUserDataAndToLogin(loginURL);
            }

            @Override
            public void onLogoutFailed(int i, String s) {
                // Only failure code 10011 still clears local data and goes to login. Any other
                // failure leaves the tokens in place and is shown.
                if (i==10011){
                    clearUserDataAndToLogin(loginURL);
                } else {
                    ToastUtil.showCusToast(s);
                }
            }
        });
    }

    private static void clearUserDataAndToLogin(final String loginURL){
        // Empty strings make the splash's checkToken treat the user as logged out on the next
        // start.
        SPUtils.getInstance().put("sp_token","");
        SPUtils.getInstance().put("sp_refresh_token","");
        //安卓里退出后直接清空activity。
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ARouter.getInstance().build(loginURL).navigation();
                ActivityManagement.removeAll();
            }
        },200);
    }

    //错误码对应Toast提示
    public static void toastAccordingErrorCode(int errorCode) {
        // Codes missing from ErrorMap fall back to the generic unknown-error string.
        String error = ErrorCode.ErrorMap.get(errorCode);
        if (error != null) {
            ToastUtil.showCusToast(error);
        } else {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.unkown_error));
        }
    }

    public static Dialog showExpiredDialog(Activity myActivity) {
        // This overload takes its default route from BaseApplication.LOGIN_PAGE, not the literal
        // used by ExpiredDialogUtil.
        return showExpiredDialog(myActivity,BaseApplication.LOGIN_PAGE);
    }

    public static Dialog showExpiredDialog(final Activity myActivity,final String loginURL){
        // Returns null both when a dialog is already showing and when the activity is missing or
        // finishing, so callers cannot tell the two apart.
        if (myExpiredDialog!=null&&myExpiredDialog.isShowing()){
            return null;
        }
        if (myActivity ==null||myActivity.isFinishing()){
            return null;
        }

        //弹出登录失效框。
        ActivityManagement.removeAllExceptCurrent();
        myExpiredDialog=new CustomDialog.Builder(myActivity)
                .setMessage(myActivity.getString(R.string.login_expired))
                .setPositiveButton(myActivity.getString(R.string.yes),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the static field lets a later expiry show a fresh dialog, then
                        // logout runs.
                        if(myExpiredDialog!=null){
                            myExpiredDialog.dismiss();
                            myExpiredDialog=null;
                        }

                        logOut(loginURL);
                    }
                })
                .create();
        myExpiredDialog.show();
        return myExpiredDialog;
    }

    public static Dialog showExpiredDialog() {
        return showExpiredDialog(ActivityManagement.getCurrentActivity());
    }


    public static void showUpdateDialog(final boolean forceUpdate,final String downUrl,final int versionCode){
        Activity currentActivity=ActivityManagement.getCurrentActivity();
        if(currentActivity==null){
            // Throws rather than returning quietly when no activity is tracked.
            throw new RuntimeException("activity can not be null");
        }
        final Activity activity = currentActivity;

        CustomDialog.Builder builder=new CustomDialog.Builder(activity)
                .setMessage(activity.getString(forceUpdate?R.string.version_update_force_tip:R.string.version_update_tip))
                .setNegativeButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!forceUpdate){
                            dialog.dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(downUrl));
                        activity.startActivity(intent);
                    }
                });
        // Only an optional update gets a "no" button. Pressing it stores versionCode under
        // sp_has_read_update_info.
        if (!forceUpdate){
            builder.setPositiveButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!forceUpdate){
                        SPUtils.getInstance().put("sp_has_read_update_info", versionCode);
                    }
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }
    public static void adjustDeivceNameToShow(TextView productNameView, String productname, String deviceName) {
        if (productNameView == null) return;
        // Falls back to the device name when the product name is null or empty.
        if (TextUtils.isEmpty(productname)) {
            productNameView.setText(deviceName);
        } else {
            productNameView.setText(productname);
        }
    }

}
