// Stand-in for the mobile channel's connection listener (com.aliyun.alink.linksdk.channel.mobile.api.IMobileConnectListener).
package com.aliyun.alink.linksdk.channel.mobile.api;

public interface IMobileConnectListener {
    void onConnectStateChange(MobileConnectState state);
}
