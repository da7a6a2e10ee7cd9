// Stand-in for the IoT SDK's credential (com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData).
package com.aliyun.iot.aep.sdk.credential.data;

public class IoTCredentialData {
    public String iotToken;
    /** The signed-in identity the token was issued for. */
    public String identity;

    public IoTCredentialData(String iotToken, String identity) {
        this.iotToken = iotToken;
        this.identity = identity;
    }
}
