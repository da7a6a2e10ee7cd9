/*
 * Shows one history row per property record, with its date and a sentence filled in with the
 * heating, warming and sleeping times.
 */
package com.fenvonix.eblanket.adapter;

import android.content.Context;

import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.fenvonix.eblanket.R;
import com.fenvonix.eblanket.Utils.Util;
import com.fenvonix.eblanket.bean.PropertyData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceHistoryAdapter extends BaseRVAdapter<PropertyData.ItemsBean> {
    public DeviceHistoryAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, int position, PropertyData.ItemsBean t) {
        // new Date takes the timestamp as epoch milliseconds, and it is formatted as yyyy.MM.dd in
        // the default time zone.
        holder.setText(R.id.tv_date, new SimpleDateFormat("yyyy.MM.dd").format(new Date(t.getTimestamp())));

        // user_recommend_3 is used as a format string with three placeholders, filled in the order
        // heating, warming, sleeping, each value first passed through Util.min2Hour.
        holder.setText(R.id.tv_content, String.format(mContext.getString(R.string.user_recommend_3), Util.min2Hour(t.getData().getHeatingTime()), Util.min2Hour(t.getData().getWarmingTime()), Util.min2Hour(t.getData().getSleepingTime())));

    }
}
