/*
 * A presenter submits a new user name, and its network view learns of success only through
 * onSubmitSuccess.
 */
package com.belderix.ap25.openaui.account.contract;

import com.belderix.ap25.openaui.base.BaseNetworkView;
import com.belderix.ap25.openaui.base.BasePresenter;

public interface SetUserNameContract {

    interface ISetUserNameView extends BaseNetworkView {

        void onSubmitSuccess();
    }

    interface ISetUserNamePresenter extends BasePresenter {
        /**
         * 提交要设置的用户名
         * @param userName：用户名
         */
        void submitSetUserName(String userName);
    }

}
