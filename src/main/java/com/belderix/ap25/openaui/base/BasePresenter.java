/*
 * Declares a presenter contract with one teardown callback, onDestroy, for implementers to fill
 * in.
 */
package com.belderix.ap25.openaui.base;

/**
 * 封装公共的Presenter功能
 *
 */
public interface BasePresenter {

    void onDestroy();
}
