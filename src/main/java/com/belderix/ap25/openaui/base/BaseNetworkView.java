/*
 * Declares a view contract with two calls that show and dismiss a loading dialog.
 */
package com.belderix.ap25.openaui.base;

/**
 * 封装共用的View功能，如显示进度对话框
 *
 */
public interface BaseNetworkView {

    void showLoadingDialog();

    void dismissLoadingDialog();



}
