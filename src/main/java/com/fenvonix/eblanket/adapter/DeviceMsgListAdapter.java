package com.fenvonix.eblanket.adapter;

import android.content.Context;

import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.belderix.ap25.openaui.message.bean.DeviceNoticeMessageBean;
import com.fenvonix.eblanket.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Device messages with a year header on the first row and on each row whose year differs from the
 * row above it in the list.
 */
public class DeviceMsgListAdapter extends BaseRVAdapter<DeviceNoticeMessageBean.DataBeanX.DataBean> {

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

            // The header appears on the first row and where the row above in the list has another
            // year, whatever order rows are bound in.
            Calendar previous = Calendar.getInstance();
            if (position > 0) {
                previous.setTimeInMillis(mDatas.get(position - 1).getGmtCreate());
            }
            if (position == 0 || previous.get(Calendar.YEAR) != year) {
                holder.setVisible(R.id.tv_year, true);
                holder.setText(R.id.tv_year, year + "");
            } else {
                holder.setVisible(R.id.tv_year, false);
            }

            // Calendar.MONTH counts from 0, so March (2) is shown as 3.
            holder.setText(R.id.tv_date, (calendar.get(Calendar.MONTH) + 1) + mContext.getString(R.string.month) + calendar.get(Calendar.DAY_OF_MONTH) + mContext.getString(R.string.day) + "\n" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE)));
        }

        holder.setText(R.id.tv_content, t.getBody());
    }
}
