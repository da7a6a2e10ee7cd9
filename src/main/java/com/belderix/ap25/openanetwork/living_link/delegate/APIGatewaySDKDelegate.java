/*
 * SDK delegate that the framework's init calls to set up the IoT API gateway client. init builds
 * an InitializeConfig and fills its appKey. It passes the config to the IoTAPIClientImpl singleton
 * and logs the key.
 */
package com.belderix.ap25.openanetwork.living_link.delegate;

import android.app.Application;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientImpl;
import com.aliyun.iot.aep.sdk.apiclient.adapter.APIGatewayHttpAdapterImpl;
import com.aliyun.iot.aep.sdk.framework.sdk.SDKConfigure;
import com.aliyun.iot.aep.sdk.framework.sdk.SimpleSDKDelegateImp;
import com.aliyun.iot.aep.sdk.log.ALog;

import java.util.Map;

/**
 * the Delegate for the API gateway client: sets up IoTAPIClient with the app key.
 */
public final class APIGatewaySDKDelegate extends SimpleSDKDelegateImp {
    private static final String TAG = "APIGatewaySDKDelegate";

    @Override
    public int init(Application application, SDKConfigure configure, Map<String, String> runtimeConfig) {
        IoTAPIClientImpl.InitializeConfig config = new IoTAPIClientImpl.InitializeConfig();
        // The key comes from the adapter's lookup for this application.
        config.appKey = APIGatewayHttpAdapterImpl.getAppKey(application, "114d");
        IoTAPIClientImpl.getInstance().init(application, config);
        ALog.i(TAG, "init APIGateway, appKey:" + config.appKey);
        // Returns 0 in every case; the client's init result is not checked.
        return 0;
    }
}
