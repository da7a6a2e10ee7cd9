/*
 * Drives the feedback screen: it binds the submit, text area, phone and back views, and on submit
 * passes the typed text and a contact phone to the feedback presenter. The presenter drives the
 * loading dialog through the show and dismiss callbacks, and onSubmitSuccess shows a toast and
 * closes the screen.
 */
package com.belderix.ap25.openaui.account.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belderix.ap25.openabase.base.BaseActivity;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.account.contract.FeedBackContract;
import com.belderix.ap25.openaui.account.presenter.FeedBackPresenter;

/**
 * @Description: 反馈界面基类
 */

public class BaseFeedBackActivity extends BaseActivity implements FeedBackContract.IFeedBackNetworkView, View.OnClickListener {
    protected Button mSubmitFeedBack;
    protected EditText mEditArea, mEdtPhone;
    protected View mBack;
    protected FeedBackContract.IFeedBackPresenter iFeedBackPresenter;

    @Override
    public void initView() {
        super.initView();
        mSubmitFeedBack = findViewById(R.id.fb_submit);
        mEditArea = findViewById(R.id.fb_edt_textarea);
        mBack = findViewById(R.id.fb_back);
        mEdtPhone = findViewById(R.id.fb_phone);
    }

    @Override
    public void initEvent() {
        // The presenter is created before super.initEvent() runs.
        iFeedBackPresenter = new FeedBackPresenter(this);
        super.initEvent();
        if (mSubmitFeedBack != null) {
            mSubmitFeedBack.setOnClickListener(this);
        }
        if (mBack != null) {
            mBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (mSubmitFeedBack != null && mSubmitFeedBack.getId() == v.getId()) {
            // phone stays null when the layout has no phone field. An empty field falls back to
            // the ep_user_account extra, which getStringExtra returns as null when it is absent.
            String phone = null;
            if (mEdtPhone != null) {
                phone = mEdtPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    phone = getIntent().getStringExtra("ep_user_account");
                }
            }
            // mEditArea is read without a null check, so the layout must contain fb_edt_textarea.
            iFeedBackPresenter.submitFeedBackContent(mEditArea.getText().toString(), phone);
        }
        if (mBack != null && mBack.getId() == v.getId()) {
            finish();
        }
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
    public void onSubmitSuccess() {
        // Only a success closes the activity; without this callback the screen stays open with its
        // input.
        ToastUtil.showCusToast(getString(R.string.submit_feedback_successfully));
        finish();
    }
}
