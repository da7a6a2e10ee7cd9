/*
 * Reuses BaseMessageFragment unchanged, supplying only the fragment_message layout as its content
 * view.
 */
package com.fenvonix.eblanket.fragment;

import com.belderix.ap25.openaui.message.BaseMessageFragment;
import com.fenvonix.eblanket.R;

public class MessageFragment extends BaseMessageFragment {
    @Override
    public int getContentView() {
        return R.layout.fragment_message;
    }
}
