/*
 * Binds each activity message to a row showing its update date, its title and a picture.
 */
package com.fenvonix.eblanket.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.belderix.ap25.openanetwork.bean.OaConstants;
import com.belderix.ap25.openaui.message.bean.ActListBean;
import com.fenvonix.eblanket.R;

public class ActListAdapter extends BaseRVAdapter<ActListBean.DataBean> {
    public ActListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, int position, ActListBean.DataBean t) {
        holder.setText(R.id.tv_date, t.getUpdatedAt());
        holder.setText(R.id.tv_title, t.getTitle());

        // A non-empty pic2 is appended to OaConstants.HOST and loaded by URL along with the act
        // drawable. An empty or null pic2 shows the act drawable. Both branches set the image, so
        // a recycled row never keeps the previous item's picture.
        if (!TextUtils.isEmpty(t.getPic2()))
            holder.setImageByUrl(R.id.img_act_img, R.drawable.act, OaConstants.HOST + t.getPic2());
        else
            holder.setImageResource(R.id.img_act_img, R.drawable.act);
    }
}
