package com.belderix.ap25.openaui.account.contract;

import com.belderix.ap25.openaui.base.BaseNetworkView;
import com.belderix.ap25.openaui.base.BasePresenter;

public interface ResetPwdContract {

    interface IResetPwdView extends BaseNetworkView {

        void onSubmitSuccess();
    }

    /**
     * Phone, old and new password go in one call; success reaches the view only through
     * onSubmitSuccess.
     */
    interface IResetPwdPresenter extends BasePresenter {
        /**
         * 提交修改的密码
         * @param phone：电话
         * @param oldPwd：原密码
         * @param newPwd：要修改的密码
         */
        void submitPwd(String phone,String oldPwd,String newPwd);
    }

}
