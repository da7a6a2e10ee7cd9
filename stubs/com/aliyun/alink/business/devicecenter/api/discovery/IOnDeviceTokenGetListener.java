// Stand-in for the device center's device-token listener (com.aliyun.alink.business.devicecenter.api.discovery.IOnDeviceTokenGetListener).
package com.aliyun.alink.business.devicecenter.api.discovery;

public interface IOnDeviceTokenGetListener {
    void onSuccess(String token);

    void onFail(String reason);
}
