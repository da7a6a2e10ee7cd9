// Stand-in for the mobile channel's downstream (push) listener (com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener).
package com.aliyun.alink.linksdk.channel.mobile.api;

public interface IMobileDownstreamListener {
    /** A push on topic with a JSON payload; called only when shouldHandle(topic) is true. */
    void onCommand(String topic, String data);

    boolean shouldHandle(String topic);
}
