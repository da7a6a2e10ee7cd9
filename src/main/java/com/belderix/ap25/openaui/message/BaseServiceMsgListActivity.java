/*
 * Base screen for a paged, pull-to-refresh list of service replies fetched through
 * ServiceMsgListPresenter. initData and onRefresh reset the page to 1, and onLoadMore moves to the
 * next page. Each reply goes, with the current page number, to notifyRvStatus in the refresh base
 * class. The presenter is created in initEvent, which has to run before initData sends the first
 * request.
 */
package com.belderix.ap25.openaui.message;

import android.view.View;

import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.base.BaseRefreshActivity;
import com.belderix.ap25.openaui.message.bean.ServiceMsgBean;
import com.belderix.ap25.openaui.message.contract.ServiceMsgListContract;
import com.belderix.ap25.openaui.message.presenter.ServiceMsgListPresenter;

public abstract class BaseServiceMsgListActivity extends BaseRefreshActivity<ServiceMsgBean.DataBean> implements View.OnClickListener, ServiceMsgListContract.IServiceMsgListView {
    protected View mBack;
    protected ServiceMsgListContract.IServiceMsgListPresenter iServiceMsgListPresenter;
    protected int mPageNo = 1;
    protected int mPageSize = 20;//固定为20条

    @Override
    public void initView() {
        super.initView();
        mBack = findView(R.id.serviceMsgList_back);
        mSwipeRefreshLayout = findView(R.id.serviceMsgList_swipe_refreshLayout);
        mSwipeMenuRecyclerView = findView(R.id.serviceMsgList_recycleView);
    }

    @Override
    public void initData() {
        super.initData();
        // Assigning inside the argument resets the shared counter and sends page 1 in one step.
        // onGetServiceMsgList then reports page 1.
        iServiceMsgListPresenter.getServiceMsgList(mPageNo = 1);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        iServiceMsgListPresenter = new ServiceMsgListPresenter(this);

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
    public void onGetServiceMsgList(ServiceMsgBean bean) {
        // The page number passed here is the one last requested, since mPageNo changes only when a
        // request is sent.
        notifyRvStatus(bean.getData(), mPageNo);
    }

    @Override
    public void onRefresh() {
        iServiceMsgListPresenter.getServiceMsgList(mPageNo = 1);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: after page 1 loads, the first load-more requests page 2, and the reply is
        // reported with that same number.
        iServiceMsgListPresenter.getServiceMsgList(++mPageNo);
    }
}
