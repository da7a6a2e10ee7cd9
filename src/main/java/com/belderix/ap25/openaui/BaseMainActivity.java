/*
 * Describes a bottom-tab main screen: which views act as tab buttons, which icons and labels mark
 * the selected tab, where fragments go, and which fragment each tab shows. It offers two or three
 * tabs, depending on whether the inflated layout has a third tab click view. Subclasses supply the
 * three fragments.
 */
package com.belderix.ap25.openaui;

import android.support.v4.app.Fragment;

import com.belderix.ap25.openabase.base.BaseBottomTabActivity;

public abstract class BaseMainActivity extends BaseBottomTabActivity {

    @Override
    protected int[] getTabClickIds() {

        // findViewById searches the layout already set, so the layout must be inflated before this
        // runs. If the third click view is missing, only the first two ids are returned.
        if (findViewById(R.id.main_tab_bottom_3_click) == null) return new int[] {R.id.main_tab_bottom_1_click, R.id.main_tab_bottom_2_click};

        return new int[] {R.id.main_tab_bottom_1_click, R.id.main_tab_bottom_2_click, R.id.main_tab_bottom_3_click};
    }

    @Override
    protected int[][] getTabSelectIds() {
        // Row 0 holds icon ids and row 1 holds text ids, each indexed by tab. It uses the same
        // third-tab check as getTabClickIds, so both arrays have the same tab count.
        if (findViewById(R.id.main_tab_bottom_3_click) == null) return new int[][] {
                {R.id.main_tab_bottom_icon1, R.id.main_tab_bottom_icon2}, {R.id.main_tab_bottom_text1, R.id.main_tab_bottom_text2}};

        return new int[][] {
                {R.id.main_tab_bottom_icon1, R.id.main_tab_bottom_icon2, R.id.main_tab_bottom_icon3},
                {R.id.main_tab_bottom_text1, R.id.main_tab_bottom_text2, R.id.main_tab_bottom_text3}};
    }

    @Override
    public int getFragmentContainerResId() {
        return R.id.main_fragment_container;
    }

    @Override
    protected void selectTab(int tab) {

    }

    @Override
    protected Fragment getFragment(int tab) {
        // Indexes 0, 1 and 2 map to getFragment1 to getFragment3; any other index yields null.
        switch (tab) {
            case 0:
                return getFragment1();
            case 1:
                return getFragment2();
            case 2:
                return getFragment3();
        }
        return null;
    }

    public abstract Fragment getFragment1();

    public abstract Fragment getFragment2();

    public abstract Fragment getFragment3();

}
