/*
 * Base activity for device control pages with a back button, a settings button and a device name
 * view. initData reads the device bean from the "ep_device_info" intent extra. The settings button
 * forwards that bean to the "/page/device_setting" route for a result. When that page returns
 * UNBIND_DEVICE_SUCCESS, this page closes too.
 */
package com.belderix.ap25.openaui.device;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belderix.ap25.openabase.base.BaseActivity;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.device.bean.UserDeviceBean;

public class BaseDevControllerTopBarActivity extends BaseActivity
        implements View.OnClickListener {
    protected TextView mTextDeviceName;
    protected View mBack;
    protected View mBtnSetting;

    /**
     * Request code that onActivityResult uses to match the result from the settings page.
     */
    public final static int REQUEST_TO_DEVICE_SETTING = 1;

    @Override
    public void initView() {
        mBack = findViewById(R.id.dc_back);
        mBtnSetting = findViewById(R.id.dc_click_to_setting);
        mTextDeviceName = findViewById(R.id.dc_text_deviceName);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        if (mBack != null) {
            mBack.setOnClickListener(this);
        }
        if (mBtnSetting != null) {
            mBtnSetting.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View view) {
        // Compares view ids, so any view sharing an id with a button triggers that button's
        // action.
        final int vId = view.getId();
        if (mBack != null && mBack.getId() == vId) {
            finish();
        }
        if (mBtnSetting != null && mBtnSetting.getId() == vId) {
            // Passes mDeviceDataBean as set in initData, or null if the intent had no such extra.
            ARouter.getInstance().build("/page/device_setting").
                    withSerializable("ep_device_info", mDeviceDataBean).
                    navigation(this, REQUEST_TO_DEVICE_SETTING);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored here.
        if (requestCode == REQUEST_TO_DEVICE_SETTING) {
            // 设置页返回200时关闭当前页面
            if (resultCode == BaseDeviceSettingActivity.UNBIND_DEVICE_SUCCESS) {
                finish();
            }
        }
    }

    protected UserDeviceBean.DataBean mDeviceDataBean;

    @Override
    public void initData() {
        super.initData();
        // Null if the extra is missing; a Serializable of another type makes this cast throw.
        mDeviceDataBean = (UserDeviceBean.DataBean) getIntent()
                .getSerializableExtra("ep_device_info");
    }
}
