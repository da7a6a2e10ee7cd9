// Stand-in for the mobile channel's connect settings (com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectConfig).
package com.aliyun.alink.linksdk.channel.mobile.api;

public class MobileConnectConfig {
    public String appkey;
    public String securityGuardAuthcode;
}
