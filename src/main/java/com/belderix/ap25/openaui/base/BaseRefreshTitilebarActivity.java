/*
 * Title-bar variant of the refreshable list base, doing the same work as the plain activity on top
 * of the title-bar activity. onCreate installs an inflater factory that turns RecyclerView tags
 * into SwipeMenuRecyclerView. initView and initEvent first run the title-bar setup, then find and
 * wire the list, refresh and empty-state views. Subclasses give an adapter through loadAdapter and
 * push each page into notifyRvStatus, which creates the adapter on first use, fills mDatas, stops
 * the spinner, switches the list and empty layouts and settles the load-more state.
 */
package com.belderix.ap25.openaui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.belderix.ap25.openabase.adapter.recyclerview.BaseRVAdapter;
import com.belderix.ap25.openabase.adapter.recyclerview.ViewHolder;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.common.BaseTitleBarActivity;
import com.belderix.ap25.openaui.widget.DefineLoadMoreView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRefreshTitilebarActivity<T> extends BaseTitleBarActivity implements BaseRVAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        SwipeMenuRecyclerView.LoadMoreListener {

    protected SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    protected BaseRVAdapter<T> mDeviceListAdapter;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Data behind the adapter; a refresh-type call clears it, other non-empty pages are appended.
     */
    protected ArrayList<T> mDatas = new ArrayList<>();
    protected DefaultItemDecoration defaultItemDecoration;
    protected View mLayHasDevice;
    protected View mLayNoDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to precede super.onCreate: the inflater takes a factory only once, and AppCompat
        // adds its own in onCreate only while none is set.
        installViewFactory(getLayoutInflater());
        super.onCreate(savedInstanceState);
    }

    /**
     * Invoked once, by the first notifyRvStatus, to create the list adapter.
     */
    public abstract BaseRVAdapter<T> loadAdapter();

    @CallSuper
    @Override
    public void initView() {
        // Title-bar views are set up first, then the list views are looked up by id.
        super.initView();
        mLayNoDevice = findViewById(R.id.device_layout_no_device);
        mSwipeRefreshLayout = findViewById(R.id.device_swipeRefreshLayout);
        mSwipeMenuRecyclerView = findViewById(R.id.device_swipeMenuRecyclerView);
        mLayHasDevice = findViewById(R.id.device_layout_has_device);
        if(mLayHasDevice==null){
            // Falls back to the list when the layout has no has-device container, so empty-state
            // switching still affects it.
            mLayHasDevice = mSwipeMenuRecyclerView;
        }
    }

    @CallSuper
    @Override
    public void initEvent() {
        // Title-bar events are wired before the list listeners, divider and footer.
        super.initEvent();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this);//下拉刷新监听事件
        }
        // Stored so removeDefaultItemDecoration removes this same instance.
        defaultItemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.black10_1A000000));
        if (mSwipeMenuRecyclerView != null) {
            mSwipeMenuRecyclerView.setLoadMoreListener(this);
            mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            //添加分割线
            mSwipeMenuRecyclerView.addItemDecoration(defaultItemDecoration);
            // One view serves as both footer and load-more indicator.
            DefineLoadMoreView defineLoadMoreView = new DefineLoadMoreView(this);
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

    /**
     * 移除默认分割线
     */
    public void removeDefaultItemDecoration(){
        // Works only after initEvent ran with a list present.
        mSwipeMenuRecyclerView.removeItemDecoration(defaultItemDecoration);
    }


    public void setRefreshable(boolean refreshable) {
        if (mSwipeRefreshLayout == null)
            return;
        mSwipeRefreshLayout.setEnabled(refreshable);
    }

    public void setItemClickable(boolean clickable) {
        // Does nothing until the first notifyRvStatus call creates the adapter.
        if (mDeviceListAdapter == null)
            return;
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
        inflater.setFactory2(new LayoutInflater.Factory2() {

            @Override
            public View onCreateView(String name, Context context,
                                     AttributeSet attrs) {
                // Forwards the parentless overload with a null parent.
                return onCreateView(null, name, context, attrs);
            }

            @Override
            public View onCreateView(View parent, String name, Context context,
                                     AttributeSet attrs) {
                // Only this exact class name is replaced; all other tags fall through to the
                // AppCompat delegate, keeping its widget substitution.
                if (name.equals("android.support.v7.widget.RecyclerView"))
                    return new SwipeMenuRecyclerView(context, attrs);
                return getDelegate().createView(parent, name, context, attrs);
            }

        });

        return inflater;
    }

    public void notifyRvStatus(List<T> newData){
        // The -1 entry type makes the final check close load-more even after appending, so this
        // overload always ends paging.
        notifyRvStatus(newData,-1);
    }

    /**
     * recyclerView加载刷新状态处理
     * @param newData
     * @param entranceType 1:点击刷新触发，0：下拉listview触发加载更多分页触发
     */
    public void notifyRvStatus(List<T> newData, int entranceType) {
        // Precondition: initView must have found the list by id.
        if(mSwipeMenuRecyclerView==null){
            throw new RuntimeException("mSwipeMenuRecyclerView can not be null");
        }
        // Lazy setup on the first call: adapter from loadAdapter, bound to mDatas and to this
        // activity for item clicks, then reused.
        if (mDeviceListAdapter == null) {
            mDeviceListAdapter = loadAdapter();
            mDeviceListAdapter.setDatas(mDatas);
            mDeviceListAdapter.setOnItemClickListener(BaseRefreshTitilebarActivity.this);
            mSwipeMenuRecyclerView.setAdapter(mDeviceListAdapter);
        }

        // Refresh case: 20 items held and entranceType 1 means a 10-item page leaves 10 items,
        // while entranceType 0 would give 30.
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
            // Marks the page as non-empty with more possibly to come, which the last check can
            // still override.
            mSwipeMenuRecyclerView.loadMoreFinish(false, true);
        }

        //下拉刷新
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // Empty-state switch: with nothing held and the refresh layout visible, the list hides and
        // the empty layout shows; hiding the refresh layout keeps later empty calls out of here
        // until a non-empty page restores it.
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
        if((newData == null || newData.size() == 0||entranceType==-1)&&mSwipeMenuRecyclerView!=null){
            // Closes load-more for a null or empty page or the one-argument overload.
            mSwipeMenuRecyclerView.loadMoreFinish(false,false);
        }

    }
}
