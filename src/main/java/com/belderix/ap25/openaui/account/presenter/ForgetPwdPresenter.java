/*
 * Resets a forgotten password in three steps. sendCode asks LoginRegisterImp for a code, submit
 * logs in with the phone number and code to get a TokenMsg, and setPassword uses that token's
 * access token to store the new password through OpenARequestImp. A loading dialog is shown around
 * each request and failures appear as toasts. The view gets onGetCodeSuccess after a code is sent
 * and onSubmitSuccess with the token once the password is stored.
 */
package com.belderix.ap25.openaui.account.presenter;

import android.text.TextUtils;

import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.bean.TokenMsg;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.account.contract.ForgetPwdContract;
import com.belderix.ap25.openaui.network.LoginRegisterImp;
import com.belderix.ap25.openaui.network.OpenARequestImp;

public class ForgetPwdPresenter implements ForgetPwdContract.IForgetPwdPresenter{
    ForgetPwdContract.IForgetPwdView iForgetPwdView;
    /**
     * Singleton fetched when the presenter is created; used for the code request and the code
     * login.
     */
    LoginRegisterImp loginRegisterImp = LoginRegisterImp.getInstance();
    public ForgetPwdPresenter(ForgetPwdContract.IForgetPwdView iForgetPwdView){
        this.iForgetPwdView = iForgetPwdView;
    }

    @Override
    public void sendCode(String phoneNum) {

        // The phone number is not checked here and goes to the request as given.
        iForgetPwdView.showLoadingDialog();
        loginRegisterImp.getCodeForChangePwd(phoneNum, new CallBack<String>() {
            @Override
            public void onError(OaException error) {
                iForgetPwdView.dismissLoadingDialog();
                ToastUtil.showCusToast(error.msg);
            }

            @Override
            public void onSuccess(String result) {
                iForgetPwdView.dismissLoadingDialog();
                iForgetPwdView.onGetCodeSuccess();
            }
        });
    }

    @Override
    public void submit(String phonenum, String password, String code) {
        // The code is checked before the password, so when both are empty only the code message
        // appears.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.code_notNull));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.login_pwd_notNull));
            return;
        }
        iForgetPwdView.showLoadingDialog();
        loginRegisterImp.loginByCode(phonenum, code, new CallBack<TokenMsg>() {
            @Override
            public void onError(OaException error) {
                ToastUtil.showCusToast(error.msg);
                iForgetPwdView.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(TokenMsg tokenMsg) {
                // The new password's format is checked only after the code login has succeeded; if
                // setPassword rejects it, a toast is shown and no further request is made.
                setPassword(tokenMsg, password);
                // Runs as soon as setPassword returns, whether or not it started a request;
                // setPassword's own callbacks also dismiss the dialog.
                iForgetPwdView.dismissLoadingDialog();
            }
        });
    }

    private void setPassword(TokenMsg tokenMsg, String password) {
        // A leading space is rejected first, then any length outside 6 to 16 inclusive; for
        // example, "abc12" (5 characters) fails and "abc123" passes.
        if (password.startsWith(" ")) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.password_first_not_space));
            return;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.login_pwd_length_err));
            return;
        }
        // A raw CallBack, so the success value arrives as Object and is ignored; the token from
        // the code login authorises the change.
        OpenARequestImp.getInstance().setPassword(password, tokenMsg.getAccessToken(), new CallBack() {
            @Override
            public void onSuccess(Object o) {
                iForgetPwdView.dismissLoadingDialog();
                ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.reset_pwd_success));
                iForgetPwdView.onSubmitSuccess(tokenMsg);
            }

            @Override
            public void onError(OaException error) {
                ToastUtil.showCusToast(error.msg);
                iForgetPwdView.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        iForgetPwdView = null;
        System.gc();
    }
}
