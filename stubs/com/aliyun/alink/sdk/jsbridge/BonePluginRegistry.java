// Stand-in for the JS bridge plugin registry (com.aliyun.alink.sdk.jsbridge.BonePluginRegistry): keeps the registered plugin classes by name.
package com.aliyun.alink.sdk.jsbridge;

import java.util.HashMap;
import java.util.Map;

public class BonePluginRegistry {
    private static final Map<String, Class<?>> plugins = new HashMap<>();

    public static void register(String name, Class<?> pluginClass) {
        plugins.put(name, pluginClass);
    }
}
