/*
 * Drives the nickname screen. initData fills the field with the current name from the
 * ep_user_account extra, and a text watcher strips emoji as the user types. Submit sends the new
 * name to the presenter unless it equals the starting name, and a success shows a toast and closes
 * the screen.
 */
package com.belderix.ap25.openaui.account.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belderix.ap25.openabase.base.BaseActivity;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.Utils.CommonUtils;
import com.belderix.ap25.openaui.account.contract.SetUserNameContract;
import com.belderix.ap25.openaui.account.presenter.SetUserNamePresenter;

/**
 * @Description: 设置昵称界面基类
 */

public class BaseSetUserNameActivity extends BaseActivity implements SetUserNameContract.ISetUserNameView, View.OnClickListener {
    protected Button mSubmitSetUserName;
    protected EditText mEditUserName;
    protected View mBack;
    protected SetUserNameContract.ISetUserNamePresenter iSetUserNamePresenter;
    /**
     * Holds the name the screen was opened with and stays empty until initData runs. While it is
     * empty, onClick skips the unchanged-name check, so any text is submitted.
     */
    private String preUserAccount = "";

    @Override
    public void initView() {
        super.initView();
        mSubmitSetUserName = findViewById(R.id.sun_submit);
        mEditUserName = findViewById(R.id.sun_edt_textarea);
        mBack = findViewById(R.id.sun_back);
    }

    @Override
    public void initEvent() {
        iSetUserNamePresenter = new SetUserNamePresenter(this);
        super.initEvent();
        if (mSubmitSetUserName != null) {
            mSubmitSetUserName.setOnClickListener(this);
        }
        if (mBack != null) {
            mBack.setOnClickListener(this);
        }
        // mEditUserName is used here without a null check, so the layout must contain
        // sun_edt_textarea.
        mEditUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text holds an emoji, the first one (a surrogate pair, two UTF-16 chars)
                // is removed wherever it is. The delete fires this watcher again, and it rechecks
                // the shortened text.
                int i = CommonUtils.indexOfEmote(s);
                if (i >= 0) {
                    s.delete(i, i + 2);
                    ToastUtil.showCusToast(getString(R.string.please_input_numer_or_char));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (mSubmitSetUserName != null && mSubmitSetUserName.getId() == v.getId()) {
            // For example, if the screen opened with "Ann" and "Ann" is submitted, only the
            // duplicate toast appears and nothing is sent, while "Ann2" goes to the presenter.
            String newName = mEditUserName.getText().toString();
            if (!TextUtils.isEmpty(preUserAccount) && preUserAccount.equals(newName)) {
                ToastUtil.showCusToast(getString(R.string.nickName_duplicate));
                return;
            }
            iSetUserNamePresenter.submitSetUserName(newName);
        }
        if (mBack != null && mBack.getId() == v.getId()) {
            finish();
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (mEditUserName != null) {
            // getStringExtra returns null when the extra is absent, and length() below would then
            // throw, so every caller has to pass ep_user_account.
            preUserAccount = getIntent().getStringExtra("ep_user_account");
            // setText also fires the emoji watcher, so emoji in the passed name are removed from
            // the field but stay in preUserAccount.
            mEditUserName.setText(preUserAccount);
            // The cursor is placed after the last character of the starting name.
            mEditUserName.setSelection(preUserAccount.length());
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
        // Only a success finishes the activity; on failure the edited text stays in the field.
        ToastUtil.showCusToast(getString(R.string.setNickNameSuccess));
        finish();
    }
}
