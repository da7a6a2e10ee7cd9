// Stand-in for the IoT API client's response (com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse).
package com.aliyun.iot.aep.sdk.apiclient.callback;

public class IoTResponse {
    private final int code;
    private final String message;
    private final String localizedMsg;
    private final Object data;

    public IoTResponse(int code, String message, String localizedMsg, Object data) {
        this.code = code;
        this.message = message;
        this.localizedMsg = localizedMsg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getLocalizedMsg() {
        return localizedMsg;
    }

    /** A JSON object, a JSON array or a string on success; null otherwise. */
    public Object getData() {
        return data;
    }
}
