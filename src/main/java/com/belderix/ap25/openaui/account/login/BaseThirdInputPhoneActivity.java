/*
 * First step of a bind flow: the user types a phone number and taps next. initView finds the phone
 * field and the next button, initData creates a ThirdBindPresenter and initEvent sets this
 * activity as the button's click listener. A tap on next passes the typed number to the
 * presenter's checkPhoneNum.
 */
package com.belderix.ap25.openaui.account.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belderix.ap25.openabase.base.BaseActivity;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.account.contract.ThirdBindContract;
import com.belderix.ap25.openaui.account.presenter.ThirdBindPresenter;

public class BaseThirdInputPhoneActivity extends BaseActivity implements View.OnClickListener,ThirdBindContract.IThirdBindInputPhoneView{
    private Button mBtnBindPhoneNext;
    private EditText mEtBindPhonePhone;
    private ThirdBindPresenter thirdBindPresenter;

    @Override
    public void initView() {
        super.initView();
        mEtBindPhonePhone = findViewById(R.id.bindphone_et_phone);

        mBtnBindPhoneNext = findViewById(R.id.bindphone_btn_next);

    }

    @Override
    public void initData() {
        super.initData();

        // onClick calls this presenter without a null check, so initData must run before any tap
        // on the next button.
        thirdBindPresenter = new ThirdBindPresenter(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        if (mBtnBindPhoneNext != null) {
            mBtnBindPhoneNext.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bindphone_btn_next) {
            // The phone field is read without a null check, so a layout that has
            // bindphone_btn_next must also have bindphone_et_phone.
            thirdBindPresenter.checkPhoneNum(mEtBindPhonePhone.getText().toString());
        }
    }

    @Override
    public void hasBind(String phoneNum) {

    }

    @Override
    public void noBind() {

    }

    @Override
    public void noRegister() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }
}
