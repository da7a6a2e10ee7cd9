// Stand-in for the IoT API gateway client interface (com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient).
package com.aliyun.iot.aep.sdk.apiclient;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

public interface IoTAPIClient {
    /** Sends the request; the answer comes later on the callback, on a background thread. */
    void send(IoTRequest request, IoTCallback callback);
}
