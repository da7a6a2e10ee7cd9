// Stand-in for the device center's provisioning listener (com.aliyun.alink.business.devicecenter.api.add.IAddDeviceListener).
package com.aliyun.alink.business.devicecenter.api.add;

import com.aliyun.alink.business.devicecenter.base.DCErrorCode;

public interface IAddDeviceListener {
    void onPreCheck(boolean ok, DCErrorCode error);

    void onProvisionPrepare();

    void onProvisioning();

    void onProvisionStatus(ProvisionStatus status);

    void onProvisionedResult(boolean success, DeviceInfo deviceInfo, DCErrorCode error);
}
