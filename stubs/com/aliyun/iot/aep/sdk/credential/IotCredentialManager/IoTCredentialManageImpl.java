// Stand-in for the IoT SDK's credential manager (com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl):
// asks the cloud for an iotToken for the signed-in identity.
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import android.content.Context;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.OpenAccountService;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;

public class IoTCredentialManageImpl {
    private static IoTCredentialManageImpl instance;
    private static Object loginAdapter;
    private static String appKey;

    private volatile IoTCredentialData credential;

    public static void init(Object adapter, String key) {
        loginAdapter = adapter;
        appKey = key;
    }

    public static synchronized IoTCredentialManageImpl getInstance(Context context) {
        if (instance == null) {
            instance = new IoTCredentialManageImpl();
        }
        return instance;
    }

    /** The last credential issued, or null. */
    public IoTCredentialData getIoTCredential() {
        return credential;
    }

    public void asyncRefreshIoTCredential(final IoTCredentialListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OpenAccountSession session = OpenAccountSDK.getService(OpenAccountService.class).getSession();
                if (session == null) {
                    listener.onRefreshIoTCredentialFailed(new IoTCredentialManageError(
                            IoTCredentialManageError.ERROR_NOT_LOGGED_IN, "not logged in"));
                    return;
                }
                String token = IoTCloud.get().issueIoTToken(session.getUserId());
                IoTCredentialData data = new IoTCredentialData(token, session.getUserId());
                credential = data;
                listener.onRefreshIoTCredentialSuccess(data);
            }
        }, "IoTCredential-refresh").start();
    }
}
