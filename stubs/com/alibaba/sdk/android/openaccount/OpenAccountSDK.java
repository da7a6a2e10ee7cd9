// Stand-in for the OpenAccount SDK entry point (com.alibaba.sdk.android.openaccount.OpenAccountSDK): hands out its services.
package com.alibaba.sdk.android.openaccount;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OpenAccountSDK {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    /** Application context, where the session is kept between launches. */
    static Context context;

    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no OpenAccount service " + type.getName(), e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }
}
