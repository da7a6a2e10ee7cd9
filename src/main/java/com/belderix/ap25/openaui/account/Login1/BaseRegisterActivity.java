/*
 * Opens itself from any Activity through skipFrom, using an explicit Intent with no extras; its
 * initView, initEvent and initData hooks have empty bodies.
 */
package com.belderix.ap25.openaui.account.Login1;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belderix.ap25.openaui.common.BaseTitleBarActivity;

public class BaseRegisterActivity extends BaseTitleBarActivity {

    private TextView mEtPhone;
    private TextView mEtCode;

    public static void skipFrom(Activity activity) {
        Intent startIntent = new Intent(activity, BaseRegisterActivity.class);
        activity.startActivity(startIntent);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}
