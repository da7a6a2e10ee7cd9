/*
 * Presenter for third-party account binding. It can be built around either the binding view or the
 * phone-input view, and each constructor fills only its own field, so the other field stays null.
 * onDestroy clears whichever view field is set.
 */
package com.belderix.ap25.openaui.account.presenter;

import com.belderix.ap25.openaui.account.contract.ThirdBindContract;

/**
 * 三方绑定的控制层
 */
public class ThirdBindPresenter implements ThirdBindContract.IThirdBindPresenter {

    ThirdBindContract.IThirdBindView iThirdBindView;
    ThirdBindContract.IThirdBindInputPhoneView iThirdBindInputPhoneView;

    /**
     * iThirdBindInputPhoneView stays null for a presenter built this way.
     */
    public ThirdBindPresenter(ThirdBindContract.IThirdBindView iThirdBindView) {
        this.iThirdBindView = iThirdBindView;

    }

    /**
     * 输入手机号
     * @param iThirdBindInputPhoneView
     */
    public ThirdBindPresenter(ThirdBindContract.IThirdBindInputPhoneView iThirdBindInputPhoneView) {
        // iThirdBindView stays null for a presenter built this way.
        this.iThirdBindInputPhoneView = iThirdBindInputPhoneView;
    }

    @Override
    public void thirdCheckBind(String platform,String openId) {
    }

    @Override
    public void checkPhoneNum(String phoneNum) {
    }

    @Override
    public void sendCode(String phoneNum) {
    }


    @Override
    public void onDestroy() {
        // Each field is null-checked separately because construction sets only one of the two.
        if (iThirdBindInputPhoneView != null) {
            iThirdBindInputPhoneView = null;
        }
        if (iThirdBindView != null) {
            iThirdBindView = null;
        }
        System.gc();
    }


}
