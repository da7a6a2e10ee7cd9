/*
 * Phone-binding screen with a code field, a password field, a send-code button and a bind button.
 * initView looks up these views, and both initEvent and initData set this activity as the click
 * listener of each button that is present. initData also creates the ThirdBindPresenter, so the
 * presenter exists only after initData has run. onClick tells the two buttons apart by their fixed
 * resource ids rather than by the stored view references.
 */
package com.belderix.ap25.openaui.account.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belderix.ap25.openabase.base.BaseActivity;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.account.contract.ThirdBindContract;
import com.belderix.ap25.openaui.account.presenter.ThirdBindPresenter;

public class BaseThirdBindActivity extends BaseActivity implements View.OnClickListener, ThirdBindContract.IThirdBindView {
    private Button mBtnBindPhoneToBind, mBtnBindPhoneSendCode;
    private EditText mEtBindPhoneCode, mEtBindPhonePassword;
    private String mThirdBindPhoneNum;
    private ThirdBindPresenter thirdBindPresenter;

    @Override
    public void initView() {
        super.initView();
        mEtBindPhoneCode = findViewById(R.id.bindphone_et_code);
        mEtBindPhonePassword = findViewById(R.id.bindphone_et_password);
        mBtnBindPhoneToBind = findViewById(R.id.bindphone_btn_tobind);
        mBtnBindPhoneSendCode = findViewById(R.id.bindphone_btn_send_code);

    }

    @Override
    public void initEvent() {
        super.initEvent();
        if (mBtnBindPhoneToBind != null) {
            mBtnBindPhoneToBind.setOnClickListener(this);
        }
        if (mBtnBindPhoneSendCode != null) {
            mBtnBindPhoneSendCode.setOnClickListener(this);
        }

    }

    @Override
    public void initData() {
        super.initData();
        thirdBindPresenter = new ThirdBindPresenter(this);
        if (mBtnBindPhoneToBind != null) {
            mBtnBindPhoneToBind.setOnClickListener(this);
        }
        if (mBtnBindPhoneSendCode != null) {
            mBtnBindPhoneSendCode.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bindphone_btn_tobind) {

        } else if (i == R.id.bindphone_btn_send_code) {

        }
    }


}
