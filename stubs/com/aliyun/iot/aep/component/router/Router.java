// Stand-in for the IoT app router (com.aliyun.iot.aep.component.router.Router): opens the page registered for a
// "link://router/..." URL. The only page is the device's provisioning page, link://router/connectConfig
// (ConnectConfigActivity), which answers its caller with the provisioned device's deviceName and productKey.
package com.aliyun.iot.aep.component.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Router {
    private static final String TAG = "Router";
    private static final Router instance = new Router();

    private final Map<String, Class<? extends Activity>> pages = new HashMap<>();

    private Router() {
        pages.put("link://router/connectConfig", ConnectConfigActivity.class);
    }

    public static Router getInstance() {
        return instance;
    }

    public void toUrlForResult(Activity activity, String url, int requestCode, Bundle bundle) {
        Class<? extends Activity> page = pages.get(url);
        if (page == null) {
            Log.w(TAG, "no page for " + url);
            return;
        }
        Intent intent = new Intent(activity, page);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
