package com.belderix.ap25.openabase.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.belderix.ap25.openabase.R;
import com.belderix.ap25.openabase.utils.ActivityManagement;

/**
 * Base of every screen. setContentView(int) runs initView, initEvent and initData, in that order,
 * once the layout is in place. No LayoutInflater factory is installed here, so a subclass may
 * install its own before super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The last dialog shown by showProgressDialog. It stays set after it is dismissed.
     */
    protected Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The expiry dialog looks up the current activity here.
        ActivityManagement.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        initEvent();
        initData();
    }

    public void initView() {
    }

    public void initEvent() {
    }

    public void initData() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void showProgressDialog() {
        showProgressDialog(R.layout.base_dialog_progress);
    }

    /**
     * Shows a new progress dialog with the given layout in place of any one still showing, and
     * returns it so the caller can reach its views.
     */
    public Dialog showProgressDialog(@LayoutRes int layoutId) {
        dismissProgressDialog();
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(layoutId);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
