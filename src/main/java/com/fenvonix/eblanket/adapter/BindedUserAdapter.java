/*
 * Lists the users bound to a shared device, each row showing the user's identity alias and a
 * delete button. Pressing delete passes the row's bean and position to the hosting
 * BaseShareDeviceActivity, which shows the delete confirmation.
 */
package com.fenvonix.eblanket.adapter;

import android.content.Context;
import android.view.View;

import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.belderix.ap25.openaui.device.BaseShareDeviceActivity;
import com.belderix.ap25.openaui.device.bean.DeviceBindedUsersBean;
import com.fenvonix.eblanket.R;

import java.util.ArrayList;

public class BindedUserAdapter extends BaseRVAdapter<DeviceBindedUsersBean.DataBean> {

    public BindedUserAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Starts the adapter with a list of bound users that is already known.
     */
    public BindedUserAdapter(Context context, ArrayList<DeviceBindedUsersBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, final int position, final DeviceBindedUsersBean.DataBean dataBean) {
        holder.setText(R.id.list_item_user_account, dataBean.getIdentityAlias());

        // mContext is cast to BaseShareDeviceActivity on click, so this adapter must be created
        // with that activity as its context or the click throws ClassCastException.
        holder.setOnClickListener(R.id.list_item_device_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseShareDeviceActivity) mContext).showEnsureDeleteDialog(dataBean, position);
            }
        });
    }
}
