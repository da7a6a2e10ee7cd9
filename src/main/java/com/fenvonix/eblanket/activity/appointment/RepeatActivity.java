/*
 * Shows weekday checkboxes for a timing's repeat and returns the checked days as comma-separated
 * 1-based numbers under "ep_week_of_day". Incoming cronBean days are shifted down by one to match
 * the 0-based option indexes, and are shifted back up when saving.
 */
package com.fenvonix.eblanket.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belderix.ap25.openaui.common.BaseTitleBarActivity;
import com.fenvonix.eblanket.R;
import com.fenvonix.eblanket.bean.CronBean;
import com.fenvonix.eblanket.widget.checkgroup.CheckGroup;
import com.fenvonix.eblanket.widget.checkgroup.OptionWrapper;

import java.util.List;

public class RepeatActivity extends BaseTitleBarActivity {

    private CheckGroup mCheckGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat);
    }

    @Override
    public void initView() {
        super.initView();
        mCheckGroup = findViewById(R.id.checkGroup);
    }

    @Override
    public void initData() {
        super.initData();
        OptionWrapper optionWrapper = new OptionWrapper();
        optionWrapper.setOptions(getResources().getStringArray(R.array.dayOfWeek));

        CronBean cronBean = (CronBean) getIntent().getSerializableExtra("ep_cron_data");
        if(cronBean!=null&&cronBean.getDayOfWeek()!=null) {
            Integer[] week =cronBean.getDayOfWeek();
            // Converts stored day numbers to option indexes in place, so day 1 becomes index 0.
            for(int i = 0;i<week.length;++i){
                week[i]= week[i]-1;
            }
            optionWrapper.setChecked(week);
        }
        mCheckGroup.setShape(0);
        mCheckGroup.setOptionWrapper(optionWrapper);
    }

    @Override
    public void onTopBarRightClick(View v) {
        super.onTopBarRightClick(v);
        StringBuffer buffer = new StringBuffer();
        List<Integer> checkedIndex = mCheckGroup.getCheckedIndex();
        for (int i = 0; i < checkedIndex.size(); i++) {
            // Checked indexes 0 and 2 produce "1,3", with no trailing comma.
            buffer.append(checkedIndex.get(i) + 1 + "");
            if (i != mCheckGroup.getCheckedIndex().size() - 1) {
                buffer.append(",");
            }
        }

        Intent intent = new Intent();
        String str = buffer.toString();
        // Nothing checked gives an empty string, which the caller treats as no repeat.
        intent.putExtra("ep_week_of_day", "null".equals(str)?"":str);
        setResult(RESULT_OK, intent);
        finish();
    }

}
