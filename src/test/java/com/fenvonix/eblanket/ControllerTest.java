/*
 * Drives a paired blanket's controller screen end to end. Each test grants the permissions, logs
 * in a new account and pairs a device of one product through the pair page, answering the
 * provisioning screen's result itself. It then opens the controller that the app routes the
 * product to. Screens opened for a result are built from the intent the opener asked for, with the
 * opener paused. back() hands each result over with the request code kept in requests, then
 * resumes the opener. State changes are checked again after the controller is reopened from the
 * device list, and the screens that listen on the IoT channel are destroyed after each test.
 */
package com.fenvonix.eblanket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.aep.component.router.ConnectConfigActivity;
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;
import com.belderix.ap25.openabase.ui.widget.SwitchButton;
import com.belderix.ap25.openaui.device.bean.UserDeviceBean;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;
import com.fenvonix.eblanket.activity.MainActivity;
import com.fenvonix.eblanket.activity.device.DeviceHistoryActivity;
import com.fenvonix.eblanket.activity.device.DeviceListToPairActivity;
import com.fenvonix.eblanket.activity.device.DeviceSettingActivity;
import com.fenvonix.eblanket.activity.device.EBlanketDevControllerActivity;
import com.fenvonix.eblanket.activity.device.EBlanketW16EAActivity;
import com.fenvonix.eblanket.activity.device.TimeSettingActivity;
import com.fenvonix.eblanket.activity.device.UserStatisticsActivity;
import com.fenvonix.eblanket.bean.Constant;
import com.fenvonix.eblanket.widget.SeekBarRelativeLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

public class ControllerTest extends AppTest {
    /**
     * openPaired sets main and productName; pair and openController use them to reach the Device
     * tab and to find the device's row.
     */
    private MainActivity main;
    private String productName;
    /** The controller screen the app routes the product to. */
    private Class<? extends EBlanketDevControllerActivity> controllerType;
    /** The request code each screen opened for a result was started with. */
    private final Map<Activity, Integer> requests = new HashMap<>();
    /** The screens that listen to the IoT channel, closed after each test so none outlives it. */
    private final List<Activity> listening = new ArrayList<>();

    /**
     * JUnit runs this before AppTest's cleanup, so the listening screens are destroyed before the
     * remaining screens and dialogs are cleared.
     */
    @After
    public void closeScreens() {
        for (Activity activity : listening) {
            instrumentation().callActivityOnDestroy(activity);
        }
    }

    @Test
    public void controllerShowsWhatTheDeviceHoldsAndItsChangesComeBackByPush() throws Exception {
        // The 1888VA starts in work mode 0 with voice off; the controller's switches leave their
        // state to the device's answer, so the wait polls for the checked voice switch.
        EBlanketDevControllerActivity c = openPaired(Constant.PRODUCT_1888VA, "1888VA");
        String[] modes = c.getResources().getStringArray(R.array.workMode);
        assertEquals(modes[0], text(c, R.id.tv_left_mode));
        assertFalse(switchOf(c, R.id.btn_voice_switch).isChecked());
        click(c, R.id.btn_voice_switch);
        waitFor(() -> switchOf(c, R.id.btn_voice_switch).isChecked());
        click(c, R.id.btn_appointment_switch);
        // Clear-mites is the left side's work mode 1, which only the device's push shows.
        waitFor(() -> modes[1].equals(text(c, R.id.tv_left_mode)));

        // A new controller reads the device again, so mode 1 and both switches on must have been
        // kept by the device, not only shown by the first screen.
        EBlanketDevControllerActivity again = reopen(c);
        assertEquals(modes[1], text(again, R.id.tv_left_mode));
        assertTrue(switchOf(again, R.id.btn_voice_switch).isChecked());
        assertTrue(switchOf(again, R.id.btn_appointment_switch).isChecked());
        click(again, R.id.btn_appointment_switch);
        // Turning clear-mites off asks for confirmation; after it the work mode is expected to
        // return to 0.
        confirmDialog();
        waitFor(() -> modes[0].equals(text(again, R.id.tv_left_mode)));
        assertFalse(switchOf(again, R.id.btn_appointment_switch).isChecked());
        click(again, R.id.btn_voice_switch);
        waitFor(() -> !switchOf(again, R.id.btn_voice_switch).isChecked());
        // A third controller confirms that the device kept voice off.
        assertFalse(switchOf(reopen(again), R.id.btn_voice_switch).isChecked());
    }

    @Test
    public void statusPushOfAnotherDeviceLeavesTheControllerOnline() throws Exception {
        EBlanketDevControllerActivity c = openPaired(Constant.PRODUCT_1888VA, "1888VA");
        // A second device of another product is paired to the same account, and the cloud then
        // reports a status for that device only.
        pair(Constant.PRODUCT_17_EVA, "17EVA", "other-blanket");
        IoTCloud.get().deviceStatus(Constant.PRODUCT_17_EVA, "other-blanket", 3);
        shadowOf(Looper.getMainLooper()).idle();
        // The push names only the other device, so the first controller's offline layer must stay
        // gone.
        assertEquals(View.GONE, c.findViewById(R.id.lay_device_offline).getVisibility());
    }

    @Test
    public void controllerShowsWeatherAndTheLocationBoundAtPairing() throws Exception {
        EBlanketDevControllerActivity c = openPaired(Constant.PRODUCT_17_EVA, "17EVA");
        // The Baidu location stand-in's default fix is in Beijing's Dongcheng district.
        waitFor(() -> "北京市,东城区".equals(text(c, R.id.tv_location)));
        // Weather arrives later than the location, hence the wait; both values are checked through
        // the app's format strings.
        waitFor(() -> text(c, R.id.tv_temperature).equals(c.getString(R.string.temperature, "12")));
        assertEquals(c.getString(R.string.humidity, "65"), text(c, R.id.tv_humidity));
    }

    @Test
    public void w16eaControllerHidesRightSideClearMitesAndVoice() throws Exception {
        // openPaired routes this product to EBlanketW16EAActivity, which hides these three rows
        // and labels its left switch with main_switch.
        EBlanketDevControllerActivity c = openPaired(Constant.PRODUCT_W16EA, "W16EA");
        assertEquals(View.GONE, c.findViewById(R.id.lay_right_switch).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.lay_clear_mities).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.lay_voice_switch).getVisibility());
        assertEquals(c.getString(R.string.main_switch), text(c, R.id.tv_left_switch));
    }

    @Test
    public void timeSettingSavesASideAndTheControllerShowsItThenTheSideTurnsOff() throws Exception {
        EBlanketDevControllerActivity c = openPaired(Constant.PRODUCT_1888VA, "1888VA");
        // 12 hours in all, the most allowed.
        setTimes(c, R.id.lay_left_time_setting, 8, 8, 8);
        // Each step is half an hour, so progress 8 reads 4 hours: 8 × 0.5 = 4 for each of heat,
        // warm and sleep.
        String times = c.getString(R.string.user_recommend_2, "4", "4", "4");
        assertEquals(times, text(c, R.id.tv_left_time_setting));
        // Saving a time turns that side on.
        assertTrue(switchOf(c, R.id.btn_left_switch).isChecked());
        // Resumed, the controller reads the device again and the synchronizing line goes.
        waitFor(() -> c.findViewById(R.id.tv_synchronizing).getVisibility() != View.VISIBLE);

        // The reopened screen shows the times read back from the device; the tap below then turns
        // the side off, following the device's answer.
        EBlanketDevControllerActivity again = reopen(c);
        assertTrue(switchOf(again, R.id.btn_left_switch).isChecked());
        assertEquals(times, text(again, R.id.tv_left_time_setting));
        click(again, R.id.btn_left_switch);
        waitFor(() -> !switchOf(again, R.id.btn_left_switch).isChecked());
        assertFalse(switchOf(reopen(again), R.id.btn_left_switch).isChecked());
    }

    @Test
    public void timeSettingRefusesOverTwelveHoursAndAllZero() throws Exception {
        EBlanketDevControllerActivity c = openPaired(Constant.PRODUCT_1888VA, "1888VA");
        click(c, R.id.lay_right_time_setting);
        TimeSettingActivity t = forResult(c, TimeSettingActivity.class);
        // 8 + 8 + 9 = 25 steps is 12.5 h, over the limit, and its toast is compared as the literal
        // text; all zero gets please_set_time instead, and neither save finishes the screen.
        progress(t, 8, 8, 9);
        click(t, R.id.btn_save);
        assertEquals("总时间不能超过12小时", toast());
        progress(t, 0, 0, 0);
        click(t, R.id.btn_save);
        assertEquals(t.getString(R.string.please_set_time), toast());
        assertFalse(t.isFinishing());
    }

    @Test
    public void referencePlanIsAppliedToTheSide() throws Exception {
        EBlanketDevControllerActivity c = openPaired(Constant.PRODUCT_1888VA, "1888VA");
        click(c, R.id.lay_right_time_setting);
        TimeSettingActivity t = forResult(c, TimeSettingActivity.class);
        // The reference button is tapped only once it is enabled.
        waitFor(() -> t.findViewById(R.id.btn_refrence_around).isEnabled());
        click(t, R.id.btn_refrence_around);
        UserStatisticsActivity plans = forResult(t, UserStatisticsActivity.class);
        // Plan 1 is expected as 0.5, 2 and 6 hours, shown through the same format as the
        // controller's time line.
        String plan = c.getString(R.string.user_recommend_2, "0.5", "2", "6");
        assertEquals(plan, text(plans, R.id.tv_plan1_setting));
        // Applying the plan asks for confirmation. The plans screen and then the time screen
        // finish, and each result is handed back in turn, so the controller ends with the plan on
        // its right side and that side switched on.
        click(plans, R.id.btn_plan1_work);
        confirmDialog();
        back(plans, t);
        back(t, c);
        assertEquals(plan, text(c, R.id.tv_right_time_setting));
        waitFor(() -> switchOf(c, R.id.btn_right_switch).isChecked());
    }

    @Test
    public void historyFromDeviceSettingsListsAndChartsEachSide() throws Exception {
        EBlanketDevControllerActivity c = openPaired(Constant.PRODUCT_1888VA, "1888VA");
        // Left is 2, 4, 6 steps, that is 1, 2 and 3 h; right is 6, 0, 2 steps, that is 3, 0 and 1
        // h.
        setTimes(c, R.id.lay_left_time_setting, 2, 4, 6);
        setTimes(c, R.id.lay_right_time_setting, 6, 0, 2);
        // The device settings open for a result, while the history is a plain start.
        click(c, R.id.right_btn);
        DeviceSettingActivity settings = forResult(c, DeviceSettingActivity.class);
        click(settings, R.id.accountSetting_click_to_history);
        DeviceHistoryActivity h = nextActivity(DeviceHistoryActivity.class);

        // The history shows the right side first, 3, 0 and 1 h; the chart switch then moves to the
        // left side's 1, 2 and 3 h.
        waitFor(() -> rows(h).contains(h.getString(R.string.user_recommend_3, "3", "0", "1")));
        assertEquals(1, rows(h).size());
        assertChartToday(h, 3f, 0f, 1f);

        click(h, R.id.btn_chart_switch);
        waitFor(() -> rows(h).contains(h.getString(R.string.user_recommend_3, "1", "2", "3")));
        assertEquals(1, rows(h).size());
        assertChartToday(h, 1f, 2f, 3f);
    }

    @Test
    public void historyOfADeviceUnboundOnAnotherPhoneKeepsTheSwitchUsable() throws Exception {
        EBlanketDevControllerActivity c = openPaired(Constant.PRODUCT_1888VA, "1888VA");
        click(c, R.id.right_btn);
        DeviceSettingActivity settings = forResult(c, DeviceSettingActivity.class);
        boolean[] unbound = new boolean[1];
        // The device is unbound through the presenter directly, as another phone would do it,
        // while the settings screen stays open; the subscription sets the flag when that is done.
        LivingLinkPresenterImp.getInstance().unbindAccountAndDev(
                ((UserDeviceBean.DataBean) c.getIntent().getSerializableExtra("ep_device_info")).getIotId(), null)
                .subscribe(done -> unbound[0] = true);
        waitFor(() -> unbound[0]);
        click(settings, R.id.accountSetting_click_to_history);
        DeviceHistoryActivity h = nextActivity(DeviceHistoryActivity.class);
        View button = h.findViewById(R.id.btn_chart_switch);
        // The chart switch must become enabled again after the first load and after switching
        // sides, even though the device is no longer bound.
        waitFor(button::isEnabled);
        click(h, R.id.btn_chart_switch);
        waitFor(button::isEnabled);
    }

    /** The seven days' bars: today's (the last) show the hours, the six days before none. */
    private static void assertChartToday(DeviceHistoryActivity h, float heat, float warm, float sleep) {
        BarChart chart = h.findViewById(R.id.chart);
        // Waits for the switch to be enabled again and the chart to hold data.
        waitFor(() -> h.findViewById(R.id.btn_chart_switch).isEnabled() && chart.getBarData() != null);
        BarData data = chart.getBarData();
        float[] today = {heat, warm, sleep};
        // Three data sets, in the order heat, warm, sleep, with seven entries each, index 6 being
        // today; for 3, 0, 1 the heat set reads 0, 0, 0, 0, 0, 0, 3.
        for (int set = 0; set < 3; set++) {
            assertEquals(7, data.getDataSetByIndex(set).getValues().size());
            for (int day = 0; day < 7; day++) {
                assertEquals(day == 6 ? today[set] : 0f, data.getDataSetByIndex(set).getValues().get(day).getY(), 0.001f);
            }
        }
    }

    /**
     * Logs in, pairs a device of the product the way the app does (Device tab, pair page, the
     * provisioning page answered as the host), and opens its controller from the device list.
     */
    private EBlanketDevControllerActivity openPaired(String productKey, String productName) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_SETTINGS);
        // productName and controllerType are set first, since openController relies on both.
        this.productName = productName;
        // Only the W16EA key maps to its own class; every other product uses the base controller.
        controllerType = Constant.PRODUCT_W16EA.equals(productKey) ? EBlanketW16EAActivity.class : EBlanketDevControllerActivity.class;
        main = startLoggedIn();
        listening.add(main);
        // nanoTime gives each paired device a name unlikely to repeat.
        pair(productKey, productName, "blanket" + System.nanoTime());
        return openController();
    }

    /** Pairs a device of the product to the logged-in account from the Device tab. */
    private void pair(String productKey, String productName, String deviceName) {
        click(main, R.id.btn_pair_device);
        DeviceListToPairActivity pair = nextActivity(DeviceListToPairActivity.class);
        row(pair.findViewById(R.id.Dev2Pair_recycleView), productName).performClick();
        // The provisioning screen is built but its flow never runs: the test sets RESULT_OK with
        // the device name and product key, finishes it and hands the result to the pair page.
        ConnectConfigActivity provisioning = forResult(pair, ConnectConfigActivity.class);
        // The pair page must pass the tapped product's key on to provisioning.
        assertEquals(productKey, provisioning.getIntent().getStringExtra("productKey"));
        provisioning.setResult(Activity.RESULT_OK, new Intent()
                .putExtra("deviceName", deviceName).putExtra("productKey", productKey));
        provisioning.finish();
        back(provisioning, pair);
        waitFor(pair::isFinishing);
    }

    /**
     * Back on the main screen, which reloads its device list as it resumes; the device tapped, and
     * its controller open with the properties the device holds.
     */
    private EBlanketDevControllerActivity openController() {
        // Pausing and resuming makes the main screen load its device list again; the row is then
        // found by its exact name.
        instrumentation().callActivityOnPause(main);
        instrumentation().callActivityOnResume(main);
        row(main.findViewById(R.id.device_recycleView), productName).performClick();
        EBlanketDevControllerActivity c = nextActivity(controllerType);
        // Recorded before the wait, so the screen is still destroyed after the test even if the
        // wait fails.
        listening.add(c);
        // Shown once the device's properties have come.
        waitFor(() -> !text(c, R.id.tv_left_mode).isEmpty());
        return c;
    }

    /** Leaves the controller and opens it again from the device list. */
    private EBlanketDevControllerActivity reopen(EBlanketDevControllerActivity c) {
        // back_btn finishes the controller, and the new one comes through the device list again.
        click(c, R.id.back_btn);
        assertTrue(c.isFinishing());
        return openController();
    }

    /** Opens the side's time setting from the controller, sets the steps of half an hour and saves. */
    private void setTimes(EBlanketDevControllerActivity c, int side, int heat, int warm, int sleep) {
        // Opens the side's time screen for a result, sets the three bars, saves and hands the
        // result back, so the controller resumes with it.
        click(c, side);
        TimeSettingActivity t = forResult(c, TimeSettingActivity.class);
        progress(t, heat, warm, sleep);
        click(t, R.id.btn_save);
        back(t, c);
    }

    /**
     * Each bar takes a count of half-hour steps; for example, 3 is 1.5 h.
     */
    private static void progress(TimeSettingActivity t, int heat, int warm, int sleep) {
        ((SeekBarRelativeLayout) t.findViewById(R.id.seekBar_heat)).setProgress(heat);
        ((SeekBarRelativeLayout) t.findViewById(R.id.seekBar_warm)).setProgress(warm);
        ((SeekBarRelativeLayout) t.findViewById(R.id.seekBar_sleep)).setProgress(sleep);
    }

    /** Starts the screen the activity asked for a result from, with the activity paused behind it as on a device. */
    private <T extends Activity> T forResult(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // Polls the opener's for-result starts until one names the expected screen; any earlier
        // starts of other screens are taken off the queue along the way.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null
                && next[0].intent.getComponent() != null && type.getName().equals(next[0].intent.getComponent().getClassName()));
        // The opener is paused before the new screen is set up, as on a device, so back() can
        // resume it.
        instrumentation().callActivityOnPause(from);
        T screen = Robolectric.buildActivity(type, next[0].intent).setup().get();
        // The request code is kept for each screen, so back() can deliver the result with the code
        // the opener used.
        requests.put(screen, next[0].requestCode);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Once the screen finishes, hands its result to the activity that asked for it, which resumes. */
    private void back(Activity screen, Activity to) {
        waitFor(screen::isFinishing);
        // Only screens opened through forResult have a request code stored here.
        shadowOf(to).callOnActivityResult(requests.get(screen), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        instrumentation().callActivityOnResume(to);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Instrumentation instrumentation() {
        return InstrumentationRegistry.getInstrumentation();
    }

    private static void confirmDialog() {
        // The app's confirm dialogs reuse this positive-button id, so the latest dialog's button
        // is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.accountSetting_logout_dialog_positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // Reads the latest toast through its custom view's tv_toast_msg, so only toasts built on
        // that view can be read.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /** The list's row showing the name, once it shows. */
    private static View row(RecyclerView list, String name) {
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView tv = list.getChildAt(i).findViewById(R.id.tv_deviceName);
                // Matches the whole name in tv_deviceName; rows without that view, and partial
                // matches, are skipped.
                if (tv != null && name.contentEquals(tv.getText())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The history rows' texts. */
    private static List<String> rows(DeviceHistoryActivity h) {
        RecyclerView list = h.findViewById(R.id.device_swipeMenuRecyclerView);
        // Rows only: the list also holds its load-more footer.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
            if (content != null) {
                texts.add(content.getText().toString());
            }
        }
        return texts;
    }

    private static SwitchButton switchOf(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
