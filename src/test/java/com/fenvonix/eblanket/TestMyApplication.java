package com.fenvonix.eblanket;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.utils.Consts;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The Application Robolectric runs (its name is "Test" + the manifest's Application). It does the
 * host's part for ARouter: on a device ARouter lists its route classes by scanning the APK's dex,
 * which Robolectric has not got, so before the app starts this writes that list into ARouter's own
 * route-map cache, stamped with the installed version so that ARouter reads the cache instead of
 * scanning.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        // ARouter keeps its state in statics: each test starts a new Application, so the previous
        // test's init is dropped and ARouter.init runs again for this one.
        try {
            ARouter.getInstance().destroy();
        } catch (Exception notInitYet) {
            // first test: nothing to drop
        }
        fillRouteMapCache();
        super.onCreate();
    }

    private void fillRouteMapCache() {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Set<String> routeMap = new HashSet<>(Arrays.asList(
                ARouter$$Root$$app.class.getName(),
                ARouter$$Root$$arouterapi.class.getName(),
                ARouter$$Providers$$arouterapi.class.getName()));
        getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, routeMap)
                .putString(Consts.LAST_VERSION_NAME, packageInfo.versionName)
                .putInt(Consts.LAST_VERSION_CODE, packageInfo.versionCode)
                .commit();
    }
}
