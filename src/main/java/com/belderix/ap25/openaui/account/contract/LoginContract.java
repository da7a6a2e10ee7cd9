package com.belderix.ap25.openaui.account.contract;

import com.belderix.ap25.openanetwork.bean.TokenMsg;
import com.belderix.ap25.openaui.base.BasePresenter;

public class LoginContract {

    /**
     * Not a BaseNetworkView, so loading, toast and navigation calls are declared here directly.
     */
    public interface ILoginView {

        void showLoadingView();

        void dismissLoadingView();

        void showToast(String msg);

        void saveData(TokenMsg tokenMsg);

        void toLogin();

        void toRegist();

        void toMain();

        void toFinish();

        boolean checkPrivacyPolicy();

        /**
         * Result of checkPhoneNum; true means the account already exists.
         */
        void onCheckPhoneResult(boolean isExist);

        /**
         * Called when a third-party login needs a phone bound; carries the platform code and
         * openId.
         */
        void thirdToBindPhone(String platform,String openId);

        void startCountDownTimer();

    }

    /**
     * Two login paths share one account string: password or verification code.
     */
    public interface ILoginPresenter extends BasePresenter {

        /**
         * 登录
         * @param loginPhone ：手机号码or邮箱
         * @param loginPwd ：密码
         */
        void login(String loginPhone, String loginPwd);

        /**
         * 登录
         * @param loginPhone ：手机号码or邮箱
         * @param loginCode ：验证码
         */
        void loginByCode(String loginPhone, String loginCode);


        /**
         * 检查手机
         * @param loginPhone ：手机号码or邮箱
         */
        void checkPhoneNum(String loginPhone);

        /**
         * 发送验证码
         * @param phoneNum ：手机号码or邮箱
         */
        void sendCode(String phoneNum);

        /**
         * 第三方登录
         * @param type 1为微信 2为QQ
         * @param openId
         */
        void thirdLogin(String type,String openId);

    }

}
