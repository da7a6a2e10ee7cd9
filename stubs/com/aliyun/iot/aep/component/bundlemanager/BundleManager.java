// Stand-in for the plugin bundle manager (com.aliyun.iot.aep.component.bundlemanager.BundleManager): one instance per process.
package com.aliyun.iot.aep.component.bundlemanager;

import android.content.Context;

public class BundleManager {
    private static BundleManager instance;
    private final Context context;

    private BundleManager(Context context) {
        this.context = context;
    }

    public static synchronized BundleManager instance(Context context) {
        if (instance == null) {
            instance = new BundleManager(context.getApplicationContext());
        }
        return instance;
    }
}
