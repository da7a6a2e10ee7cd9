package com.belderix.ap25.openaui.account.contract;

import com.belderix.ap25.openaui.base.BaseNetworkView;
import com.belderix.ap25.openaui.base.BasePresenter;

public interface ResetPwdContract {

    interface IResetPwdView extends BaseNetworkView {

        void onSubmitSuccess();
    }

    /**
     * Old, new and repeated new password go in one call; success reaches the view only through
     * onSubmitSuccess.
     */
    interface IResetPwdPresenter extends BasePresenter {
        /**
         * 提交修改的密码
         * @param oldPwd：原密码
         * @param newPwd：要修改的密码
         * @param confirmPwd：确认密码
         */
        void submitPwd(String oldPwd,String newPwd,String confirmPwd);
    }

}
