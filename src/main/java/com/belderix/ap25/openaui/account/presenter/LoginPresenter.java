/*
 * Login presenter with four entry points. checkPhoneNum validates a number and asks the server
 * whether an account exists. login and loginByCode authenticate through LoginRegisterImp with a
 * password or a code. sendCode requests a code through OpenARequestImp. After a successful login
 * the TokenMsg goes to the view's saveData, followed by toMain and then toFinish. Every network
 * call except sendCode is wrapped in the view's loading view; sendCode starts the view's countdown
 * instead.
 */
package com.belderix.ap25.openaui.account.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openabase.utils.SPUtils;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.bean.TokenMsg;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.util.StringUtil;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.account.contract.LoginContract;
import com.belderix.ap25.openaui.network.LoginRegisterImp;
import com.belderix.ap25.openaui.network.OpenARequestImp;

public class LoginPresenter implements LoginContract.ILoginPresenter{
    LoginContract.ILoginView loginView;

    LoginRegisterImp loginRegisterImp = LoginRegisterImp.getInstance();

    OpenARequestImp openARequestImp = OpenARequestImp.getInstance();



    public LoginPresenter(LoginContract.ILoginView loginView) {
        this.loginView = loginView;
    }


    @Override
    public void checkPhoneNum(String phoneNum) {
        // Checks stop at the first failure: empty, then phone format through StringUtil.isPhone,
        // then the view's privacy-policy answer. The loading view appears only after all three
        // checks pass.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.login_phoneNum_notNull));
            return;
        }
        if (!StringUtil.isPhone(phoneNum)) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.login_phoneNum_incorrect));
            return;
        }
        if (!loginView.checkPrivacyPolicy()) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.privacy_policy_warnning));
            return;
        }

        loginView.showLoadingView();

        openARequestImp.checkAccount(phoneNum, new CallBack<String>() {
            @Override
            public void onError(OaException error) {
                loginView.dismissLoadingView();
                loginView.showToast(error.msg);
            }
            @Override
            public void onSuccess(String s) {
                loginView.dismissLoadingView();
                // The response is parsed as JSON, and only a status of 1 counts as an existing
                // account; any other value gives false.
                int status = JSONObject.parseObject(s).getInteger("status");
                boolean hasAccount = status == 1;
                loginView.onCheckPhoneResult(hasAccount);
            }
        });
    }

    @Override
    public void login(String phonenum, String pwd) {

        // Unlike checkPhoneNum, this method checks no input; the phone number and password go to
        // loginByPwd unchanged.
        loginView.showLoadingView();

        loginRegisterImp.loginByPwd(phonenum, pwd, new CallBack<TokenMsg>() {
            @Override
            public void onError(OaException error) {
                loginView.dismissLoadingView();
                loginView.showToast(error.msg);
            }

            @Override
            public void onSuccess(TokenMsg tokenMsg) {
                loginView.dismissLoadingView();
                // The success toast is shown with 1000 passed as the second argument to
                // showCusToast.
                ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.login_success),1000);
                loginView.saveData(tokenMsg);
                // Only the password path stores the phone number under sp_user_name, after
                // saveData and before navigation.
                SPUtils.getInstance().put("sp_user_name",phonenum);
                loginView.toMain();
                loginView.toFinish();

            }
        });
    }

    @Override
    public void loginByCode(String phonenum, String code) {
        loginView.showLoadingView();
        loginRegisterImp.loginByCode(phonenum, code, new CallBack<TokenMsg>() {

            @Override
            public void onError(OaException error) {
                loginView.dismissLoadingView();
                loginView.showToast(error.msg);
            }

            @Override
            public void onSuccess(TokenMsg tokenMsg) {
                loginView.dismissLoadingView();
                // Same order as login, but without the success toast and without storing the user
                // name.
                loginView.saveData(tokenMsg);
                loginView.toMain();
                loginView.toFinish();

            }
        });
    }

    @Override
    public void sendCode(String phonenum) {
        // The countdown starts before the request is sent, so it runs whatever the outcome; both
        // outcomes only show a toast, and the success toast shows the response string itself.
        loginView.startCountDownTimer();
        openARequestImp.sendCodeForChangePwd(phonenum, new CallBack<String>() {

            @Override
            public void onError(OaException error) {
                loginView.showToast(error.msg);
            }

            @Override
            public void onSuccess(String s) {
                loginView.showToast(s);
            }
        });
    }

    @Override
    public void thirdLogin(String loginType, String openId) {
        loginView.showLoadingView();

    }



    @Override
    public void onDestroy() {
        loginView = null;
        System.gc();
    }
}
