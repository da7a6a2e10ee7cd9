/*
 * Drives the password change screen: submit passes the old password, the new one and the repeated
 * new one to the reset presenter. The presenter answers through the loading callbacks and
 * onSubmitSuccess. After success a toast is shown, and if setToLoginPageAftSubmit(true) was called
 * the user is also logged out to the route from getLoginPageUrlWhenLogOut.
 */
package com.belderix.ap25.openaui.account.setting;

import android.view.View;
import android.widget.EditText;

import com.belderix.ap25.openabase.base.BaseActivity;
import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.Utils.UiActionUtils;
import com.belderix.ap25.openaui.account.contract.ResetPwdContract;
import com.belderix.ap25.openaui.account.presenter.ResetPwdPresenter;

/**
 * @Description: 重置密码界面基类
 */
public class BaseResetPwdActivity extends BaseActivity implements ResetPwdContract.IResetPwdView, View.OnClickListener {
    protected EditText mEdtOldPassword, mEdtNewPwdAgin, mEdtNewPwd;
    protected View mBtnSubmit, mBtnBack;
    private ResetPwdContract.IResetPwdPresenter iResetPwdPresenter;
    /**
     * This is false by default, so a success only shows the toast unless a subclass turns the flag
     * on.
     */
    private boolean isToLogin;

    @Override
    public void initView() {
        super.initView();
        mEdtOldPassword = findViewById(R.id.rp_edt_oldPassword);
        mEdtNewPwdAgin = findViewById(R.id.rp_edt_newPasswordAgain);
        mEdtNewPwd = findViewById(R.id.rp_edt_newPassword);
        mBtnSubmit = findViewById(R.id.rp_submit);
        mBtnBack = findViewById(R.id.rp_back);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        iResetPwdPresenter = new ResetPwdPresenter(this);
        if (mBtnSubmit != null) {
            mBtnSubmit.setOnClickListener(this);
        }
        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (mBtnSubmit != null && mBtnSubmit.getId() == v.getId()) {
            // All three fields are read without null checks, so the layout must provide
            // rp_edt_oldPassword, rp_edt_newPassword and rp_edt_newPasswordAgain. The raw strings
            // go to the presenter unchanged.
            iResetPwdPresenter.submitPwd(mEdtOldPassword.getText().toString(), mEdtNewPwd.getText().toString(),
                    mEdtNewPwdAgin.getText().toString());
        }
        if (mBtnBack != null && mBtnBack.getId() == v.getId()) {
            finish();
        }
    }

    /**
     * onSubmitSuccess reads the flag at the moment the submit succeeds, so set it before that
     * callback arrives.
     */
    public void setToLoginPageAftSubmit(boolean toLogin) {
        isToLogin = toLogin;
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtil.showCusToast(getString(R.string.reset_pwd_success));
        // Without the flag the activity is not finished, and the user stays on this screen after
        // the toast.
        if (isToLogin) {
            UiActionUtils.logOut(getLoginPageUrlWhenLogOut());
        }
    }

    /**
     * 注销登录后的登录页面url（用于控制是哪个登录页面,如账号,手机号等)
     */
    public String getLoginPageUrlWhenLogOut() {
        return BaseApplication.LOGIN_PAGE;
    }


    @Override
    public void showLoadingDialog() {
        showProgressDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }
}
