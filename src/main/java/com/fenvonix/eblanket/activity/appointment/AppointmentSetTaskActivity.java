/*
 * Lets the user pick an hour, a minute and optional repeat days for a timed device task, then
 * creates or updates that task through LivingLinkPresenterImp. initView builds the hour and minute
 * wheels and sets them to the current time. initData, given an existing scene, parses its first
 * trigger cron into cronBean and moves the wheels and repeat text to match. The repeat row opens
 * RepeatActivity with cronBean, and onActivityResult stores the returned days in mCronWeek and
 * mShowWeek. The right title-bar button reads the wheels, builds the trigger and action maps, and
 * adds or updates by the "ep_timing_intent" extra.
 */
package com.fenvonix.eblanket.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.util.StringUtil;
import com.belderix.ap25.openaui.common.BaseTitleBarActivity;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;
import com.fenvonix.eblanket.R;
import com.fenvonix.eblanket.Utils.CronUtils;
import com.fenvonix.eblanket.Utils.Util;
import com.fenvonix.eblanket.bean.ActionBean;
import com.fenvonix.eblanket.bean.CronBean;
import com.fenvonix.eblanket.bean.DevicePropertyBean;
import com.fenvonix.eblanket.bean.TimingListBean;
import com.fenvonix.eblanket.bean.TriggerBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AppointmentSetTaskActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to accept the RepeatActivity result.
     */
    private static final int REQUEST_TO_GET_TIME_REPEAT = 1;
    private WheelView mWheelViewH;
    private WheelView mWheelViewM;
    private LinearLayout mLaySetRepeat;
    private TextView mTvRepeat;
    /**
     * Comma-separated day numbers such as "1,3", or null for a one-shot timing; getTrigger picks
     * the cron type from whether it is null.
     */
    private String mCronWeek;
    private String mIotId;
    /**
     * Stays null for a new timing or when parsing fails; it is passed to RepeatActivity so the
     * stored days show as checked.
     */
    private CronBean cronBean;
    private TimingListBean.ScenesBean scenesBean;

    /**
     * Repeat text shown in mTvRepeat and passed to Util.wrapName to form the timing name;
     * initClock starts it as the noRepeat string.
     */
    private String mShowWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_set_task);
    }

    @Override
    public void initView() {
        super.initView();
        mWheelViewH = findView(R.id.wheelview_hour);
        mWheelViewM = findView(R.id.wheelview_min);
        mLaySetRepeat = findView(R.id.lay_set_repeat);
        mTvRepeat = findView(R.id.tv_repeat);
        initClock();

    }

    @Override
    public void initEvent() {
        super.initEvent();
        mLaySetRepeat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mLaySetRepeat.getId()) {
            Intent intent = new Intent(this, RepeatActivity.class);
            intent.putExtra("ep_cron_data",cronBean);
            startActivityForResult(intent, REQUEST_TO_GET_TIME_REPEAT);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // A null scene means a new timing, so the wheels keep the current time and the repeat
        // stays unset.
        scenesBean = (TimingListBean.ScenesBean) getIntent().getSerializableExtra("ep_timing_data_scene");
        if(scenesBean==null){//新增时
            return;
        }
        // Only the cron of the first trigger item is read; the parsed hour and minute are used
        // directly as wheel indexes.
        String cron = scenesBean.getTimingDetailBean().getTriggerBean().getItems().get(0).getParams().getCron();
        try {
            cronBean = CronUtils.cron2CronBean(cron);
            mWheelViewH.setCurrentItem(cronBean.getHour());
            mWheelViewM.setCurrentItem(cronBean.getMin());

            // With no days the text is the noRepeat string and gets no week prefix; otherwise the
            // day numbers become localized names after the week prefix.
            String dayString = cronBean.getDayOfWeek() == null ? getString(R.string.noRepeat) : StringUtil.weekNumberToChinese(cronBean.getDayOfWeek());
            String prefix;
            if(dayString.equals(getString(R.string.noRepeat))) {
                prefix = "";
            } else {
                prefix = getString(R.string.week);
            }

            mTvRepeat.setText(prefix + dayString);
            // mCronWeek is set only when days exist, so an edited one-shot timing keeps null and
            // is saved as quartz_cron again.
            if (cronBean.getDayOfWeek() != null) {
                mCronWeek = TextUtils.join(",", cronBean.getDayOfWeek());
                mShowWeek = prefix + dayString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds labels 0–23 and 0–59, each number followed by its unit string, so a wheel index
     * equals its value; submitTiming strips the unit to get the number back.
     */
    private void initClock() {
        mShowWeek = getString(R.string.noRepeat);
        mIotId = getIntent().getStringExtra("ep_iotid");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            list.add(i, i + getString(R.string.hour));
        }

        mWheelViewH.setAdapter(new ArrayWheelAdapter<>(list));

        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            list1.add(i, i + getString(R.string.min));
        }

        mWheelViewM.setAdapter(new ArrayWheelAdapter<>(list1));

        // Both wheels default to the current local time; initData may move them afterwards.
        Calendar cal = Calendar.getInstance();
        int curHour = cal.get(Calendar.HOUR_OF_DAY);
        mWheelViewH.setCurrentItem(curHour);

        int curMin = cal.get(Calendar.MINUTE);
        mWheelViewM.setCurrentItem(curMin);

    }

    @Override
    public void onTopBarRightClick(View v) {
        super.onTopBarRightClick(v);

        submitTiming();
    }

    private void submitTiming() {
        // Strips the unit from the selected label: the label "7" plus the hour string gives "7",
        // then Integer.valueOf gives 7. This relies on the label format from initClock.
        String hour = mWheelViewH.getAdapter().getItem(mWheelViewH.getCurrentItem()).toString()
                .replace(getString(R.string.hour), "");
        String min = mWheelViewM.getAdapter().getItem(mWheelViewM.getCurrentItem()).toString()
                .replace(getString(R.string.min), "");

        // mCronWeek holds an edited timing's days, else null until a repeat result comes back, which
        // gives a one-shot cron.
        Map<String, Object> trigger = CronUtils.toMapTriggerList(getTrigger(CronUtils.minHourWeek2Cron(Integer.valueOf(min), Integer.valueOf(hour), mCronWeek)));

        // The device property values sent in "ep_timing_data" supply the work times that getAction
        // turns into actions.
        DevicePropertyBean devicePropertyBean = (DevicePropertyBean) getIntent().getSerializableExtra("ep_timing_data");
        List<Map<String, Object>> action = CronUtils.toMapActionList(getAction(mIotId, devicePropertyBean));

        // 1 = add, 2 = update
        int intent = getIntent().getIntExtra("ep_timing_intent", 1);

        // Any other value sends nothing and leaves the screen open.
        if (intent == 1) {
            addTiming(trigger, action, Util.wrapName(hour, min, mShowWeek));
        } else if (intent == 2) {
            // Update needs scenesBean, which only initData sets from the scene extra.
            updateTiming(trigger, action, Util.wrapName(hour, min, mShowWeek));
        }

    }

    private void addTiming(Map<String, Object> trigger, List<Map<String, Object>> action, String name) {
        // On success it toasts and closes; on error it shows the server message and stays open so
        // the user can retry.
        LivingLinkPresenterImp.getInstance().createTimeSetting(mIotId, true, name, trigger, action, new CallBack() {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.showCusToast(getString(R.string.add_success));
                finish();
            }

            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }
        });
    }

    private void updateTiming(Map<String, Object> trigger, List<Map<String, Object>> action, String name) {
        // scenesBean.getId() names the scene to replace with the new trigger, actions and name.
        LivingLinkPresenterImp.getInstance().sceneTimingUpdate(mIotId,scenesBean.getId(),  true, name, trigger, action, new CallBack() {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.showCusToast(getString(R.string.update_success));
                finish();
            }

            @Override
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }
        });
    }

    /**
     * Wraps the cron in one "trigger/timer" item under a "logical/or" trigger with empty top-level
     * params; CronUtils.toMapTriggerList then turns it into the request map.
     */
    public TriggerBean getTrigger(String cron) {

        TriggerBean.ItemsBean.ParamsBeanX paramsBeans = new TriggerBean.ItemsBean.ParamsBeanX();
        paramsBeans.setCron(cron);
        // Only null selects quartz_cron. An empty result from RepeatActivity (no day checked)
        // leaves mCronWeek null.
        if (mCronWeek == null) {
            paramsBeans.setCronType("quartz_cron");
        } else {
            paramsBeans.setCronType("linux");
        }

        // Tags the cron with the phone's current default time zone ID.
        paramsBeans.setTimezoneID(TimeZone.getDefault().getID());

        TriggerBean.ItemsBean itemsBeans = new TriggerBean.ItemsBean();
        itemsBeans.setUri("trigger/timer");
        itemsBeans.setParams(paramsBeans);

        TriggerBean triggerBean = new TriggerBean();
        triggerBean.setUri("logical/or");//触发条件
        List<TriggerBean.ItemsBean> items = new ArrayList<>();
        items.add(itemsBeans);
        triggerBean.setItems(items);//触发事件内容

        TriggerBean.ParamsBean paramsBean = new TriggerBean.ParamsBean();
        triggerBean.setParams(paramsBean);
        return triggerBean;
    }

    /**
     * Builds up to two "action/device/setProperty" actions, one for WorkTime_Left and one for
     * WorkTime_Right. Each copies the side's heating, warming and sleeping times and compares them
     * with ">=" against zeros. getWorkTimeLeft() is read without a null check, while a missing
     * right side counts as all zeros. The list can be empty.
     */
    public static List<ActionBean> getAction(String iotId, DevicePropertyBean devicePropertyBean) {
        List<ActionBean> actionBeans = new ArrayList<>();
        ActionBean.ParamsBean paramsBeans_left = new ActionBean.ParamsBean();
        //左边

        int leftHeatingTime = devicePropertyBean.getWorkTimeLeft().getValue().getHeatingTime();
        int leftWarmingTime = devicePropertyBean.getWorkTimeLeft().getValue().getWarmingTime();
        int leftSleepingTime = devicePropertyBean.getWorkTimeLeft().getValue().getSleepingTime();

        DevicePropertyBean.WorkTimeLeftBean.ValueBeanX valueBean_L = new DevicePropertyBean.WorkTimeLeftBean.ValueBeanX();
        valueBean_L.setHeatingTime(leftHeatingTime);

        valueBean_L.setWarmingTime(leftWarmingTime);
        valueBean_L.setSleepingTime(leftSleepingTime);

        paramsBeans_left.setPropertyValue(valueBean_L);
        paramsBeans_left.setCompareType(">=");

        DevicePropertyBean.WorkTimeLeftBean.ValueBeanX compareValue_L = new DevicePropertyBean.WorkTimeLeftBean.ValueBeanX();
        compareValue_L.setHeatingTime(0);
        compareValue_L.setWarmingTime(0);
        compareValue_L.setSleepingTime(0);

        paramsBeans_left.setCompareValue(compareValue_L);
        paramsBeans_left.setPropertyName("WorkTime_Left");
        paramsBeans_left.setIotId(iotId);

        ActionBean actionBean_left = new ActionBean();
        actionBean_left.setParams(paramsBeans_left);
        actionBean_left.setUri("action/device/setProperty");

        // A side is sent only if one of its times is nonzero: left 30/0/0 is added, 0/0/0 is
        // skipped.
        if (leftHeatingTime != 0 || leftWarmingTime != 0 || leftSleepingTime != 0) {
            actionBeans.add(actionBean_left);
        }


        ActionBean.ParamsBean paramsBeans_right = new ActionBean.ParamsBean();
        //右边


        int rightHeatingTime = 0;
        int rightWarmingTime = 0;
        int rightSleepingTime = 0;
        // With no right-side property, all three times stay 0, so the right action is skipped
        // below.
        if (devicePropertyBean.getWorkTimeRight() != null) {
            rightHeatingTime = devicePropertyBean.getWorkTimeRight().getValue().getHeatingTime();
            rightWarmingTime = devicePropertyBean.getWorkTimeRight().getValue().getWarmingTime();
            rightSleepingTime = devicePropertyBean.getWorkTimeRight().getValue().getSleepingTime();
        }


        // The right side reuses the WorkTimeLeftBean value type for both its value and its compare
        // value.
        DevicePropertyBean.WorkTimeLeftBean.ValueBeanX valueBean_R = new DevicePropertyBean.WorkTimeLeftBean.ValueBeanX();
        valueBean_R.setHeatingTime(rightHeatingTime);
        valueBean_R.setWarmingTime(rightWarmingTime);
        valueBean_R.setSleepingTime(rightSleepingTime);

        paramsBeans_right.setPropertyValue(valueBean_R);
        paramsBeans_right.setCompareType(">=");

        DevicePropertyBean.WorkTimeLeftBean.ValueBeanX compareValue_R = new DevicePropertyBean.WorkTimeLeftBean.ValueBeanX();
        compareValue_R.setHeatingTime(0);
        compareValue_R.setWarmingTime(0);
        compareValue_R.setSleepingTime(0);

        paramsBeans_right.setCompareValue(compareValue_R);
        paramsBeans_right.setPropertyName("WorkTime_Right");
        paramsBeans_right.setIotId(iotId);

        ActionBean actionBean_right = new ActionBean();
        actionBean_right.setParams(paramsBeans_right);
        actionBean_right.setUri("action/device/setProperty");

        if (rightHeatingTime != 0 || rightWarmingTime != 0 || rightSleepingTime != 0) {
            actionBeans.add(actionBean_right);
        }

        return actionBeans;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result keeps the previous repeat choice.
        if (requestCode == REQUEST_TO_GET_TIME_REPEAT && resultCode == RESULT_OK) {
            mCronWeek = data.getStringExtra("ep_week_of_day");
            // An empty result makes the timing one-shot again: mCronWeek null, text and name noRepeat.
            if (!TextUtils.isEmpty(mCronWeek)) {
                // "1,3" splits into ["1","3"], which become day names shown after the week prefix.
                mShowWeek = getString(R.string.week) + StringUtil.weekNumberToChinese(mCronWeek.split(","));
                mTvRepeat.setText(mShowWeek);
            } else {
                mCronWeek = null;
                mShowWeek = getString(R.string.noRepeat);
                mTvRepeat.setText(mShowWeek);
            }
        }
    }

}
