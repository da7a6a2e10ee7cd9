package com.fenvonix.eblanket.fragment;

import com.belderix.ap25.openaui.message.BaseMessageFragment;
import com.fenvonix.eblanket.R;

public class MessageFragment extends BaseMessageFragment {
    @Override
    public void initEvent() {
        super.initEvent();
        // Runs after super.initEvent() so that this null listener replaces any set there.
        mToDevicePage.setOnClickListener(null);
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_message;
    }
}
