/*
 * Lists up to three recommended timing plans from a UserStatisticsBean passed in the intent, each
 * with its share and its heating, warming and sleeping times. Tapping a plan's button asks for
 * confirmation, then writes that plan's minutes to the device under the side key received from
 * TimeSettingActivity. On success it returns RESULT_OK with the same extras that
 * TimeSettingActivity produces and closes, and TimeSettingActivity forwards that result to its own
 * caller.
 */
package com.fenvonix.eblanket.activity.device;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.util.StringUtil;
import com.belderix.ap25.openaui.common.BaseTitleBarActivity;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;
import com.belderix.ap25.openaui.widget.CustomDialog;
import com.fenvonix.eblanket.R;
import com.fenvonix.eblanket.Utils.Util;
import com.fenvonix.eblanket.bean.UserStatisticsBean;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 使用习惯
 */
public class UserStatisticsActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Slot i in all three arrays is plan i, so it maps to data index i; initView fills them from
     * the layout.
     */
    private TextView[] mTvPlans = new TextView[3];
    private Button[] mBtnPlanWorks = new Button[3];
    private TextView[] mTvPlanSettings = new TextView[3];

    /**
     * 后台传过来的 设置数据
     */
    private UserStatisticsBean mStatisticsBean;

    private String mIotId;

    private String mTimingSettingSide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_statistics);
    }

    public void initView() {
        super.initView();

        mTvPlans[0] = findViewById(R.id.tv_plan1);
        mTvPlans[1] = findViewById(R.id.tv_plan2);
        mTvPlans[2] = findViewById(R.id.tv_plan3);
        mBtnPlanWorks[0] = findViewById(R.id.btn_plan1_work);
        mBtnPlanWorks[1] = findViewById(R.id.btn_plan2_work);
        mBtnPlanWorks[2] = findViewById(R.id.btn_plan3_work);

        mTvPlanSettings[0] = findViewById(R.id.tv_plan1_setting);
        mTvPlanSettings[1] = findViewById(R.id.tv_plan2_setting);
        mTvPlanSettings[2] = findViewById(R.id.tv_plan3_setting);

    }

    public void initEvent() {
        super.initEvent();
        mBtnPlanWorks[0].setOnClickListener(this);
        mBtnPlanWorks[1].setOnClickListener(this);
        mBtnPlanWorks[2].setOnClickListener(this);
    }

    public void initData() {
        super.initData();

        mStatisticsBean = (UserStatisticsBean) getIntent().getSerializableExtra("ep_timing_data");
        mIotId = getIntent().getStringExtra("ep_iotid");
        mTimingSettingSide = getIntent().getStringExtra("ep_timing_setting_intent");
        // With no bean or an empty plan list, nothing is rendered, and showUseDialog's guard makes
        // the buttons do nothing.
        if(null == mStatisticsBean || mStatisticsBean.getData().size() == 0){
            return;
        }
        renderUI(mStatisticsBean);
    }

    /**
     * @Description: 渲染界面
     */
    public void renderUI(UserStatisticsBean statisticsBean) {

        // Only slots that have data are filled. If there are fewer than three plans, the remaining
        // views keep their layout text.
        for (int i = 0; i < 3; i++) {
            if (statisticsBean.getData().size() > i) {
                // The plan number (i + 1) is shown in Chinese numerals next to that plan's
                // percentage.
                mTvPlans[i].setText(String.format(getString(R.string.user_recommend_1), StringUtil.numberToChinese((i + 1) + ""), statisticsBean.getData().get(i).getPercent() + ""));

                // The stored minutes are shown through Util.min2Hour; the raw minute values
                // themselves are what inVokeSetting sends.
                mTvPlanSettings[i].setText(String.format(getString(R.string.user_recommend_2),
                        Util.min2Hour(statisticsBean.getData().get(i).getValue().getHeatingTime()),
                        Util.min2Hour(statisticsBean.getData().get(i).getValue().getWarmingTime()),
                         Util.min2Hour(statisticsBean.getData().get(i).getValue().getSleepingTime())));
            }
         }

    }


    public void onClick(View view) {
        if (view.getId() == mBtnPlanWorks[0].getId()) {
            showUseDialog(0);
        }
        if (view.getId() == mBtnPlanWorks[1].getId()) {
            showUseDialog(1);
        }

        if (view.getId() == mBtnPlanWorks[2].getId()) {
            showUseDialog(2);
        }
    }

    public void showUseDialog(final int position) {

        // Clicks on a slot with no plan behind it are ignored. This also protects the
        // get(position) calls in inVokeSetting.
        if (mStatisticsBean == null || mStatisticsBean.getData().size() <= position) {
            return;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(getString(R.string.recommend_dialog_content));
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The device is written only after the user confirms, and the dialog is dismissed before
        // the request starts.
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                inVokeSetting(position);
            }
        });
        builder.create().show();
    }

    public void inVokeSetting(final int i) {
        // The plan's minutes are sent exactly as received, not rounded to the 30-minute seek-bar
        // steps.
        final int heat = mStatisticsBean.getData().get(i).getValue().getHeatingTime();
        final int warm = mStatisticsBean.getData().get(i).getValue().getWarmingTime();
        final int sleep = mStatisticsBean.getData().get(i).getValue().getSleepingTime();

        Map data = new HashMap<String, Object>();
        Map param = new HashMap<String, Object>();
        param.put("HeatingTime", heat);
        param.put("WarmingTime", warm);
        param.put("SleepingTime", sleep);
        // This is the same payload shape as TimeSettingActivity's save, keyed by the side
        // property.
        data.put(mTimingSettingSide,param);
       LivingLinkPresenterImp.getInstance().setDeviceProperties(mIotId, data, new CallBack<String>() {
            public void onError(OaException e) {
                ToastUtil.showCusToast(e.msg);
            }


            public void onSuccess(String data) {
                ToastUtil.showCusToast(getString(R.string.set_successful));
                Intent intent = new Intent();
                intent.putExtra("ep_timing_heat", heat);
                intent.putExtra("ep_timing_warming", warm);
                intent.putExtra("ep_timing_sleep", sleep);
                // Returning RESULT_OK makes TimeSettingActivity forward this intent and close as
                // well. On error, only a toast is shown and the screen stays open.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
