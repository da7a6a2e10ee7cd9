// Stand-in for the mobile channel's request listener (com.aliyun.alink.linksdk.channel.mobile.api.IMobileRequestListener).
package com.aliyun.alink.linksdk.channel.mobile.api;

import com.aliyun.alink.linksdk.channel.core.base.AError;

public interface IMobileRequestListener {
    void onSuccess(String data);

    void onFailure(AError error);
}
