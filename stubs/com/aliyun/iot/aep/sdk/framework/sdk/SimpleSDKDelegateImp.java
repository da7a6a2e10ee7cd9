// Stand-in for the IoT SDK framework's delegate base (com.aliyun.iot.aep.sdk.framework.sdk.SimpleSDKDelegateImp).
package com.aliyun.iot.aep.sdk.framework.sdk;

import android.app.Application;

import java.util.Map;

public abstract class SimpleSDKDelegateImp {
    /** Sets the SDK up; returns 0 on success. */
    public abstract int init(Application application, SDKConfigure configure, Map<String, String> runtimeConfig);
}
