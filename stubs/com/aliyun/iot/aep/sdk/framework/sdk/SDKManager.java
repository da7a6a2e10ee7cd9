// Stand-in for the IoT SDK framework's manager (com.aliyun.iot.aep.sdk.framework.sdk.SDKManager): holds each delegate's init result.
package com.aliyun.iot.aep.sdk.framework.sdk;

import java.util.HashMap;
import java.util.Map;

public class SDKManager {

    public static class Result {
        public String sdkName;
        public String sdkVer;
        public boolean bInitialized;
        public int resultCode;
    }

    public static class InitResultHolder {
        private static final Map<String, Result> results = new HashMap<>();

        public static synchronized void updateResult(String delegateName, Result result) {
            results.put(delegateName, result);
        }
    }
}
