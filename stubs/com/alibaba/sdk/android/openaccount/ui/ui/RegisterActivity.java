// Stand-in for OpenAccount's own register screen (com.alibaba.sdk.android.openaccount.ui.ui.RegisterActivity); the app only tests for it.
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.app.Activity;

public class RegisterActivity extends Activity {
}
