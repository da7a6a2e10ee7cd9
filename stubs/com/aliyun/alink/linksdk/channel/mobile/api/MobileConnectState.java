// Stand-in for the mobile channel's connection states (com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectState).
package com.aliyun.alink.linksdk.channel.mobile.api;

public enum MobileConnectState {
    CONNECTING, CONNECTED, CONNECTFAIL, DISCONNECTED
}
