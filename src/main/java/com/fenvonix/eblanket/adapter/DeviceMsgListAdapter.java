package com.fenvonix.eblanket.adapter;

import android.content.Context;

import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.belderix.ap25.openaui.message.bean.DeviceNoticeMessageBean;
import com.fenvonix.eblanket.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Device messages with a year header on the row where the year changes. This relies on rows being
 * bound in list order.
 */
public class DeviceMsgListAdapter extends BaseRVAdapter<DeviceNoticeMessageBean.DataBeanX.DataBean> {

    /**
     * 0 means no year shown yet. The activity resets it to 0 on refresh.
     */
    private int mYear = 0;

    public DeviceMsgListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, int position, DeviceNoticeMessageBean.DataBeanX.DataBean t) {

        // gmtCreate is read as milliseconds since the epoch in the default time zone.
        Date date = new Date(t.getGmtCreate());


        if (date != null) {

            Calendar calendar = Calendar.getInstance();

            calendar.setTime(date);

            int year = calendar.get(Calendar.YEAR);

            // mYear holds the year of the last row bound, so the header appears only when this
            // row's year differs from it.
            if (mYear != year) {
                holder.setVisible(R.id.tv_year, true);
                holder.setText(R.id.tv_year, year + "");
                mYear = year;
            } else {
                holder.setVisible(R.id.tv_year, false);
            }

            // Calendar.MONTH counts from 0, so March (2) is shown as 3.
            holder.setText(R.id.tv_date, (calendar.get(Calendar.MONTH) + 1) + mContext.getString(R.string.month) + calendar.get(Calendar.DAY_OF_MONTH) + mContext.getString(R.string.day) + "\n" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
        }

        holder.setText(R.id.tv_content, t.getBody());
    }

    public int getmYear() {
        return mYear;
    }

    public void setmYear(int mYear) {
        this.mYear = mYear;
    }
}
