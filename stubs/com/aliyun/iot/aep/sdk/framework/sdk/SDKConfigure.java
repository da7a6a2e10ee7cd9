// Stand-in for the IoT SDK framework's per-SDK configuration (com.aliyun.iot.aep.sdk.framework.sdk.SDKConfigure).
package com.aliyun.iot.aep.sdk.framework.sdk;

public class SDKConfigure {
    public String name;
    public String version;
    public String delegate;

    public SDKConfigure(String name, String version, String delegate) {
        this.name = name;
        this.version = version;
        this.delegate = delegate;
    }
}
