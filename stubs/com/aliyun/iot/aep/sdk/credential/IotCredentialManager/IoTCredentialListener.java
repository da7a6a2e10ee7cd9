// Stand-in for the IoT SDK's credential refresh listener (com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialListener).
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;

public interface IoTCredentialListener {
    void onRefreshIoTCredentialSuccess(IoTCredentialData data);

    void onRefreshIoTCredentialFailed(IoTCredentialManageError error);
}
