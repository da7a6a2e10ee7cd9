/*
 * Controller page for the W16EA model that reuses EBlanketDevControllerActivity and only swaps in
 * its own layout.
 */
package com.fenvonix.eblanket.activity.device;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenvonix.eblanket.R;

@Route(path = "/page/device_controller_w16ea")
public class EBlanketW16EAActivity extends EBlanketDevControllerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eblanket_w16_ea);
    }

}
