// Stand-in for the API gateway HTTP adapter (com.aliyun.iot.aep.sdk.apiclient.adapter.APIGatewayHttpAdapterImpl):
// getAppKey gives the app's key, which the SDK would read from the app's security image with the auth code.
package com.aliyun.iot.aep.sdk.apiclient.adapter;

import android.content.Context;

import com.belderix.ap25.openanetwork.bean.OaConstants;

public class APIGatewayHttpAdapterImpl {
    public static String getAppKey(Context context, String authCode) {
        return OaConstants.APP_KEY;
    }
}
