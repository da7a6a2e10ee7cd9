/*
 * Fragment counterpart of the refreshable list base: onCreateView hands the base class an inflater
 * clone whose factory turns RecyclerView tags into SwipeMenuRecyclerView, initView and initEvent
 * find and wire the list, refresh and empty-state views, and subclasses feed pages into
 * notifyRvStatus. That method creates the adapter from loadAdapter on first use, appends pages to
 * mDatas, stops the refresh spinner and switches between the list and the empty layout. Unlike the
 * activity versions it has no one-argument notifyRvStatus, and only an empty page closes
 * load-more.
 */
package com.belderix.ap25.openaui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.belderix.ap25.openabase.base.BaseFragment;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.device.bean.UserDeviceBean;
import com.belderix.ap25.openaui.widget.DefineLoadMoreView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRefreshFragment<T> extends BaseFragment implements BaseRVAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        SwipeMenuRecyclerView.LoadMoreListener {

    protected SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    protected BaseRVAdapter mDeviceListAdapter;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected int mPageNo = 1;
    protected int mPageSize = 10;
    protected ArrayList<T> mDatas = new ArrayList<>();
    protected View mLayHasDevice;
    protected View mLayNoDevice;

    /**
     * Called once, on the first notifyRvStatus; its adapter is typed to UserDeviceBean.DataBean
     * items and stored in the raw-typed mDeviceListAdapter.
     */
    public abstract BaseRVAdapter<? extends UserDeviceBean.DataBean> loadAdapter();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes the base implementation the wrapping inflater instead of the original, so layouts
        // inflated there go through the factory below.
        super.onCreateView(installViewFactory(inflater), container, savedInstanceState);
        return view;
    }

    @CallSuper
    @Override
    public void initView() {
        mLayNoDevice = findViewById(R.id.device_layout_no_device);
        mSwipeRefreshLayout = findViewById(R.id.device_swipeRefreshLayout);
        mSwipeMenuRecyclerView = findViewById(R.id.device_swipeMenuRecyclerView);
        mLayHasDevice = findViewById(R.id.device_layout_has_device);
        // Without a has-device container the list itself stands in, so the visibility switching in
        // notifyRvStatus still applies to it.
        if(mLayHasDevice==null){
            mLayHasDevice = mSwipeMenuRecyclerView;
        }
    }

    @CallSuper
    @Override
    public void initEvent() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this);//下拉刷新监听事件
        }
        if (mSwipeMenuRecyclerView != null) {
            mSwipeMenuRecyclerView.setLoadMoreListener(this);
            mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            //添加分割线
            mSwipeMenuRecyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.black10_1A000000)));
            // The same view is both the list footer and the load-more indicator updated by
            // loadMoreFinish.
            DefineLoadMoreView defineLoadMoreView = new DefineLoadMoreView(getContext());
            mSwipeMenuRecyclerView.addFooterView(defineLoadMoreView);
            mSwipeMenuRecyclerView.setLoadMoreView(defineLoadMoreView);
        }
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }


    @Override
    public void onItemClick(ViewHolder vh, View view, int position) {
    }


    public void setRefreshable(boolean refreshable) {
        mSwipeRefreshLayout.setEnabled(refreshable);
    }

    public void setClickable(boolean clickable) {
        // Requires the adapter, which the first notifyRvStatus call creates.
        if (clickable) {
            mDeviceListAdapter.setOnItemClickListener(this);
        } else {
            mDeviceListAdapter.setOnItemClickListener(null);
        }
    }

    /**
     * 将布局中的RecyclerView替换为SwipeMenuRecyclerView
     */
    private LayoutInflater installViewFactory(LayoutInflater inflater) {
        LayoutInflater.Factory2 factory = new LayoutInflater.Factory2() {

            @Override
            public View onCreateView(String name, Context context,
                                     AttributeSet attrs) {
                // The parentless overload forwards with a null parent.
                return onCreateView(null, name, context, attrs);
            }

            @Override
            public View onCreateView(View parent, String name, Context context,
                                     AttributeSet attrs) {
                // Only the exact support-library RecyclerView name is replaced; other tags go to
                // the host activity's AppCompat delegate.
                if (name.equals("android.support.v7.widget.RecyclerView"))
                    return new SwipeMenuRecyclerView(context, attrs);
                // Precondition: the hosting activity must be an AppCompatActivity, or this cast
                // throws ClassCastException during inflation.
                return ((AppCompatActivity) getActivity()).getDelegate().createView(parent, name, context, attrs);
            }

        };
        // A clone starts without a factory, so installing one here cannot clash with the factory
        // already set on the activity's inflater.
        LayoutInflater newInflater = inflater.cloneInContext(getActivity());
        // The compat helper installs the Factory2 on the clone.
        LayoutInflaterCompat.setFactory2(newInflater, factory);
        return newInflater;
    }

    public void notifyRvStatus(List<T> newData, int entranceType) {
        // Needs mSwipeMenuRecyclerView from initView; the adapter is built on the first call,
        // bound to mDatas and to this fragment as click listener, then reused.
        if (mDeviceListAdapter == null) {
            mDeviceListAdapter = loadAdapter();
            mDeviceListAdapter.setDatas(mDatas);
            mDeviceListAdapter.setOnItemClickListener(BaseRefreshFragment.this);
            mSwipeMenuRecyclerView.setAdapter(mDeviceListAdapter);
        }

        // With entranceType 1 and 20 items held, the list is cleared first, so a 10-item page
        // leaves 10 items; with 0 it gives 30.
        if (entranceType == 1 && mDatas.size() > 0) {
            mDatas.clear();
            mDeviceListAdapter.notifyDataSetChanged();
        }
        if (newData != null && newData.size() > 0) {
            if (mLayNoDevice != null){
                mLayNoDevice.setVisibility(View.GONE);
            }
            if (mLayHasDevice != null){
                mLayHasDevice.setVisibility(View.VISIBLE);
            }
            if (mSwipeMenuRecyclerView != null) {
                mSwipeMenuRecyclerView.setVisibility(View.VISIBLE);
                if (mSwipeRefreshLayout != null){
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
            mDatas.addAll(newData);
            mDeviceListAdapter.notifyDataSetChanged();
            // A non-empty page leaves load-more open, since the final check only closes it for an
            // empty page.
            mSwipeMenuRecyclerView.loadMoreFinish(false, true);
        }

        //下拉刷新
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // Shows the empty layout and hides the refresh layout when nothing is held; once hidden,
        // later empty calls skip this until a non-empty page shows it again.
        if (mSwipeRefreshLayout != null&&mSwipeRefreshLayout.getVisibility() == View.VISIBLE && (mDatas == null || mDatas.size() == 0)) {
            if (mSwipeMenuRecyclerView != null) {
                mSwipeMenuRecyclerView.loadMoreFinish(false, false);
            }
            if (mLayHasDevice != null) {
                mLayHasDevice.setVisibility(View.GONE);
            }
            if (mLayNoDevice != null) {
                mLayNoDevice.setVisibility(View.VISIBLE);
            }
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }

        //没有更多数据时结束加载更多
        if (newData == null || newData.size() == 0) {
            // Null or empty page: closes load-more so no further page is requested.
            mSwipeMenuRecyclerView.loadMoreFinish(false, false);
        }

    }

}
