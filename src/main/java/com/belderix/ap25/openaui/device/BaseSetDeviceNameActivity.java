/*
 * Lets the user rename a device and return the new name to the caller. The current name arrives in
 * the launching intent and fills the edit box. A text watcher cuts out characters that
 * CommonUtils.indexOfEmote finds and shows a toast each time it does. The submit button hands the
 * typed text and the intent's ep_iotid to the presenter. The presenter reports back through the
 * view methods here, and on success the activity sets RESULT_OK with the new name and closes.
 */
package com.belderix.ap25.openaui.device;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belderix.ap25.openabase.base.BaseActivity;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.Utils.CommonUtils;
import com.belderix.ap25.openaui.device.contract.SetDeviceNameContract;
import com.belderix.ap25.openaui.device.presenter.SetDeviceNamePresenter;

/**
 * The back button and submit button are null-checked before use. The layout must still provide
 * sdn_edt_textarea, because initEvent attaches its watcher without a check.
 */
public class BaseSetDeviceNameActivity extends BaseActivity implements SetDeviceNameContract.ISetDeviceNameView, View.OnClickListener {

    protected SetDeviceNameContract.ISetDeviceNamePresenter iSetDeviceNamePresenter;
    protected Button mSubmitSetDeviceName;
    protected EditText mEditDeviceName;

    protected View mBack;
    @Override
    public void initView() {
        super.initView();
        mSubmitSetDeviceName = findViewById(R.id.sdn_submit);
        mEditDeviceName = findViewById(R.id.sdn_edt_textarea);
        mBack=findViewById(R.id.sdn_back);
    }

    @Override
    public void initEvent() {
        // The presenter receives this activity as the ISetDeviceNameView it reports to.
        iSetDeviceNamePresenter = new SetDeviceNamePresenter(this);
        super.initEvent();
        if(mSubmitSetDeviceName != null){
            mSubmitSetDeviceName.setOnClickListener(this);
        }
        if(mBack != null){
            mBack.setOnClickListener(this);
        }
        mEditDeviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing s inside afterTextChanged fires this callback again, so the check
                // repeats on the shortened text until no emoji is left.
                int i = CommonUtils.indexOfEmote(s);
                if(i >= 0){
                    // This removes the first character outside the Basic Multilingual Plane, i.e.
                    // its surrogate pair of two UTF-16 chars, wherever it was typed or pasted.
                    s.delete(i, i + 2);
                    ToastUtil.showCusToast(getString(R.string.please_input_numer_or_char));
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        if(mEditDeviceName != null){
            // The cursor goes after the last character of the passed name, so a six-character name
            // puts it at index 6.
            String nickName = getIntent().getStringExtra("ep_device_name");
            mEditDeviceName.setText(nickName);
            mEditDeviceName.setSelection(nickName.length());
        }
    }

    @Override
    public void onClick(View v) {
        if(mSubmitSetDeviceName != null && mSubmitSetDeviceName.getId() == v.getId()){
            // The text goes to the presenter exactly as typed, with no trimming or empty check in
            // this class.
            iSetDeviceNamePresenter.submitSetDeviceName(mEditDeviceName.getText().toString(), getIotId());
        }
        // Each view is matched by its own id test, so a click on the back view only finishes the
        // activity.
        if(mBack != null && mBack.getId() == v.getId()){
            this.finish();
        }
    }

    public String getIotId(){
        return getIntent().getStringExtra("ep_iotid");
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
        ToastUtil.showCusToast(getString(R.string.setNickNameSuccess));
        Intent intent = new Intent();
        // The new name is returned under the same ep_device_name key the activity was launched
        // with, so the caller reads it back the same way.
        intent.putExtra("ep_device_name", mEditDeviceName.getText().toString());
        setResult(RESULT_OK,intent);
        finish();
    }
}
