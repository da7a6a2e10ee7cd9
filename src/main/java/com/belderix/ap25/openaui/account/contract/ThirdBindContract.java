/*
 * Declares a presenter that checks an account, sends a code and checks a third-party binding by
 * platform and open id, and a view for bound, unbound or unregistered results.
 */
package com.belderix.ap25.openaui.account.contract;

import com.belderix.ap25.openaui.base.BasePresenter;

public class ThirdBindContract {

    public interface IThirdBindInputPhoneView {

        void showLoading();

        void dismissLoading();

        void hasBind(String phone);

        void noBind();

        void noRegister();

    }
    public interface IThirdBindView {

    }

    public interface IThirdBindPresenter extends BasePresenter {

        void checkPhoneNum(String NumOrMailMsg);

        void sendCode(String phoneNum);

        void thirdCheckBind(String platform,String openId);
    }

}
