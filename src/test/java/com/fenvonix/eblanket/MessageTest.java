package com.fenvonix.eblanket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;
import com.belderix.ap25.openaui.message.bean.ActListBean;
import com.fenvonix.eblanket.activity.MainActivity;
import com.fenvonix.eblanket.activity.SplashActivity;
import com.fenvonix.eblanket.activity.message.ActDetailActivity;
import com.fenvonix.eblanket.activity.message.ActListActivity;
import com.fenvonix.eblanket.activity.message.DeviceMsgListActivity;
import com.fenvonix.eblanket.adapter.ActListAdapter;
import com.fenvonix.eblanket.bean.Constant;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The Message tab: previews with unread badges, activity messages and their pages, device messages. */
public class MessageTest extends AppTest {
    private ActivityController<MainActivity> main;

    @Test
    public void previewsAndUnreadBadges() throws Exception {
        MainActivity tab = openMessages();
        // A new account has every activity message unread, no replies and no device messages.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.msgFragment_show_new_act_notice).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.msgFragment_show_new_service_notice).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.msgFragment_show_new_device_notice).getVisibility());

        addDevice("blanket-1");
        main.pause().resume();
        waitFor(() -> tab.findViewById(R.id.msgFragment_show_new_device_notice).getVisibility() == View.VISIBLE);
        assertTrue(text(tab, R.id.msgFragment_show_new_device_content).endsWith("was added to your account."));
    }

    @Test
    public void activityListPagesOpensDetailAndClearsBadge() throws Exception {
        MainActivity tab = openMessages();
        click(tab, R.id.msgFragment_click_to_act);
        ActListActivity list = nextActivity(ActListActivity.class);
        SwipeMenuRecyclerView rows = list.findViewById(R.id.actMsg_recycleView);
        waitFor(() -> texts(rows).contains("Winter care tips"));
        // The server sends 10 a page; scrolling to the end loads the other 2.
        assertEquals(10, rows.getOriginAdapter().getItemCount());
        rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitFor(() -> rows.getOriginAdapter().getItemCount() == 12);

        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        ActListBean.DataBean first = ((ActListAdapter) rows.getOriginAdapter()).getItem(0);
        rows.getChildAt(0).performClick();
        ActDetailActivity detail = nextActivity(ActDetailActivity.class);
        WebView page = detail.findViewById(R.id.actDetail_webview);
        assertNotNull(first.getExternalLink());
        assertEquals(first.getExternalLink(), shadowOf(page).getLastLoadedUrl());

        // All activity messages have now been read.
        main.pause().resume();
        waitFor(() -> tab.findViewById(R.id.msgFragment_show_new_act_notice).getVisibility() == View.GONE);
    }

    @Test
    public void deviceMessagesFromTheTabEntryNewestFirstKeepYearHeaderOnRefresh() throws Exception {
        MainActivity tab = openMessages();
        String removed = addDevice("blanket-2");
        await(callBack -> LivingLinkPresenterImp.getInstance().unbindAccountAndDev(removed, callBack));
        click(tab, R.id.msgFragment_click_to_device);
        DeviceMsgListActivity list = nextActivity(DeviceMsgListActivity.class);
        RecyclerView rows = list.findViewById(R.id.devMsg_recycleView);
        waitFor(() -> texts(rows).stream().anyMatch(t -> t.endsWith("was added to your account.")));
        // Newest first: the removal heads the list.
        String newest = texts(rows).stream().filter(t -> t.endsWith("your account.")).findFirst().get();
        assertTrue(newest, newest.endsWith("was removed from your account."));
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertTrue(texts(rows).contains(year));

        // Pull to refresh: the list is loaded again and its first row still heads the year.
        SwipeRefreshLayout pull = list.findViewById(R.id.devMsg_swipe_refreshLayout);
        pull.setRefreshing(true);
        list.onRefresh();
        waitFor(() -> !pull.isRefreshing());
        assertTrue(texts(rows).contains(year));

        // The first row bound again alone (as when it changes) still heads the year.
        ((SwipeMenuRecyclerView) rows).getOriginAdapter().notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(rows).contains(year));
    }

    /** Logs a new account in, starts the app from its splash and opens the Message tab with its previews loaded. */
    private MainActivity openMessages() throws Exception {
        loginNewAccount("secret1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        main = nextActivityController(MainActivity.class);
        MainActivity activity = main.get();
        click(activity, R.id.main_tab_bottom_2_click);
        waitFor(() -> text(activity, R.id.msgFragment_show_new_act_content).equals("Winter care tips"));
        return activity;
    }

    /** Pairs a 1888VA blanket to the account as the pairing page does: the device's bind token, then the bind. */
    private static String addDevice(String deviceName) {
        String token = await(callBack -> LivingLinkPresenterImp.getInstance().getDeviceToken(Constant.PRODUCT_1888VA, deviceName, callBack));
        return await(callBack -> LivingLinkPresenterImp.getInstance().bindDevice(Constant.PRODUCT_1888VA, deviceName, token, callBack));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of every shown TextView under the view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
