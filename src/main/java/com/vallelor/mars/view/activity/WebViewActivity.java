package com.vallelor.mars.view.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.view.ui.ProgressWebView;

/**
 * 网页: shows the page given by the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    private ProgressWebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        initToolBar(getIntent().getExtras().getString("title", ""));
        mWebView = (ProgressWebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Schemes other than http/https are neither loaded nor handed to another app.
                return !url.startsWith("http:") && !url.startsWith("https:");
            }
        });
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getExtras().getString("url"));
    }

    @Override
    public void onClick(View v) {
        // The title bar's back arrow steps back through the pages first.
        if (v == ivBack && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
