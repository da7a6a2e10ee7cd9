// Stand-in for the IoT API client's request (com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest).
package com.aliyun.iot.aep.sdk.apiclient.request;

import java.util.Collections;
import java.util.Map;

public class IoTRequest {
    private final String path;
    private final String apiVersion;
    private final String authType;
    private final Map<String, Object> params;

    IoTRequest(String path, String apiVersion, String authType, Map<String, Object> params) {
        this.path = path;
        this.apiVersion = apiVersion;
        this.authType = authType;
        this.params = Collections.unmodifiableMap(params);
    }

    public String getPath() {
        return path;
    }

    public String getAPIVersion() {
        return apiVersion;
    }

    public String getAuthType() {
        return authType;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
