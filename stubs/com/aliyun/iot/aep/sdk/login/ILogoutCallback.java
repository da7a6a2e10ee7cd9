// Stand-in for the IoT SDK's logout callback (com.aliyun.iot.aep.sdk.login.ILogoutCallback).
package com.aliyun.iot.aep.sdk.login;

public interface ILogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailed(int code, String msg);
}
