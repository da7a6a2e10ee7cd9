// Stand-in for the device center's Wi-Fi provisioning (com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz).
// Provisioning is the device's part: the set device counts as provisioned when the cloud knows its product
// and it has a name.
package com.aliyun.alink.business.devicecenter.api.add;

import android.content.Context;

import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AddDeviceBiz {
    /** Subcode reported when the set device can't be provisioned. */
    public static final String SUBCODE_PROVISION_FAILED = "101";

    private static final AddDeviceBiz instance = new AddDeviceBiz();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AddDeviceBiz");
            t.setDaemon(true);
            return t;
        }
    });
    private volatile DeviceInfo device;
    private volatile IAddDeviceListener listener;

    public static AddDeviceBiz getInstance() {
        return instance;
    }

    public void setDevice(DeviceInfo deviceInfo) {
        device = deviceInfo;
    }

    public void startAddDevice(Context context, final IAddDeviceListener addListener) {
        listener = addListener;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                addListener.onPreCheck(true, null);
                addListener.onProvisionPrepare();
            }
        });
    }

    /** Sends the Wi-Fi credentials to the device; timeout is in seconds. */
    public void toggleProvision(String ssid, String password, int timeout) {
        final IAddDeviceListener l = listener;
        final DeviceInfo d = device;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                l.onProvisioning();
                if (d != null && d.deviceName != null && !d.deviceName.isEmpty() && IoTCloud.get().hasProduct(d.productKey)) {
                    l.onProvisionedResult(true, d, null);
                } else {
                    l.onProvisionedResult(false, d, new DCErrorCode("PROVISION_FAILED", SUBCODE_PROVISION_FAILED, "device not provisioned"));
                }
            }
        });
    }
}
