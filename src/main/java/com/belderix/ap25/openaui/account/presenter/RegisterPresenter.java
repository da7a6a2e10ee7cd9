/*
 * Drives the registration screen: it checks the input, shows a toast for bad input, and runs the
 * network calls while the view shows a loading dialog. sendCode asks LoginRegisterImp for a
 * verification code through a callback. regist chains a code check into a password set with RxJava
 * flatMap, and keeps the parsed token in a field that the success callback passes to the view.
 * Every callback returns early once onDestroy has cleared the view, so results that arrive after
 * teardown are dropped.
 */
package com.belderix.ap25.openaui.account.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.bean.TokenMsg;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.core.OaObserver;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.account.contract.RegistContract;
import com.belderix.ap25.openaui.network.LoginRegisterImp;
import com.belderix.ap25.openaui.network.OpenARequestImp;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 注册控制层
 */
public class RegisterPresenter implements RegistContract.IRegistPresenter {

    RegistContract.IRegistView iRegistView;
    LoginRegisterImp loginRegisterImp = LoginRegisterImp.getInstance();
    OpenARequestImp openARequestImp = OpenARequestImp.getInstance();

    /**
     * Written in the flatMap step of regist before setPassword is subscribed, so it is already set
     * when onSuccess reads it.
     */
    private TokenMsg tokenMsg;//注册返回的参数

    /**
     * 构造函数
     *
     * @param iRegistView
     */
    public RegisterPresenter(RegistContract.IRegistView iRegistView) {
        this.iRegistView = iRegistView;
    }

    /**
     * 发送验证码
     */
    @Override
    public void sendCode(String phoneNum) {

        //手机号为空
        if (TextUtils.isEmpty(phoneNum)) {
            // A failed check only shows a toast and returns; no loading dialog has been shown yet,
            // so there is nothing to dismiss.
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.login_phoneNum_notNull));
            return;
        }
        iRegistView.showLoadingDialog();
        loginRegisterImp.getCodeForChangePwd(phoneNum, new CallBack<String>() {
            @Override
            public void onSuccess(String message) {
                // onDestroy may have cleared the view before the response arrives; returning here
                // avoids touching a null view.
                if (iRegistView == null) {
                    return;
                }
                iRegistView.dismissLoadingDialog();
                iRegistView.onSendCodeSuccess();
            }

            @Override
            public void onError(OaException exception) {
                if (iRegistView == null) {
                    return;
                }
                // On failure the server's message is shown; the view gets no callback other than
                // the dialog being dismissed.
                ToastUtil.showCusToast(exception.msg);
                iRegistView.dismissLoadingDialog();
            }
        });
    }


    /**
     * 注册
     *
     * @param phoneNum 手机号
     * @param pwd      密码
     * @param code     验证码
     */
    @Override
    public void regist(final String phoneNum, final String pwd, String code) {

        // The checks run in this order: code, empty password, leading space, length, privacy
        // consent. The first one that fails shows a toast and stops the method.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.code_notNull));
            return;
        }


        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.login_pwd_notNull));
            return;

        }
        if (pwd.startsWith(" ")) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.password_first_not_space));
            return;
        }
        // The length must be 6 to 16 inclusive: "abc12" (5 characters) is rejected, while a
        // 16-character password passes.
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.login_pwd_length_err));
            return;
        }
        // The view is asked for consent only after all the field checks have passed.
        if (!iRegistView.checkPrivacyPolicy()) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.privacy_policy_warnning));
            return;
        }

        iRegistView.showLoadingDialog();
        // The checkCode JSON is parsed into TokenMsg, and its access token authorises setPassword.
        // Only setPassword's result reaches onSuccess, and an error in either request ends the
        // chain before onSuccess.
        openARequestImp.checkCode(phoneNum, code)
                .flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable apply(String json) {
                        tokenMsg = JSON.parseObject(json, TokenMsg.class);
                        return openARequestImp.setPassword(pwd, tokenMsg.getAccessToken());
                    }
                }).subscribe(new OaObserver<String>() {
            @Override
            public void onSuccess(String message) {
                if (iRegistView == null) {
                    return;
                }
                iRegistView.dismissLoadingDialog();
                // Passes the token saved from the check step, together with the phone number that
                // was registered.
                iRegistView.onRegisteSuccess(tokenMsg, phoneNum);
            }

            @Override
            public void onError(OaException exception) {
                if (iRegistView == null) {
                    return;
                }
                ToastUtil.showCusToast(exception.msg);
                iRegistView.dismissLoadingDialog();
            }
        });

    }

    /**
     * 注销
     */
    @Override
    public void onDestroy() {
        // With the view cleared, later callbacks from pending requests return early.
        iRegistView = null;
        System.gc();
    }
}
