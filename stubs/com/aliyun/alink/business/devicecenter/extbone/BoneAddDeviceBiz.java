// Stand-in for the device-center Bone plugin BoneAddDeviceBiz (com.aliyun.alink.business.devicecenter.extbone.BoneAddDeviceBiz); only registered by the app.
package com.aliyun.alink.business.devicecenter.extbone;

import com.aliyun.iot.aep.component.bundlemanager.ocache.BonePlugin;

public class BoneAddDeviceBiz extends BonePlugin {
}
