/*
 * Lists the device types that can be paired and runs the pairing flow for the one tapped. A tap
 * shows a progress dialog, then checks in turn the system-settings permission, the location
 * permission and a single location fix. Only a usable fix opens the network-configuration page
 * through the router for that row's product key. When that page returns a device name and product
 * key, a device token is fetched and the device is bound. The activity then finishes, binds the
 * device to the user's account and uploads the stored fix. A separate scan button asks for camera
 * permission and opens the scan page; a successful scan result also finishes this activity.
 */
package com.belderix.ap25.openaui.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.iot.aep.component.router.Router;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.belderix.ap25.openabase.utils.PermissionUtils;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.EasySuccess;
import com.belderix.ap25.openanetwork.core.OaObserver;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.presenter.LivinglinkPresenter;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.base.BaseRefreshActivity;
import com.belderix.ap25.openaui.device.bean.SupportDeviceListItem;
import com.belderix.ap25.openaui.device.contract.DeviceListToPairContract;
import com.belderix.ap25.openaui.device.presenter.DeviceListToPairPresenter;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;
import com.belderix.ap25.openaui.network.OpenARequestImp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BasetDeviceListToPairActivity extends BaseRefreshActivity<SupportDeviceListItem> implements View.OnClickListener, DeviceListToPairContract.IDeviceListToPairView, EasyPermissions.PermissionCallbacks {
    private String TAG = BasetDeviceListToPairActivity.class.getSimpleName();
    /**
     * These request codes separate the pairing result from the scan result in onActivityResult.
     * The permission request codes come from PermissionUtils.
     */
    private static final int REQUEST_PAIR_DEVICE = 1;
    private static String CONNECT_CONFIG_URL = "link://router/connectConfig";
    private static final int REQUEST_SCAN_DEVICE = 2;
    /**
     * The token and bind steps return observables, while OpenARequestImp reports through
     * EasySuccess callbacks.
     */
    protected LivinglinkPresenter mLivinglinkPresenter = LivingLinkPresenterImp.getInstance();
    private LocationClient mLocationClient = null;
    private MyLocationListener myListener = new MyLocationListener();
    /**
     * Holds the last fix the listener received, so the account-binding callback can upload its
     * coordinates and address later. It is assigned even when the fix is null.
     */
    private BDLocation mBDLocation;
    private  OpenARequestImp mOpenARequest = OpenARequestImp.getInstance();
    protected View mBack;

    protected View mToScanDevice;
    protected DeviceListToPairContract.IDeviceListToPairPresenter iDeviceListToPairPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        mBack = findViewById(R.id.ilop_main_back_btn);
        mToScanDevice = findView(R.id.Dev2Pair_scan_click);
        mSwipeMenuRecyclerView = findView(R.id.Dev2Pair_recycleView);
    }

    @Override
    public void initEvent() {
        iDeviceListToPairPresenter = new DeviceListToPairPresenter(this);
        super.initEvent();
        if (mBack != null) {
            mBack.setOnClickListener(this);
        }
        if (mToScanDevice != null) {
            mToScanDevice.setOnClickListener(this);
        }
        // The location client is only configured here; it starts later in getLocation, after the
        // permission check.
        initLocation();
    }

    @Override
    public void initData() {
        super.initData();
        iDeviceListToPairPresenter.getDeviceListToPair();
    }

    @Override
    public void toScanDevice() {
        // The scan page is opened for a result so onActivityResult can finish this activity when
        // scanning succeeds.
        ARouter.getInstance().build("/page/scan_device").navigation(this, REQUEST_SCAN_DEVICE);
    }

    /**
     * Index of the tapped row, set in onItemClick and read by toPairDevice once a fix arrives.
     */
    int position = 0;

    @Override
    public void toPairDevice() {
        // The row comes from the saved field because the location listener calls this without an
        // index.
        SupportDeviceListItem ele = mDatas.get(position);
        //设备绑定之网络链接
        String productKey = ele.getProductKey();
        String url = CONNECT_CONFIG_URL;
        Bundle bundleRouter = new Bundle();
        bundleRouter.putString("productKey", productKey);
        // Only the product key is sent. The page's REQUEST_PAIR_DEVICE result must carry
        // deviceName and productKey for binding to go on.
        Router.getInstance().toUrlForResult(this, url, REQUEST_PAIR_DEVICE, bundleRouter);
    }

    @Override
    public void onGetDeviceListToPair(List<SupportDeviceListItem> list) {
        notifyRvStatus(list);
    }

    @Override
    public void onClick(View v) {
        if (mBack != null && v.getId() == mBack.getId()) {
            finish();
        }
        if (mToScanDevice != null && v.getId() == mToScanDevice.getId()) {
            requiresCamerPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what routes results to onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void requiresLocationPermission() {

        // When this returns false, the flow continues only if onPermissionsGranted later arrives
        // with REQUEST_LOCATION_PERMISSION.
        boolean LocationPerGranted = PermissionUtils.showLocationPermissionRequst(this);

        if (LocationPerGranted) {
            getLocation();
        }
    }

    private void requiresCamerPermission() {

        boolean cameraPerGranted = PermissionUtils.showCameraPermissionRequst(this);

        if (cameraPerGranted) {
            toScanDevice();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (PermissionUtils.REQUEST_CAMERA_PERMISSION == requestCode) {
            toScanDevice();
        }

        if (PermissionUtils.REQUEST_LOCATION_PERMISSION == requestCode) {
            getLocation();
        }
    }

    // 初始化定位信息
    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // 使用高精度模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 使用wgs84坐标系
        option.setCoorType("wgs84");
        // 自动获取所在地址信息
        option.setIsNeedAddress(true);
        // 获取地址的描述
        option.setIsNeedLocationDescribe(true);
        // 不使用方向传感器
        option.setNeedDeviceDirect(false);
        // 停止定位时结束定位服务进程
        option.setIgnoreKillProcess(false);
        // getLocation calls start() once per tap, and the listener stops the client on its first
        // callback, so each tap yields one fix.
        mLocationClient.setLocOption(option);
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            mLocationClient.stop();
            mBDLocation = bdLocation;

            // A null fix or location type 167 counts as failure. The user is told, and the dialog
            // shown by onItemClick closes, which ends the flow.
            if (bdLocation == null || bdLocation.getLocType() == 167) {
                ToastUtil.showCusToast(getString(R.string.location_get_failed));
                dismissProgressDialog();
            } else {
                toPairDevice();
            }
        }
    }

    // 上传地理位置
    public void uploadLocation(String iotId, float bdLon, float bdLat, String country, String province, String city, String district) {
        // Longitude comes before latitude, and the iot id sits between city and district in this
        // call. The success result is not used.
        mOpenARequest.bindDeviceLocation(bdLon, bdLat, country, province, city, iotId, district, "", null, new EasySuccess<String>() {
            @Override
            public void onSuccess(String result) {
            }
        });

    }

    // 绑定设备到用户名下
    private void bindDeviceInOpenAccount(String iotId, String productKey) {
        // This receives the string result of the device bind as its iot id. mBDLocation is
        // non-null here, because pairing only starts after a non-null fix.
        mOpenARequest.bindDevice(iotId, productKey, true, null, new EasySuccess<String>() {
            @Override
            public void onSuccess(String result) {
                // The fix is already in wgs84, the client's coordinate type, which is what the
                // reverse geocoding of the stored location reads, so it is uploaded as it is.
                float bdLat = (float) mBDLocation.getLatitude();
                float bdLon = (float) mBDLocation.getLongitude();

                uploadLocation(iotId, bdLon, bdLat, mBDLocation.getCountry(), mBDLocation.getProvince(), mBDLocation.getCity(), mBDLocation.getDistrict());
            }
        });
    }

    // 开启定位
    private void getLocation() {
        if (mLocationClient != null) {
            // Starting the client leads to MyLocationListener.onReceiveLocation, which carries the
            // flow on to toPairDevice.
            mLocationClient.start();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        if (requestCode == PermissionUtils.REQUEST_CAMERA_PERMISSION) {
            PermissionUtils per = new PermissionUtils();


            per.showPermissionRequireDialog(this, getString(R.string.permission_denied_camera_msg), perms);
        }

        if (requestCode == PermissionUtils.REQUEST_LOCATION_PERMISSION) {
            PermissionUtils per = new PermissionUtils();

            per.showPermissionRequireDialog(this, getString(R.string.permission_denied_location_msg), perms);
            // Only a location denial closes the progress dialog. Only that path began with a tap
            // that showed it; the scan button shows none.
            dismissProgressDialog();
        }

    }


    @Override
    protected void onDestroy() {
        // 页面关闭时停止定位
        if (mLocationClient != null) {
            // Stopping here also covers an activity that finishes while a fix is still pending.
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(ViewHolder holder, View view, int position) {
        this.position = position;
        // The dialog stays up across the settings, permission and pairing steps. It is dismissed
        // when one of them fails or is refused, and otherwise by bindDevice's callbacks.
        showProgressDialog();
        // From a tap, a missing settings permission leaves the dialog up. The flow resumes when
        // onActivityResult sees REQUEST_WRITE_SETTING_PERMISSION and checks again.
        checkWriteSettingPermission(CHECK_SETTING_FROM_ITEM_CLCK);
    }

    /**
     * These mark where the settings check came from. A failed check after a tap waits for the
     * settings result; a failed recheck from that result warns and closes the dialog.
     */
    static int CHECK_SETTING_FROM_ITEM_CLCK = 1;
    static int CHECK_SETTING_FROM_RESULT_CHECK = 2;

    private void checkWriteSettingPermission(int current) {
        boolean isOpen = PermissionUtils.showSettingPermissionRequest(this);
        if (isOpen) {
            requiresLocationPermission();
        } else {
            if (current == CHECK_SETTING_FROM_RESULT_CHECK) {
                ToastUtil.showCusToast(getString(R.string.system_setting_warning), 3000);
                dismissProgressDialog();
            }
        }
    }

    private void bindDevice(final DeviceInfo deviceInfo) {
        // flatMap makes the bind wait for the token string, and an error from either step ends the
        // chain before onSuccess.
        mLivinglinkPresenter.getDeviceToken(deviceInfo.productKey, deviceInfo.deviceName, null)
                .flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable apply(String deviceToken) {
                        return mLivinglinkPresenter.bindDevice(deviceInfo.productKey, deviceInfo.deviceName, deviceToken, null);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OaObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showCusToast(getString(R.string.add_device_success));
                        dismissProgressDialog();
                        // finish() only schedules the close, so the account binding and location
                        // upload below are still issued from this instance.
                        finish();
                        bindDeviceInOpenAccount(result, deviceInfo.productKey);

                    }

                    @Override
                    public void onError(OaException exception) {
                        ToastUtil.showCusToast(exception.msg);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PAIR_DEVICE && resultCode == RESULT_OK) {
            DeviceInfo deviceInfo = new DeviceInfo();
            // Both extras must be present, otherwise the dialog closes and nothing is bound.
            deviceInfo.deviceName = data.getStringExtra("deviceName");
            deviceInfo.productKey = data.getStringExtra("productKey");
            if (deviceInfo.productKey != null && deviceInfo.deviceName != null) {
                bindDevice(deviceInfo);
            } else {
                dismissProgressDialog();
            }

        } else if (requestCode == REQUEST_PAIR_DEVICE) {
            // 未完成配网就返回
            dismissProgressDialog();
        }

        // This check is separate from the pairing branch above, so a scan result is still handled.
        if (requestCode == REQUEST_SCAN_DEVICE && resultCode == RESULT_OK) {
            finish();

        }

        /**
         * 接收系统设置权限的回调
         */
        if (requestCode == PermissionUtils.REQUEST_WRITE_SETTING_PERMISSION) {
            // Rechecking with the RESULT_CHECK origin means a still-missing permission now shows a
            // 3000 ms warning and closes the dialog instead of waiting again.
            checkWriteSettingPermission(CHECK_SETTING_FROM_RESULT_CHECK);
        }
    }
}
