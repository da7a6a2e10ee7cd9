/*
 * Device management page that adds one entry to the base settings screen, which opens the usage
 * history, and restyles the firmware version label. The history click passes the device's iot id
 * and product key under the extra names that DeviceHistoryActivity reads.
 */
package com.fenvonix.eblanket.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openaui.device.BaseDeviceSettingActivity;
import com.belderix.ap25.openaui.device.bean.OtaToUpdateInfoBean;
import com.fenvonix.eblanket.R;

/**
 * 设备管理
 */
@Route(path = "/page/device_setting")
public class DeviceSettingActivity extends BaseDeviceSettingActivity {
    private View layToHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting);
    }

    @Override
    public void initView() {
        super.initView();
        mBack = findView(R.id.back_btn);
        layToHistory = findView(R.id.accountSetting_click_to_history);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        layToHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, so its own views keep working before the history row is
        // checked.
        super.onClick(v);
        if (v.getId() == layToHistory.getId()){
            Intent intent = new Intent(this, DeviceHistoryActivity.class);
            intent.putExtra("ep_iotid", mDataBean.getIotId());
            intent.putExtra("ep_product_key", mDataBean.getProductKey());
            startActivity(intent);
        }
    }

    @Override
    public void onGetUpdateInfo(OtaToUpdateInfoBean bean) {
        // Equal version strings show the current version in the FF999999 colour; any difference
        // shows "NEW" in the FFD92200 colour.
        if (bean.getCurrentVersion().equals(bean.getVersion())){ //版本相同
            mTvShowOtaVersion.setText(bean.getCurrentVersion());
            mTvShowOtaVersion.setTextColor(getResources().getColor(R.color.FF999999));
        }else {
            mTvShowOtaVersion.setText("NEW");
            mTvShowOtaVersion.setTextColor(getResources().getColor(R.color.FFD92200));
        }
    }
}
