/*
 * Password recovery screen whose layout may omit any widget. initView binds the widgets, initData
 * creates the presenter, and initEvent wires the clicks and prefills the account from the
 * launching Intent. initData must run before any click, because onClick uses the presenter without
 * a null check. A click either requests a code, possibly after a confirmation dialog, or submits
 * account, new password and code. onGetCodeSuccess starts a countdown on the send button.
 * onSubmitSuccess either closes the screen or stores the tokens and opens the main page.
 * setShowConfirmDialog and setToLoginPageAftSubmit let callers choose between these paths.
 */
package com.belderix.ap25.openaui.account.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belderix.ap25.openabase.base.BaseActivity;
import com.belderix.ap25.openabase.utils.CountDownTimerUtil;
import com.belderix.ap25.openabase.utils.SPUtils;
import com.belderix.ap25.openanetwork.bean.TokenMsg;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.account.contract.ForgetPwdContract;
import com.belderix.ap25.openaui.account.presenter.ForgetPwdPresenter;
import com.belderix.ap25.openaui.widget.CustomDialog;

public class BaseForgetPassActivity extends BaseActivity
    implements ForgetPwdContract.IForgetPwdView, View.OnClickListener {

  protected EditText mEdtPass;
  protected EditText mEdtCode;
  protected EditText mEdtAccount;

  protected Button mBtnSendCode;
  protected Button mBtnSubmit;
  protected View mBack;

  protected String mAccount;
  /**
   * When true, a successful submit only closes this screen instead of storing tokens and opening
   * the main page; it is false by default.
   */
  private boolean isToLogin;

  /**
   * Consulted only when the layout has no account field; see onClick.
   */
  private boolean isShwConfmDialog;

  protected ForgetPwdContract.IForgetPwdPresenter iForgetPwdPresenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void initView() {
    super.initView();
    mEdtPass = findViewById(R.id.fp_et_pass);
    mEdtCode = findViewById(R.id.fp_et_code);
    mEdtAccount = findViewById(R.id.fp_et_phone);
    mBtnSendCode = findViewById(R.id.fp_btn_send_code);
    mBtnSubmit = findViewById(R.id.fp_btn_submit);
    mBack = findViewById(R.id.fp_back);
  }

  @Override public void initData() {
    super.initData();
    iForgetPwdPresenter = new ForgetPwdPresenter(this);
  }

  @Override public void initEvent() {
    super.initEvent();

    // Each widget is optional, so a layout without one simply gets no listener for it.
    if (null != mBtnSendCode) {
      mBtnSendCode.setOnClickListener(this);
    }
    if (null != mBtnSubmit) {
      mBtnSubmit.setOnClickListener(this);
    }
    if (null != mBack) {
      mBack.setOnClickListener(this);
    }

    // This is the extra key the login screen sends. A non-empty value fills the account field and
    // locks it, so the code can only go to that account.
    mAccount = getIntent().getStringExtra("ep_user_account");
    if ((null != mEdtAccount) && !TextUtils.isEmpty(mAccount)) {
      mEdtAccount.setText(mAccount);
      mEdtAccount.setEnabled(false);
    }
  }

  @Override public void onClick(View v) {
    int id = v.getId();

    // Re-reading the field on every click means edits made after launch win over the Intent extra.
    // With no field, mAccount keeps the extra's value.
    if (null != mEdtAccount) {
      mAccount = mEdtAccount.getText().toString();
    }

    if ((null != mBtnSendCode) && (id == mBtnSendCode.getId())) {
      // The confirmation path needs three things: the layout has no account field, the extra was
      // non-empty, and setShowConfirmDialog(true) was called. Every other case sends the code
      // directly, including an empty account.
      if ((null == mEdtAccount) && !TextUtils.isEmpty(mAccount)) {
        if (isShwConfmDialog) {
          showSendConfirmDialog();
        } else {
          iForgetPwdPresenter.sendCode(mAccount);
        }
      } else {
        iForgetPwdPresenter.sendCode(mAccount);
      }
    }

    if ((null != mBtnSubmit) && (id == mBtnSubmit.getId())) {
      iForgetPwdPresenter.submit(mAccount, mEdtPass.getText().toString(),
          mEdtCode.getText().toString());
    }

    if ((null != mBack) && (mBack.getId() == id)) {
      finish();
    }
  }

  public void setShowConfirmDialog(boolean isShow) {
    isShwConfmDialog = isShow;
  }

  @Override public void onGetCodeSuccess() {
    CountDownTimerUtil timerUtil = new CountDownTimerUtil(60120L,
        1000L, mBtnSendCode);
    timerUtil.start();
  }

  /**
   * tokenMsg is read only on the non-login branch; its tokens go under the same preference keys
   * the login screen writes.
   */
  @Override public void onSubmitSuccess(TokenMsg tokenMsg) {
    if (isToLogin) {
      finish();
    } else {
      SPUtils.getInstance().put("sp_token", tokenMsg.getAccessToken());
      SPUtils.getInstance().put("sp_refresh_token", tokenMsg.getRefreshToken());
      ARouter.getInstance().build("/page/main").navigation();
    }
  }

  public void setToLoginPageAftSubmit(boolean isToLogin) {
    this.isToLogin = isToLogin;
  }

  @Override public void showLoadingDialog() {
    showProgressDialog();
  }

  @Override public void dismissLoadingDialog() {
    dismissProgressDialog();
  }

  /**
   * The message is the confirm text, a newline and the account. Only the positive button sends the
   * code; the negative one just dismisses the dialog.
   */
  private void showSendConfirmDialog() {
    CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
    String msg = getString(R.string.confirm_send) + "\n " + mAccount;
    customBuilder.setMessage(msg)
        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            iForgetPwdPresenter.sendCode(mAccount);
          }
        })

        .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });

    CustomDialog customDialog = customBuilder.create();
    customDialog.show();
  }
}
