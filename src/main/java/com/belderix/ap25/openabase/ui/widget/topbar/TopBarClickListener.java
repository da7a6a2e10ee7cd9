package com.belderix.ap25.openabase.ui.widget.topbar;

import android.view.View;

/**
 * Clicks on CustomTopBar's left and right buttons.
 */
public interface TopBarClickListener {

    void onTopBarLeftClick(View view);

    void onTopBarRightClick(View view);
}
