/*
 * Binds each user device to a row showing its name, with an online or offline icon and a text
 * colour chosen from the device status.
 */
package com.fenvonix.eblanket.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.belderix.ap25.openabase.utils.BaseConstant;
import com.belderix.ap25.openaui.device.bean.UserDeviceBean;
import com.fenvonix.eblanket.R;

public class DeviceAdapter extends BaseRVAdapter<UserDeviceBean.DataBean> {

    public DeviceAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, int position, UserDeviceBean.DataBean t) {

        // Shows the nickname when it is set; an empty or null nickname falls back to the product
        // name.
        holder.setText(R.id.tv_deviceName, TextUtils.isEmpty(t.getNickName()) ? t.getProductName() : t.getNickName());

        int status = t.getStatus();

        // Status 1 shows online; any other value, 3 or another, shows offline.
        if (status == BaseConstant.DEVICE_STATUS_ON) {
            holder.setImageResource(R.id.img_wifiStatus, R.mipmap.zaixian);
            // Resources.getColor(int) reads the colour without applying a theme.
            holder.setTextColor(R.id.tv_deviceName, mContext.getResources().getColor(R.color.FF666666));
        }

        // This check is the exact opposite of the one above, so every row sets both the icon and
        // the colour and a recycled row keeps nothing from its last device.
        if (status != BaseConstant.DEVICE_STATUS_ON) {
            holder.setImageResource(R.id.img_wifiStatus, R.mipmap.lixian);
            holder.setTextColor(R.id.tv_deviceName, mContext.getResources().getColor(R.color.FF999999));
        }
    }
}
