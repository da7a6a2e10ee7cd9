package com.belderix.ap25.openabase.base;

import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * Screen with a bottom tab bar. Once the layout is set, each view of getTabClickIds() chooses its
 * tab, and the first tab is chosen. Choosing tab i shows getFragment(i) in the container (each
 * fragment is asked for once and then kept, hidden while another tab shows), marks
 * getTabSelectIds()[row][i] selected and the others in each row not, then calls selectTab(i).
 */
public abstract class BaseBottomTabActivity extends BaseActivity {

    private Fragment[] mFragments;

    protected abstract int[] getTabClickIds();

    /**
     * Rows of views to mark selected, each with one id per tab.
     */
    protected abstract int[][] getTabSelectIds();

    public abstract int getFragmentContainerResId();

    protected abstract void selectTab(int tab);

    protected abstract Fragment getFragment(int tab);

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        int[] clickIds = getTabClickIds();
        mFragments = new Fragment[clickIds.length];
        for (int i = 0; i < clickIds.length; i++) {
            final int tab = i;
            findViewById(clickIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseTab(tab);
                }
            });
        }
        chooseTab(0);
    }

    private void chooseTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i != tab && mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
        }
        if (mFragments[tab] == null) {
            mFragments[tab] = getFragment(tab);
            transaction.add(getFragmentContainerResId(), mFragments[tab]);
        } else {
            transaction.show(mFragments[tab]);
        }
        transaction.commit();

        for (int[] row : getTabSelectIds()) {
            for (int i = 0; i < row.length; i++) {
                findViewById(row[i]).setSelected(i == tab);
            }
        }
        selectTab(tab);
    }
}
