/*
 * Sets up account login and IoT credentials when the SDK framework calls init. It reads the API
 * environment from the runtime config and builds one login adapter that LoginBusiness and the
 * credential manager share. It then registers a credential provider, built on that manager, with
 * the API client under the name iotAuth.
 */
package com.belderix.ap25.openanetwork.living_link.delegate;

import android.app.Application;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientImpl;
import com.aliyun.iot.aep.sdk.apiclient.adapter.APIGatewayHttpAdapterImpl;
import com.aliyun.iot.aep.sdk.credential.IoTCredentialProviderImpl;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.framework.sdk.SDKConfigure;
import com.aliyun.iot.aep.sdk.framework.sdk.SimpleSDKDelegateImp;
import com.aliyun.iot.aep.sdk.log.ALog;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import java.util.Map;

/**
 * the Delegate for OpenAccountSDK
 */
public final class OpenAccountSDKDelegate  extends SimpleSDKDelegateImp {
    private static final String TAG = "OpenAccountSDKDelegate";

    @Override
    public int init(Application application, SDKConfigure configure, Map<String, String> runtimeConfig) {
        ALog.i(TAG, "init OpenAccount -- isDebug :" + ("true".equals(runtimeConfig.get("KEY_IS_DEBUG"))
                + " env is:" + runtimeConfig.get("KEY_API_CLIENT_API_ENV")));
        String env = "";
        if(null == runtimeConfig){
            env = "";
        }else{
            env = runtimeConfig.get("KEY_API_CLIENT_API_ENV");
        }
        // One adapter instance feeds both LoginBusiness and the credential manager below, so both
        // work from the same login.
        OALoginAdapter loginAdapter = new OALoginAdapter(application, true);
        LoginBusiness.init(application, loginAdapter, true, env);

        // The manager is initialised with the adapter and an app key before the provider below
        // fetches the manager instance.
        IoTCredentialManageImpl.init(
                loginAdapter,
                APIGatewayHttpAdapterImpl.getAppKey(application, "114d"));

        IoTCredentialProviderImpl iotAuth = new IoTCredentialProviderImpl(IoTCredentialManageImpl.getInstance(application));
        IoTAPIClientImpl.getInstance().registerIoTAuthProvider("iotAuth", iotAuth);

        // Returns 0 on every path, so no failure is reported through the return value.
        return 0;
    }
}
