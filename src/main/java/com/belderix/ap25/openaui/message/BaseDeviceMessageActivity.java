/*
 * Base screen for a paged, pull-to-refresh list of device notice messages, fetched through
 * DeviceMessagePresenter with a fixed page size of 20. The page counter is reset to 1 in initData
 * and onRefresh and advanced in onLoadMore. Replies go, with that page number, to notifyRvStatus
 * in the refresh base class. The presenter is created in initEvent, which initData depends on.
 */
package com.belderix.ap25.openaui.message;

import android.view.View;

import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.base.BaseRefreshActivity;
import com.belderix.ap25.openaui.message.bean.DeviceNoticeMessageBean;
import com.belderix.ap25.openaui.message.contract.DeviceMessageContract;
import com.belderix.ap25.openaui.message.presenter.DeviceMessagePresenter;

public abstract class BaseDeviceMessageActivity extends BaseRefreshActivity<DeviceNoticeMessageBean.DataBeanX.DataBean> implements View.OnClickListener, DeviceMessageContract.IDeviceMessageView {
    protected View mBack;
    protected DeviceMessageContract.IDeviceMessagePresenter iDeviceMessagePresenter;
    protected int mPageNo = 1;
    protected int mPageSize = 20;//固定为20条

    @Override
    public void initView() {
        super.initView();
        // These views are assigned into the swipe layout and list fields inherited from
        // BaseRefreshActivity.
        mBack = findViewById(R.id.devMsg_back);
        mSwipeRefreshLayout = findViewById(R.id.devMsg_swipe_refreshLayout);
        mSwipeMenuRecyclerView = findViewById(R.id.devMsg_recycleView);
    }

    @Override
    public void initData() {
        super.initData();
        iDeviceMessagePresenter.getDeviceNoticeList(mPageNo = 1, mPageSize);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        iDeviceMessagePresenter = new DeviceMessagePresenter(this);

        if (mBack != null) {
            mBack.setOnClickListener(this);
        }
    }

    @Override
    public void onGetDeviceNoticeList(DeviceNoticeMessageBean bean) {
        // The rows sit one level deeper than in the other list screens: the bean's data holds a
        // wrapper whose own data is the list.
        notifyRvStatus(bean.getData().getData(), mPageNo);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mBack != null && id == mBack.getId()) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        iDeviceMessagePresenter.getDeviceNoticeList(mPageNo = 1, mPageSize);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: the first load-more after a refresh asks for page 2.
        iDeviceMessagePresenter.getDeviceNoticeList(++mPageNo, mPageSize);
    }
}
