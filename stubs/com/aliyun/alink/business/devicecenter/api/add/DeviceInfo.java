// Stand-in for the device center's device description (com.aliyun.alink.business.devicecenter.api.add.DeviceInfo).
package com.aliyun.alink.business.devicecenter.api.add;

public class DeviceInfo {
    public String productKey;
    public String deviceName;
    public String linkType;

    @Override
    public String toString() {
        return "DeviceInfo{productKey='" + productKey + "', deviceName='" + deviceName + "', linkType='" + linkType + "'}";
    }
}
