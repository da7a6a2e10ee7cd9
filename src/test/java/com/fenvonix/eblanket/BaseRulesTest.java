package com.fenvonix.eblanket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belderix.ap25.openabase.ui.widget.SwitchButton;
import com.fenvonix.eblanket.activity.MainActivity;
import com.fenvonix.eblanket.activity.message.ActDetailActivity;
import com.fenvonix.eblanket.activity.message.ActListActivity;
import com.fenvonix.eblanket.adapter.ActListAdapter;
import com.fenvonix.eblanket.fragment.DeviceFragment;
import com.fenvonix.eblanket.fragment.MessageFragment;
import com.fenvonix.eblanket.fragment.MineFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of the base library the screens rest on, through the app's own screens and adapters. */
public class BaseRulesTest extends AppTest {

    private static final int[] ICONS = {R.id.main_tab_bottom_icon1, R.id.main_tab_bottom_icon2, R.id.main_tab_bottom_icon3};
    private static final int[] TEXTS = {R.id.main_tab_bottom_text1, R.id.main_tab_bottom_text2, R.id.main_tab_bottom_text3};

    @Test
    public void mainTabsShowTheirFragmentAndMarkOnlyTheChosenTab() throws Exception {
        MainActivity main = startLoggedIn();
        Fragment device = shownTab(main, 0, DeviceFragment.class);
        click(main, R.id.main_tab_bottom_2_click);
        shownTab(main, 1, MessageFragment.class);
        click(main, R.id.main_tab_bottom_3_click);
        shownTab(main, 2, MineFragment.class);
        // Back on the first tab the same fragment shows again; each tab's fragment is made once.
        click(main, R.id.main_tab_bottom_1_click);
        assertTrue(device == shownTab(main, 0, DeviceFragment.class));
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void actListRunsItsHooksInOrderAndItsAdapterBindsRowsAndHandsClicksOn() throws Exception {
        loginNewAccount("secret1");
        ActListActivity list = Robolectric.buildActivity(ActListActivity.class).setup().get();
        SwipeMenuRecyclerView rv = list.findViewById(R.id.actMsg_recycleView);
        // initData asks for page 1 through the presenter initEvent made: rows come only if
        // initEvent ran first. The adapter holds the screen's list, which the answer fills.
        waitFor(() -> rv.getOriginAdapter() != null && rv.getOriginAdapter().getItemCount() == 10);
        ActListAdapter adapter = (ActListAdapter) rv.getOriginAdapter();
        waitFor(() -> rv.getChildCount() > 1);
        assertEquals("Winter care tips", text(rv.getChildAt(0), R.id.tv_title));
        assertEquals("2024-12-20 10:00:00", text(rv.getChildAt(0), R.id.tv_date));
        assertEquals("Sleep mode explained", text(rv.getChildAt(1), R.id.tv_title));
        assertEquals("Sleep mode explained", adapter.getItem(1).getTitle());

        // With row clicks off a tap opens nothing; with them on it opens the detail page.
        list.setItemClickable(false);
        rv.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        list.setItemClickable(true);
        rv.getChildAt(1).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The screen's back view is looked up in initView and bound in initEvent.
        click(list, R.id.back_btn);
        assertTrue(list.isFinishing());
    }

    @Test
    public void switchButtonFlipsOnATapOnlyWhenClickToSwitchIsOn() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_appointment, null);
        SwitchButton button = row.findViewById(R.id.btn_appointment_switch);
        List<Boolean> heard = new ArrayList<>();
        int[] clicks = {0};
        button.setOnCheckedChangeListener((view, isChecked) -> heard.add(isChecked));
        button.setOnClickListener(v -> clicks[0]++);

        // An appointment row: a tap flips the switch and tells the listener, which sends the state.
        button.performClick();
        assertTrue(button.isChecked());
        // The row sets it back from code when the cloud refuses; that must not send again.
        button.setChecked(false);
        assertEquals(Arrays.asList(true), heard);

        // The controller's switches: a tap leaves the state to the device's answer, but the click
        // handler that writes the device still runs.
        button.setClickToSwitch(false);
        button.performClick();
        assertFalse(button.isChecked());
        assertEquals(Arrays.asList(true), heard);
        assertEquals(2, clicks[0]);
    }

    /** Checks that exactly the tab's fragment shows and only its icon and text are selected. */
    private static Fragment shownTab(MainActivity main, int tab, Class<? extends Fragment> type) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("two tabs shown", shown);
                shown = f;
            }
        }
        assertTrue(String.valueOf(shown), type.isInstance(shown));
        assertEquals(R.id.main_fragment_container, ((View) shown.getView().getParent()).getId());
        for (int i = 0; i < ICONS.length; i++) {
            assertEquals(i == tab, main.findViewById(ICONS[i]).isSelected());
            assertEquals(i == tab, main.findViewById(TEXTS[i]).isSelected());
        }
        return shown;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
