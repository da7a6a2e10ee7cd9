/*
 * Shows the user's device list on top of BaseDeviceListFragment and opens a controller page when a
 * device is tapped. loadDeviceProperttModel gives the base class a map from product key to
 * property class, where three keys share DevicePropertyBean. initEvent attaches the listener to
 * the pair button that initView looks up, so initView has to run first. Taps while offline only
 * show a toast; otherwise the tapped device record is routed to a controller page under
 * "ep_device_info".
 */
package com.fenvonix.eblanket.fragment;

import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.util.NetUtils;
import com.belderix.ap25.openaui.device.BaseDeviceListFragment;
import com.belderix.ap25.openaui.device.bean.UserDeviceBean;
import com.fenvonix.eblanket.R;
import com.fenvonix.eblanket.adapter.DeviceAdapter;
import com.fenvonix.eblanket.bean.DevicePropertyBean;

import java.util.HashMap;
import java.util.Map;

public class DeviceFragment extends BaseDeviceListFragment {
    private Button mBtnToPairDevice;

    @Override
    public Map<String, Class> loadDeviceProperttModel() {
        // A new product key needs its own put here to get an entry in this map.
        Map<String, Class> map = new HashMap<>();
        map.put("a13Z9K2zftR", DevicePropertyBean.class);
        map.put("a1mbj2Rvrsi", DevicePropertyBean.class);
        map.put("a1eACCIjxA1", DevicePropertyBean.class);
        return map;
    }

    @Override
    public void initView() {
        super.initView();
        mBtnToPairDevice = findViewById(R.id.btn_pair_device);
    }

    @Override
    public BaseRVAdapter loadAdapter() {
        return new DeviceAdapter(getContext(), R.layout.item_device);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mBtnToPairDevice.setOnClickListener(this);
    }

    @Override
    public void onItemClick(ViewHolder holder, View itemView, int position) {
        // Checked before mDatas is touched, so nothing is routed while offline.
        if (!NetUtils.isNetWorkConnected(getContext())){
            ToastUtil.showCusToast(getString(R.string.network_useless));
            return;
        }
        // An out-of-range position makes this get throw.
        UserDeviceBean.DataBean bean = mDatas.get(position);
        String routePath;
        String pk = bean.getProductKey();
        // This product has its own controller page
        if ("a13Z9K2zftR".equals(pk)) {
            routePath = "/page/device_controller_w16ea";
        } else {
            routePath = "/page/device_controller";
        }
        // The whole bean goes across as Serializable; the receiving page has to read it with the
        // same "ep_device_info" key.
        ARouter.getInstance().build(routePath).withSerializable("ep_device_info", bean).navigation();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the id comparison leaves clicks from any
        // other view to it.
        super.onClick(v);
        if (v.getId() == mBtnToPairDevice.getId()) {
            toPairDevice();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_device;
    }
}
