/*
 * Lets the user set heating, warming and sleeping durations for one side of the device through
 * three seek bars, or pick a recommended plan on UserStatisticsActivity. initData reads the device
 * id, the side key and the current timing from the intent, then fills the seek bars and requests
 * usage statistics in the background. Saving converts seek-bar steps to minutes, checks them, and
 * writes them as one device property named by the side key. A successful save from either screen
 * ends here with RESULT_OK and the minutes as extras.
 */
package com.fenvonix.eblanket.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.contract.EasySuccess;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openaui.common.BaseTitleBarActivity;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;
import com.belderix.ap25.openaui.network.OpenARequestImp;
import com.fenvonix.eblanket.R;
import com.fenvonix.eblanket.bean.DevicePropertyBean;
import com.fenvonix.eblanket.bean.UserStatisticsBean;
import com.fenvonix.eblanket.widget.SeekBarRelativeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: TimeSettingActivity
 * @Description: 定时功能界面
 */
public class TimeSettingActivity extends BaseTitleBarActivity implements View.OnClickListener {


    /**
     * Request code that onActivityResult checks to recognise the result coming back from
     * UserStatisticsActivity.
     */
    private static final int REQUEST_TO_USER_STATISTIC = 0x01;

    private String mIotId;

    /**
     * Side key from the intent, such as "WorkTime_Left" or "WorkTime_Right". It is the property
     * name written to the device, it selects the bean type cast in setSeekBarData, and it picks
     * the title on dual-side products.
     */
    private String mTimingSettingSide;

    private SeekBarRelativeLayout mSeekBarHeat;
    private SeekBarRelativeLayout mSeekBarWarm;
    private SeekBarRelativeLayout mSeekBarSleep;
    private TextView mBtnRefrenceAround;
    private Button mBtnSave;
    private TextView mTvDeviceCount;

    /**
     * Stays null until getUserStatistics succeeds; the reference button is disabled until then, so
     * the statistics screen gets loaded data.
     */
    private UserStatisticsBean mUserStatisticsBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_setting);
    }

    public void initView() {
        super.initView();
        mSeekBarHeat = findViewById(R.id.seekBar_heat);
        mSeekBarWarm = findViewById(R.id.seekBar_warm);
        mSeekBarSleep = findViewById(R.id.seekBar_sleep);
        mBtnRefrenceAround = findViewById(R.id.btn_refrence_around);
        mTvDeviceCount = findViewById(R.id.tv_device_count);
        mBtnSave = findViewById(R.id.btn_save);
    }

    public void initEvent() {
        super.initEvent();
        mBtnSave.setOnClickListener(this);
        mBtnRefrenceAround.setOnClickListener(this);
    }

    public void onClick(View view) {
        if (view.getId() == mBtnSave.getId()) {
            saveTimingSetting();
        }

        if (view.getId() == mBtnRefrenceAround.getId()) {
            // The same device id and side key are passed on, so a plan chosen there is written to
            // the same property this screen would write.
            Intent intent = new Intent(this, UserStatisticsActivity.class);
            intent.putExtra("ep_iotid", mIotId);
            intent.putExtra("ep_timing_setting_intent", mTimingSettingSide);
            intent.putExtra("ep_timing_data", mUserStatisticsBean);
            startActivityForResult(intent, REQUEST_TO_USER_STATISTIC);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A plan applied on the statistics screen passes its result intent, with the timing
        // extras, straight to this screen's caller, and both screens close together.
        if (requestCode == REQUEST_TO_USER_STATISTIC && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK, data);
            finish();
        }
    }

    private void saveTimingSetting() {

         // Each seek-bar step is 30 minutes: progress * 60 / 2, so progress 5 gives 150 minutes.
         // Multiplying before dividing keeps odd steps exact.
         final int heat = mSeekBarHeat.getProgress() * 60 /2;
         final int warm = mSeekBarWarm.getProgress() * 60/2;
         final int sleep = mSeekBarSleep.getProgress() * 60/2;

        int sum = heat + warm + sleep;

        // The three durations together may not exceed 720 minutes (12 hours). For example, 10 + 10
        // + 6 steps gives 780 minutes and is rejected.
        if (sum > 12 * 60) {
            ToastUtil.showCusToast("总时间不能超过12小时");
            return;
        }

        // A schedule where every duration is zero is rejected, so at least one step must be set.
        if (heat == 0 && warm == 0 && sleep == 0) {
            ToastUtil.showCusToast(getString(R.string.please_set_time));
            return;
        }

        Map data = new HashMap<String, Object>();
        Map param = new HashMap<String, Object>();
        param.put("HeatingTime", heat);
        param.put("WarmingTime", warm);
        param.put("SleepingTime", sleep);
        // The device expects {side: {HeatingTime, WarmingTime, SleepingTime}}, with values in
        // minutes.
        data.put(mTimingSettingSide,param);
        showProgressDialog();
        // The progress dialog shown above is dismissed on both the error and the success path.
        LivingLinkPresenterImp.getInstance().setDeviceProperties(mIotId, data, new CallBack<String>() {
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
                dismissProgressDialog();
            }


            public void onSuccess(String data) {
                ToastUtil.showCusToast(getString(R.string.set_successful),1000);
                Intent intent = new Intent();
                // The extra keys match the ones UserStatisticsActivity returns, so the caller
                // reads both results the same way.
                intent.putExtra("ep_timing_heat", heat);
                intent.putExtra("ep_timing_warming", warm);
                intent.putExtra("ep_timing_sleep", sleep);
                setResult(RESULT_OK, intent);
                finish();
                dismissProgressDialog();
            }
        });
    }

    public void initData() {
        super.initData();
        mIotId = getIntent().getStringExtra("ep_iotid");
        mTimingSettingSide = getIntent().getStringExtra("ep_timing_setting_intent");

        String productKey = getIntent().getStringExtra("ep_product_key");
        // One product key marks the single-side model, which gets a generic title. Any other key
        // is treated as dual-side and titled by the side key. A side key that matches neither
        // keeps the default title.
        if ("a13Z9K2zftR".equals(productKey)) {
            // 单床
            mCustomTopBar.setTitle(getString(R.string.eblanket));
        } else {
            // 双床
            if ("WorkTime_Left".equals(mTimingSettingSide)) {
                mCustomTopBar.setTitle(getString(R.string.left_eblanket));
            }
            if ("WorkTime_Right".equals(mTimingSettingSide)) {
                mCustomTopBar.setTitle(getString(R.string.right_eblanket));
            }
        }

        // The seek bars are filled synchronously from the intent before the statistics request is
        // started.
        setSeekBarData();
        getUserStatistics();
    }

    private void getUserStatistics(){
        // The button is re-enabled only in the success callback, so if the request fails it stays
        // disabled.
        mBtnRefrenceAround.setEnabled(false);
        OpenARequestImp.getInstance().getUserHbit(null, null, new EasySuccess<UserStatisticsBean>() {
            @Override
            public void onSuccess(UserStatisticsBean bean) {
                mUserStatisticsBean = bean;
                mTvDeviceCount.setText(""+mUserStatisticsBean.getDeviceCount());
                mBtnRefrenceAround.setEnabled(true);
            }
        });
    }

    private void setSeekBarData() {
        if (mTimingSettingSide.equals("WorkTime_Left")) {
            DevicePropertyBean.WorkTimeLeftBean timeLeftBean = (DevicePropertyBean.WorkTimeLeftBean) getIntent().getSerializableExtra("ep_timing_data");
            // Reverses the save conversion: minutes * 2 / 60 gives steps. Integer division drops
            // partial steps, so 150 minutes gives 5, while 45 minutes gives 1 (30 minutes).
            mSeekBarHeat.setProgress(timeLeftBean.getValue().getHeatingTime() * 2 / 60);
            mSeekBarWarm.setProgress(timeLeftBean.getValue().getWarmingTime() * 2 / 60);
            mSeekBarSleep.setProgress(timeLeftBean.getValue().getSleepingTime() * 2 / 60);
        }

        if (mTimingSettingSide.equals("WorkTime_Right")) {
            // The ep_timing_data extra must be the bean type that matches the side key, because
            // the cast follows mTimingSettingSide.
            DevicePropertyBean.WorkTimeRightBean timeRightBean = (DevicePropertyBean.WorkTimeRightBean) getIntent().getSerializableExtra("ep_timing_data");
            mSeekBarHeat.setProgress(timeRightBean.getValue().getHeatingTime() * 2 / 60);
            mSeekBarWarm.setProgress(timeRightBean.getValue().getWarmingTime() * 2 / 60);
            mSeekBarSleep.setProgress(timeRightBean.getValue().getSleepingTime() * 2 / 60);
        }

    }
}
