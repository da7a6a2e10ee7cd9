package com.fenvonix.eblanket.activity.device;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openaui.device.BaseDeviceScanActivity;

/**
 * 扫描添加设备页面
 * eBlanket 使用默认页面
 */
@Route(path = "/page/scan_device")
public class ScanDeviceActivity extends BaseDeviceScanActivity {

}
