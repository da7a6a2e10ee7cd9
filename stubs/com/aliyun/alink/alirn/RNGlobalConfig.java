// Stand-in for the React Native container's global config (com.aliyun.alink.alirn.RNGlobalConfig): records the business packages added.
package com.aliyun.alink.alirn;

import java.util.ArrayList;
import java.util.List;

public class RNGlobalConfig {
    private static final List<Object> bizPackages = new ArrayList<>();

    public static void addBizPackage(Object reactPackage) {
        bizPackages.add(reactPackage);
    }
}
