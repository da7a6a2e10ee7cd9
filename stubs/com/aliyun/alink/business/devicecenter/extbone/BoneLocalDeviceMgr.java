// Stand-in for the device-center Bone plugin BoneLocalDeviceMgr (com.aliyun.alink.business.devicecenter.extbone.BoneLocalDeviceMgr); only registered by the app.
package com.aliyun.alink.business.devicecenter.extbone;

import com.aliyun.iot.aep.component.bundlemanager.ocache.BonePlugin;

public class BoneLocalDeviceMgr extends BonePlugin {
}
