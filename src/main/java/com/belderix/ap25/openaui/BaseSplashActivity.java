/*
 * Decides where the app goes at start-up. onCreate makes the window fullscreen and portrait, then
 * checkToken reads the stored access token. If a token is stored, it is refreshed before
 * waitChannelInitSuccess polls on a worker thread until the living-link mobile channel is
 * connected. onPrepared then waits two seconds and either opens the login route (no token) or
 * binds the account to the channel and opens the main page. Every failure opens the login route
 * and finishes the splash. showToast is shared by the refresh and channel steps, so a failure
 * toast appears once until the splash is tapped.
 */
package com.belderix.ap25.openaui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectState;
import com.belderix.ap25.openabase.utils.ActivityManagement;
import com.belderix.ap25.openabase.utils.PermissionUtils;
import com.belderix.ap25.openabase.utils.SPUtils;
import com.belderix.ap25.openabase.utils.ThreadManager;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.bean.TokenMsg;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.core.OaObserver;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.living_link.LivingLinkAppHelper;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;
import com.belderix.ap25.openaui.network.OpenARequestImp;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BaseSplashActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks, View.OnClickListener {


    private static final String TAG = "BaseSplashActivity";
    /**
     * Found by id in setContentView; if the layout has no such view it stays null and taps never
     * re-arm showToast.
     */
    private ConstraintLayout mContent;
    /**
     * Read once in checkToken and not updated after a refresh; onPrepared only checks whether it
     * is empty.
     */
    private String mToken;
    private boolean showToast = true;
    /**
     * Runs the splash's delayed steps; whatever is still pending is dropped in onDestroy.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before super.onCreate and before any content is set, because
        // requestWindowFeature throws once content has been added.
        setScreenStatus();
        super.onCreate(savedInstanceState);
        ActivityManagement.getInstance().addActivity(this);
        checkToken();

    }

    @Override
    public void setContentView(int layoutResID) {
        // Looking up the splash view here lets a subclass get tap handling just by setting its
        // layout.
        super.setContentView(layoutResID);
        mContent = findViewById(R.id.splash);
        if (null != mContent) {
            mContent.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (null != mContent && v.getId() == mContent.getId()) {
            // Tapping the splash re-arms the one-time error toast, so the next channel failure is
            // shown again.
            showToast = true;
        }
    }

    private void checkStoragePermission() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requiresStoragePermission();
            }
        }, 500);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void requiresStoragePermission() {
        // When this returns true, the token check runs at once; otherwise it waits for
        // onPermissionsGranted.
        if (PermissionUtils.showStoragePermissionRequst(this)) {
            checkToken();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The storage request code is checked in both callbacks. A denial shows the explanation
        // dialog, and a grant re-runs checkToken.
        if (requestCode == PermissionUtils.REQUEST_STORAGE_PERMISSION) {
            //显示权限请求弹窗
            PermissionUtils.showPermissionRequireDialog(this, getString(R.string.get_storage_permisson), perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (PermissionUtils.REQUEST_STORAGE_PERMISSION == requestCode) {
            //从弹窗回来授权成功则直接检测是否有token
            checkToken();
        }
    }

    private void checkToken() {
        // A null or empty value sends the flow straight to the channel wait and then the login
        // route.
        mToken = SPUtils.getInstance().getString("sp_token");
        if (TextUtils.isEmpty(mToken)) {
            //去登录:可能是退出了。
            waitChannelInitSuccess();
        } else {
            refreshToken();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending runnable, including the two-second onPrepared step, so a destroyed
        // splash never navigates from it.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void refreshToken() {
        // The stored refresh token is sent as it is, even if empty; the server's error then takes
        // the onError path.
        String refresh_token = SPUtils.getInstance().getString("sp_refresh_token");

        // On error the failure is toasted and the login page opens, as with no stored token.
        OpenARequestImp.getInstance().refreshToken(refresh_token, new CallBack<String>() {
            @Override
            public void onSuccess(String o) {
                //获取新的access_token和refresh_token。
                TokenMsg tokenMsg = JSON.parseObject(o.toString(), TokenMsg.class);
                // Both new tokens are saved before the channel wait, so a later start reads the
                // refreshed pair.
                SPUtils.getInstance().put("sp_token", tokenMsg.getAccessToken());
                SPUtils.getInstance().put("sp_refresh_token", tokenMsg.getRefreshToken());
                waitChannelInitSuccess();
            }

            @Override
            public void onError(OaException e) {
                if (showToast) {
                    ToastUtil.showCusToast(e.msg);
                    showToast = false;
                }
                // Uses getLoginWay, so a subclass that overrides it changes this route too.
                ARouter.getInstance().build(getLoginWay()).navigation();
                finish();
            }
        });
    }

    private void setScreenStatus() {
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //去标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    protected void waitChannelInitSuccess() {
        ThreadManager.getInstance().runThread("CheckMobileChannel", new Runnable() {
            @Override
            public void run() {
                // This polls once a second on a worker thread until the channel is CONNECTED or the
                // splash is destroyed. Every pass that sees CONNECTFAIL calls initChannel again.
                while (LivingLinkAppHelper.connectStatus != MobileConnectState.CONNECTED && !isDestroyed()) {
                    if (LivingLinkAppHelper.connectStatus == MobileConnectState.CONNECTFAIL) {
                        Log.d(TAG, "MobileChannel init failed == try restart");
                        if (showToast) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    ToastUtil.showCusToast(getString(R.string.server_connect_failed));
                                }
                            });
                            // The flag is cleared right after posting the toast, so later failing
                            // passes post no more toasts.
                            showToast = false;
                        }

                        // initChannel is retried at most once per second, for as long as the
                        // status stays CONNECTFAIL.
                        LivingLinkAppHelper.initChannel(getApplication());
                    }


                    try {
                        // An interrupt is only printed; the loop keeps polling.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // The thread posts back to the UI thread because onPrepared posts to the Handler and
                // navigates; a destroyed splash goes no further.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isDestroyed()) {
                            onPrepared();
                        }
                    }
                });

                return;
            }
        });
    }


    public void onPrepared() {
        // The delay keeps the splash up about two seconds after the channel is ready. Posting on
        // mHandler lets onDestroy cancel it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mToken)) {
                    ARouter.getInstance().build(getLoginWay()).navigation();
                    finish();
                } else {
                    bindAccountForChannel();
                }
            }
        }, 2000);
    }

    public String getmToken() {
        return mToken;
    }

    private void bindAccountForChannel() {
        // The living-link refresh yields an auth code, and flatMap passes it to bindAccount.
        // Success opens the main page; an error is toasted and the login page opens.
        LivingLinkPresenterImp.getInstance().refreshLivinglinkToken(LivingLinkAppHelper.mApp, null)
                .flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(String authCode) throws Exception {
                        // The auth code from the token refresh is the only input passed on; the
                        // second argument is null.
                        return LivingLinkPresenterImp.getInstance().bindAccount(authCode, null);
                    }
                }).subscribe(new OaObserver<String>() {
            @Override
            public void onSuccess(String result) {
                // The main route is fixed, while the login route goes through getLoginWay.
                ARouter.getInstance().build("/page/main").navigation();
                finish();
            }

            @Override
            public void onError(OaException e) {
                // Unlike the refresh error, this toast is not gated by showToast.
                ToastUtil.showCusToast(e.msg);
                ARouter.getInstance().build(getLoginWay()).navigation();
                finish();
            }
        });
    }

    /**
     * Default login route. A subclass can override it to redirect every failure and no-token path.
     */
    public String getLoginWay() {
        return "/page/login";
    }
}
