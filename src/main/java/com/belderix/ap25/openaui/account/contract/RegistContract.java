package com.belderix.ap25.openaui.account.contract;

import com.belderix.ap25.openanetwork.bean.TokenMsg;
import com.belderix.ap25.openaui.base.BaseNetworkView;
import com.belderix.ap25.openaui.base.BasePresenter;

public class RegistContract {

    /**
     * Lets the presenter ask the view for its privacy policy state before registering.
     */
    public interface IRegistView extends BaseNetworkView {

        boolean checkPrivacyPolicy();

        /**
         * Success passes the issued tokens together with the registered account.
         */
        void onRegisteSuccess(TokenMsg tokenMsg,String account);

        void onSendCodeSuccess();
    }

    /**
     * Registration takes the account, the password and the code sent by sendCode.
     */
    public interface IRegistPresenter extends BasePresenter {

        /**
         * 发送验证码
         * @param loginPhone ：手机号码or邮箱
         */
        void sendCode(String loginPhone);

        /**
         * 注册
         * @param loginPhone ：手机号码or邮箱
         */
        void regist(String loginPhone, String pwdContent, String code);
    }

}
