package com.belderix.ap25.openabase.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tab fragments. A subclass calls setContentView from onCreateView after
 * super.onCreateView; the layout is inflated with the inflater handed to onCreateView here, and
 * then initView, initEvent and initData run in that order. onCreateView returns view.
 */
public class BaseFragment extends Fragment {

    protected View view;
    private LayoutInflater mInflater;
    private ViewGroup mContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        return view;
    }

    public void setContentView(@LayoutRes int layoutResID) {
        view = mInflater.inflate(layoutResID, mContainer, false);
        initView();
        initEvent();
        initData();
    }

    public void initView() {
    }

    public void initEvent() {
    }

    public void initData() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
