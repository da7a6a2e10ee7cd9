// Stand-in for the Bone (JS bridge) plugin base class (com.aliyun.iot.aep.component.bundlemanager.ocache.BonePlugin).
package com.aliyun.iot.aep.component.bundlemanager.ocache;

public class BonePlugin {
}
