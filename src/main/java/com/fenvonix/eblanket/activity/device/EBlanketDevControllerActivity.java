/*
 * Shows and controls one device that has a left and a right zone. It starts from the device bean
 * in the "ep_device_info" extra, fetches its properties and draws modes, remaining times, the
 * power, voice and clear-mites switches, plus location, weather and an activation-age check.
 * Switch taps write one property through the presenter and change the widget only in the success
 * callback; timing taps open TimeSettingActivity, and the chosen heat, warm and sleep times come
 * back in onActivityResult. While in the foreground it listens on MobileChannel for property and
 * status pushes for this iotId, stores them in the cached bean and redraws through notifyUIStatus,
 * which after a push schedules one refetch five seconds later.
 */
package com.fenvonix.eblanket.activity.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileConnectListener;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectState;
import com.aliyun.iot.aep.sdk.log.ALog;
import com.belderix.ap25.openabase.ui.widget.SwitchButton;
import com.belderix.ap25.openabase.utils.BaseConstant;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.bean.OaConstants;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.contract.EasySuccess;
import com.belderix.ap25.openanetwork.core.OaObserver;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.presenter.LivinglinkPresenter;
import com.belderix.ap25.openanetwork.util.StringUtil;
import com.belderix.ap25.openaui.Utils.UiActionUtils;
import com.belderix.ap25.openaui.device.BaseDevControllerTopBarActivity;
import com.belderix.ap25.openaui.device.BaseDeviceSettingActivity;
import com.belderix.ap25.openaui.device.bean.DeviceLocationInfo;
import com.belderix.ap25.openaui.device.bean.DeviceStatusBean;
import com.belderix.ap25.openaui.device.bean.GeoCoderBean;
import com.belderix.ap25.openaui.device.bean.UserDeviceBean;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;
import com.belderix.ap25.openaui.network.OpenARequestImp;
import com.belderix.ap25.openaui.widget.CustomDialog;
import com.fenvonix.eblanket.R;
import com.fenvonix.eblanket.Utils.Util;
import com.fenvonix.eblanket.activity.appointment.AppointmentListActivity;
import com.fenvonix.eblanket.bean.Constant;
import com.fenvonix.eblanket.bean.DevicePropertyBean;
import com.fenvonix.eblanket.bean.WeatherInfo;
import com.fenvonix.eblanket.network.MyOpenARequestImp;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Registered under this route path so ARouter can open the screen by path instead of by class. The
 * caller must supply a serializable "ep_device_info" extra, because initData reads it and uses it
 * without a null check.
 */
@Route(path = "/page/device_controller")
public class EBlanketDevControllerActivity extends BaseDevControllerTopBarActivity implements View.OnClickListener {
    private static final String TAG = "EBlanketDevConAct";
    private TextView mTvLeftMode, mTvRightMode;
    private TextView mTvLeftRemainTime, mTvRightRemainTime;
    private TextView mTvLocaiton;
    private TextView mTvTemperature;
    private TextView mTvHumidity;
    private SwitchButton mBtnVoiceSwitch, mBtnLeftSwitch, mBtnRightSwitch, mBtnClearMities;
    private TextView mTvLeftTimeSetting;
    private View mLayLeftToTimeSetting, mLayRightTimeSetting;
    private TextView mTvRightTimeSetting;
    private View mTvLayAppointment;
    /**
     * Shared presenter singleton that performs every property read and write on this screen.
     */
    private LivinglinkPresenter mLivinglinkPresenter = LivingLinkPresenterImp.getInstance();
    /**
     * Cached device plus its latest properties. It is replaced wholesale by each fetch and by each
     * "/thing/properties" push, and all drawing reads from it.
     */
    private UserDeviceBean.DataBean<DevicePropertyBean> devicePropertyBeanDataBean;
    /**
     * Request codes for the two timing screens. Left is 1, the same value as
     * REQUEST_TO_DEVICE_SETTING, which is why onActivityResult also checks the result code.
     */
    private static final int REQUEST_TO_SET_LEFT_TIMING = 1, REQUEST_TO_SET_RIGHT_TIMING = 2;
    /**
     * While true, notifyUIStatus leaves the clear-mites switch as it is instead of copying it from
     * the left work mode.
     */
    private boolean btnClearMityShouldDelay = false;
    private long leftOrRightNotifyOpenTime = 0;
    /**
     * Holds the pending delayed refetch. reCheckStatus cancels it and swaps in a new Timer each
     * time, because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer checkTimer = new Timer();
    private View mLayDeviceOffline, mLayDeviceOnline;
    private LinearLayout mLayRightSwitch, mLayClearMities, mLayVoiceSwitch;
    private View mLayDeviceController;
    private TextView mTvSynchronizing;
    private TextView mTvLeftSwitch;
    /**
     * Kept so showCloseDeviceTipDialog can skip building a second dialog while one is still
     * showing.
     */
    private CustomDialog mCloseDeviceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before initView runs its findViewById lookups, so any base-class
        // hook that calls initView has to come after this line.
        setContentView(R.layout.activity_device_controller);
    }

    @Override
    public void initView() {
        super.initView();
        // The back and settings views are cast to Button in showOnlineView and showOffLineView, so
        // these ids must point at Buttons in the layout.
        mBack = findView(R.id.back_btn);
        mBtnSetting = findView(R.id.right_btn);
        mTvLeftMode = findViewById(R.id.tv_left_mode);
        mTvRightMode = findViewById(R.id.tv_right_mode);
        mTvLeftRemainTime = findViewById(R.id.tv_left_remain_time);
        mTvRightRemainTime = findViewById(R.id.tv_right_remain_time);
        mTvLocaiton = findViewById(R.id.tv_location);
        mTvTemperature = findViewById(R.id.tv_temperature);
        mTvHumidity = findViewById(R.id.tv_humidity);
        mBtnVoiceSwitch = findViewById(R.id.btn_voice_switch);
        mBtnLeftSwitch = findViewById(R.id.btn_left_switch);
        mTvLeftTimeSetting = findViewById(R.id.tv_left_time_setting);
        mLayLeftToTimeSetting = findViewById(R.id.lay_left_time_setting);
        mBtnRightSwitch = findViewById(R.id.btn_right_switch);
        mTvRightTimeSetting = findViewById(R.id.tv_right_time_setting);
        mLayRightTimeSetting = findViewById(R.id.lay_right_time_setting);
        mBtnClearMities = findViewById(R.id.btn_appointment_switch);
        mTvLayAppointment = findViewById(R.id.lay_appointment);

        mLayDeviceOffline = findView(R.id.lay_device_offline);
        mLayDeviceOnline = findView(R.id.lay_device_online);
        mTextDeviceName = findView(R.id.pageTitle);
        mLayDeviceController = findView(R.id.lay_device_controller);

        mLayRightSwitch = findViewById(R.id.lay_right_switch);
        mLayClearMities = findViewById(R.id.lay_clear_mities);
        mLayVoiceSwitch = findViewById(R.id.lay_voice_switch);
        mTvLeftSwitch = findViewById(R.id.tv_left_switch);

        mTvSynchronizing = findViewById(R.id.tv_synchronizing);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initEvent() {
        super.initEvent();
        // Downstream listening starts here and is registered again in onResume. onPause and
        // onDestroy remove it.
        registerDownStream();
        mBtnVoiceSwitch.setOnClickListener(this);
        // With click-to-switch turned off, a tap is only reported to onClick. The handlers below
        // then decide whether to write a property, open a screen or show a confirmation.
        mBtnVoiceSwitch.setClickToSwitch(false);
        mBtnLeftSwitch.setOnClickListener(this);
        mBtnLeftSwitch.setClickToSwitch(false);
        mBtnRightSwitch.setOnClickListener(this);
        mBtnRightSwitch.setClickToSwitch(false);
        mLayLeftToTimeSetting.setOnClickListener(this);
        mLayRightTimeSetting.setOnClickListener(this);
        mTvLayAppointment.setOnClickListener(this);
        mBtnClearMities.setOnClickListener(this);
        mBtnClearMities.setClickToSwitch(false);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each branch below is a separate if rather than else-if. Dispatch relies on the ids being
        // distinct, so at most one branch matches a given view.
        int id = view.getId();

        if (id == mLayLeftToTimeSetting.getId()) {
            toSettingLeftTiming();
        }

        if (id == mLayRightTimeSetting.getId()) {
            toSettingRightTiming();
        }

        if (id == mTvLayAppointment.getId()) {
            // The appointment list opens only when checkTimingValue allows it. It receives the
            // whole current property bean as "ep_timing_data".
            if (!checkTimingValue()) {return;}
            Intent intent = new Intent(this, AppointmentListActivity.class);
            intent.putExtra("ep_iotid", mDeviceDataBean.getIotId());
            intent.putExtra("ep_timing_data", devicePropertyBeanDataBean.getDeviceProperties());
            startActivity(intent);
        }

        if (mBtnVoiceSwitch != null && id == mBtnVoiceSwitch.getId()) {
            // isChecked still holds the state before the tap, so this requests the opposite value.
            // The widget changes only when the write succeeds.
            setVoiceSwitch(!mBtnVoiceSwitch.isChecked());
        }

        if (id == mBtnLeftSwitch.getId()) {
            // A tap on a switch that is on turns the zone off directly. A tap on a switch that is
            // off opens the timing screen instead, and the switch is then checked locally in
            // onActivityResult once a timing comes back.
            if (mBtnLeftSwitch.isChecked()) {
                setLeftSwitch(!mBtnLeftSwitch.isChecked());
            } else {
                toSettingLeftTiming();
            }
        }

        if (id == mBtnRightSwitch.getId()) {
            if (mBtnRightSwitch.isChecked()) {
                setRightSwitch(!mBtnRightSwitch.isChecked());
            } else {
                toSettingRightTiming();
            }
        }

        if (id == mBtnClearMities.getId()) {
            // Turning clear-mites off goes through a confirmation dialog first. Turning it on
            // writes the mode straight away.
            if (mBtnClearMities.isChecked()) {
                showCloseClearMities();
            } else {
                setClearMity(!mBtnClearMities.isChecked());
            }
        }
    }

    /**
     * Returns false, after showing a toast, only when every stored work time it checks is zero.
     * Missing data or missing properties let the caller go ahead. For the first literal product
     * key only the left times are checked. For every other key both sides must be all zero to
     * block, so left 0/0/0 with right heating 30 still passes.
     */
    private boolean checkTimingValue() {
        if (devicePropertyBeanDataBean == null) {return true;}
        if (devicePropertyBeanDataBean.getDeviceProperties() == null) {return true;}

        DevicePropertyBean.WorkTimeLeftBean workTimeLeft = devicePropertyBeanDataBean.getDeviceProperties().getWorkTimeLeft();

        if ("a13Z9K2zftR".equals(mDeviceDataBean.getProductKey())) {
            if (workTimeLeft.getValue().getHeatingTime() == 0
                    && workTimeLeft.getValue().getSleepingTime() == 0
                    && workTimeLeft.getValue().getWarmingTime() == 0) {
                ToastUtil.showCusToast(getString(R.string.please_set_appointment_first));
                return false;
            }
        } else {
            DevicePropertyBean.WorkTimeRightBean workTimeRight = devicePropertyBeanDataBean.getDeviceProperties().getWorkTimeRight();
            if (workTimeLeft.getValue().getHeatingTime() == 0
                    && workTimeLeft.getValue().getSleepingTime() == 0
                    && workTimeLeft.getValue().getWarmingTime() == 0
                    && workTimeRight.getValue().getHeatingTime() == 0
                    && workTimeRight.getValue().getSleepingTime() == 0
                    && workTimeRight.getValue().getWarmingTime() == 0) {
                ToastUtil.showCusToast(getString(R.string.please_set_appointment_first));
                return false;
            }
        }
        return true;
    }

    private void toSettingRightTiming() {
        Intent intent = new Intent(this, TimeSettingActivity.class);
        intent.putExtra("ep_iotid", mDeviceDataBean.getIotId());
        intent.putExtra("ep_timing_setting_intent", "WorkTime_Right");
        intent.putExtra("ep_product_key", devicePropertyBeanDataBean.getProductKey());
        DevicePropertyBean devicePropertyBean = devicePropertyBeanDataBean.getDeviceProperties();
        DevicePropertyBean.WorkTimeRightBean workTimeRight = devicePropertyBean.getWorkTimeRight();
        int right_workMode = devicePropertyBean.getRightWorkMode().getValue();
        int remainTimeRight = devicePropertyBean.getRemainingTimeRight().getValue();
        // Rounds the remaining time up to the next multiple of 30. For example, 45 gives 45 + (30
        // - 15) = 60, and 60 gives 60 + (30 - 30) = 60, so exact multiples and 0 stay unchanged.
        int right_remainTime = remainTimeRight + (30 - (remainTimeRight % 30 == 0 ? 30 : remainTimeRight % 30));
        int right_heatTime = workTimeRight.getValue().getHeatingTime();
        int right_warmTime = workTimeRight.getValue().getWarmingTime();
        int right_sleepTime = workTimeRight.getValue().getSleepingTime();

        // 工作模式 3: 加热, 4: 保温, 5: 睡眠
        if (right_workMode == Constant.WORK_MODE_UP_TEMPERATURE) {
            // Only the time slot for the current mode is replaced by the rounded remaining time.
            // Other modes leave all three stored times as they are. In keep mode with 75
            // remaining, heat becomes 0, warm becomes 90 and sleep stays as stored.
            right_heatTime = right_remainTime;
        } else if (right_workMode == Constant.WORK_MODE_KEEP_TEMPERATURE) {
            right_heatTime = 0;
            right_warmTime = right_remainTime;
        } else if (right_workMode == Constant.WORK_MODE_SLEEP) {
            right_heatTime = 0;
            right_sleepTime = right_remainTime;
            right_warmTime = 0;
        }
        // The adjusted times are written through the value's setters before the bean goes into the
        // intent. This way the timing screen opens with them as its starting values.
        workTimeRight.getValue().setHeatingTime(right_heatTime);
        workTimeRight.getValue().setWarmingTime(right_warmTime);
        workTimeRight.getValue().setSleepingTime(right_sleepTime);
        intent.putExtra("ep_timing_data", workTimeRight);
        startActivityForResult(intent, REQUEST_TO_SET_RIGHT_TIMING);
    }

    /**
     * Mirror of toSettingRightTiming for the left zone. It uses the same round-up to a multiple of
     * 30 and the same mode-to-slot mapping, and starts the screen with request code 1.
     */
    private void toSettingLeftTiming() {
        Intent intent = new Intent(this, TimeSettingActivity.class);
        intent.putExtra("ep_iotid", mDeviceDataBean.getIotId());
        intent.putExtra("ep_timing_setting_intent", "WorkTime_Left");
        intent.putExtra("ep_product_key", devicePropertyBeanDataBean.getProductKey());
        DevicePropertyBean devicePropertyBean = devicePropertyBeanDataBean.getDeviceProperties();
        DevicePropertyBean.WorkTimeLeftBean workTimeLeft = devicePropertyBean.getWorkTimeLeft();
        int left_workMode = devicePropertyBean.getLeftWorkMode().getValue();
        int remainTimeLeft = devicePropertyBean.getRemainingTimeLeft().getValue();
        // Same round-up as the right side, for example 100 becomes 120.
        int left_remainTime = remainTimeLeft + (30 - (remainTimeLeft % 30 == 0 ? 30 : remainTimeLeft % 30));
        int left_heatTime = workTimeLeft.getValue().getHeatingTime();
        int left_warmTime = workTimeLeft.getValue().getWarmingTime();
        int left_sleepTime = workTimeLeft.getValue().getSleepingTime();

        if (left_workMode == Constant.WORK_MODE_UP_TEMPERATURE) {
            left_heatTime = left_remainTime;
        } else if (left_workMode == Constant.WORK_MODE_KEEP_TEMPERATURE) {
            left_heatTime = 0;
            left_warmTime = left_remainTime;
        } else if (left_workMode == Constant.WORK_MODE_SLEEP) {
            left_heatTime = 0;
            left_sleepTime = left_remainTime;
            left_warmTime = 0;
        }
        workTimeLeft.getValue().setHeatingTime(left_heatTime);
        workTimeLeft.getValue().setWarmingTime(left_warmTime);
        workTimeLeft.getValue().setSleepingTime(left_sleepTime);
        intent.putExtra("ep_timing_data", workTimeLeft);
        startActivityForResult(intent, REQUEST_TO_SET_LEFT_TIMING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == REQUEST_TO_SET_RIGHT_TIMING || requestCode == REQUEST_TO_SET_LEFT_TIMING) && resultCode == Activity.RESULT_OK) {
            // A missing extra counts as 0 for that slot.
            int heat = data.getIntExtra("ep_timing_heat", 0);
            int warem = data.getIntExtra("ep_timing_warming", 0);
            int sleep = data.getIntExtra("ep_timing_sleep", 0);

            // Each slot is passed through Util.min2Hour before formatting. This is the same text
            // that notifyUIStatus builds from device data.
            String value = String.format(getString(R.string.user_recommend_2), Util.min2Hour(heat), Util.min2Hour(warem), Util.min2Hour(sleep));

            if (requestCode == REQUEST_TO_SET_LEFT_TIMING) {
                mTvLeftTimeSetting.setText(value);
                // The returned times are also stored in the cached bean, so a later
                // checkTimingValue or timing screen sees them before the device reports back.
                DevicePropertyBean.WorkTimeLeftBean.ValueBeanX workTimeLeft = devicePropertyBeanDataBean.getDeviceProperties().getWorkTimeLeft().getValue();
                workTimeLeft.setHeatingTime(heat);
                workTimeLeft.setWarmingTime(warem);
                workTimeLeft.setSleepingTime(sleep);
                leftOrRightNotifyOpenTime = System.currentTimeMillis();

                // Checks the switch locally when a timing is returned, without writing a power
                // property here.
                if (!mBtnLeftSwitch.isChecked()) {
                    mBtnLeftSwitch.setChecked(true);
                    setLeftTimingSettingTxColor(true, false);
                }
            }

            if (requestCode == REQUEST_TO_SET_RIGHT_TIMING) {
                mTvRightTimeSetting.setText(value);
                DevicePropertyBean.WorkTimeRightBean.ValueBean workTimeRight = devicePropertyBeanDataBean.getDeviceProperties().getWorkTimeRight().getValue();
                workTimeRight.setHeatingTime(heat);
                workTimeRight.setWarmingTime(warem);
                workTimeRight.setSleepingTime(sleep);
                leftOrRightNotifyOpenTime = System.currentTimeMillis();

                if (!mBtnRightSwitch.isChecked()) {
                    mBtnRightSwitch.setChecked(true);
                    setRightTimingSettingTxColor(true, false);
                }
            }
            // The "synchronizing" label stays visible until the next notifyUIStatus for an online
            // device, because showOnlineView hides it.
            mTvSynchronizing.setVisibility(View.VISIBLE);
        }

        // REQUEST_TO_DEVICE_SETTING is 1, the same as REQUEST_TO_SET_LEFT_TIMING. The two branches
        // are told apart only by result code: RESULT_OK (-1) means timing, and
        // REQUEST_GET_DEVICE_NAME (1) means a new device name.
        if (requestCode == REQUEST_TO_DEVICE_SETTING && resultCode == BaseDeviceSettingActivity.REQUEST_GET_DEVICE_NAME) {
            String deviceName = data.getStringExtra("ep_device_name");
            // The new name goes both to the title and into mDeviceDataBean, so later screens
            // opened from here get the renamed device.
            mTextDeviceName.setText(deviceName);
            mDeviceDataBean.setNickName(deviceName);
        }

    }

    /**
     * Confirmation for turning clear-mites off. Cancel only dismisses, so the switch stays
     * checked. OK sends the standby mode.
     */
    private void showCloseClearMities() {
        new CustomDialog.Builder(this)
                .setMessage(getString(R.string.ensure_close_clear_mities))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setClearMity(false);
            }
        }).create().show();
    }

    /**
     * The switch is disabled while the write is in flight so repeated taps cannot send overlapping
     * writes. It is enabled again on success and on error, but its checked state changes only on
     * success.
     */
    private void setVoiceSwitch(final boolean isChecked) {
        mBtnVoiceSwitch.setEnabled(false);
        Map keyValue = new HashMap();
        keyValue.put("VoiceSwitch", isChecked ? Constant.VOICE_SWITCH_ON : Constant.VOICE_SWITCH_OFF);

        mLivinglinkPresenter.setDeviceProperties(mDeviceDataBean.getIotId(), keyValue, new CallBack() {
            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
                mBtnVoiceSwitch.setEnabled(true);
            }

            @Override
            public void onSuccess(Object o) {
                mBtnVoiceSwitch.setEnabled(true);
                mBtnVoiceSwitch.setChecked(isChecked);
            }
        });
    }

    /**
     * Writes LeftPowerSwitch. On success it also recolors the left timing text to match the new
     * state.
     */
    private void setLeftSwitch(final boolean isChecked) {
        mBtnLeftSwitch.setEnabled(false);
        Map keyValue = new HashMap();
        keyValue.put("LeftPowerSwitch", isChecked ? Constant.POWER_SWITCH_ON : Constant.POWER_SWITCH_OFF);

        mLivinglinkPresenter.setDeviceProperties(mDeviceDataBean.getIotId(), keyValue, new CallBack() {
            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
                mBtnLeftSwitch.setEnabled(true);
            }

            @Override
            public void onSuccess(Object o) {
                mBtnLeftSwitch.setEnabled(true);
                mBtnLeftSwitch.setChecked(isChecked);
                setLeftTimingSettingTxColor(isChecked, false);
            }
        });
    }

    /**
     * Clears the device's RemainingTime_Toast flag. Only after the write succeeds does it show the
     * tip dialog and set the cached flag to 0 on mDeviceDataBean's properties.
     */
    private void setRemainingTime_ToastZero() {
        Map keyValue = new HashMap();
        keyValue.put("RemainingTime_Toast", 0);

        mLivinglinkPresenter.setDeviceProperties(mDeviceDataBean.getIotId(), keyValue, new CallBack() {
            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }

            @Override
            public void onSuccess(Object o) {
                // 弹出提示用户关闭设备的对话框
                showCloseDeviceTipDialog();
                ((DevicePropertyBean) mDeviceDataBean.getDeviceProperties()).getRemainingTimeToast().setValue(0);
                Log.d(TAG, "RemainingTime_Toast set zero success");
            }
        });
    }

    /**
     * Colors the left timing text by power state. With isFromClick true it also opens the timing
     * screen; every call shown here passes false.
     */
    private void setLeftTimingSettingTxColor(boolean isOpen, boolean isFromClick) {
        if (isOpen) {
            mTvLeftTimeSetting.setTextColor(getResources().getColor(R.color.FFD92200));
            if (isFromClick) {
                toSettingLeftTiming();
            }
        } else {
            mTvLeftTimeSetting.setTextColor(getResources().getColor(R.color.FF999999));
        }
    }

    /**
     * Same pattern as setLeftSwitch, for RightPowerSwitch and the right timing text.
     */
    private void setRightSwitch(final boolean isChecked) {
        mBtnRightSwitch.setEnabled(false);
        Map keyValue = new HashMap();
        keyValue.put("RightPowerSwitch", isChecked ? Constant.POWER_SWITCH_ON : Constant.POWER_SWITCH_OFF);

        mLivinglinkPresenter.setDeviceProperties(mDeviceDataBean.getIotId(), keyValue, new CallBack() {
            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
                mBtnRightSwitch.setEnabled(true);
            }

            @Override
            public void onSuccess(Object o) {
                mBtnRightSwitch.setEnabled(true);
                Log.d(TAG, "SetRightSwitch == " + isChecked);
                mBtnRightSwitch.setChecked(isChecked);
                setRightTimingSettingTxColor(isChecked, false);
            }
        });
    }

    private void setRightTimingSettingTxColor(boolean isOpen, boolean isFromClick) {
        if (isOpen) {
            mTvRightTimeSetting.setTextColor(getResources().getColor(R.color.FFD92200));
            if (isFromClick) {
                toSettingRightTiming();
            }
        } else {
            mTvRightTimeSetting.setTextColor(getResources().getColor(R.color.FF999999));
        }
    }

    /**
     * Clear-mites has no property of its own: on turns LeftWorkMode to the clear-mites mode and
     * off turns it to standby. Later pushes therefore drive this switch from the left work mode in
     * notifyUIStatus.
     */
    private void setClearMity(final boolean isChecked) {
        mBtnClearMities.setEnabled(false);
        Map keyValue = new HashMap();
        keyValue.put("LeftWorkMode", isChecked ? Constant.WORK_MODE_CLEAR_MITY : Constant.WORK_MODE_STANDBY);

        mLivinglinkPresenter.setDeviceProperties(mDeviceDataBean.getIotId(), keyValue, new CallBack() {
            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
                mBtnClearMities.setEnabled(true);
            }

            @Override
            public void onSuccess(Object o) {
                mBtnClearMities.setEnabled(true);
                mBtnClearMities.setChecked(isChecked);
            }
        });
    }

    @Deprecated
    private void deleyClearMitiesStatus() {
        // Raises the flag that stops notifyUIStatus from resetting the clear-mites switch. An
        // RxJava timer lowers it again after 3 seconds.
        btnClearMityShouldDelay = true;
        Observable.timer(3, TimeUnit.SECONDS).subscribe(new OaObserver<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                btnClearMityShouldDelay = false;
            }

            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        // The extra must be present and deserializable as this generic bean. The cast is
        // unchecked, so a wrong type would only fail later, on first use.
        devicePropertyBeanDataBean = (UserDeviceBean.DataBean<DevicePropertyBean>) getIntent().getSerializableExtra("ep_device_info");
        UiActionUtils.adjustDeivceNameToShow(mTextDeviceName, devicePropertyBeanDataBean.getNickName(), devicePropertyBeanDataBean.getProductName());
        // Fixes which rows are visible before the first property fetch fills them in. The
        // location, weather and activation requests all run independently and each reports its own
        // errors by toast.
        checkProduct(mDeviceDataBean.getProductKey());
        getdeviceProperties(devicePropertyBeanDataBean);
        checkDeviceAcivationDate(devicePropertyBeanDataBean.getIotId());
        getWeatherStatus();
        getDeviceLocation(mDeviceDataBean.getIotId());
    }

    /**
     * The parameter shadows the field, but every call here passes the field itself. Drawing runs
     * with recheck false, so a refetch started by the recheck timer does not schedule yet another
     * one.
     */
    private void getdeviceProperties(final UserDeviceBean.DataBean<DevicePropertyBean> devicePropertyBeanDataBean) {
        mLivinglinkPresenter.getDeviceProperties(devicePropertyBeanDataBean.getIotId(), new CallBack<DevicePropertyBean>() {
            @Override
            public void onSuccess(DevicePropertyBean devicePropertyBean) {
                devicePropertyBeanDataBean.setDeviceProperties(devicePropertyBean);
                notifyUIStatus(devicePropertyBeanDataBean, false);
            }

            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }
        });
    }

    /**
     * Hides rows per product. The first literal key hides the right switch, clear-mites and voice
     * rows and relabels the left switch as the main switch. The second key hides only clear-mites.
     * Any other key shows everything.
     */
    private void checkProduct(String productKey) {
        if ("a13Z9K2zftR".equals(productKey)) {
            mLayRightSwitch.setVisibility(View.GONE);
            mLayClearMities.setVisibility(View.GONE);
            mTvLeftSwitch.setText(getString(R.string.main_switch));
            mLayVoiceSwitch.setVisibility(View.GONE);
        } else if ("a1mbj2Rvrsi".equals(productKey)) {
            mLayClearMities.setVisibility(View.GONE);
        }
    }

    /**
     * 获取设备位置
     */
    public void getDeviceLocation(String iotId) {
        // Asks for the area of the device's location in Chinese, using the API key constant.
        OpenARequestImp.getInstance().getLocationArea(OaConstants.BAIDU_API_KEY, iotId, "zh-CN", new CallBack<GeoCoderBean.ResultBean.AddressComponentBean>() {
            @Override
            public void onSuccess(GeoCoderBean.ResultBean.AddressComponentBean addressComponentBean) {
                String province = addressComponentBean.getProvince();
                String city = addressComponentBean.getCity();
                String district = addressComponentBean.getDistrict();
                String s;
                // When province and city are equal, the district is shown instead of the repeated
                // city. For example, province "P", city "P", district "D" gives "P,D", while
                // province "P", city "C" gives "P,C".
                if (province.equals(city)) {
                    s = province + "," + district;
                } else {
                    s = province + "," + city;
                }
                mTvLocaiton.setText(s);
            }

            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }
        });
    }

    private void getWeatherStatus() {
        // Two chained requests: the device location JSON is parsed into DeviceLocationInfo, and
        // its longitude and latitude, cast to float, feed the weather request. An error in either
        // step reaches the single onError below.
        OpenARequestImp.getInstance().getDeviceLocation(mDeviceDataBean.getIotId(), null).flatMap(new Function<String, Observable<String>>() {
            @Override
            public Observable<String> apply(String s) throws Exception {
                DeviceLocationInfo deviceLocationInfo = JSON.parseObject(s, DeviceLocationInfo.class);
                return OpenARequestImp.getInstance().getWeather(
                        (float) deviceLocationInfo.getLongitude(),
                        (float) deviceLocationInfo.getLatitude(), null);
            }
        }).subscribe(new OaObserver<String>() {
            @Override
            public void onSuccess(String s) {
                // Temperature and humidity are read from the condition object of the weather JSON
                // and placed into the formatted string resources.
                WeatherInfo weatherInfo = JSON.parseObject(s, WeatherInfo.class);
                mTvTemperature.setText(String.format(getString(R.string.temperature), weatherInfo.getCondition().getTemp()));
                mTvHumidity.setText(String.format(getString(R.string.humidity), weatherInfo.getCondition().getHumidity()));
            }

            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }
        });
    }

    /**
     * 获取设备激活时间并检查是否超过2190天
     */
    public void checkDeviceAcivationDate(String iotId) {
        OpenARequestImp.getInstance().getDeviceActivationDate(iotId, null, new EasySuccess<String>() {
            @Override
            public void onSuccess(String s) {
                // Reads "active_time" from the response and parses it with the device's default
                // time zone. A string that does not match the pattern is only logged.
                String activiteDate = JSON.parseObject(s).get("active_time").toString();
                try {
                    Date effectiveDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(activiteDate);
                    // Whole days elapsed, by integer division over 86,400,000 ms. The dialog shows
                    // only above 2190, so an age of 2190 days and 23 hours still counts as 2190
                    // and shows nothing.
                    long days = (new Date().getTime() - effectiveDate.getTime()) / (24 * 3600 * 1000L);
                    if (days > 2190) {
                        showDeviceExpiredDialog();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both buttons only dismiss, so the dialog is a notice with no follow-up action.
     */
    private void showDeviceExpiredDialog() {
        new CustomDialog.Builder(this)
                .setMessage(getString(R.string.device_expired))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * The offline view hides the controls, greys the title and icons and removes the controller
     * background. The settings button stays enabled.
     */
    private void showOffLineView() {
        mLayDeviceOffline.setVisibility(View.VISIBLE);
        mLayDeviceOnline.setVisibility(View.GONE);
        mTextDeviceName.setTextColor(getResources().getColor(R.color.FF666666));
        ((Button) mBack).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.fanhuihui), null, null);
        ((Button) mBtnSetting).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_setting_gray), null, null);
        mLayDeviceController.setBackground(null);
    }

    /**
     * Also makes the settings button visible and enabled again. It hides the "synchronizing" label
     * set by onActivityResult.
     */
    private void showOnlineView() {
        mLayDeviceOffline.setVisibility(View.GONE);
        mLayDeviceOnline.setVisibility(View.VISIBLE);
        mTextDeviceName.setTextColor(getResources().getColor(R.color.white));
        ((Button) mBack).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.fanhui), null, null);
        mBtnSetting.setVisibility(View.VISIBLE);
        mBtnSetting.setEnabled(true);
        mLayDeviceController.setBackground(getResources().getDrawable(R.drawable.shebeibeijingtu));
        ((Button) mBtnSetting).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.shebeiguanli), null, null);
        mTvSynchronizing.setVisibility(View.INVISIBLE);
    }

    @Deprecated
    public void checkWeatherAdviceCloseDevice(DevicePropertyBean devicePropertyBean) {
        // Any property the device did not report counts as 0. This can make both sides look like
        // standby with no time left.
        int left_workMode = 0, right_workMode = 0, left_remainTime = 0, right_remainTime = 0;
        long left_remainTimeTimeStamp = 0, right_remainTimeTimeStamp = 0;

        if (devicePropertyBean.getLeftWorkMode() != null) {
            left_workMode = devicePropertyBean.getLeftWorkMode().getValue();
        }

        if (devicePropertyBean.getRightWorkMode() != null) {
            right_workMode = devicePropertyBean.getRightWorkMode().getValue();
        }

        if (devicePropertyBean.getRemainingTimeLeft() != null) {
            left_remainTime = devicePropertyBean.getRemainingTimeLeft().getValue();
            left_remainTimeTimeStamp = devicePropertyBean.getRemainingTimeLeft().getTime();
        }

        if (devicePropertyBean.getRemainingTimeRight() != null) {
            right_remainTime = devicePropertyBean.getRemainingTimeRight().getValue();
            right_remainTimeTimeStamp = devicePropertyBean.getRemainingTimeRight().getTime();
        }

        //两侧工作模式与剩余时间都为0时
        if (left_workMode == Constant.WORK_MODE_STANDBY && right_workMode == Constant.WORK_MODE_STANDBY && left_remainTime == 0 && right_remainTime == 0) {
            // Sends the later of the two remaining-time timestamps. For example, left 1000 and
            // right 2000 send 2000. The tip dialog shows only when the reply's "status" is true.
            MyOpenARequestImp.getInstance().checkWeatherAdviceCloseDevice(mDeviceDataBean.getIotId(), left_remainTimeTimeStamp > right_remainTimeTimeStamp ? left_remainTimeTimeStamp : right_remainTimeTimeStamp, null, new CallBack<String>() {
                @Override
                public void onError(OaException e) {
                    ToastUtil.showCusToast(e.msg);
                }

                @Override
                public void onSuccess(String s) {
                    boolean isShowDialog = JSON.parseObject(s).getBoolean("status");
                    if (isShowDialog) {
                        showCloseDeviceTipDialog();
                    }
                }
            });
        }
    }

    private void showCloseDeviceTipDialog() {
        // Returns early while a tip dialog is still on screen. This prevents a pile-up when
        // several pushes with the toast flag arrive in a row.
        if (mCloseDeviceDialog != null && mCloseDeviceDialog.isShowing()) {return;}
        mCloseDeviceDialog = new CustomDialog.Builder(this)
                .setMessage(getString(R.string.close_device_tip))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mCloseDeviceDialog.show();
    }

    /**
     * Maps one bean onto every control. It is called from the fetch callback, from pushes and
     * after reconnects, and it is synchronized so two callers never draw over each other.
     */
    public synchronized void notifyUIStatus(UserDeviceBean.DataBean<DevicePropertyBean> devicePropertyBeanDataBean, boolean isNeedRecheckStatus) {
        if (devicePropertyBeanDataBean == null) {return;}
        // An offline device shows only the offline layout and keeps its last-drawn values. Nothing
        // else is drawn and no recheck is scheduled.
        if (devicePropertyBeanDataBean.getStatus() == BaseConstant.DEVICE_STATUS_OFF) {
            showOffLineView();
            return;
        } else {
            showOnlineView();
        }

        int left_workMode, right_workMode, left_heatTime, left_warmTime, left_sleepTime, right_heatTime, right_warmTime, right_sleepTime;
        left_workMode = 0;
        right_workMode = 0;
        left_heatTime = 0;
        left_warmTime = 0;
        left_sleepTime = 0;
        right_heatTime = 0;
        right_warmTime = 0;
        right_sleepTime = 0;

        DevicePropertyBean devicePropertyBean = devicePropertyBeanDataBean.getDeviceProperties();
        // With no properties yet, only the online/offline layout is drawn.
        if (devicePropertyBean == null) {
            return;
        }
        if (devicePropertyBean.getLeftWorkMode() != null) {
            left_workMode = devicePropertyBean.getLeftWorkMode().getValue();
            Log.d(TAG, "LeftWorkMode == " + left_workMode);
            // The mode value is used as an index into the workMode string array, so it must lie
            // within that array's range.
            mTvLeftMode.setText(getResources().getStringArray(R.array.workMode)[left_workMode]);

            if (!btnClearMityShouldDelay) {
                //判断左侧是否是清除螨虫模式
                if (left_workMode == Constant.WORK_MODE_CLEAR_MITY) {
                    Log.d(TAG, "mBtnClearMities == true");
                    // The clear-mites switch follows the left work mode: it is checked only in
                    // clear-mites mode.
                    mBtnClearMities.setChecked(true);
                } else {
                    Log.d(TAG, "mBtnClearMities == false");
                    mBtnClearMities.setChecked(false);
                }
            }
        }

        // The right mode is read only here. If it is absent, right_workMode stays 0 and the right
        // time mapping below keeps all stored times.
        if (devicePropertyBean.getRightWorkMode() != null && mTvRightMode != null) {
            right_workMode = devicePropertyBean.getRightWorkMode().getValue();
            mTvRightMode.setText(getResources().getStringArray(R.array.workMode)[right_workMode]);
        }

        if (devicePropertyBean.getRemainingTimeLeft() != null) {
            int left_remain_time = devicePropertyBean.getRemainingTimeLeft().getValue();
            mTvLeftRemainTime.setText(StringUtil.min2TimeStr(left_remain_time));
        }

        // Only the owner is asked to clear the RemainingTime_Toast flag and gets the tip dialog. A
        // value of 1 triggers the write.
        if (mDeviceDataBean != null && mDeviceDataBean.getOwned() == BaseConstant.DEVICE_OWNER) {
            if (devicePropertyBean.getRemainingTimeToast() != null && devicePropertyBean.getRemainingTimeToast().getValue() == 1) {
                setRemainingTime_ToastZero();
            }
        }

        if (devicePropertyBean.getRemainingTimeRight() != null) {
            int right_remain_time = devicePropertyBean.getRemainingTimeRight().getValue();
            mTvRightRemainTime.setText(StringUtil.min2TimeStr(right_remain_time));
        }

        if (mBtnVoiceSwitch != null && devicePropertyBean.getVoiceSwitch() != null) {
            boolean isSwitchStatusOpen;
            // Any value other than the off constant counts as on.
            if (devicePropertyBean.getVoiceSwitch().getValue() == Constant.VOICE_SWITCH_OFF) {
                isSwitchStatusOpen = false;
            } else {
                isSwitchStatusOpen = true;
            }
            Log.d(TAG, "mBtnVoiceSwitch == " + isSwitchStatusOpen);
            mBtnVoiceSwitch.setChecked(isSwitchStatusOpen);
        }

        //判断左侧开关状态
        if (devicePropertyBean.getLeftPowerSwitch() != null) {
            boolean isSwitchStatusOpen;
            if (devicePropertyBean.getLeftPowerSwitch().getValue() == Constant.POWER_SWITCH_OFF) {
                isSwitchStatusOpen = false;
            } else {
                isSwitchStatusOpen = true;
            }
            Log.d(TAG, "LeftPowerSwitch == " + isSwitchStatusOpen);
            mBtnLeftSwitch.setChecked(isSwitchStatusOpen);
            setLeftTimingSettingTxColor(isSwitchStatusOpen, false);
        }

        // Draws the left timing text with the same round-up and mode mapping as
        // toSettingLeftTiming. The values are only formatted and are not written back into the
        // bean. It needs work times, mode and remaining time all present.
        if (devicePropertyBean.getWorkTimeLeft() != null && devicePropertyBean.getLeftWorkMode() != null && devicePropertyBean.getRemainingTimeLeft() != null) {
            int remainTimeLeft = devicePropertyBean.getRemainingTimeLeft().getValue();
            // For example, 95 remaining gives 95 + (30 - 5) = 120.
            int left_remainTime = remainTimeLeft + (30 - (remainTimeLeft % 30 == 0 ? 30 : remainTimeLeft % 30));
            left_heatTime = devicePropertyBean.getWorkTimeLeft().getValue().getHeatingTime();
            left_warmTime = devicePropertyBean.getWorkTimeLeft().getValue().getWarmingTime();
            left_sleepTime = devicePropertyBean.getWorkTimeLeft().getValue().getSleepingTime();

            if (left_workMode == Constant.WORK_MODE_UP_TEMPERATURE) {
                left_heatTime = left_remainTime;
            } else if (left_workMode == Constant.WORK_MODE_KEEP_TEMPERATURE) {
                left_heatTime = 0;
                left_warmTime = left_remainTime;
            } else if (left_workMode == Constant.WORK_MODE_SLEEP) {
                left_heatTime = 0;
                left_sleepTime = left_remainTime;
                left_warmTime = 0;
            }

            String value = String.format(getString(R.string.user_recommend_2), Util.min2Hour(left_heatTime), Util.min2Hour(left_warmTime), Util.min2Hour(left_sleepTime));
            mTvLeftTimeSetting.setText(value);
        }

        if (devicePropertyBean.getRightPowerSwitch() != null) {
            boolean isSwitchStatusOpen;
            // Same rule as the left side: only the off constant counts as off.
            if (devicePropertyBean.getRightPowerSwitch().getValue() == Constant.POWER_SWITCH_OFF) {
                isSwitchStatusOpen = false;
            } else {
                isSwitchStatusOpen = true;
            }
            Log.d(TAG, "RightSwitch status == " + isSwitchStatusOpen);
            mBtnRightSwitch.setChecked(isSwitchStatusOpen);
            setRightTimingSettingTxColor(isSwitchStatusOpen, false);
        }

        // Right counterpart of the left timing text. Note that it uses right_workMode from the
        // earlier block, which stays 0 when mTvRightMode was null.
        if (devicePropertyBean.getWorkTimeRight() != null && devicePropertyBean.getRightWorkMode() != null && devicePropertyBean.getRemainingTimeRight() != null) {
            int remainTimeRight = devicePropertyBean.getRemainingTimeRight().getValue();
            int right_remainTime = remainTimeRight + (30 - (remainTimeRight % 30 == 0 ? 30 : remainTimeRight % 30));
            right_heatTime = devicePropertyBean.getWorkTimeRight().getValue().getHeatingTime();
            right_warmTime = devicePropertyBean.getWorkTimeRight().getValue().getWarmingTime();
            right_sleepTime = devicePropertyBean.getWorkTimeRight().getValue().getSleepingTime();

            if (right_workMode == Constant.WORK_MODE_UP_TEMPERATURE) {
                right_heatTime = right_remainTime;
            } else if (right_workMode == Constant.WORK_MODE_KEEP_TEMPERATURE) {
                right_heatTime = 0;
                right_warmTime = right_remainTime;
            } else if (right_workMode == Constant.WORK_MODE_SLEEP) {
                right_heatTime = 0;
                right_sleepTime = right_remainTime;
                right_warmTime = 0;
            }

            String value = String.format(getString(R.string.user_recommend_2), Util.min2Hour(right_heatTime), Util.min2Hour(right_warmTime), Util.min2Hour(right_sleepTime));
            mTvRightTimeSetting.setText(value);
        }

        // Pushes pass true here, so each push pushes back the single pending refetch. Five pushes
        // one second apart give one refetch five seconds after the last.
        reCheckStatus(devicePropertyBeanDataBean, isNeedRecheckStatus);
    }

    private void reCheckStatus(final UserDeviceBean.DataBean<DevicePropertyBean> devicePropertyBeanDataBean, boolean isNeedRecheckStatus) {
        if (isNeedRecheckStatus) {
            // Cancelling first drops any refetch already waiting.
            checkTimer.cancel();
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.d(TAG, "重新检查设备状态");
                    // Runs on the Timer's background thread, not the UI thread.
                    getdeviceProperties(devicePropertyBeanDataBean);
                }
            }, 5000);
        }
    }

    /**
     * 解析数据
     */
    private void parseData(String topic, String data) {
        ALog.d(TAG, "接收到Topic = " + topic + ", data=" + data);
        // Assumes the payload is JSON with an "iotId" string. Pushes for other devices on the same
        // channel are ignored by the comparison below.
        JSONObject jsonObject = JSON.parseObject(data);
        String iotId = jsonObject.getString("iotId");
        Log.d(TAG, "获得的iotId ==》" + iotId + "===原来的iotId===》" + devicePropertyBeanDataBean.getIotId() + "比较结果==》" + iotId.equals(devicePropertyBeanDataBean.getIotId()));
        if (iotId.equals(devicePropertyBeanDataBean.getIotId())) {
            if ("/thing/properties".equals(topic)) {
                // For a properties push, the properties are parsed from the "items" string and
                // replace the cached bean completely. Properties not in the push are therefore
                // lost until the next full fetch.
                DevicePropertyBean devicePropertyBean = JSON.parseObject(JSON.parseObject(data).getString("items"), DevicePropertyBean.class);
                devicePropertyBeanDataBean.setDeviceProperties(devicePropertyBean);
            }
            notifyUIStatus(devicePropertyBeanDataBean, true);
        }
        // Status pushes take the same iotId check. For a matching status push, notifyUIStatus
        // runs twice: first above with the old status, then here with the new one.
        if ("/thing/status".equals(topic) && iotId.equals(devicePropertyBeanDataBean.getIotId())) {
            DeviceStatusBean deviceStatusBean = JSON.parseObject(data, DeviceStatusBean.class);
            // Only the status value is taken from a status push. It decides between the online and
            // offline layouts on the next draw.
            devicePropertyBeanDataBean.setStatus(deviceStatusBean.getStatus().getValue());
            notifyUIStatus(devicePropertyBeanDataBean, true);
        }
    }

    /**
     * Downstream and connect listening follow the foreground: onResume registers, and onPause and
     * onDestroy unregister. Pushes that arrive while paused are not handled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Register both listeners again each time the screen returns to the foreground, after
        // onPause removed them.
        registerDownStream();
        registerDownStramStatus();
    }

    public void registerDownStream() {
        // 注册下行数据监听
        MobileChannel.getInstance().registerDownstreamListener(true, iMobileDownstreamListener);
    }

    public void registerDownStramStatus() {
        MobileChannel.getInstance().registerConnectListener(true, iMobileConnectListener);
    }

    private IMobileConnectListener iMobileConnectListener = new IMobileConnectListener() {
            @Override
            public void onConnectStateChange(MobileConnectState mobileConnectState) {
                // Refetches the full properties on every reconnect so that pushes missed while
                // disconnected show up. Other states are ignored.
                if (mobileConnectState.equals(MobileConnectState.CONNECTED)) {
                    if (devicePropertyBeanDataBean != null) {
                        getdeviceProperties(devicePropertyBeanDataBean);
                    }
                }
            }
        };

    private IMobileDownstreamListener iMobileDownstreamListener = new IMobileDownstreamListener() {


        @Override
        public void onCommand(String topic, String data) {
            // Every accepted topic goes through parseData, which filters by iotId.
            parseData(topic, data);
        }

        @Override
        public boolean shouldHandle(String topic) {
            // Only the properties and status topics reach onCommand.
            return "/thing/properties".equals(topic) || "/thing/status".equals(topic);
        }
    };

    @Override
    public void onPause() {
        // Both listeners are removed before the base pause runs, so no push redraws a hidden
        // screen. A timer refetch that is already pending still runs.
        unRegisterDownstreamListener();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        unRegisterDownstreamListener();
        // A recheck still pending would refetch into the closed screen.
        checkTimer.cancel();
        super.onDestroy();
    }

    private void unRegisterDownstreamListener() {
        // Both listeners are removed together, so one call covers onPause and onDestroy.
        MobileChannel.getInstance().unRegisterDownstreamListener(iMobileDownstreamListener);
        MobileChannel.getInstance().unRegisterConnectListener(iMobileConnectListener);
    }
}
