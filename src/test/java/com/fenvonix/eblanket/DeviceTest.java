package com.fenvonix.eblanket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.aliyun.iot.aep.component.router.ConnectConfigActivity;
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;
import com.belderix.ap25.openabase.utils.SPUtils;
import com.belderix.ap25.openanetwork.bean.TokenMsg;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openaui.network.LoginRegisterImp;
import com.fenvonix.eblanket.activity.MainActivity;
import com.fenvonix.eblanket.activity.SplashActivity;
import com.fenvonix.eblanket.activity.device.DeviceListToPairActivity;
import com.fenvonix.eblanket.activity.device.DeviceSettingActivity;
import com.fenvonix.eblanket.activity.device.EBlanketDevControllerActivity;
import com.fenvonix.eblanket.activity.device.EBlanketW16EAActivity;
import com.fenvonix.eblanket.activity.device.ScanDeviceActivity;
import com.fenvonix.eblanket.bean.Constant;
import com.fenvonix.eblanket.fragment.DeviceFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class DeviceTest extends AppTest {
    private MainActivity main;
    private DeviceFragment tab;

    @Test
    public void newAccountHasAnEmptyDeviceList() throws Exception {
        openDeviceTab();
        assertEquals(0, rows().size());
    }

    @Test
    public void pairedDevicesOfEachProductShowOnline() throws Exception {
        openDeviceTab();
        pair("1888VA", Constant.PRODUCT_1888VA, "dev-a");
        pair("17EVA", Constant.PRODUCT_17_EVA, "dev-b");
        pair("W16EA", Constant.PRODUCT_W16EA, "dev-c");
        assertEquals(3, rows().size());
        for (String name : new String[]{"1888VA", "17EVA", "W16EA"}) {
            assertOnline(row(name), true);
        }
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** Logs a new account in, starts the app and waits for its Device tab to show the account's list. */
    private String openDeviceTab() throws Exception {
        String phone = loginNewAccount("secret1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        main = nextActivity(MainActivity.class);
        tab = (DeviceFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> tab.getView().findViewById(R.id.device_layout_no_device).getVisibility() == View.VISIBLE || !rows().isEmpty());
        return phone;
    }

    /**
     * Pairs a device through the pair page: picks the product by the name it shows, answers the
     * provisioning page as the device would, and comes back to the list once it shows the device.
     */
    private void pair(String product, String productKey, String deviceName) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        tab.getView().findViewById(R.id.btn_pair_device).performClick();
        DeviceListToPairActivity page = nextActivity(DeviceListToPairActivity.class);
        waitFor(() -> find(page.findViewById(R.id.Dev2Pair_recycleView), product) != null);
        find(page.findViewById(R.id.Dev2Pair_recycleView), product).performClick();
        ConnectConfigActivity provisioning = nextActivity(ConnectConfigActivity.class);
        assertEquals(productKey, provisioning.getIntent().getStringExtra("productKey"));
        shadowOf(page).receiveResult(provisioning.getIntent(), Activity.RESULT_OK,
                new Intent().putExtra("deviceName", deviceName).putExtra("productKey", productKey));
        waitFor(page::isFinishing);
        int before = rows().size();
        backToList();
        waitFor(() -> rows().size() > before);
    }

    /** The user comes back to the main screen: it is paused and resumed. */
    private void backToList() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private java.util.List<View> rows() {
        java.util.List<View> rows = new java.util.ArrayList<>();
        RecyclerView list = tab.getView().findViewById(R.id.device_recycleView);
        if (tab.getView().findViewById(R.id.device_layout_has_device).getVisibility() != View.VISIBLE) {
            return rows;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_deviceName) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private View row(String name) {
        return find(tab.getView().findViewById(R.id.device_recycleView), name);
    }

    /** The row of the list that shows this name, or null. */
    private static View find(View list, String name) {
        RecyclerView rv = (RecyclerView) list;
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView text = rv.getChildAt(i).findViewById(R.id.tv_deviceName);
            if (text != null && name.equals(text.getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private void assertOnline(View row, boolean online) {
        ImageView icon = row.findViewById(R.id.img_wifiStatus);
        assertEquals(online ? R.mipmap.zaixian : R.mipmap.lixian, shadowOf(icon.getDrawable()).getCreatedFromResId());
        int color = ((TextView) row.findViewById(R.id.tv_deviceName)).getCurrentTextColor();
        assertEquals(main.getResources().getColor(online ? R.color.FF666666 : R.color.FF999999), color);
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.belderix.ap25.openabase.R.id.tv_toast_msg)).getText().toString();
    }
}
