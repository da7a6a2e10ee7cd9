// Stand-in for the IoT API gateway client (com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientImpl): sends each request to the
// in-memory cloud (IoTCloud) on a background thread, signed with the token of the registered auth provider.
package com.aliyun.iot.aep.sdk.apiclient;

import android.app.Application;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.credential.IoTCredentialProviderImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class IoTAPIClientImpl implements IoTAPIClient {

    public static class InitializeConfig {
        public String appKey;
    }

    private static final IoTAPIClientImpl instance = new IoTAPIClientImpl();

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "IoTAPIClient");
            t.setDaemon(true);
            return t;
        }
    });
    private final Map<String, IoTCredentialProviderImpl> authProviders = new ConcurrentHashMap<>();
    private volatile String appKey;

    public static IoTAPIClientImpl getInstance() {
        return instance;
    }

    public void init(Application application, InitializeConfig config) {
        appKey = config.appKey;
    }

    public void registerIoTAuthProvider(String authType, IoTCredentialProviderImpl provider) {
        authProviders.put(authType, provider);
    }

    @Override
    public void send(final IoTRequest request, final IoTCallback callback) {
        IoTCredentialProviderImpl provider = request.getAuthType() == null ? null : authProviders.get(request.getAuthType());
        final String iotToken = provider == null ? null : provider.getIoTToken();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                IoTResponse response;
                try {
                    response = IoTCloud.get().handle(iotToken, request);
                } catch (Exception e) {
                    callback.onFailure(request, e);
                    return;
                }
                callback.onResponse(request, response);
            }
        });
    }
}
