// Stand-in for the IoT API client's callback (com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback).
package com.aliyun.iot.aep.sdk.apiclient.callback;

import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

public interface IoTCallback {
    /** The request could not be carried out (transport failure). */
    void onFailure(IoTRequest request, Exception e);

    /** The cloud answered; the answer's code says whether it was served (200). */
    void onResponse(IoTRequest request, IoTResponse response);
}
