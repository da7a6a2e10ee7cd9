/*
 * Login screen that works with layouts holding any subset of its widgets. It offers password or
 * code login, an account check that leads to the login or register page, code sending, links to
 * registration and password recovery, and WeChat or QQ sign-in. initView binds the widgets and
 * registers with EventBus. initEvent creates the presenter and wires the clicks. initData creates
 * the QQ client. onClick reads the account field on every click and hands the work to
 * LoginPresenter, which receives this activity as its ILoginView. Tokens are kept in SPUtils under
 * the same keys the password recovery screen uses.
 */
package com.belderix.ap25.openaui.account.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belderix.ap25.openabase.base.BaseActivity;
import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openabase.utils.SPUtils;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.bean.OaConstants;
import com.belderix.ap25.openanetwork.bean.TokenMsg;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.account.bean.MessageEvent;
import com.belderix.ap25.openaui.account.bean.QQLoginInfo;
import com.belderix.ap25.openaui.account.contract.LoginContract;
import com.belderix.ap25.openaui.account.presenter.LoginPresenter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseLoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.ILoginView {

  private static final String TAG = "BaseLoginActivity";

  protected EditText mEtLoginAccount;
  protected EditText mEtLoginPwd;
  protected EditText mEtLoginCode;

  protected View mBtnLogin;
  protected View mBtnNext;
  protected View mBtnRegister;
  protected View mBtnForgetPwd;
  protected View mBtnVerifyCode;
  protected View mBack;
  protected ImageView mWeChatLogin;
  protected ImageView mQqLogin;

  protected LoginContract.ILoginPresenter loginPresenter;

  protected String mLoginPhone;
  protected String mLoginPwd;
  protected String mLoginCode;

  /**
   * Created once in initData. qqLogin uses it without a null check, so initData must run before a
   * QQ click.
   */
  protected Tencent mTencent;

  @Override public void initView() {
    super.initView();
    // This registration is undone in onDestroy; without it the Event subscriber below would
    // receive no MessageEvent posts.
    EventBus.getDefault().register(this);
    mEtLoginAccount = findViewById(R.id.login_et_account);
    mEtLoginPwd = findViewById(R.id.login_et_pwd);
    mEtLoginCode = findViewById(R.id.login_et_login_code);


    mBtnLogin = findViewById(R.id.login_btn_login);
    mBtnRegister = findViewById(R.id.login_btn_to_register);
    mBtnForgetPwd = findViewById(R.id.login_btn_to_forget_pwd);
    mBtnVerifyCode = findViewById(R.id.login_btn_verify_code);
    mBtnNext = findViewById(R.id.login_btn_next);
    mBack = findViewById(R.id.login_back);
    mWeChatLogin = findViewById(R.id.login_img_wechat);
    mQqLogin = findViewById(R.id.login_img_qq);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override public void initEvent() {
    super.initEvent();
    // The presenter is created before any listener is attached, because every click path except
    // back and WeChat calls it.
    loginPresenter=new LoginPresenter(this);

    if (mBtnLogin != null) {
      mBtnLogin.setOnClickListener(this);
    }
    if (mBtnNext != null) {
      mBtnNext.setOnClickListener(this);
    }
    if (mBtnRegister != null) {
      mBtnRegister.setOnClickListener(this);
    }
    if (mBtnForgetPwd != null) {
      mBtnForgetPwd.setOnClickListener(this);
    }
    if (mBtnVerifyCode != null) {
      mBtnVerifyCode.setOnClickListener(this);
    }
    if (mWeChatLogin != null) {
      mWeChatLogin.setOnClickListener(this);
    }
    if (mQqLogin != null) {
      mQqLogin.setOnClickListener(this);
    }
    if (mBack != null) {
      mBack.setOnClickListener(this);
    }

    // Turning off long press and text selection on the password field keeps its text out of the
    // copy menu.
    if (mEtLoginPwd != null) {
      mEtLoginPwd.setLongClickable(false);
      mEtLoginPwd.setTextIsSelectable(false);
    }

    // An account passed in the Intent is shown and locked. Otherwise a stored user name is
    // prefilled, left editable, with the cursor at its end. In both cases mEtLoginAccount must
    // exist, since it is used unchecked.
    String account = getIntent().getStringExtra("ep_user_account");
    String nickName = SPUtils.getInstance().getString("sp_user_name");

    if(!TextUtils.isEmpty(account)){
      mEtLoginAccount.setEnabled(false);
      mEtLoginAccount.setText(account);
    }else if (!TextUtils.isEmpty(nickName)){
      mEtLoginAccount.setText(nickName);
      mEtLoginAccount.setSelection(mEtLoginAccount.length());
    }

  }


  @Override public void initData() {
    super.initData();
    if (mTencent == null) {
      mTencent = Tencent.createInstance(OaConstants.QQ_APP_ID, getApplicationContext());
    }

  }

  @Override public void onClick(View view) {
    int id = view.getId();
    mLoginPhone = mEtLoginAccount.getText().toString();

    if (mBtnLogin != null && id == mBtnLogin.getId()) {

      // A visible password field takes precedence. The code field is used only when the password
      // field is missing or hidden, and with neither visible the click does nothing.
      if (mEtLoginPwd != null && mEtLoginPwd.getVisibility() == View.VISIBLE) {
        mLoginPwd = mEtLoginPwd.getText().toString();
        loginPresenter.login(mLoginPhone, mLoginPwd);

      } else if (mEtLoginCode != null && mEtLoginCode.getVisibility() == View.VISIBLE) {
        mLoginCode = mEtLoginCode.getText().toString();
        loginPresenter.loginByCode(mLoginPhone, mLoginCode);
      }

    }

    if (mBtnNext != null && id == mBtnNext.getId()) {
      loginPresenter.checkPhoneNum(mLoginPhone);
    }

    // Registration and password recovery both receive the typed account under ep_user_account, the
    // key initEvent reads back.
    if (mBtnRegister != null && id == mBtnRegister.getId()) {
      Bundle bundle = new Bundle();
      bundle.putString("ep_user_account", mLoginPhone);
      ARouter.getInstance().build("/page/register").with(bundle).navigation();
    }

    if (mBtnForgetPwd != null && id == mBtnForgetPwd.getId()) {

      ARouter.getInstance().build("/page/forgetpass")
          .withString("ep_user_account", mEtLoginAccount.getText().toString())
          .navigation();
    }

    if (mBtnVerifyCode != null && id == mBtnVerifyCode.getId()) {

      loginPresenter.sendCode(mLoginPhone);
    }

    if( (null != mBack) && (id == mBack.getId())){
      finish();
    }
    // 微信登录
    if (mWeChatLogin!=null&&id==mWeChatLogin.getId()) {
      wxLogin();
    }else
      // qq登录
      if (id==R.id.login_img_qq) {
        // QQ is tested only when the click was not on the WeChat image. It compares against the
        // resource id directly, so it does not depend on mQqLogin being bound.
        qqLogin();
      }

    }



  @Override public void showLoadingView() {
    showProgressDialog();
  }

  @Override public void dismissLoadingView() {
    dismissProgressDialog();
  }

  /**
   * Left empty here, so a code sent from this screen starts no countdown unless a subclass
   * overrides this method.
   */
  @Override public void startCountDownTimer() {

  }

  @Override public void showToast(String msg) {
    ToastUtil.showCusToast(msg);
  }

  /**
   * Writes the access and refresh tokens under sp_token and sp_refresh_token, the same keys the
   * password recovery screen writes.
   */
  @Override public void saveData(TokenMsg tokenMsg) {
    SPUtils.getInstance().put("sp_token", tokenMsg.getAccessToken());
    SPUtils.getInstance().put("sp_refresh_token", tokenMsg.getRefreshToken());
  }

  @Override public void toMain() {
    ARouter.getInstance().build("/page/main").navigation();
  }

  /**
   * true opens the login page and false the register page; each carries the current account text
   * under ep_user_account.
   */
  @Override public void onCheckPhoneResult(boolean isExist) {
    if(isExist){
      toLogin();
    }else {
      toRegist();
    }
  }

  @Override public void toLogin() {
    ARouter.getInstance().build("/page/login")
        .withString("ep_user_account", mEtLoginAccount.getText().toString())
        .navigation();
  }

  @Override public void toRegist() {
    ARouter.getInstance().build("/page/register")
        .withString("ep_user_account", mEtLoginAccount.getText().toString()).navigation();
  }

  @Override public void toFinish() {
      finish();
  }

  /**
   * Always false in this class, so anything gated on this check fails unless a subclass overrides
   * it.
   */
  @Override public boolean checkPrivacyPolicy() {
    return false;
  }

  /**
   * Opens the register page with the typed account, the platform and the open id, each under its
   * own extra key.
   */
  @Override public void thirdToBindPhone(String platform, String openId) {
    Bundle bundle = new Bundle();
    bundle.putString("ep_user_account", mLoginPhone);
    bundle.putString("ep_platform", platform);
    bundle.putString("ep_open_id", openId);
    ARouter.getInstance().build("/page/register").with(bundle).navigation();

  }

  /**
   * Does nothing while the QQ session is still valid; otherwise it starts the QQ login with scope
   * all and loginListener as the callback.
   */
  private void qqLogin() {

    if (!mTencent.isSessionValid()) {
      mTencent.login(this, "all", loginListener);
    }
  }
  private IUiListener loginListener = new IUiListener() {
    @Override
    public void onComplete(Object response) {
      // The response is turned into a string and parsed with fastjson. Only a non-null openid
      // leads to a third-party login; errors and cancellation are ignored.
      QQLoginInfo info = JSON.parseObject(String.valueOf(response), QQLoginInfo.class);
      if (info.getOpenid() != null) {
        // "2" marks the QQ platform
        loginPresenter.thirdLogin("2",
            info.getOpenid());
      }
    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
  };
  private void wxLogin() {
    // Needs both the shared WeChat API object and an installed WeChat app. Otherwise the only
    // result is a toast asking the user to install WeChat.
    if (BaseApplication.mWxApi != null && BaseApplication.mWxApi.isWXAppInstalled()) {
      final SendAuth.Req req = new SendAuth.Req();
      req.scope = "snsapi_userinfo"; //必写
      BaseApplication.mWxApi.sendReq(req);
    } else {
      ToastUtil.showCusToast("请安装微信");
    }
  }
  //订阅事件
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(MessageEvent messageEvent) {
    // The subscriber only prints the event message, and ThreadMode.MAIN makes it run on the main
    // thread.
    System.out.println(">>>>>>>>Code" + messageEvent.getMessage());
  }
}
