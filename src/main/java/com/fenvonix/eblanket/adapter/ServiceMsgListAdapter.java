package com.fenvonix.eblanket.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.belderix.ap25.openaui.message.bean.ServiceMsgBean;
import com.fenvonix.eblanket.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Feedback messages with the reply text, and a year header on the first row and on each row whose
 * year differs from the row above it in the list.
 */
public class ServiceMsgListAdapter extends BaseRVAdapter<ServiceMsgBean.DataBean> {

    public ServiceMsgListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, int position, ServiceMsgBean.DataBean t) {

        Date date = dateOf(t);


        // With no date, the year header and date text are left as the recycled row last had them.
        if (date != null) {
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(date);

            int year = calendar.get(Calendar.YEAR);

            // A header shows on the first row and where the row above in the list has another year
            // (or no date), whatever order rows are bound in.
            if (position == 0 || yearOf(mDatas.get(position - 1)) != year) {
                holder.setVisible(R.id.tv_year, true);
                holder.setText(R.id.tv_year, year + "");
            } else {
                holder.setVisible(R.id.tv_year, false);
            }

            // Calendar.MONTH counts from 0, so +1 turns March (2) into 3.
            holder.setText(R.id.tv_date, (calendar.get(Calendar.MONTH) + 1) + mContext.getString(R.string.month) + calendar.get(Calendar.DAY_OF_MONTH) + mContext.getString(R.string.day));
        }

        holder.setText(R.id.tv_content, mContext.getString(R.string.content) + ":" + t.getFeedbackContent());
        holder.setText(R.id.tv_reply, mContext.getString(R.string.reply) + ":" + t.getFeedbackReplyContent());
    }

    /**
     * A row's createdAt, which must match "yyyy-MM-dd HH:mm:ss" in the default time zone; null when
     * it is empty or unparsable.
     */
    private Date dateOf(ServiceMsgBean.DataBean t) {
        try {
            if (!TextUtils.isEmpty(t.getCreatedAt())) {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t.getCreatedAt());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The year of a row's createdAt, or 0 when it has no date.
     */
    private int yearOf(ServiceMsgBean.DataBean t) {
        Date date = dateOf(t);
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }
}
