/*
 * Plain mutable holder for one discovered device: product key, device name, SDK DeviceInfo object
 * and a status string, with two status constants.
 */
package com.belderix.ap25.openaui.device.bean;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;

public class FoundDeviceListItem {

    public static final String NEED_CONNECT = "need_connect";
    public static final String NEED_BIND = "need_bind";

    public String productKey;
    public String deviceName;
    public DeviceInfo deviceInfo;

    //状态为需要连接，或者需要绑定
    public String deviceStatus;
}
