/*
 * Binds each entry of a device's user list to a recycler row: the row shows the entry's identity
 * alias, and its delete control asks the hosting share-device activity to confirm removing that
 * entry.
 */
package com.belderix.ap25.openaui.device.adapter;

import android.content.Context;
import android.view.View;

import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.device.BaseShareDeviceActivity;
import com.belderix.ap25.openaui.device.bean.DeviceBindedUsersBean;

import java.util.ArrayList;

public class BindedUserAdapter extends BaseRVAdapter<DeviceBindedUsersBean.DataBean> {

    public BindedUserAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public BindedUserAdapter(Context context, ArrayList<DeviceBindedUsersBean.DataBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    /**
     * The delete listener captures this row's data and position at bind time and casts mContext to
     * BaseShareDeviceActivity, so any other context type throws ClassCastException on the first
     * tap.
     */
    @Override
    protected void convert(ViewHolder holder, final int position, final DeviceBindedUsersBean.DataBean data) {
        holder.setText(R.id.list_item_user_account, data.getIdentityAlias());
        holder.setOnClickListener(R.id.list_item_device_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseShareDeviceActivity) mContext).showEnsureDeleteDialog(data, position);
            }
        });

    }
}
