/*
 * Shows the account's bound devices in a refreshable, paged list, gives each device its
 * properties, and keeps items current from pushed messages. Refresh, resume and load-more all call
 * loadDevice. It fetches one page of bindings, sorts them, then fetches each device's properties
 * one after another, and only on completion hands the list and its page number to notifyRvStatus.
 * Properties are parsed into the class that the subclass's loadDeviceProperttModel maps to each
 * productKey, so initData must run before the first load. While resumed, a downstream listener
 * updates matching items in mDatas; it is removed on pause and destroy, and running loads are
 * cancelled on destroy.
 */
package com.belderix.ap25.openaui.device;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.iot.aep.sdk.log.ALog;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.belderix.ap25.openabase.base.BaseApplication;
import com.belderix.ap25.openabase.utils.PermissionUtils;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openanetwork.presenter.LivinglinkPresenter;
import com.belderix.ap25.openanetwork.util.NetUtils;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.Utils.ExpiredDialogUtil;
import com.belderix.ap25.openaui.base.BaseRefreshFragment;
import com.belderix.ap25.openaui.device.bean.DeviceStatusBean;
import com.belderix.ap25.openaui.device.bean.UserDeviceBean;
import com.belderix.ap25.openaui.device.contract.DeviceListContract;
import com.belderix.ap25.openaui.network.LivingLinkPresenterImp;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseDeviceListFragment extends BaseRefreshFragment<UserDeviceBean.DataBean> implements
        DeviceListContract.DeviceListView, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private final static String TAG = "BaseDeviceListFragment";

    private LivinglinkPresenter mLivinglinkPresenter;
    protected View clickToScanDevice;
    protected View clickToPairDevice;
    private Map<String, Class> mDevicePropertyList;
    /**
     * Loads still running; they are cancelled when the fragment is destroyed.
     */
    private CompositeDisposable mLoads = new CompositeDisposable();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The subclass layout from getContentView replaces the base content; the view returned is
        // the base class's view field.
        setContentView(getContentView());
        return view;
    }

    /**
     * The layout must contain device_swipe_refreshLayout and device_recycleView, because they are
     * used without null checks. The scan and pair views may be left out.
     */
    @LayoutRes
    abstract public int getContentView();

    @Override
    public void initView() {
        super.initView();
        // Either view may be null when the layout lacks it; initEvent and onClick check for that.
        clickToScanDevice = findViewById(R.id.device_scan_click);
        clickToPairDevice = findViewById(R.id.device_pair_click);
        // onError stops this refresh layout unconditionally, so a layout without it fails on the
        // first load error.
        mSwipeRefreshLayout = findViewById(R.id.device_swipe_refreshLayout);
        mSwipeMenuRecyclerView = findViewById(R.id.device_recycleView);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        if (clickToPairDevice != null)
            clickToPairDevice.setOnClickListener(this);
        if (clickToScanDevice != null)
            clickToScanDevice.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Every load and the downstream listener use this presenter and the property map; both
        // stay null until initData runs.
        mLivinglinkPresenter = LivingLinkPresenterImp.getInstance();
        // Maps a productKey to the class that that product's properties JSON is parsed into.
        mDevicePropertyList = loadDeviceProperttModel();
    }

    /**
     * 加载设备属性类型。
     */
    abstract public Map<String, Class> loadDeviceProperttModel();

    @Override
    public void onGetDeviceLists() {

    }


    @Override
    public void toDeviceControllerPane() {
    }

    @Override
    public void onClick(View v) {
        // The two checks are independent, and each compares ids only when its view exists.
        if (clickToScanDevice != null && v.getId() == clickToScanDevice.getId()) {
            requiresCamerPermission();
        }
        if (clickToPairDevice != null && v.getId() == clickToPairDevice.getId()) {
            toPairDevice();
        }
    }

    @Override
    public void toScanDevice() {
        ARouter.getInstance().build("/page/scan_device").navigation();
    }

    @Override
    public void toPairDevice() {
        ARouter.getInstance().build("/page/pair_device_list").navigation();
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for page 1; mPageNo becomes 1 only when that load completes.
        loadDevice(1, mPageSize);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one loaded; mPageNo moves on only once that page arrives.
        loadDevice(mPageNo + 1, mPageSize);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment comes back, so bindings changed elsewhere, such as
        // by the scan page, show up.
        loadDevice(1, mPageSize);
        // Paired with the unregister in onPause, so the listener is active only while the fragment
        // is resumed.
        registerDownStream();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what leads to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void requiresCamerPermission() {
        // When this returns true the scan page opens at once; otherwise it opens only later, from
        // onPermissionsGranted with the camera request code.
        if (PermissionUtils.showCameraPermissionRequst(getActivity()))
            toScanDevice();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the camera request code is handled; any other grant is ignored.
        if (PermissionUtils.REQUEST_CAMERA_PERMISSION == requestCode) {
            toScanDevice();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == PermissionUtils.REQUEST_CAMERA_PERMISSION) {
            PermissionUtils permissionUtils = new PermissionUtils();
            // On a camera denial, a dialog is shown with the denial message and the denied
            // permissions.
            permissionUtils.showPermissionRequireDialog(getActivity(), getString(R.string.permission_denied_camera_msg), perms);
        }
    }

    /**
     * 获取设备
     */
    private void loadDevice(final int pageNo, int pageSize) {
        // Each load keeps its own device list, and the position in it that the next property
        // response belongs to (responses are matched by order, not by iotId), so loads that
        // overlap do not mix their results.
        final UserDeviceBean[] userDeviceBean = new UserDeviceBean[1];
        final int[] propertyIndex = {0};
        // Page number and size are sent as strings. The call emits the bindings JSON, which
        // flatMap turns into the stream of per-device property responses.
        mLivinglinkPresenter.listBindingByAccount(pageNo + "", pageSize + "", null).
                flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public synchronized Observable<String> apply(String jsonString) throws Exception {
                        // Stored in the holder so that onNext and onComplete work on this load's
                        // own list.
                        userDeviceBean[0] = JSON.parseObject(jsonString, UserDeviceBean.class);
                        final int len = userDeviceBean[0].getData().size();
                        // Sorting happens before any property request is built, so request order
                        // and list order are the same.
                        Collections.sort(userDeviceBean[0].getData());

                        Observable<String>[] observables = new Observable[len];
                        for (int i = 0; i < len; i++) {
                            UserDeviceBean.DataBean dataBean = userDeviceBean[0].getData().get(i);
                            observables[i] = mLivinglinkPresenter.getDeviceProperties(dataBean.getIotId(), null);
                        }
                        // An empty page completes without any onNext, so onComplete still runs and
                        // hands on the empty list with its page number.
                        if (len == 0)
                            return Observable.empty();
                        // concatArray subscribes to each request only after the previous one
                        // finishes. The i-th response therefore belongs to the i-th sorted device:
                        // with devices A, B, C, responses arrive as A, B, C and fill indexes 0, 1,
                        // 2.
                        return Observable.concatArray(observables);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can dispose this load before its callbacks touch
                        // views that are gone.
                        mLoads.add(d);
                    }

                    @Override
                    public synchronized void onNext(String propertiesJson) {
                        final List<UserDeviceBean.DataBean> list = userDeviceBean[0].getData();
                        // Ignores any response beyond the number of devices in the list.
                        if (propertyIndex[0] >= list.size())
                            return;
                        String productKey = list.get(propertyIndex[0]).getProductKey();
                        // The target class is chosen per device from its productKey.
                        Class cls = mDevicePropertyList.get(productKey);
                        list.get(propertyIndex[0]).setDeviceProperties(JSON.parseObject(propertiesJson, cls));
                        propertyIndex[0]++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an OaException produces a message; any other error just stops the
                        // refresh indicator.
                        if (e instanceof OaException) {
                            OaException openaException = (OaException) e;
                            // A 401 with exactly this message opens the expired-session dialog
                            // pointing at the login page. Any other OaException shows its message
                            // as a toast.
                            if (openaException.code == 401 && "request auth error.".equals(openaException.msg))
                                ExpiredDialogUtil.showExpiredDialog(BaseApplication.LOGIN_PAGE);
                            else
                                ToastUtil.showCusToast(openaException.msg);
                        }
                        // mPageNo is not advanced on error, so the next load-more asks for the
                        // same page again.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        // The list is handed on only after every device has its properties. It is
                        // handed on together with the page it was requested as, which is now the
                        // last page loaded.
                        mPageNo = pageNo;
                        notifyRvStatus(userDeviceBean[0].getData(), pageNo);
                    }
                });
    }

    @Override
    public void onItemClick(ViewHolder vh, View v, final int position) {
        // Without a network connection the item does not open; only a toast is shown.
        if (!NetUtils.isNetWorkConnected(getContext())){
            ToastUtil.showCusToast(getString(R.string.network_useless));
            return;
        }
        UserDeviceBean.DataBean dataBean = mDatas.get(position);
        // The clicked item from mDatas is passed to the controller page as a serializable extra
        // under ep_device_info.
        ARouter.getInstance().build("/page/device_controller").withSerializable("ep_device_info", dataBean).navigation();
    }

    private IMobileDownstreamListener iMobileDownstreamListener = new IMobileDownstreamListener() {
        @Override
        public void onCommand(String topic, String message) {
            ALog.d(TAG, "接收到Topic = " + topic + ", data=" + message);
            // The message is matched against the loaded items by iotId; it is parsed again below
            // for the items or status fields.
            String iotId = JSON.parseObject(message).getString("iotId");
            // Every loaded item with this iotId is updated, and the whole adapter is refreshed
            // once per match.
            for (UserDeviceBean.DataBean dataBean : mDatas) {
                if (iotId.equals(dataBean.getIotId())) {
                    if ("/thing/properties".equals(topic)) {
                        // The items object is parsed into the class mapped to this item's
                        // productKey, as in loadDevice.
                        dataBean.setDeviceProperties(JSON.parseObject(JSON.parseObject(message).getString("items"), mDevicePropertyList.get(dataBean.getProductKey())));
                    }
                    if ("/thing/status".equals(topic)) {
                        DeviceStatusBean deviceStatusBean = JSON.parseObject(message, DeviceStatusBean.class);
                        // The numeric status value from the message replaces the item's status.
                        int status = deviceStatusBean.getStatus().getValue();
                        dataBean.setStatus(status);
                    }
                    mDeviceListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public boolean shouldHandle(String s) {

            // Only these two topics reach onCommand.
            return "/thing/properties".equals(s) || "/thing/status".equals(s);
        }

    };

    /**
     * Description: 注册下行数据回调
     */
    public void registerDownStream() {
        // Called from onResume; removed again in onPause and onDestroy.
        MobileChannel.getInstance().registerDownstreamListener(true, iMobileDownstreamListener);
    }

    @Override
    public void onPause() {
        unRegisterDownstreamListener();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        unRegisterDownstreamListener();
        // clear disposes every load still running, so none of them can deliver results into the
        // destroyed fragment.
        mLoads.clear();
        super.onDestroy();
    }

    /**
     * Description: 注销下行数据回调
     */
    private void unRegisterDownstreamListener() {
        MobileChannel.getInstance().unRegisterDownstreamListener(iMobileDownstreamListener);
    }


}
