// Stand-in for the IoT SDK's "iotAuth" credential provider (com.aliyun.iot.aep.sdk.credential.IoTCredentialProviderImpl):
// gives the API client the iotToken of the signed-in identity.
package com.aliyun.iot.aep.sdk.credential;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.OpenAccountService;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;

public class IoTCredentialProviderImpl {
    private final IoTCredentialManageImpl manager;

    public IoTCredentialProviderImpl(IoTCredentialManageImpl manager) {
        this.manager = manager;
    }

    /** The iotToken for the signed-in identity, or null when nobody is signed in or no token was issued to them. */
    public String getIoTToken() {
        IoTCredentialData data = manager.getIoTCredential();
        OpenAccountSession session = OpenAccountSDK.getService(OpenAccountService.class).getSession();
        if (data == null || session == null || !session.getUserId().equals(data.identity)) {
            return null;
        }
        return data.iotToken;
    }
}
