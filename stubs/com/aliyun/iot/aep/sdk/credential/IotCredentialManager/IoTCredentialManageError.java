// Stand-in for the IoT SDK's credential error (com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageError).
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

public class IoTCredentialManageError {
    /** Nobody is signed in, so there is no identity to issue a token for. */
    public static final int ERROR_NOT_LOGGED_IN = 1;

    public int errorCode;
    public String detail;

    public IoTCredentialManageError(int errorCode, String detail) {
        this.errorCode = errorCode;
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "IoTCredentialManageError{errorCode=" + errorCode + ", detail='" + detail + "'}";
    }
}
