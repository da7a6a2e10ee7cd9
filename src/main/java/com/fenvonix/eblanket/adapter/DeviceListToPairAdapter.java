/*
 * Lists the device types offered for pairing, one row per SupportDeviceListItem, showing only its
 * name in tv_deviceName.
 */
package com.fenvonix.eblanket.adapter;

import android.content.Context;

import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.belderix.ap25.openaui.device.bean.SupportDeviceListItem;
import com.fenvonix.eblanket.R;

public class DeviceListToPairAdapter extends BaseRVAdapter<SupportDeviceListItem> {

    public DeviceListToPairAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, int position, SupportDeviceListItem t) {
        holder.setText(R.id.tv_deviceName, t.getName());
    }
}
