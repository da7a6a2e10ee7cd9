// Stand-in for the device-center Bone plugin BoneHotspotHelper (com.aliyun.alink.business.devicecenter.extbone.BoneHotspotHelper); only registered by the app.
package com.aliyun.alink.business.devicecenter.extbone;

import com.aliyun.iot.aep.component.bundlemanager.ocache.BonePlugin;

public class BoneHotspotHelper extends BonePlugin {
}
