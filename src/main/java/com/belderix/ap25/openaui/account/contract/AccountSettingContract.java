/*
 * Defines the two sides of the account settings screen. The presenter loads or sets the user bean
 * and cancels the account with an access token. The view supplies the content views, gravity and
 * animation style for its dialogs, opens related pages, and receives the user info and the
 * cancellation result.
 */
package com.belderix.ap25.openaui.account.contract;

import android.support.annotation.StyleRes;
import android.view.View;

import com.belderix.ap25.openanetwork.bean.UserBean;
import com.belderix.ap25.openaui.base.BasePresenter;

/**
 * Describe: account setting contract
 */
public interface AccountSettingContract {

    /**
     * Presenter side of account settings; cancelAccount takes the access token as its only
     * argument.
     */
    interface IAccountSettingPresenter extends BasePresenter {

        void getUserInfo();

        void cancelAccount(String accessToken);

        void setUserInfo(UserBean userBean);
    }

    interface IAccountSettingView {

        View getHeadUploadDialogView();

        View getLogOutDialogContentView();

        View getCancleDialogContentView();

        int getHeadUploadDialogGravity();

        @StyleRes
        int getHeadUploadDialogAnimationRes();

        void toChangePassword();

        void toChangeUserName();

        void toAbout();

        void toPrivacy();

        void toFeedBack();

        void showHeadUpLoadDialog();

        void onGetUserInfoSuccess(UserBean userBean);

        void logout();

        void onCancelAccount();
    }

}
