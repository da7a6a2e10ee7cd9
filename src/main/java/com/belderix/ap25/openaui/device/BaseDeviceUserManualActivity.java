/*
 * Shows a device's user manual in a WebView. initData takes the product key from the intent and
 * asks the server for the manual address, and loadWebView then opens the "url" field of the reply.
 * Error code 10000 shows a no-content toast, and any other error leaves the page blank.
 */
package com.belderix.ap25.openaui.device;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belderix.ap25.openabase.base.BaseActivity;
import com.belderix.ap25.openabase.utils.ToastUtil;
import com.belderix.ap25.openanetwork.contract.CallBack;
import com.belderix.ap25.openanetwork.exception.OaException;
import com.belderix.ap25.openaui.R;
import com.belderix.ap25.openaui.network.OpenARequestImp;

public class BaseDeviceUserManualActivity extends BaseActivity implements View.OnClickListener {
    protected WebView mWebView;
    protected View    mBack;

    @Override
    public void initView() {
        super.initView();
        mBack = findView(R.id.devUserManual_back);
        mWebView = findViewById(R.id.devUserManual_webview);
    }

    /**
     * 载入WebView
     *
     * @param url
     */
    private void loadWebView(String url) {
        // JavaScript is enabled and pages are fitted to the screen width. Returning false from
        // shouldOverrideUrlLoading keeps followed links inside this WebView.
        if (mWebView != null) {
            // 打开js
            mWebView.getSettings().setJavaScriptEnabled(true);
            // 单列布局
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // 缩放至屏幕的大小
            mWebView.getSettings().setLoadWithOverviewMode(true);
            // 链接在当前WebView内打开
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return false;
                }
            });
            // A null or empty address loads nothing, so the page stays blank.
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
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
    public void initData() {
        super.initData();
        //接收产品Key
        String productKey = getIntent().getStringExtra("ep_product_key");
        //进行网络请求,获取操作手册网址
        getWebViewUrl(productKey);
    }

    /**
     * 解析后台操作手册地址
     *
     * @param productKey 产品Key
     */
    private void getWebViewUrl(String productKey) {

        OpenARequestImp.getInstance().getFaqUrl(productKey, null, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply has to be a JSON object whose "url" field holds the manual address.
                JSONObject urlJO = JSON.parseObject(result);
                String     url   = urlJO.getString("url");
                //去加载界面
                loadWebView(url);
            }

            @Override
            public void onError(OaException e) {
                //教程尚未编辑完成
                if (e.code == 10000) {
                    // Only code 10000, meaning the manual has no content yet, gets a message.
                    ToastUtil.showCusToast(getString(R.string.no_content_yet));
                }
            }
        });
    }
}
