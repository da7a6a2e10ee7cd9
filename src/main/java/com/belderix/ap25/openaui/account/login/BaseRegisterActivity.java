/*
 * Drives a registration screen. initView looks up views from the layout that may or may not be
 * there, and initEvent creates a RegisterPresenter, wires clicks and fills in any account passed
 * in the launching intent. onClick then sends the account, password and code to that presenter,
 * which reports back through the view methods here. After a code is sent, a 60-second countdown
 * runs on the send button. After a successful registration, a toast is shown, the login route
 * opens with the account and this screen closes.
 */
package com.belderix.ap25.openaui.account.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belderix.ap25.openabase.utils.CountDownTimerUtil;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.bean.TokenMsg;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.account.contract.RegistContract;
import com.belderix.ap25.openaui.account.presenter.RegisterPresenter;
import com.belderix.ap25.openaui.common.BaseTitleBarActivity;
import com.belderix.ap25.openaui.widget.CustomDialog;

public class BaseRegisterActivity extends BaseTitleBarActivity implements View.OnClickListener, RegistContract.IRegistView {
    /**
     * A subclass layout may leave out any of these views, so each one is null-checked before use;
     * mBack is found with findView rather than findViewById.
     */
    protected EditText mEtRegistAccount, mEtRegistPass, mEtRegistCode;
    protected Button mBtnSendCode, mBtnRegist;
    protected View mBack;
    /**
     * Starts as the intent extra and is read again from the account field on every click, so the
     * presenter always gets the text as currently typed.
     */
    protected String mReistAccount;
    protected RegistContract.IRegistPresenter registerPresenter;
    /**
     * Set through setShowConfirmDialog; when true, onClick may show a confirmation dialog before
     * sending a code.
     */
    private boolean isShwConfmDialog;
    /**
     * Kept in a field so onDestroy can cancel a running countdown; each successful send replaces
     * it with a new timer.
     */
    private CountDownTimerUtil timer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        mEtRegistAccount = findViewById(R.id.regist_et_account);
        mEtRegistPass = findViewById(R.id.regist_et_pass);
        mEtRegistCode = findViewById(R.id.regist_et_code);
        mBtnSendCode = findViewById(R.id.regist_btn_send_code);
        mBtnRegist = findViewById(R.id.regist_btn_register);
        mBack = findView(R.id.regist_back);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        registerPresenter = new RegisterPresenter(this);
        // A non-empty account from the intent fills the account field and locks it against
        // editing.
        mReistAccount = getIntent().getStringExtra("ep_user_account");
        if (mBack != null) {
            mBack.setOnClickListener(this);
        }
        if (mBtnSendCode != null) {
            mBtnSendCode.setOnClickListener(this);
        }
        if (mBtnRegist != null) {
            mBtnRegist.setOnClickListener(this);
        }
        if (mEtRegistAccount != null && !TextUtils.isEmpty(mReistAccount)) {
            mEtRegistAccount.setText(mReistAccount);
            mEtRegistAccount.setEnabled(false);
        }
        if (mEtRegistPass != null) {
            // Long-press and text selection are turned off on the password field.
            mEtRegistPass.setLongClickable(false);
            mEtRegistPass.setTextIsSelectable(false);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (mBack != null && i == mBack.getId()) {
            finish();
        }
        if (mEtRegistAccount != null) {
            // Refreshing here, before the button checks, means both sendCode and regist use the
            // field's current text.
            mReistAccount = mEtRegistAccount.getText().toString();
        }

        // 发送验证码
        if (mBtnSendCode != null && v.getId() == mBtnSendCode.getId()) {
            // The confirmation path is taken only when there is no account field and the account
            // is non-empty; every other case sends the code at once.
            if (mEtRegistAccount == null && !TextUtils.isEmpty(mReistAccount)) {
                if (isShwConfmDialog) {
                    showSendConfirmDialog();
                } else {
                    registerPresenter.sendCode(mReistAccount);
                }
            } else {
                registerPresenter.sendCode(mReistAccount);
            }
        }
        if (mBtnRegist != null && v.getId() == mBtnRegist.getId()) {
            toRegiste();
        }
    }

    public void toRegiste() {
        // Reads the password and code fields without null checks, so any layout that has the
        // register button must also have both fields; validation is left to the presenter.
        registerPresenter.regist(mReistAccount, mEtRegistPass.getText().toString(), mEtRegistCode.getText().toString());
    }

    public void setShowConfirmDialog(boolean b) {
        this.isShwConfmDialog = b;
    }

    @Override
    public void showLoadingDialog() {
        showProgressDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    @Override
    public boolean checkPrivacyPolicy() {
        // Always reports the privacy policy as not accepted unless a subclass overrides it.
        return false;

    }

    @Override
    public void onSendCodeSuccess() {
        // Runs for 60 * 1000 + 120 = 60,120 ms with a 1,000 ms tick and drives mBtnSendCode.
        timer = new CountDownTimerUtil(60 * 1000 + 120 ,1000,mBtnSendCode);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling stops further ticks on the button once the activity is destroyed.
            timer.cancel();
        }
    }

    @Override
    public void onRegisteSuccess(TokenMsg tokenMsg, String account) {
        ToastUtil.showCusToast(getString(R.string.register_success));
        // Passes the account under the same extra key that initEvent reads.
        ARouter.getInstance().build("/page/login").withString("ep_user_account",account).navigation();
        finish();
    }

    private void showSendConfirmDialog() {
        String message = getString(R.string.confirm_send)+"\n "+mReistAccount;
        new CustomDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        registerPresenter.sendCode(mReistAccount);
                    }
                })
                .setPositiveButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
