/*
 * Shows the about page at the route /page/about, reusing BaseTitleBarActivity and setting the
 * activity_about_us layout after the base onCreate.
 */
package com.fenvonix.eblanket.activity.mine;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openaui.common.BaseTitleBarActivity;
import com.fenvonix.eblanket.R;

/**
 *关于我们
 */

@Route(path = "/page/about")
public class AboutUsActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);
    }
}
