// Stand-in for the IoT API client's request builder (com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder).
package com.aliyun.iot.aep.sdk.apiclient.request;

import java.util.HashMap;
import java.util.Map;

public class IoTRequestBuilder {
    private String path;
    private String apiVersion;
    private String authType;
    private final Map<String, Object> params = new HashMap<>();

    public IoTRequestBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public IoTRequestBuilder setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public IoTRequestBuilder setAuthType(String authType) {
        this.authType = authType;
        return this;
    }

    /** Adds all entries of the map to the parameters. */
    public IoTRequestBuilder setParams(Map<String, Object> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public IoTRequestBuilder addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public IoTRequest build() {
        return new IoTRequest(path, apiVersion, authType, new HashMap<>(params));
    }
}
