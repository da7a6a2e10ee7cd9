/*
 * Handles the change-password screen. It checks three password fields locally, then asks the
 * server to set the new password; once that succeeds it unbinds the account from the MobileChannel
 * SDK before it reports success. The loading dialog is dismissed on each exit path: request
 * failure, unbind success and unbind failure. Callbacks check the view for null because onDestroy
 * may clear it while a request is still pending.
 */
package com.belderix.ap25.openaui.account.presenter;

import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileRequestListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.account.contract.ResetPwdContract;
import com.belderix.ap25.openaui.network.OpenARequestImp;

/**
 * 重设密码与重置密码界面
 */
public class ResetPwdPresenter implements ResetPwdContract.IResetPwdPresenter {
    private ResetPwdContract.IResetPwdView iResetPwdView;

    public ResetPwdPresenter(ResetPwdContract.IResetPwdView iResetPwdView) {
        this.iResetPwdView = iResetPwdView;
    }

    /**
     * 修改密码
     *
     * @param oldPwd     旧密码
     * @param newPwd     新密码
     * @param comfirmPwd 确认密码
     */
    @Override
    public void submitPwd(String oldPwd, String newPwd, String comfirmPwd) {
        // All three fields follow the same rules: no leading space and a length of 6 to 16. If any
        // one of them fails, the submit is blocked; for example, old "123456" and new "1234567"
        // pass, but a confirmation of "12345" fails on length.
        if (oldPwd.startsWith(" ") || newPwd.startsWith(" ") || comfirmPwd.startsWith(" ")) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.password_first_not_space));
            return;
        }
        if (oldPwd.length() < 6 || oldPwd.length() > 16 || newPwd.length() < 6 || newPwd.length() > 16 || comfirmPwd.length() < 6 || comfirmPwd.length() > 16) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.login_pwd_length_err));
            return;
        }
        // The match is checked only after the length checks, so a confirmation that is too short
        // reports a length error, not a mismatch.
        if (!newPwd.equals(comfirmPwd)) {
            ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.pwdInconsistent));
            return;
        }

        iResetPwdView.showLoadingDialog();
        OpenARequestImp.getInstance().setPassword(oldPwd, newPwd, "", new CallBack() {
            @Override
            public void onSuccess(Object response) {
                // Success is not reported yet; the dialog stays up until the unbind result
                // arrives.
                unBindMobleConnection();

            }

            @Override
            public void onError(OaException exception) {
                // The toast is shown even if the view has already been cleared; only the dismissal
                // needs the view.
                ToastUtil.showCusToast(exception.msg);
                if (iResetPwdView != null) {
                    iResetPwdView.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * 解绑定SDK连接
     */
    private void unBindMobleConnection()
    {
        MobileChannel.getInstance().unBindAccount(new IMobileRequestListener() {
            @Override
            public void onSuccess(String s) {
                if (iResetPwdView != null) {
                    iResetPwdView.dismissLoadingDialog();
                    iResetPwdView.onSubmitSuccess();
                }
            }

            @Override
            public void onFailure(AError aError) {
                // The password change has already succeeded at this point, but on unbind failure
                // the view only gets the dialog dismissed and never receives onSubmitSuccess.
                ToastUtil.showCusToast(BaseApplication.mContext.getString(R.string.logOutFailed));
                if (iResetPwdView != null) {
                    iResetPwdView.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * 注销
     */
    @Override
    public void onDestroy() {
        // Later callbacks see null and skip their view updates.
        iResetPwdView = null;
        System.gc();
    }
}
