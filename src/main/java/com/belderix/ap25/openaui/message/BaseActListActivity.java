/*
 * Base screen for a paged, pull-to-refresh list of activity messages fetched through
 * ActListPresenter. initData and onRefresh ask for page 1, and onLoadMore asks for the next page.
 * Each reply goes, with the current page number, to notifyRvStatus in the refresh base class. The
 * presenter is created in initEvent, which has to run before initData sends the first request.
 * Tapping a row opens the detail route with that row's external link.
 */
package com.belderix.ap25.openaui.message;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.base.BaseRefreshActivity;
import com.belderix.ap25.openaui.message.bean.ActListBean;
import com.belderix.ap25.openaui.message.contract.ActListContract;
import com.belderix.ap25.openaui.message.presenter.ActListPresenter;

public abstract class BaseActListActivity extends BaseRefreshActivity<ActListBean.DataBean> implements View.OnClickListener, ActListContract.IActListView {
    protected View mBack;
    protected ActListContract.IActListPresenter iActListPresenter;
    /**
     * One counter shared by every request: it is reset to 1 inside the call argument and advanced
     * before each load-more. onGetActMsg therefore reports the page that was last asked for.
     */
    protected int mPageNo = 1;
    protected int mPageSize = 20;//固定为20条

    @Override
    public void initView() {
        super.initView();
        mBack = findView(R.id.actMsg_back);
        mSwipeRefreshLayout = findView(R.id.actMsg_swipe_refreshLayout);
        mSwipeMenuRecyclerView = findView(R.id.actMsg_recycleView);
    }

    @Override
    public void initData() {
        super.initData();
        iActListPresenter.getActMessage(mPageNo = 1);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        iActListPresenter = new ActListPresenter(this);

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
        // Rows come from the adapter held by the refresh base class. The link is passed on as is;
        // if it is empty, the detail screen skips loading.
        String url = mDeviceListAdapter.getItem(position).getExternalLink();
        ARouter.getInstance()
                .build("/page/act_detail")
                .withString("ep_actt_detail_url", url)
                .navigation();
    }

    @Override
    public void onGetActMsg(ActListBean bean) {
        notifyRvStatus(bean.getData(), mPageNo);
    }

    @Override
    public void onRefresh() {
        iActListPresenter.getActMessage(mPageNo = 1);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: after page 1, the first load-more asks for page 2.
        iActListPresenter.getActMessage(++mPageNo);
    }
}
