/*
 * Shows one blanket side's usage history as a paged list, plus a seven-day grouped bar chart of
 * heating, warming and sleeping hours, and lets the user switch between the left and right side.
 * initData and onClick each start two independent request chains through the presenter's
 * propertyTimelineGet. getHisTimeSettingData fills the list one page at a time, while
 * loadChartTimeSettingData starts getChartTimeSettingData, which calls itself once per day and
 * hands the collected days to renderChart. Each chain's callbacks set their own flag and call
 * checkBothDataLoaded, which re-enables the switch button only after both have answered and, after
 * a click, flips currentData to the side just loaded.
 */
package com.fenvonix.eblanket.activity.device;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.presenter.LivinglinkPresenter;
import com.belderix.ap25.openaui.base.BaseRefreshTitilebarActivity;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;
import com.fenvonix.eblanket.R;
import com.fenvonix.eblanket.adapter.DeviceHistoryAdapter;
import com.fenvonix.eblanket.bean.PropertyData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DeviceHistoryActivity extends BaseRefreshTitilebarActivity<PropertyData.ItemsBean> implements View.OnClickListener {

    private static final String TAG = "DeviceHistoryAct";
    private Button mBtnChartSwitch;
    private BarChart mChart;
    private String mIotId;

    /**
     * Reset to 1 on a side switch; each successful history page passes the incremented value to
     * notifyRvStatus.
     */
    protected int mPageNo = 1;
    /**
     * Sent as the page size for list requests; chart requests ask for 1 item instead.
     */
    protected int mPageSize = 20;
    /**
     * Timestamp from the last history response, which onLoadMore uses as the end time of the next
     * page.
     */
    protected long mHisEndTime = 0;
    /**
     * Property of the side the list shows, so onLoadMore pages the same side.
     */
    private String mHisPropertyKey;

    /**
     * Used for both the x-axis and y-axis label counts; with the y range 0 to 12 forced to 7
     * labels, the steps are 2 hours.
     */
    private static final int XAXIS_COUNT = 7;
    /**
     * Number of per-day chart requests and bar groups, and also the x-axis maximum, so the days
     * sit at x 0 to 6.
     */
    private static final int DAYS = 7;
    /**
     * Shared presenter instance; every list and chart request goes through its
     * propertyTimelineGet.
     */
    private LivinglinkPresenter mLivinglinkPresenter = LivingLinkPresenterImp.getInstance();
    //chart data
    private List<PropertyData> chartPropertyDatas = new ArrayList<>();
    private static final int DATA_LEFT = 1;
    private static final int DATA_RIGHT = 2;
    /**
     * Side currently shown; starts as DATA_RIGHT to match the WorkTime_Right requests that
     * initData makes for most products.
     */
    private int currentData = DATA_RIGHT;
    /**
     * Each flag is set by its chain's success or error callback, and checkBothDataLoaded clears
     * both together.
     */
    private boolean hasChartDataLoaded = false;
    private boolean hasHisDataLoaded = false;
    private boolean changeSwitchBtn = false; //区分是否用户点击了按钮产生数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_history);
    }


    @Override
    public void initView() {
        super.initView();
        mChart = findViewById(R.id.chart);
        mBtnChartSwitch = findView(R.id.btn_chart_switch);
    }
    @Override
    public void initEvent() {
        super.initEvent();
        mBtnChartSwitch.setOnClickListener(this);
        initChart();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mBtnChartSwitch.getId()){
            // Stays disabled until both the history and the chart requests have answered, so a
            // second click cannot start another chain that appends to chartPropertyDatas while one
            // is running.
            mBtnChartSwitch.setEnabled(false); //不可点击
            // The old side's rows and day responses are dropped, so the new chain indexes its days
            // from 0 and the list starts again from page 1.
            mDatas.clear();
            chartPropertyDatas.clear();
            // The list has no adapter and the chart no data yet when the first requests failed.
            if (mDeviceListAdapter != null) {
                mDeviceListAdapter.notifyDataSetChanged();
            }
            mPageNo = 1;
            if (mChart.getBarData() != null) {
                mChart.getBarData().clearValues();
            }
            // Tells checkBothDataLoaded to flip currentData once this pair of requests finishes.
            changeSwitchBtn = true;
            //请求历史数据
            if (currentData == DATA_LEFT){
                getHisTimeSettingData(0, new Date().getTime(), "WorkTime_Right");
                //请求图表数据
                loadChartTimeSettingData("WorkTime_Right");
                mBtnChartSwitch.setText(R.string.right_eblanket);
            }else if (currentData == DATA_RIGHT){
                getHisTimeSettingData(0, new Date().getTime(), "WorkTime_Left");
                //请求图表数据
                loadChartTimeSettingData("WorkTime_Left");
                mBtnChartSwitch.setText(R.string.left_eblanket);
            }

        }
    }

    /**
     * Runs from all four callbacks; only the second chain to answer gets past the first test. Both
     * flags are reset so the next pair starts clean. On the first load changeSwitchBtn is false
     * and currentData stays as it is; after a click, currentData becomes the side that was
     * requested and the label is set again to match it.
     */
    public void checkBothDataLoaded(){
        if (hasChartDataLoaded && hasHisDataLoaded){
            mBtnChartSwitch.setEnabled(true);
            hasHisDataLoaded = false;
            hasChartDataLoaded = false;
            if (!changeSwitchBtn){
                return;
            }
            if (currentData == DATA_LEFT){
                mBtnChartSwitch.setText(R.string.right_eblanket);
                currentData = DATA_RIGHT;
            }else if (currentData == DATA_RIGHT){
                mBtnChartSwitch.setText(R.string.left_eblanket);
                currentData = DATA_LEFT;
            }
        }
    }


    @Override
    public void initData() {
        super.initData();

        // Both extras are put by DeviceSettingActivity when it opens this page.
        mIotId = getIntent().getStringExtra("ep_iotid");
        String productKey = getIntent().getStringExtra("ep_product_key");
        // This product gets no switch button, and its list and chart use WorkTime_Left instead of
        // WorkTime_Right.
        if (productKey.equals("a13Z9K2zftR")){
            mBtnChartSwitch.setVisibility(View.GONE);
        }
        changeSwitchBtn = false;
        // The switch waits for the first history and chart chain as it does after a click.
        mBtnChartSwitch.setEnabled(false);

        //请求历史数据
        getHisTimeSettingData(0, new Date().getTime(), productKey.equals("a13Z9K2zftR") ? "WorkTime_Left" : "WorkTime_Right");
        //请求图表数据
        loadChartTimeSettingData(productKey.equals("a13Z9K2zftR") ? "WorkTime_Left" :
                "WorkTime_Right");
    }
    /**
     * 从六天前到今天，共 DAYS 天
     * @param propertyKey   属性
     */
    private void loadChartTimeSettingData(String propertyKey) {
        //请求图表数据
        Calendar cal = Calendar.getInstance();
        // Truncates now to local midnight, so each day's window runs from 00:00 to the next 00:00.
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        //减去 DAYS-1 天
        cal.add(Calendar.DAY_OF_MONTH, -(DAYS-1));
        long startTime = cal.getTimeInMillis();

        // The calendar now marks the end of the first window (the 10th at 00:00 in that example),
        // and the chain moves it on one day per step.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        getChartTimeSettingData(propertyKey, startTime , cal, DAYS);
    }

    @Override
    public BaseRVAdapter loadAdapter() {
        return new DeviceHistoryAdapter(this, R.layout.item_device_history);
    }

    public void initChart(){
        IAxisValueFormatter yFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Zero prints as "00h"; other values use float concatenation, so 2 prints as
                // "2.0h".
                if (0 == value){
                    return "00h";
                }
                return value+"h";
            }
        };
        IAxisValueFormatter xFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Calendar instance = Calendar.getInstance();
                // Maps a bar position to a date counted back from today: value 6 gives today and
                // value 0 gives six days ago. The cast drops any fraction, so a position between
                // integers shows the day of its whole part.
                instance.add(Calendar.DAY_OF_MONTH, (int)value+1 - (DAYS));
                // Calendar months are zero-based, hence the +1; the output is month/day without
                // padding.
                return instance.get(Calendar.MONTH)+1+"/"+instance.get(Calendar.DAY_OF_MONTH);
            }
        };
        mChart.setDescription(null);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);

        mChart.setBorderColor(Color.rgb(0, 0, 0));
        mChart.setGridBackgroundColor(getResources().getColor(R.color.colorPrimary));

        mChart.setTouchEnabled(false); //去掉缩放效果

        XAxis xAxis = mChart.getXAxis(); //绘制在图表底部
        xAxis.setEnabled(true);

        xAxis.setLabelCount(XAXIS_COUNT, false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.charXText));
        xAxis.setValueFormatter(xFormatter);
        // A range of 0 to DAYS gives one x unit to each of the seven day groups.
        xAxis.setAxisMaximum(DAYS);
        xAxis.setAxisMinimum(0);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawAxisLine(false);
        // Fixed scale of 0 to 12 hours; the axis does not grow for larger values.
        leftAxis.setAxisMaximum(12f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(XAXIS_COUNT, true);
        leftAxis.setValueFormatter(yFormatter);
        leftAxis.setTextColor(getResources().getColor(R.color.charXText));
        leftAxis.setValueFormatter(yFormatter);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        // Transparent text leaves the right axis with no visible labels.
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setTextColor(getResources().getColor(R.color.FF666666));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        // Custom entries replace the automatic legend with three squares for heat, warm and sleep,
        // in the same order as the data sets that renderChart builds.
        LegendEntry[] legendEntries = new LegendEntry[3];
        legendEntries[0] = new LegendEntry(getString(R.string.chart_heat), Legend.LegendForm.SQUARE, Float.NaN, Float.NaN,
                null, getResources().getColor(R.color.charLegendTextHeat));
        legendEntries[1] = new LegendEntry(getString(R.string.chart_warm), Legend.LegendForm.SQUARE, Float.NaN, Float.NaN,
                null, getResources().getColor(R.color.charLegendTextWarm));
        legendEntries[2] = new LegendEntry(getString(R.string.chart_sleep), Legend.LegendForm.SQUARE, Float.NaN, Float.NaN,
                null, getResources().getColor(R.color.charLegendTextSleep));
        l.setCustom(legendEntries);

        mChart.setScaleMinima(1f, 1f);

    }

    /**
     * 获取历史数据，如属性上报。
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    private void getHisTimeSettingData(long startTime, long endTime, String propertyKey) {
        // Stored before the request so that onLoadMore keeps asking for the same property.
        mHisPropertyKey = propertyKey;

        mLivinglinkPresenter.propertyTimelineGet(
                mIotId,
                propertyKey,
                startTime,
                endTime-1,
                ""+mPageSize,
                false,
                new CallBack<String>() {
                    @Override
                    public void onError(OaException e) {
                        ToastUtil.showCusToast(e.msg);
                        hasHisDataLoaded = true;
                        checkBothDataLoaded();
                    }

                    @Override
                    public void onSuccess(String data) {
                        hasHisDataLoaded = true;
                        PropertyData propertyData = JSON.parseObject(data, PropertyData.class);
                        // The response timestamp becomes the end of the next page's window.
                        mHisEndTime = propertyData.getTimestamp();
                        Log.d(TAG, ""+mHisEndTime);
                        // The increment runs before the call, so the first page passes 2.
                        notifyRvStatus(propertyData.getItems(),++mPageNo);
                        checkBothDataLoaded();
                    }
                }
        );
    }

    /**
     * Requests one item for the window from startTime to the calendar's time, appends the parsed
     * response, then either renders (on the last day) or moves the same Calendar one day on and
     * calls itself with this window's end as the next start. remianTimes counts the days still to
     * fetch, including this one: loadChartTimeSettingData passes 7, so seven requests run one
     * after another, and the last covers today from 00:00 to tomorrow 00:00. An error ends the
     * chain without rendering, leaving the earlier days in chartPropertyDatas.
     */
    private void getChartTimeSettingData(String propertyKey, long startTime, Calendar calendar, int remianTimes) {
        Log.d(TAG, calendar.getTime().toString());

        long endTimeL = calendar.getTimeInMillis(); //结束时间要大于开始时间
        // Final so the callbacks can read it; 0 means this request is the last day.
        final int nextRemianTimes = remianTimes - 1;
        mLivinglinkPresenter.propertyTimelineGet(
                mIotId,
                propertyKey,
                startTime,
                endTimeL,
                "" + 1,
                false,
                new CallBack<String>() {
                    @Override
                    public void onError(OaException e) {
                        ToastUtil.showCusToast(e.msg);
                        // Marking the chain done on error still lets the switch button re-enable.
                        hasChartDataLoaded = true;
                        checkBothDataLoaded();
                    }

                    @Override
                    public void onSuccess(String data) {
                        PropertyData propertyData = JSON.parseObject(data, PropertyData.class);
                        // Appended in request order, which keeps each list index equal to the
                        // day's offset from six days ago.
                        chartPropertyDatas.add(propertyData);

                        if (nextRemianTimes == 0) {
                            hasChartDataLoaded = true;
                            renderChart();
                            checkBothDataLoaded();
                        } else {
                            Log.d(TAG, "" + remianTimes);
                            // endTimeL was read before this add, so the next window starts exactly
                            // where this one ended.
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            getChartTimeSettingData(propertyKey, endTimeL, calendar, nextRemianTimes);
                        }

                    }
                }
        );

    }

    /**
     * Builds three bar series from chartPropertyDatas, with one entry per day at an x equal to its
     * list index, and converts minutes to hours; for example, 90 minutes of heating draws a 1.5h
     * bar.
     */
    public void renderChart(){
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        ArrayList<BarEntry> yVals3 = new ArrayList<>();
        for (int i = 0; i < chartPropertyDatas.size(); i++) {
            PropertyData propertyData;
            // A day with no items gets zero bars, so later days keep their x positions.
            if (chartPropertyDatas.get(i).getItems() != null && !chartPropertyDatas.get(i).getItems().isEmpty()){
                propertyData = chartPropertyDatas.get(i);
                // Only the first item of a day's response is read, which matches the one-item
                // chart request.
                yVals1.add(new BarEntry(i,
                        propertyData.getItems().get(0).getData().getHeatingTime()/ 60.0f));
                yVals2.add(new BarEntry(i,
                        propertyData.getItems().get(0).getData().getWarmingTime()/ 60.0f));
                yVals3.add(new BarEntry(i,
                        propertyData.getItems().get(0).getData().getSleepingTime()/ 60.0f));
            }else {
                yVals1.add(new BarEntry(i, 0));
                yVals2.add(new BarEntry(i, 0));
                yVals3.add(new BarEntry(i, 0));
            }
        }

        // When data is already set, the three existing sets are refilled in place; this relies on
        // them sitting at indexes 0 to 2 in the order created below.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getBarData().getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) mChart.getBarData().getDataSetByIndex(1);
            BarDataSet set3 = (BarDataSet) mChart.getBarData().getDataSetByIndex(2);

            set1.setValues(yVals1);
            set2.setValues(yVals2);
            set3.setValues(yVals3);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(yVals1, "heat");
            set1.setColor(0xff88dcFF);
            set1.setDrawValues(false);

            BarDataSet set2 = new BarDataSet(yVals2, "warm");
            set2.setColor(0xff56AAFF);
            set2.setDrawValues(false);

            BarDataSet set3 = new BarDataSet(yVals3, "sleep");
            set3.setColor(0xff999DFF);
            set3.setDrawValues(false);

            // 创建bardata
            BarData data = new BarData(set1, set2, set3);
            data.setValueFormatter(new LargeValueFormatter());
            // 设置
            mChart.setData(data);
        }
        //设置柱子的宽度
        mChart.getBarData().setBarWidth(0.1f);
        //设置组之间的间距宽度
        mChart.groupBars(0, 0.6f, 0.03f);
        mChart.invalidate();
        // The bars grow upward over 2 seconds on every render.
        mChart.animateY(2000);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The next page of the same side ends at the timestamp saved from the previous response.
        getHisTimeSettingData(0, mHisEndTime, mHisPropertyKey);
    }
}
