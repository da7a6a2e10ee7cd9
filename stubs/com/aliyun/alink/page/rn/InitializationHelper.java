// Stand-in for the React Native page initialiser (com.aliyun.alink.page.rn.InitializationHelper): records the settings it is given.
package com.aliyun.alink.page.rn;

import android.app.Application;

public class InitializationHelper {
    private static String env, serverEnv, language;

    public static void initialize(Application application, String env, String serverEnv, String language) {
        InitializationHelper.env = env;
        InitializationHelper.serverEnv = serverEnv;
        InitializationHelper.language = language;
    }
}
