/*
 * Loads the URL passed in the "ep_actt_detail_url" intent extra into an embedded web view, with
 * JavaScript enabled and a single-column layout. The page is loaded once, while the view is set
 * up. Links followed inside the page are blocked, so the view stays on that page. A back control,
 * wired up in initEvent, closes the screen.
 */
package com.belderix.ap25.openaui.message;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belderix.ap25.openabase.base.BaseActivity;
import com.belderix.ap25.openaui.R;

public class BaseActDetailActivity extends BaseActivity implements View.OnClickListener {
    protected View mBack;
    protected WebView mWebView;

    @Override
    public void initView() {
        super.initView();
        mBack = findView(R.id.actDetail_back);
        mWebView = findViewById(R.id.actDetail_webview);

        if (mWebView != null) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mWebView.getSettings().setLoadWithOverviewMode(true);

            // BaseActListActivity puts this same extra key when an item is tapped. If the value is
            // missing or empty, loadUrl is skipped and the web view stays blank.
            String url = getIntent().getStringExtra("ep_actt_detail_url");
            mWebView.setWebViewClient(new WebViewClient() {
                // Links clicked inside the page are not followed
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return true;
                }
            });
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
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
        // mBack is null when the layout has no back view, so it is checked before its id is
        // compared.
        if (mBack != null && id == mBack.getId()) {
            finish();
        }
    }
}
