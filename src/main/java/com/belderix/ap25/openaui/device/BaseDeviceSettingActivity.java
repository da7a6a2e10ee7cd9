/*
 * Shows the settings screen for one device, passed in the launching intent under "ep_device_info",
 * and routes its rows to the rename, share, about, upgrade and user-manual pages. Every wired row
 * sends its clicks to onClick, which dispatches to the to* methods. Subclasses supply the layout
 * and may leave out most rows, since those are null-checked before use. Deleting runs a confirmed
 * chain of up to three server calls: check the binding, unbind the account from the device, then
 * delete the device record, and the screen then finishes with UNBIND_DEVICE_SUCCESS. A rename
 * comes back through onActivityResult, and leaving through back returns the shown name to the
 * caller.
 */
package com.belderix.ap25.openaui.device;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belderix.ap25.openabase.base.BaseActivity;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.presenter.LivinglinkPresenter;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.Utils.UiActionUtils;
import com.belderix.ap25.openaui.device.bean.OtaToUpdateInfoBean;
import com.belderix.ap25.openaui.device.bean.UserDeviceBean;
import com.belderix.ap25.openaui.device.contract.DeviceSettingContract;
import com.belderix.ap25.openaui.device.presenter.DeviceSettingPresenter;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;
import com.belderix.ap25.openaui.network.OpenARequestImp;
import com.belderix.ap25.openaui.widget.CustomDialog;

/**
 * Base class for device setting pages; it is both the view for DeviceSettingPresenter and the
 * click listener for its own rows.
 */
public abstract class BaseDeviceSettingActivity extends BaseActivity implements DeviceSettingContract.IDeviceSettingView, View.OnClickListener {
    public static final String TAG = "BaseDevSettingActivity";

    protected TextView   mTextDeviceName; // 显示设备名
    protected View mToSetDeviceName; // 跳转去设置设备名
    protected View       mTextDeviceLocation; // 显示设备位置
    protected View       mToShareDevice; // 跳转去分享设备
    protected View       mToAboutDevice; // 跳转去关于设备
    protected View       mBtnDeleteDevice; // 删除设备
    protected View mToUpdateDevice; // 进入设备升级
    protected TextView   mTvShowOtaVersion; // 显示当前设备版本号
    protected View       mBack;
    protected View mViewShowNewVersion; //视图：系统检查到设备新版本
    protected View mToUserManual;//操作手册
    /**
     * Device being edited, read from the intent in initData; onActivityResult updates its nickname
     * after a rename.
     */
    protected UserDeviceBean.DataBean mDataBean;
    /**
     * Created in initEvent; initData and onResume both call it, so initEvent has to run before
     * either of them.
     */
    protected DeviceSettingContract.IDeviceSettingPresenter iDeviceSettingPresenter;

    /**
     * Used for the binding check and the unbind call of the delete chain.
     */
    private LivinglinkPresenter mLivinglinkPresenter = LivingLinkPresenterImp.getInstance();
    /**
     * Request code for the rename page, and also the result code sent back when leaving through
     * mBack.
     */
    public static final int REQUEST_GET_DEVICE_NAME = 1;
    /**
     * Result code set both when the device is found to be already removed and when it has just
     * been deleted.
     */
    public static final int UNBIND_DEVICE_SUCCESS = 200;

    @Override
    public void initView() {
        // 设备设置
        mTextDeviceName = findViewById(R.id.deviceSetting_text_deviceName);
        mToSetDeviceName = findViewById(R.id.deviceSetting_click_to_set_deviceName);
        mTextDeviceLocation = findViewById(R.id.deviceSetting_text_deviceLocation);
        mToShareDevice = findViewById(R.id.deviceSetting_click_to_shareDevice);
        mToAboutDevice = findViewById(R.id.deviceSetting_click_to_aboutDevice);
        mBtnDeleteDevice = findViewById(R.id.deviceSetting_click_to_deleteDevice);
        mToUpdateDevice = findViewById(R.id.deviceSetting_click_to_updateDevice);
        mTvShowOtaVersion = findViewById(R.id.deviceSetting_text_ota_version);

        mBack = findViewById(R.id.deviceSetting_back);
        //查找系统检查到设备新版本标志
        mViewShowNewVersion = findView(R.id.deviceSetting_view_new_version_flag);
        //查找操作手册
        mToUserManual = findView(R.id.deviceSetting_click_to_userManual);
    }

    @Override
    public void initData() {
        // The extra must be present, because the name lookup below reads the bean at once. The
        // shown name falls back to the product name when the nickname is null or empty: nickname
        // "" and product name "Lamp" shows "Lamp".
        mDataBean = getDeviceInfo();
        //显示名称
        mTextDeviceName.setText(TextUtils.isEmpty(mDataBean.getNickName()) ? mDataBean.getProductName() : mDataBean.getNickName());
        //获取设备当前坐标
        if (mTextDeviceLocation != null) {
            // The location arrives later through onGetDeviceLocation, and is only requested when
            // the layout has a location view.
            iDeviceSettingPresenter.getDeviceLocation(mDataBean.getIotId(), false);
        }

        //如果用户未绑定设备,则隐藏分享,升级按钮
        if (mDataBean.getOwned() == 0) {
            // An owned value of 0 hides the share and upgrade rows; onResume likewise fetches
            // version info only when the value is 1.
            if (mToShareDevice != null) {
                mToShareDevice.setVisibility(View.GONE);
            }
            if (mToUpdateDevice != null) {
                mToUpdateDevice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param bean
     * @des 设备的最新版本信息
     */
    @Override
    public void onGetUpdateInfo(OtaToUpdateInfoBean bean) {
        //设置设备版本号
        if (mTvShowOtaVersion != null) {
            // The current version string is shown as is; onResume requests this bean only for
            // owned devices.
            mTvShowOtaVersion.setText(bean.getCurrentVersion());
        }
        //是否显示设备有新版本的标志
        if (mViewShowNewVersion != null) {
            // The flag compares version strings exactly: current "1.0.2" against latest "1.0.3"
            // shows it, and equal strings hide it.
            if (!bean.getCurrentVersion().equals(bean.getVersion())) {
                mViewShowNewVersion.setVisibility(View.VISIBLE);
            } else {
                mViewShowNewVersion.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initEvent() {

        //初始化Presenter,连接View
        iDeviceSettingPresenter = new DeviceSettingPresenter(this);

        //设备设置
        if (mToSetDeviceName != null) {
            // Each row is wired only if the subclass layout contains it.
            mToSetDeviceName.setOnClickListener(this);
        }

        if (mToShareDevice != null) {
            mToShareDevice.setOnClickListener(this);
        }

        if (mToAboutDevice != null) {
            mToAboutDevice.setOnClickListener(this);
        }

        if (mBtnDeleteDevice != null) {
            mBtnDeleteDevice.setOnClickListener(this);
        }

        if (mToUpdateDevice != null) {
            mToUpdateDevice.setOnClickListener(this);
        }

        if (mBack != null) {
            mBack.setOnClickListener(this);
        }

        //操作手册点击事件
        if (mToUserManual != null) {
            mToUserManual.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {

        //跳转去设置名字
        if (mToSetDeviceName != null && view.getId() == mToSetDeviceName.getId()) {
            // The checks are separate ifs rather than else-ifs, so the clicked id is compared
            // against every row and runs whichever rows match.
            toSetDeviceName();
        }

        //跳转去设备分享
        if (mToShareDevice != null && view.getId() == mToShareDevice.getId()) {
            toShareDevice();
        }

        //跳转去关于设备
        if (mToAboutDevice != null && view.getId() == mToAboutDevice.getId()) {
            toAboutDevice();
        }

        // 删除设备
        if (mBtnDeleteDevice != null && view.getId() == mBtnDeleteDevice.getId()) {
            toDeleteDevice();
        }

        //跳转去Ota升级页
        if (mToUpdateDevice != null && view.getId() == mToUpdateDevice.getId()) {
            toUpdateDevice();
        }

        //返回键
        if (mBack != null && view.getId() == mBack.getId()) {
            // Returns the name currently displayed, which includes any rename applied in
            // onActivityResult, and then closes.
            Intent data = new Intent();
            data.putExtra("ep_device_name", mTextDeviceName.getText().toString());
            setResult(REQUEST_GET_DEVICE_NAME, data);
            finish();
        }


        //点击进入操作手册
        if (mToUserManual != null && view.getId() == mToUserManual.getId()) {
            // The manual page is chosen by the product key, not by the iotId.
            toUserManual(mDataBean.getProductKey());
        }
    }

    /**
     * 跳转到操作手册
     *
     * @param productKey
     */
    public void toUserManual(String productKey) {
        // BaseDeviceUserManualActivity reads an extra with this same "ep_product_key" key to fetch
        // the manual address.
        ARouter.getInstance().build("/page/device_user_manual")
                .withString("ep_product_key", productKey)
                .navigation();
    }

    @Override
    public View getDeleteDeviceDialogContentView() {
        // Supplies no custom dialog content here; subclasses can override it.
        return null;
    }


    @Override
    public void toSetDeviceName() {
        // A click can arrive before initData has set mDataBean; such a click is logged and
        // ignored.
        if (mDataBean == null) {
            Log.d(TAG, "wait to init...");
            return;
        }

        String name = TextUtils.isEmpty(mDataBean.getNickName()) ? mDataBean.getProductName() : mDataBean.getNickName();

        // Started for a result so that onActivityResult receives the new name; the current name is
        // passed in for editing.
        ARouter.getInstance().build("/page/device_setName")
                .withString("ep_iotid", mDataBean.getIotId())
                .withString("ep_device_name", name)
                .navigation(this, REQUEST_GET_DEVICE_NAME);
    }

    @Override
    public void toShareDevice() {
        // The share and upgrade pages identify the device by its iotId.
        ARouter.getInstance().build("/page/device_share")
                .withString("ep_iotid", mDataBean.getIotId())
                .navigation();
    }

    @Override
    public void toAboutDevice() {
        // The about page is opened with no extras.
        ARouter.getInstance().build("/page/device_about")
                .navigation();
    }

    @Override
    public void toUpdateDevice() {
        ARouter.getInstance().build("/page/device_update")
                .withString("ep_iotid", mDataBean.getIotId())
                .navigation();
    }

    @Override
    public void toDeleteDevice() {
        // Deletion only starts after the user confirms in the dialog.
        showUnbindDialog();
    }

    /**
     * 展示解绑设备提示
     */
    private void showUnbindDialog() {
        new CustomDialog.Builder(BaseDeviceSettingActivity.this)
                .setMessage(getString(R.string.ensureUnbind))
                .setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Starts the delete chain with the current iotId and then closes
                                // the dialog; the network steps finish later, in their callbacks.
                                checkIsUnbind(mDataBean.getIotId());
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * 在解绑前先检查是否已删除设备
     */
    public void checkIsUnbind(String iotId) {
        // First step of the chain. A failure at any step shows a toast chosen by error code and
        // stops the chain, leaving the activity open.
        mLivinglinkPresenter.getByAccountAndDev(iotId, new CallBack<String>() {
            @Override
            public void onError(OaException e) {
                UiActionUtils.toastAccordingErrorCode(e.code);
            }

            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                // A null or empty JSON object means no binding is left for this account, so the
                // device counts as deleted: the screen reports it and exits with
                // UNBIND_DEVICE_SUCCESS without unbinding.
                if (jsonObject == null || jsonObject.size() == 0) {
                    ToastUtil.showCusToast(getString(R.string.device_has_been_delete));
                    setResult(UNBIND_DEVICE_SUCCESS);
                    finish();
                    return;
                }
                // A non-empty result means the binding still exists, so the unbind goes ahead.
                unbindDevice(iotId);
            }
        });
    }

    /**
     * 解绑设备
     */
    public void unbindDevice(final String iotId) {
        // Second step; only its success leads on to deleteDeviceFromOpenA.
        mLivinglinkPresenter.unbindAccountAndDev(iotId, new CallBack<String>() {
            @Override
            public void onError(OaException e) {
                UiActionUtils.toastAccordingErrorCode(e.code);
            }

            @Override
            public void onSuccess(String result) {
                deleteDeviceFromOpenA(iotId);
            }
        });
    }

    /**
     * 解绑成功后从自己服务器删除设备
     */
    public void deleteDeviceFromOpenA(String iotId) {
        // Last step; a completed delete reports success and finishes with UNBIND_DEVICE_SUCCESS so
        // the caller can react.
        OpenARequestImp.getInstance().deleteDevice(iotId, null, new CallBack<String>() {
            @Override
            public void onError(OaException e) {
                UiActionUtils.toastAccordingErrorCode(e.code);
            }

            @Override
            public void onSuccess(String result) {
                ToastUtil.showCusToast(getString(R.string.delete_succcess));
                setResult(UNBIND_DEVICE_SUCCESS);
                finish();
            }
        });
    }

    @Override
    public UserDeviceBean.DataBean getDeviceInfo() {
        // Reads the serialized device passed in by the caller.
        return (UserDeviceBean.DataBean) getIntent().getSerializableExtra("ep_device_info");
    }

    /**
     * The location view is cast here, so in the subclass layout it must be a TextView.
     */
    @Override
    public void onGetDeviceLocation(String location) {
        ((TextView) mTextDeviceLocation).setText(location);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the version and the new-version flag refresh after returning
        // from the upgrade page; it needs mDataBean already set by initData.
        super.onResume();
        //获取设备最新版本信息
        if (mDataBean.getOwned() == 1) {
            if (mTvShowOtaVersion != null) {
                iDeviceSettingPresenter.getUpdateInfo(mDataBean.getIotId());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful rename is applied. The new name goes into the bean, so the next rename
        // starts from it, and into the label, which back returns to the caller.
        if (requestCode == REQUEST_GET_DEVICE_NAME && resultCode == RESULT_OK) {
            String name = data.getStringExtra("ep_device_name");
            mDataBean.setNickName(name);
            mTextDeviceName.setText(name);
        }
    }
}
