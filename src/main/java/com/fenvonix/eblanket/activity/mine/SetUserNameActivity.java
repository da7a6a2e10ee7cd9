/*
 * Page for changing the user name at the route /page/change_username. BaseSetUserNameActivity
 * handles the form, and initView wires this layout's back_btn and right_btn into the base class's
 * mBack and mSubmitSetUserName fields.
 */
package com.fenvonix.eblanket.activity.mine;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openaui.account.setting.BaseSetUserNameActivity;
import com.fenvonix.eblanket.R;

@Route(path = "/page/change_username")
public class SetUserNameActivity extends BaseSetUserNameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_name);
    }

    @Override
    public void initView() {
        super.initView();

        mBack = findView(R.id.back_btn);
        // The layout's right_btn is the submit button, so it must be a Button.
        mSubmitSetUserName = findView(R.id.right_btn);
    }
}
