// Stand-in for the provisioning plugin's page behind link://router/connectConfig. Provisioning is the device's
// part: the host (a test, the start) answers this page with RESULT_OK and the extras "deviceName" and
// "productKey" of the device that joined the network. It gets the "productKey" to pair in its extras.
package com.aliyun.iot.aep.component.router;

import android.app.Activity;

public class ConnectConfigActivity extends Activity {
}
