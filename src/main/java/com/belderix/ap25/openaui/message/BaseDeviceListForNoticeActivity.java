/*
 * Base screen listing the devices returned by getBindDeviceByUser as a paged, pull-to-refresh
 * list. Requests go through DeviceListForNoticePresenter with a page number and a fixed page size
 * of 20. initData and onRefresh start again at page 1, and onLoadMore asks for the next page. Each
 * reply goes, with that page number, to notifyRvStatus. Tapping a row routes to the device-message
 * page, carrying the row's iotId as "ep_iotid".
 */
package com.belderix.ap25.openaui.message;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.base.BaseRefreshActivity;
import com.belderix.ap25.openaui.device.bean.UserDeviceBean;
import com.belderix.ap25.openaui.message.contract.DeviceListForNoticeContract;
import com.belderix.ap25.openaui.message.presenter.DeviceListForNoticePresenter;

public class BaseDeviceListForNoticeActivity extends BaseRefreshActivity<UserDeviceBean.DataBean> implements View.OnClickListener, DeviceListForNoticeContract.IDeviceListForNoticeView {
    protected View mBack;
    protected DeviceListForNoticeContract.IDeviceListForNoticePresenter iDeviceListForNoticePresenter;
    protected int mPageNo = 1;
    protected int mPageSize = 20;//固定为20条

    @Override
    public void initView() {
        super.initView();
        mBack = findView(R.id.devForNotice_back);
    }

    @Override
    public void initData() {
        super.initData();
        // Assigning inside the argument resets the counter and sends page 1 in one step. The reply
        // is then reported as page 1.
        iDeviceListForNoticePresenter.getBindDeviceByUser(mPageNo = 1, mPageSize);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // initData uses this presenter, so initEvent has to have run before it.
        iDeviceListForNoticePresenter = new DeviceListForNoticePresenter(this);

        if (mBack != null) {
            mBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mBack != null && id == mBack.getId()) {
            finish();
        }
    }

    @Override
    public void onItemClick(ViewHolder holder, View v, int position) {
        String iotId = mDeviceListAdapter.getItem(position).getIotId();
        ARouter.getInstance()
                .build("/page/message_device")
                .withString("ep_iotid", iotId)
                .navigation();
    }

    @Override
    public void onGetBindDeviceByUser(UserDeviceBean bean) {
        // mPageNo still holds the number that was requested, so a reply to page 3 is reported as
        // page 3.
        notifyRvStatus(bean.getData(), mPageNo);
    }

    @Override
    public void onRefresh() {
        iDeviceListForNoticePresenter.getBindDeviceByUser(mPageNo = 1, mPageSize);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: from page 1, the next request is for page 2, with 20 rows asked for.
        iDeviceListForNoticePresenter.getBindDeviceByUser(++mPageNo, mPageSize);
    }

    @Override
    public BaseRVAdapter loadAdapter() {
        return null;
    }
}
