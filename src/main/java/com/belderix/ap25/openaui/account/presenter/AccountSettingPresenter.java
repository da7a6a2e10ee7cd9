/*
 * Presenter for account settings that sends three requests through the shared OpenARequestImp
 * instance and routes each result back to the view passed to its constructor. Any request error is
 * shown as a toast with the error's message. Both a fetched user and an updated user reach the
 * view through onGetUserInfoSuccess, and a cancelled account is reported through onCancelAccount.
 * onDestroy drops the view reference.
 */
package com.belderix.ap25.openaui.account.presenter;

import com.alibaba.fastjson.JSON;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.bean.UserBean;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openaui.account.contract.AccountSettingContract;
import com.belderix.ap25.openaui.network.OpenARequestImp;

public class AccountSettingPresenter implements AccountSettingContract.IAccountSettingPresenter {

    /**
     * Held from construction until onDestroy sets it to null; the callbacks call it directly.
     */
    private AccountSettingContract.IAccountSettingView iAccountSettingView;

    public AccountSettingPresenter(AccountSettingContract.IAccountSettingView iAccountSettingView) {
        this.iAccountSettingView = iAccountSettingView;
    }

    @Override
    public void getUserInfo() {
        OpenARequestImp.getInstance().getUserInfo(new CallBack<UserBean>() {
            @Override
            public void onError(OaException error) {
                ToastUtil.showCusToast(error.msg);
            }

            @Override
            public void onSuccess(UserBean userBean) {
                iAccountSettingView.onGetUserInfoSuccess(userBean);
            }
        });
    }

    @Override
    public void cancelAccount(String accessToken) {
        // The caller supplies the access token; on success the view's onCancelAccount is called
        // with no payload, and the response string is not used.
        OpenARequestImp.getInstance().cancelAccount(accessToken, new CallBack<String>() {
            @Override
            public void onError(OaException error) {
                ToastUtil.showCusToast(error.msg);
            }

            @Override
            public void onSuccess(String s) {
                iAccountSettingView.onCancelAccount();
            }
        });

    }

    @Override
    public void setUserInfo(UserBean userBean) {
        OpenARequestImp.getInstance().setUserInfo(userBean, new CallBack<String>() {
            @Override
            public void onError(OaException error) {
                ToastUtil.showCusToast(error.msg);
            }

            @Override
            public void onSuccess(String s) {
                // The update response is a JSON string parsed with fastjson into a UserBean, so
                // the view is refreshed with the user the server returns rather than the one that
                // was sent.
                iAccountSettingView.onGetUserInfoSuccess(JSON.parseObject(s, UserBean.class));
            }
        });

    }

    @Override
    public void onDestroy() {
        this.iAccountSettingView = null;
        System.gc();
    }
}
