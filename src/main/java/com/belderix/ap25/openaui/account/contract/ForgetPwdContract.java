/*
 * Password recovery runs in two steps: the presenter sends a code to an account, then submits
 * account, new password and code. The view hears of each success and receives tokens after the
 * submit.
 */
package com.belderix.ap25.openaui.account.contract;

import com.belderix.ap25.openanetwork.bean.TokenMsg;
import com.belderix.ap25.openaui.base.BaseNetworkView;
import com.belderix.ap25.openaui.base.BasePresenter;

public class ForgetPwdContract {

    public interface IForgetPwdView extends BaseNetworkView {
        void onGetCodeSuccess();
        void onSubmitSuccess(TokenMsg tokenMsg);
    }

    public interface IForgetPwdPresenter extends BasePresenter {
        /**
         * 获取验证码
         * @param account ：手机号码or邮箱
         */
        void sendCode(String account);

        /**
         * 提交
         * @param account ：手机号码or邮箱
         */
        void submit(String account, String pwd, String code);
    }

}
