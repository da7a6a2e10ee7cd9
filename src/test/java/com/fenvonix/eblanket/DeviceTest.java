/*
 * Drives the app's Device tab end to end under Robolectric. Each test logs a fresh account in,
 * starts the app from its splash and pairs devices by handing the pair page a provisioning result.
 * It then checks the list, settings, rename, share, firmware and delete pages through their views.
 * The helpers follow the user's path: openDeviceTab and startMain set the main and tab fields that
 * pair, row and rows read, and openSettings sets controller, so openDeviceTab must run before any
 * of them. A finished page's result only reaches its caller through answer, which then idles the
 * main looper so posted work runs.
 */
package com.fenvonix.eblanket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.component.router.ConnectConfigActivity;
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;
import com.belderix.ap25.openanetwork.presenter.LivinglinkPresenter;
import com.belderix.ap25.openaui.device.bean.UserDeviceBean;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;
import com.belderix.ap25.openaui.network.OpenARequestImp;
import com.fenvonix.eblanket.activity.MainActivity;
import com.fenvonix.eblanket.activity.SplashActivity;
import com.fenvonix.eblanket.activity.device.DeviceListToPairActivity;
import com.fenvonix.eblanket.activity.device.DeviceSettingActivity;
import com.fenvonix.eblanket.activity.device.DeviceUserManualActivity;
import com.fenvonix.eblanket.activity.device.EBlanketDevControllerActivity;
import com.fenvonix.eblanket.activity.device.EBlanketW16EAActivity;
import com.fenvonix.eblanket.activity.device.OtaUpdateActivity;
import com.fenvonix.eblanket.activity.device.ScanDeviceActivity;
import com.fenvonix.eblanket.activity.device.SetDeviceNameActivity;
import com.fenvonix.eblanket.activity.device.ShareActivity;
import com.fenvonix.eblanket.bean.Constant;
import com.fenvonix.eblanket.fragment.DeviceFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Device tab and the device screens, for accounts logged in against the account-server and IoT
 * cloud stand-ins; devices are paired through the pair page, the host answering the provisioning page.
 */
public class DeviceTest extends AppTest {
    /**
     * The MainActivity from the latest startMain; backToList pauses and resumes it, and
     * assertOnline reads colours through its resources.
     */
    private MainActivity main;
    /**
     * Fragment 0 of main, taken as the Device tab; every list lookup reads its view, so it must be
     * set again after an account switch.
     */
    private DeviceFragment tab;
    /**
     * The device controller page from the latest openSettings; the delete tests hand the settings
     * page's result to it.
     */
    private Activity controller;

    @Test
    public void newAccountHasAnEmptyDeviceList() throws Exception {
        openDeviceTab();
        // rows() also relies on these two layouts, returning empty while has_device is hidden.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.device_layout_no_device).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.device_layout_has_device).getVisibility());
    }

    @Test
    public void pairedDevicesOfEachProductShowOnline() throws Exception {
        openDeviceTab();
        pair("1888VA", Constant.PRODUCT_1888VA, "dev-a");
        pair("17EVA", Constant.PRODUCT_17_EVA, "dev-b");
        pair("W16EA", Constant.PRODUCT_W16EA, "dev-c");
        // pair waits for the row count to grow, so a count of 3 shows that no pairing replaced an
        // earlier row.
        assertEquals(3, rows().size());
        for (String name : new String[]{"1888VA", "17EVA", "W16EA"}) {
            assertOnline(row(name), true);
        }
    }

    @Test
    public void statusPushTurnsTheDeviceOfflineAndOnline() throws Exception {
        openDeviceTab();
        pair("1888VA", Constant.PRODUCT_1888VA, "dev-a");
        // A status push of 3 for dev-a is expected to swap the row's icon to lixian; waitFor polls
        // because the push lands asynchronously.
        IoTCloud.get().deviceStatus(Constant.PRODUCT_1888VA, "dev-a", 3);
        waitFor(() -> icon(row("1888VA")) == R.mipmap.lixian);
        assertOnline(row("1888VA"), false);
        // A status of 1 is expected to bring the zaixian icon back.
        IoTCloud.get().deviceStatus(Constant.PRODUCT_1888VA, "dev-a", 1);
        waitFor(() -> icon(row("1888VA")) == R.mipmap.zaixian);
        assertOnline(row("1888VA"), true);
    }

    @Test
    public void pullToRefreshShowsANameGivenOnAnotherPhone() throws Exception {
        openDeviceTab();
        pair("17EVA", Constant.PRODUCT_17_EVA, "dev-b");
        // The same account renames the device on another phone.
        LivinglinkPresenter otherPhone = LivingLinkPresenterImp.getInstance();
        boolean[] renamed = new boolean[1];
        // The data array's first entry is renamed; only the 17EVA is paired, so that entry is its
        // iotId.
        otherPhone.listBindingByAccount("1", "10", null)
                .flatMap(list -> otherPhone.changeNickName("Guest room",
                        JSON.parseObject(list).getJSONArray("data").getJSONObject(0).getString("iotId"), null))
                .subscribe(done -> renamed[0] = true);
        waitFor(() -> renamed[0]);
        // No reload has run yet, so the list still shows the old name.
        assertNull(row("Guest room"));

        pullToRefresh();
        waitFor(() -> row("Guest room") != null);
        assertNull(row("17EVA"));
        // The spinner must stop once the reloaded list has landed.
        assertFalse(((SwipeRefreshLayout) tab.getView().findViewById(R.id.device_swipe_refreshLayout)).isRefreshing());
    }

    @Test
    public void deviceSettingsShowNameLocationAndFirmware() throws Exception {
        openDeviceTab();
        pair("W16EA", Constant.PRODUCT_W16EA, "dev-c");
        DeviceSettingActivity settings = openSettings("W16EA");
        assertEquals("W16EA", text(settings, R.id.deviceSetting_text_deviceName));
        // The address where the device was paired (the location stand-in's default fix).
        waitFor(() -> "北京市,东城区".equals(text(settings, R.id.deviceSetting_text_deviceLocation)));
        // Its firmware 1.0.0 is behind the released 1.0.1.
        waitFor(() -> "NEW".equals(text(settings, R.id.deviceSetting_text_ota_version)));
        // The stored place is the fix itself (wgs84, as the client asked for it).
        String[] stored = new String[1];
        // The iotId comes from the bean the settings page was started with under "ep_device_info".
        String iotId = ((UserDeviceBean.DataBean) settings.getIntent().getSerializableExtra("ep_device_info")).getIotId();
        // The location is read straight from the cloud, so the check does not depend on how the
        // page formats it.
        OpenARequestImp.getInstance().getDeviceLocation(iotId, null).subscribe(location -> stored[0] = location);
        waitFor(() -> stored[0] != null);
        // Tolerance is 0.0001 degrees on each coordinate.
        assertEquals(39.9042, JSON.parseObject(stored[0]).getDoubleValue("latitude"), 0.0001);
        assertEquals(116.4074, JSON.parseObject(stored[0]).getDoubleValue("longitude"), 0.0001);
    }

    @Test
    public void renameRefusesAnEmptyNameAndShowsTheNewOne() throws Exception {
        openDeviceTab();
        pair("W16EA", Constant.PRODUCT_W16EA, "dev-c");
        DeviceSettingActivity settings = openSettings("W16EA");
        click(settings, R.id.deviceSetting_click_to_set_deviceName);
        SetDeviceNameActivity rename = nextActivity(SetDeviceNameActivity.class);
        EditText name = rename.findViewById(R.id.sdn_edt_textarea);
        // The rename page opens with the current name filled in.
        assertEquals("W16EA", name.getText().toString());

        name.setText("");
        click(rename, R.id.right_btn);
        assertEquals(rename.getString(R.string.please_input_device_name), lastToast());
        // An empty name only raises the toast, and the page stays open.
        assertFalse(rename.isFinishing());

        // An emoji pasted inside the name goes, and the text after it stays.
        name.setText("Bed\uD83D\uDE00room");
        // The emoji is one character stored as a UTF-16 surrogate pair, so dropping it joins "Bed"
        // and "room".
        assertEquals("Bedroom", name.getText().toString());
        click(rename, R.id.right_btn);
        waitFor(rename::isFinishing);
        // The settings page shows the new name only after it gets the rename page's result, and
        // Robolectric does not deliver that result by itself.
        answer(settings, rename);
        assertEquals("Bedroom", text(settings, R.id.deviceSetting_text_deviceName));
        // Resuming main makes the tab reload, and the row then carries the new name.
        backToList();
        waitFor(() -> row("Bedroom") != null);
        assertNull(row("W16EA"));
    }

    @Test
    public void sharedDeviceReachesTheScanningAccountAndTheOwnerRemovesIt() throws Exception {
        // The owner's phone is kept so the test can log that account back in after the guest's
        // steps.
        String owner = openDeviceTab();
        pair("W16EA", Constant.PRODUCT_W16EA, "dev-c");
        DeviceSettingActivity settings = openSettings("W16EA");
        String guest = shareToNewAccount(settings);

        // The owner opens the share page again and removes the guest.
        login(owner, "secret1");
        // This is still the owner's settings page from before the share, clicked again under the
        // owner's login.
        click(settings, R.id.deviceSetting_click_to_shareDevice);
        ShareActivity again = nextActivity(ShareActivity.class);
        // A count of 1 means the guest's binding reached the owner's share list.
        waitFor(() -> "1".equals(text(again, R.id.shareDevice_user_count)));
        RecyclerView users = again.findViewById(R.id.shareDevice_rv_bindUser);
        // The user list binds asynchronously, so the test waits until the first child has its
        // account field.
        waitFor(() -> users.getChildCount() > 0 && users.getChildAt(0).findViewById(R.id.list_item_user_account) != null);
        assertEquals(guest, text(users.getChildAt(0), R.id.list_item_user_account));
        users.getChildAt(0).findViewById(R.id.list_item_device_delete).performClick();
        // Confirms the removal in the dialog that the delete button opened.
        confirmDialog();
        // The count drops back to 0 once the cloud has removed the guest.
        waitFor(() -> "0".equals(text(again, R.id.shareDevice_user_count)));
        assertEquals(again.getString(R.string.delete_succcess), lastToast());
    }

    @Test
    public void guestSeesTheSharedDevicesLocationAndDeletesItWhileTheOwnerKeepsIt() throws Exception {
        String owner = openDeviceTab();
        pair("W16EA", Constant.PRODUCT_W16EA, "dev-c");
        // After shareToNewAccount the guest is logged in and main and tab are the guest's, so this
        // opens the guest's copy of the device.
        shareToNewAccount(openSettings("W16EA"));
        DeviceSettingActivity settings = openSettings("W16EA");
        // The place where the owner paired it.
        waitFor(() -> "北京市,东城区".equals(text(settings, R.id.deviceSetting_text_deviceLocation)));
        // The guest deletes its copy through the same button the owner would use.
        click(settings, R.id.deviceSetting_click_to_deleteDevice);
        confirmDialog();
        waitFor(settings::isFinishing);
        assertEquals(settings.getString(R.string.delete_succcess), lastToast());
        // The delete result goes to the controller page that opened settings.
        answer(controller, settings);
        backToList();
        waitFor(() -> tab.getView().findViewById(R.id.device_layout_no_device).getVisibility() == View.VISIBLE);

        // A fresh startMain under the owner reloads the owner's list, which must still hold the
        // W16EA.
        login(owner, "secret1");
        startMain();
        waitFor(() -> row("W16EA") != null);
    }

    @Test
    public void firmwareUpdateRunsToItsEnd() throws Exception {
        openDeviceTab();
        pair("1888VA", Constant.PRODUCT_1888VA, "dev-a");
        DeviceSettingActivity settings = openSettings("1888VA");
        // openUpdatePage returns only once the page offers 1.0.1.
        OtaUpdateActivity ota = openUpdatePage(settings).get();
        assertEquals(View.VISIBLE, ota.findViewById(R.id.OtaUpdt_hasUpdateInfoView).getVisibility());

        click(ota, R.id.OtaUpdt_triggerUpdate);
        // The upgrade is over when the no-update view replaces the has-update view.
        waitFor(() -> ota.findViewById(R.id.OtaUpdt_noUpdateInfoView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ota.findViewById(R.id.OtaUpdt_hasUpdateInfoView).getVisibility());
        // The second version field then names the installed firmware.
        assertEquals("1.0.1", text(ota, R.id.OtaUpdt_showNewVersion2));

        // Back on the settings page the installed version shows.
        backTo(settings);
        waitFor(() -> "1.0.1".equals(text(settings, R.id.deviceSetting_text_ota_version)));
    }

    @Test
    public void firmwareUpdateEndsAfterTheUserSwitchedAwayAndBack() throws Exception {
        openDeviceTab();
        pair("1888VA", Constant.PRODUCT_1888VA, "dev-a");
        DeviceSettingActivity settings = openSettings("1888VA");
        // The progress poll stands still, so only the device's push can end the upgrade.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
        try {
            OtaUpdateActivity ota = openUpdatePage(settings).get();
            click(ota, R.id.OtaUpdt_triggerUpdate);
            // The progress dialog shows once the upgrade has started.
            waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
            // The user looks at another app for a moment while the upgrade runs.
            backTo(ota);
            // The device's push alone must switch the page to its no-update view and dismiss the
            // dialog.
            waitFor(() -> ota.findViewById(R.id.OtaUpdt_noUpdateInfoView).getVisibility() == View.VISIBLE);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The reset is in finally, so later tests get the real schedulers even if this one
            // fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void closingTheUpdatePageAsTheUpgradeStartsLetsItRun() throws Exception {
        openDeviceTab();
        pair("1888VA", Constant.PRODUCT_1888VA, "dev-a");
        DeviceSettingActivity settings = openSettings("1888VA");
        // The controller is kept so the test can drive the page's lifecycle by hand.
        ActivityController<OtaUpdateActivity> ota = openUpdatePage(settings);
        // The user starts the upgrade and leaves before the cloud answers.
        ota.get().findViewById(R.id.OtaUpdt_triggerUpdate).performClick();
        // Pause, stop and destroy run in the order Android would use.
        ota.pause().stop().destroy();
        // The settings page, shown again until the upgrade has ended, then has the new version.
        waitFor(() -> {
            // backTo sits inside the condition, so the settings page is resumed again on every
            // poll until the version reads 1.0.1.
            backTo(settings);
            return "1.0.1".equals(text(settings, R.id.deviceSetting_text_ota_version));
        });
    }

    @Test
    public void userManualOpensTheProductsPage() throws Exception {
        openDeviceTab();
        pair("17EVA", Constant.PRODUCT_17_EVA, "dev-b");
        DeviceSettingActivity settings = openSettings("17EVA");
        click(settings, R.id.deviceSetting_click_to_userManual);
        DeviceUserManualActivity manual = nextActivity(DeviceUserManualActivity.class);
        WebView web = manual.findViewById(R.id.devUserManual_webview);
        // The URL is loaded asynchronously; the page is only checked once some URL has been
        // loaded.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The URL must end in "/" plus the product key and ".html"; the message argument prints
        // the actual URL if it does not.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/" + Constant.PRODUCT_17_EVA + ".html"));
    }

    @Test
    public void deletedDeviceLeavesTheList() throws Exception {
        openDeviceTab();
        pair("W16EA", Constant.PRODUCT_W16EA, "dev-c");
        DeviceSettingActivity settings = openSettings("W16EA");
        click(settings, R.id.deviceSetting_click_to_deleteDevice);
        confirmDialog();
        waitFor(settings::isFinishing);
        answer(controller, settings);
        assertTrue(controller.isFinishing());
        backToList();
        waitFor(() -> tab.getView().findViewById(R.id.device_layout_no_device).getVisibility() == View.VISIBLE);
        assertEquals(0, rows().size());
    }

    @Test
    public void pairingWithoutADeviceNameAndScanningAnUnknownCodeAddNothing() throws Exception {
        openDeviceTab();
        // Location and camera are both granted, so neither pairing nor scanning stops at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        tab.getView().findViewById(R.id.btn_pair_device).performClick();
        DeviceListToPairActivity page = nextActivity(DeviceListToPairActivity.class);
        waitFor(() -> find(page.findViewById(R.id.Dev2Pair_recycleView), "W16EA") != null);
        find(page.findViewById(R.id.Dev2Pair_recycleView), "W16EA").performClick();
        ConnectConfigActivity provisioning = nextActivity(ConnectConfigActivity.class);
        // The provisioning result carries a productKey but no deviceName.
        shadowOf(page).receiveResult(provisioning.getIntent(), Activity.RESULT_OK, new Intent().putExtra("productKey", Constant.PRODUCT_W16EA));
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog is left and the pair page stays open, so nothing was bound.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());

        click(page, R.id.right_btn);
        ScanDeviceActivity scan = nextActivity(ScanDeviceActivity.class);
        ((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.device_scan_container)).onScanned("not-a-share-code");
        waitFor(scan::isFinishing);
        // The scan page ends with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
        answer(page, scan);
        assertFalse(page.isFinishing());
        // Nothing else finishes the pair page, so the test closes it by hand.
        page.finish();

        // Neither added a device: once one is paired, it is the only one listed.
        pair("W16EA", Constant.PRODUCT_W16EA, "dev-c");
        assertEquals(1, rows().size());
    }

    @Test
    public void pairingThatStopsShortLeavesTheListUsable() throws Exception {
        openDeviceTab();
        // No camera permission is granted here, because this test never scans.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        tab.getView().findViewById(R.id.btn_pair_device).performClick();
        DeviceListToPairActivity page = nextActivity(DeviceListToPairActivity.class);
        View list = page.findViewById(R.id.Dev2Pair_recycleView);
        waitFor(() -> find(list, "W16EA") != null);
        // No location fix can be had.
        System.setProperty("baidu.lat", "none");
        try {
            find(list, "W16EA").performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Cleared in finally, so later pairings get a location again.
            System.clearProperty("baidu.lat");
        }
        // The pairing stops with the location-failure toast and no dialog left showing.
        assertEquals(page.getString(R.string.location_get_failed), lastToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The user backs out of the provisioning page.
        find(list, "W16EA").performClick();
        ConnectConfigActivity provisioning = nextActivity(ConnectConfigActivity.class);
        // A cancelled result with no intent, as a user backing out would produce.
        shadowOf(page).receiveResult(provisioning.getIntent(), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** Logs a new account in, starts the app and waits for its Device tab to show the account's list. */
    private String openDeviceTab() throws Exception {
        String phone = loginNewAccount("secret1");
        startMain();
        return phone;
    }

    /** Starts the app from its splash with the stored tokens and waits for the Device tab's list. */
    private void startMain() {
        // setup takes the splash through create, start and resume, and the splash then moves on to
        // MainActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        main = nextActivity(MainActivity.class);
        // Fragment index 0 is taken as the Device tab.
        tab = (DeviceFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Waits until either the empty layout shows or a row exists, so tests start with the list
        // loaded whether or not the account has devices.
        waitFor(() -> tab.getView().findViewById(R.id.device_layout_no_device).getVisibility() == View.VISIBLE || !rows().isEmpty());
    }

    /**
     * The owner opens the share page from the W16EA's settings; a new account scans the code from
     * its pair page and gets the device in its list. Returns the new account's phone.
     */
    private String shareToNewAccount(DeviceSettingActivity settings) throws Exception {
        click(settings, R.id.deviceSetting_click_to_shareDevice);
        ShareActivity share = nextActivity(ShareActivity.class);
        ImageView qr = share.findViewById(R.id.shareDevice_show_qrCode);
        waitFor(() -> qr.getDrawable() != null);
        // The QR image is decoded from the drawable's own bitmap, so the code shared is the one
        // the page drew.
        String code = decode(((BitmapDrawable) qr.getDrawable()).getBitmap());
        // Waiting for the count to read 0 lets the owner's share page finish loading before the
        // account switch.
        waitFor(() -> "0".equals(text(share, R.id.shareDevice_user_count)));

        // A new account logs in, and main and tab now belong to the guest.
        String guest = openDeviceTab();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tab.getView().findViewById(R.id.btn_pair_device).performClick();
        DeviceListToPairActivity page = nextActivity(DeviceListToPairActivity.class);
        click(page, R.id.right_btn);
        ScanDeviceActivity scan = nextActivity(ScanDeviceActivity.class);
        ((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.device_scan_container)).onScanned(code);
        waitFor(scan::isFinishing);
        answer(page, scan);
        // The pair page is expected to finish itself after a successful scan.
        assertTrue(page.isFinishing());
        backToList();
        waitFor(() -> row("W16EA") != null);
        return guest;
    }

    /**
     * Pairs a device through the pair page: picks the product by the name it shows, answers the
     * provisioning page as the device would, and comes back to the list once it shows the device.
     */
    private void pair(String product, String productKey, String deviceName) {
        // Permissions are granted on every call, so pair works whichever test calls it first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        tab.getView().findViewById(R.id.btn_pair_device).performClick();
        DeviceListToPairActivity page = nextActivity(DeviceListToPairActivity.class);
        waitFor(() -> find(page.findViewById(R.id.Dev2Pair_recycleView), product) != null);
        find(page.findViewById(R.id.Dev2Pair_recycleView), product).performClick();
        ConnectConfigActivity provisioning = nextActivity(ConnectConfigActivity.class);
        // The provisioning page must be started with the chosen product's key.
        assertEquals(productKey, provisioning.getIntent().getStringExtra("productKey"));
        // Hands the pair page the result that the provisioning page would return after a
        // successful setup.
        shadowOf(page).receiveResult(provisioning.getIntent(), Activity.RESULT_OK,
                new Intent().putExtra("deviceName", deviceName).putExtra("productKey", productKey));
        waitFor(page::isFinishing);
        // The count is taken before the resume that reloads the list, so waiting for it to grow
        // confirms a new row.
        int before = rows().size();
        backToList();
        waitFor(() -> rows().size() > before);
    }

    /** The user comes back to the main screen. */
    private void backToList() {
        backTo(main);
    }

    /** The user comes back to a page from the ones it opened: it is paused and resumed. */
    private static void backTo(Activity page) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause then resume stands in for returning from another page; the idle runs whatever the
        // resume posted.
        instrumentation.callActivityOnPause(page);
        instrumentation.callActivityOnResume(page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the device's controller from its row, and the settings page from there. */
    private DeviceSettingActivity openSettings(String name) {
        row(name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The page class is picked by the display name: the W16EA has its own controller, and
        // every other name opens the base controller.
        Class<? extends EBlanketDevControllerActivity> page = "W16EA".equals(name) ? EBlanketW16EAActivity.class : EBlanketDevControllerActivity.class;
        controller = nextActivity(page);
        // right_btn on the controller opens the settings page.
        click(controller, R.id.right_btn);
        return nextActivity(DeviceSettingActivity.class);
    }

    /** From the settings page, once it offers the new firmware, opens the update page showing it. */
    private static ActivityController<OtaUpdateActivity> openUpdatePage(DeviceSettingActivity settings) {
        // The settings page must show NEW before its update row is clicked.
        waitFor(() -> "NEW".equals(text(settings, R.id.deviceSetting_text_ota_version)));
        click(settings, R.id.deviceSetting_click_to_updateDevice);
        // A controller is returned, not the page, so callers can also drive the lifecycle.
        ActivityController<OtaUpdateActivity> ota = nextActivityController(OtaUpdateActivity.class);
        waitFor(() -> "1.0.1".equals(text(ota.get(), R.id.OtaUpdt_showNewVersion)));
        return ota;
    }

    /** The system hands a finished page's result to the page that started it. */
    private static void answer(Activity caller, Activity finished) {
        // Result code and intent come from the finished page's shadow; Robolectric finds the
        // request code by matching that page's start intent among those the caller started.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the list down and lets go, as a user pulls to refresh. */
    private void pullToRefresh() {
        SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.device_swipe_refreshLayout);
        // Every event shares one timestamp t.
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // Goes down at y 10, then 40 moves in 30-pixel steps to y 1200, then up, which is far past
        // the distance the layout needs; the assertTrue checks that a refresh began.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 1200; y += 30) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1200, 0));
        assertTrue(swipe.isRefreshing());
        // The spinner's move into place ends in the refresh listener; Robolectric draws no frames to
        // run that animation, so its end is played here.
        tab.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmDialog() {
        // The positive button id belongs to the belderix openaui library's R and is looked up on
        // whichever dialog showed last.
        ShadowDialog.getLatestDialog().findViewById(com.belderix.ap25.openaui.R.id.accountSetting_logout_dialog_positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reads the QR code as a scanner would. */
    private static String decode(Bitmap bitmap) throws Exception {
        // Copies the ARGB pixels row by row, with the bitmap's width as the stride.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // PURE_BARCODE tells ZXing the image holds only the code, unskewed; decode throws if it
        // finds no code.
        return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        if (row == null) {
            return 0;
        }
        ImageView icon = row.findViewById(R.id.img_wifiStatus);
        // Returns 0 for a missing row or an empty icon; otherwise returns the resource id the
        // drawable was made from, so it can be compared with R.mipmap ids.
        return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private List<View> rows() {
        List<View> rows = new ArrayList<>();
        RecyclerView list = tab.getView().findViewById(R.id.device_recycleView);
        // While the has-device layout is hidden the result is empty, whatever children the
        // recycler still holds.
        if (tab.getView().findViewById(R.id.device_layout_has_device).getVisibility() != View.VISIBLE) {
            return rows;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children with a name field count, and only children currently attached to the
            // recycler are seen.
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
            // Returns the first child whose name matches exactly; children without a name field
            // are skipped.
            if (text != null && name.equals(text.getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private void assertOnline(View row, boolean online) {
        assertEquals(online ? R.mipmap.zaixian : R.mipmap.lixian, icon(row));
        int color = ((TextView) row.findViewById(R.id.tv_deviceName)).getCurrentTextColor();
        // Online rows are expected in FF666666 and offline rows in FF999999, resolved through
        // main's resources.
        assertEquals(main.getResources().getColor(online ? R.color.FF666666 : R.color.FF999999), color);
    }

    private static String lastToast() {
        // Reads the text of the custom toast view from the openabase library; with no toast shown,
        // getLatestToast gives null and this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.belderix.ap25.openabase.R.id.tv_toast_msg)).getText().toString();
    }
}
