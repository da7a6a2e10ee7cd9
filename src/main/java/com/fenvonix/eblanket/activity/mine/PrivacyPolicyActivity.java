package com.fenvonix.eblanket.activity.mine;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openaui.common.BaseTitleBarActivity;
import com.fenvonix.eblanket.R;

/**
 * The privacy policy the app ships, shown as text under the title bar.
 */
@Route(path = "/page/privacy")
public class PrivacyPolicyActivity extends BaseTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
