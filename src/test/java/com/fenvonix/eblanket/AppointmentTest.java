/*
 * Drives the app's appointment screens end to end: each test opens the controller of a newly
 * paired 1888VA under a new account, and all but one then save a nonzero left-side time so the
 * appointment list opens, then add, edit, switch or delete appointments. Screens are stepped by
 * hand. A child screen is built from the intent its parent started. When it finishes, its result
 * is either handed back through returnResult, or the parent is paused and resumed through reshow
 * so it loads again. Checks read the list's visible rows as "time|days" strings and, for the
 * cloud, the scenes fetched back through the app's own presenter.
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
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.component.router.ConnectConfigActivity;
import com.belderix.ap25.openabase.ui.widget.SwitchButton;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;
import com.contrarywind.view.WheelView;
import com.fenvonix.eblanket.activity.MainActivity;
import com.fenvonix.eblanket.activity.appointment.AppointmentListActivity;
import com.fenvonix.eblanket.activity.appointment.AppointmentSetTaskActivity;
import com.fenvonix.eblanket.activity.appointment.RepeatActivity;
import com.fenvonix.eblanket.activity.device.DeviceListToPairActivity;
import com.fenvonix.eblanket.activity.device.EBlanketDevControllerActivity;
import com.fenvonix.eblanket.activity.device.TimeSettingActivity;
import com.fenvonix.eblanket.bean.TimingListBean;
import com.fenvonix.eblanket.widget.SeekBarRelativeLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/**
 * The server, looper, login and waiting helpers come from AppTest; a new account and a uniquely
 * named device per test mean the expected rows hold only what the test itself added.
 */
public class AppointmentTest extends AppTest {
    /** How a list row and the task screen show Monday and Wednesday. */
    private static final String MON_WED = "Week 一、三";

    @Test
    public void addOneShotAndWeeklyBothListedWithTimeAndDays() throws Exception {
        AppointmentListActivity list = openAppointments(openController());
        add(list, 7, 30);
        add(list, 21, 5, 0, 2);
        assertRows(list, "07:30 start|Once", "21:05 start|" + MON_WED);
    }

    @Test
    public void editedTimeIsSavedAndWeeklyKeepsItsDays() throws Exception {
        AppointmentListActivity list = openAppointments(openController());
        add(list, 21, 5, 0, 2);
        // Tapping a row opens the task screen for that appointment, which must come up already
        // showing its repeat days.
        rowViews(list).get(0).performClick();
        AppointmentSetTaskActivity task = nextActivity(AppointmentSetTaskActivity.class);
        assertEquals(MON_WED, ((TextView) task.findViewById(R.id.tv_repeat)).getText().toString());
        ((WheelView) task.findViewById(R.id.wheelview_hour)).setCurrentItem(6);
        // Only the hour wheel was moved, to index 6, so the row expected is 06:05, with minute 5
        // and both days kept.
        save(task, list);
        assertRows(list, "06:05 start|" + MON_WED);
    }

    @Test
    public void uncheckingAllRepeatDaysMakesTheTimingOnce() throws Exception {
        AppointmentListActivity list = openAppointments(openController());
        click(list, R.id.top_bar_right);
        AppointmentSetTaskActivity task = nextActivity(AppointmentSetTaskActivity.class);
        ((WheelView) task.findViewById(R.id.wheelview_hour)).setCurrentItem(21);
        ((WheelView) task.findViewById(R.id.wheelview_min)).setCurrentItem(5);
        // The second visit checks no box before confirming; the assertion below expects that to
        // leave the timing at Once.
        repeat(task, 0, 2);
        repeat(task);
        assertEquals("Once", ((TextView) task.findViewById(R.id.tv_repeat)).getText().toString());
        save(task, list);
        assertRows(list, "21:05 start|Once");
        // The iotId comes from the list's ep_iotid extra; the cloud's scene name is expected to
        // join the time and repeat text, so the one scene reads 21:05 Once.
        assertEquals(Arrays.asList("21:05 Once"), cloud(list.getIntent().getStringExtra("ep_iotid"), TimingListBean.ScenesBean::getName));
    }

    @Test
    public void switchingOffAndOnReachesTheCloud() throws Exception {
        EBlanketDevControllerActivity controller = openController();
        AppointmentListActivity list = openAppointments(controller);
        add(list, 21, 5, 0, 2);
        String iotId = list.getIntent().getStringExtra("ep_iotid");
        // The first row's switch is tapped directly, and the wait polls the cloud until its only
        // scene reads disabled.
        rowViews(list).get(0).findViewById(R.id.btn_appointment_switch).performClick();
        waitFor(() -> Arrays.asList(false).equals(cloud(iotId, TimingListBean.ScenesBean::isEnable)));
        // Finishing the list and opening it again from the controller builds a new
        // AppointmentListActivity, so the unchecked switch below shows the state kept after the
        // screen was rebuilt.
        list.finish();
        click(controller, R.id.lay_appointment);
        AppointmentListActivity again = nextActivity(AppointmentListActivity.class);
        assertRows(again, "21:05 start|" + MON_WED);
        SwitchButton switchButton = rowViews(again).get(0).findViewById(R.id.btn_appointment_switch);
        assertFalse(switchButton.isChecked());
        switchButton.performClick();
        waitFor(() -> Arrays.asList(true).equals(cloud(iotId, TimingListBean.ScenesBean::isEnable)));
    }

    @Test
    public void deleteAfterConfirmLeavesTheOther() throws Exception {
        AppointmentListActivity list = openAppointments(openController());
        add(list, 7, 30);
        add(list, 21, 5, 0, 2);
        // The long click on the first row, the 07:30 one, opens the confirm dialog; the item count
        // is taken before confirming so the loop below can see the list shrink.
        rowViews(list).get(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = list.findViewById(R.id.device_swipeMenuRecyclerView);
        int before = rv.getAdapter().getItemCount();
        ShadowDialog.getLatestDialog().findViewById(R.id.accountSetting_logout_dialog_positiveButton).performClick();
        // The list comes back before the scenes' details: the row is laid out then, and shows
        // nothing of the deleted scene it held.
        long end = System.currentTimeMillis() + 30000;
        // One task runs at a time instead of waitFor, which idles the looper fully: the loop stops
        // as soon as the count drops, before later tasks can fill the rows.
        while (rv.getAdapter().getItemCount() == before) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        // Measuring and laying out at the current size binds the rows for the new count without
        // running further looper tasks.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        // Checked on its own first, so a stale 07:30 row fails here even if later tasks would
        // rebind it.
        assertFalse(rows(list).contains("07:30 start|Once"));
        assertRows(list, "21:05 start|" + MON_WED);
    }

    @Test
    public void appointmentsRefusedWhileAllWorkTimesAreZero() throws Exception {
        // No time has been saved, so the appointment entry shows the app's custom toast, read
        // through its tv_toast_msg view, and starts no screen.
        EBlanketDevControllerActivity controller = openController();
        click(controller, R.id.lay_appointment);
        assertEquals(controller.getString(R.string.please_set_appointment_first),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Logs in, pairs a 1888VA from the Device tab and opens its controller from the device list. */
    private static EBlanketDevControllerActivity openController() throws Exception {
        MainActivity main = startLoggedIn();
        click(main, R.id.btn_pair_device);
        DeviceListToPairActivity pair = nextActivity(DeviceListToPairActivity.class);
        // The permissions are granted on the application before the product is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        RecyclerView products = pair.findViewById(R.id.Dev2Pair_recycleView);
        waitFor(() -> rowWithText(products, "1888VA") != null);
        rowWithText(products, "1888VA").performClick();
        ConnectConfigActivity connect = nextActivity(ConnectConfigActivity.class);
        // The provisioning screen never runs its own flow: the pair page receives the result it
        // would return, with a unique device name and the product key it was given.
        shadowOf(pair).receiveResult(connect.getIntent(), Activity.RESULT_OK, new Intent()
                .putExtra("deviceName", "blanket-" + System.nanoTime())
                .putExtra("productKey", connect.getIntent().getStringExtra("productKey")));
        // The pair page finishes once it has handled that result; the main screen is then paused
        // and resumed so it loads its device list again.
        waitFor(pair::isFinishing);
        reshow(main);
        RecyclerView devices = main.findViewById(R.id.device_recycleView);
        // Rows appear only after the list's answer arrives, so the row is polled for by its text.
        waitFor(() -> rowWithText(devices, "1888VA") != null);
        rowWithText(devices, "1888VA").performClick();
        return nextActivity(EBlanketDevControllerActivity.class);
    }

    /** Sets a 2 h heating time on the left side through the time setting, then opens the appointments. */
    private static AppointmentListActivity openAppointments(EBlanketDevControllerActivity controller) {
        click(controller, R.id.lay_left_time_setting);
        TimeSettingActivity time = nextActivity(TimeSettingActivity.class);
        ((SeekBarRelativeLayout) time.findViewById(R.id.seekBar_heat)).setProgress(4);
        // Heat progress 4 is four half-hour steps, the 2 h above; without a nonzero time the
        // appointment entry only shows a toast, as the last test shows.
        click(time, R.id.btn_save);
        // The time screen's result is handed to the controller before the appointment entry is
        // tapped.
        returnResult(time, controller);
        click(controller, R.id.lay_appointment);
        return nextActivity(AppointmentListActivity.class);
    }

    /** Adds an appointment at hour:min, repeating on the given days (0 = Monday) if any. */
    private static void add(AppointmentListActivity list, int hour, int min, int... days) {
        // The count is taken first, so the wait at the end knows when the new row has appeared; it
        // fails after 30 s if it never does.
        int before = rows(list).size();
        click(list, R.id.top_bar_right);
        AppointmentSetTaskActivity task = nextActivity(AppointmentSetTaskActivity.class);
        ((WheelView) task.findViewById(R.id.wheelview_hour)).setCurrentItem(hour);
        ((WheelView) task.findViewById(R.id.wheelview_min)).setCurrentItem(min);
        // With no days the repeat screen is never opened.
        if (days.length > 0) {
            repeat(task, days);
        }
        save(task, list);
        waitFor(() -> rows(list).size() == before + 1);
    }

    /** Opens the repeat screen from the task screen, checks the given days (0 = Monday) and confirms. */
    private static void repeat(AppointmentSetTaskActivity task, int... days) {
        // Each day is a child position in checkGroup and a click toggles that box, so passing the
        // same day twice leaves it unchecked.
        click(task, R.id.lay_set_repeat);
        RepeatActivity repeat = nextActivity(RepeatActivity.class);
        ViewGroup group = repeat.findViewById(R.id.checkGroup);
        for (int day : days) {
            ((CheckBox) group.getChildAt(day)).performClick();
        }
        // top_bar_right confirms and finishes the repeat screen; its result then goes to the task
        // screen.
        click(repeat, R.id.top_bar_right);
        returnResult(repeat, task);
    }

    private static void save(AppointmentSetTaskActivity task, AppointmentListActivity list) {
        // The task screen's result is never delivered to the list; instead the list is paused and
        // resumed after the task finishes so it loads again.
        click(task, R.id.top_bar_right);
        waitFor(task::isFinishing);
        reshow(list);
    }

    /** Waits until the list shows these rows, each as "time|days". */
    private static void assertRows(AppointmentListActivity list, String... expected) {
        // waitFor throws an AssertionError when it times out; catching it and asserting again
        // gives a failure message that shows the expected and the actual rows.
        try {
            waitFor(() -> rows(list).equals(Arrays.asList(expected)));
        } catch (AssertionError timedOut) {
            assertEquals(Arrays.asList(expected), rows(list));
        }
    }

    /** The rows that show their detail, each as "time|days". */
    private static List<String> rows(AppointmentListActivity list) {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews(list)) {
            String time = ((TextView) row.findViewById(R.id.tv_appointment_time)).getText().toString();
            // Rows with an empty time are skipped, since a row bound before its scene's details
            // arrive shows no time; a kept row reads, for example, 07:30 start|Once.
            if (!time.isEmpty()) {
                rows.add(time + "|" + ((TextView) row.findViewById(R.id.tv_week_of_day)).getText());
            }
        }
        return rows;
    }

    private static List<View> rowViews(AppointmentListActivity list) {
        RecyclerView rv = list.findViewById(R.id.device_swipeMenuRecyclerView);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only children holding tv_appointment_time count as rows; any other child of the
            // RecyclerView is left out.
            if (rv.getChildAt(i).findViewById(R.id.tv_appointment_time) != null) {
                rows.add(rv.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Returns the first child whose own text or any descendant's contains the text, or null; only
     * current children are searched, so callers poll it with waitFor.
     */
    private static View rowWithText(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (hasText(rv.getChildAt(i), text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // Matching is by substring, so a longer name that holds 1888VA also matches; a ViewGroup
        // matches as soon as any child does.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnResult(Activity child, Activity parent) {
        waitFor(child::isFinishing);
        // Robolectric matches the child's starting intent to the parent's request, so the parent
        // gets the child's result code and intent; the idle runs its handling.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen is shown again after the one it opened has closed. */
    private static void reshow(Activity activity) {
        // onPause then onResume through Instrumentation, as when a screen on top closes; the idle
        // runs the work the resume posts.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A field of each scene as the cloud holds it, asked through the app's presenter. */
    private static <T> List<T> cloud(String iotId, Function<TimingListBean.ScenesBean, T> field) {
        List<T> values = new ArrayList<>();
        // await waits for the presenter's answer and fails the test on an error; the answer is
        // parsed as TimingListBean, and the getter maps each scene, so getName gives, for example,
        // 21:05 Once.
        String answer = await(callBack -> LivingLinkPresenterImp.getInstance().sceneTimingListGet(iotId, "1", "50", callBack));
        for (TimingListBean.ScenesBean scene : JSON.parseObject(answer, TimingListBean.class).getScenes()) {
            values.add(field.apply(scene));
        }
        return values;
    }
}
