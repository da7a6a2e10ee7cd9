/*
 * Firmware update page that uses the base OTA flow with this app's layout. It replaces the loading
 * dialog with one showing a rotating image, and after a successful update it shows the new
 * version.
 */
package com.fenvonix.eblanket.activity.device;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belderix.ap25.openaui.device.BaseOtaUpdateActivity;
import com.fenvonix.eblanket.R;

@Route(path = "/page/device_update")
public class OtaUpdateActivity extends BaseOtaUpdateActivity {

    private ImageView mImgProgress;
    private Animation mProgressAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once here so that every showLoadingDialog call can reuse it.
        mProgressAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        setContentView(R.layout.activity_ota_update);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onUpdateSuccess() {
        super.onUpdateSuccess();
        // mOtaUpdateInfoBean can be null, in which case the version label is left unchanged.
        if (mOtaUpdateInfoBean != null){
            mTvNewVersion2.setText(mOtaUpdateInfoBean.getVersion());
        }
    }

    @Override
    public void showLoadingDialog() {
        //进度条
        mImgProgress = showProgressDialog(R.layout.item_dialog).findViewById(R.id.img_progress);
        mImgProgress.startAnimation(mProgressAnimation);
    }


    @Override
    public void dismissLoadingDialog() {
        // Dismissal can happen without any earlier show, leaving mImgProgress null.
        if (mImgProgress != null){
            mImgProgress.clearAnimation();
        }
        dismissProgressDialog();
    }
}
