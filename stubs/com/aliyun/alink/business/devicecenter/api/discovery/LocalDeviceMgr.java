// Stand-in for the device center's local device manager (com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr):
// getDeviceToken gets the bind token the provisioned device reports (the device's part, played by IoTCloud).
package com.aliyun.alink.business.devicecenter.api.discovery;

import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;

public class LocalDeviceMgr {
    private static final LocalDeviceMgr instance = new LocalDeviceMgr();

    public static LocalDeviceMgr getInstance() {
        return instance;
    }

    /** timeout is in milliseconds. */
    public void getDeviceToken(final String productKey, final String deviceName, int timeout, final IOnDeviceTokenGetListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token = IoTCloud.get().deviceToken(productKey, deviceName);
                if (token == null) {
                    listener.onFail("no device " + productKey + "/" + deviceName + " found");
                } else {
                    listener.onSuccess(token);
                }
            }
        }, "LocalDeviceMgr-token").start();
    }
}
