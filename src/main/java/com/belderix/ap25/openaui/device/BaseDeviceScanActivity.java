/*
 * Scans a QR code and binds the device it shares to the current account. onCreate places a zxing
 * CaptureFragment, built with a custom scan layout, in device_scan_container. A decoded code runs
 * a chain of calls: share-code bind, then a lookup of the first returned iotId for its productKey,
 * then a push bind with both values. Any error in the chain finishes the activity and shows the
 * error as a toast; success shows a toast, sets RESULT_OK and finishes.
 */
package com.belderix.ap25.openaui.device;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belderix.ap25.openabase.base.BaseActivity;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;
import com.belderix.ap25.openaui.network.OpenARequestImp;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class BaseDeviceScanActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_SCAN_DEVICE = 100;

    /**
     * A decoded code starts binding; a failed decode is only logged and the activity stays open.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Log.d("resule",result);
            toBindEquipment(result);
        }

        @Override
        public void onAnalyzeFailed() {
            Log.d("resule","失败");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // The layout from getContentView must contain device_scan_container, since the capture
        // fragment replaces its contents.
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, getScanView());
        // The callback is attached before the fragment is committed, so the first decoded result
        // already reaches toBindEquipment.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.device_scan_container, captureFragment).commit();
    }

    @LayoutRes
    public int getContentView() {
        // Subclasses can override this layout, but it must still hold device_scan_container and
        // img_close.
        return R.layout.activity_device_scan;
    }

    @LayoutRes
    public int getScanView() {
        // Passed to CodeUtils as the custom layout of the scanning screen; subclasses can override
        // it.
        return R.layout.my_camera;
    }


    private ImageView mImgClose;

    @Override
    public void initView() {
        super.initView();
        // initEvent sets a listener on this view without a null check, so the layout must have
        // img_close.
        mImgClose = findViewById(R.id.img_close);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mImgClose.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            // Closing finishes without setResult, so a caller waiting for a result gets the
            // default RESULT_CANCELED.
            this.finish();
        }
    }

    //使用二维码添加单品设备-分享流程绑定
    private void toBindEquipment(String QrString) {
        // The raw scanned text is sent as the share QR code.
        LivingLinkPresenterImp.getInstance().scanBindByShareQrCode(QrString, new CallBack<String>() {
            @Override
            public void onError(OaException e) {
                BaseDeviceScanActivity.this.finish();
                ToastUtil.showCusToast(e.msg);
            }

            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                JSONArray jsonArray = jsonObject.getJSONArray("iotIdList");
                // Only the first iotId goes through the lookup and push bind; a missing or empty
                // list counts as success right away.
                if (jsonArray != null && jsonArray.size() > 0) {
                    String iotId = jsonArray.getString(0);
                    getDeviceProperties(iotId);
                } else {
                    notifySuccess();
                }
            }
        });
    }

    public void getDeviceProperties(final String iotId) {
        // A successful call confirms the device is reachable for this account; its answer gives
        // the productKey the device is registered with on the account server.
        LivingLinkPresenterImp.getInstance().getByAccountAndDev(iotId, new CallBack<String>() {
            @Override
            public void onError(OaException e) {
                // Each error path finishes without a result, so the caller sees RESULT_CANCELED.
                BaseDeviceScanActivity.this.finish();
                ToastUtil.showCusToast(e.msg);
            }

            @Override
            public void onSuccess(String s) {
                // The productKey comes from the account-and-device lookup, not from the QR code.
                bindPushDevice(iotId, JSON.parseObject(s).getString("productKey"));
            }
        });

    }

    private void bindPushDevice(String iotId, String productKey) {
        // The device is registered for push using the iotId and the productKey found by the
        // lookup.
        OpenARequestImp.getInstance().bindDevice(iotId, productKey, false, null, new CallBack<String>() {
            @Override
            public void onError(OaException e) {

                BaseDeviceScanActivity.this.finish();
                ToastUtil.showCusToast(e.msg);
            }

            @Override
            public void onSuccess(String s) {
                notifySuccess();
            }
        });
    }

    private void notifySuccess() {
        ToastUtil.showCusToast(getString(R.string.add_device_success));
        // RESULT_OK is set only here, so only a completed chain, or a bind that returned no
        // iotIds, reports success to the caller.
        setResult(RESULT_OK);
        finish();
    }

}
