/*
 * Shows a web page whose address, toolbar title and share text arrive as intent extras, and lets
 * the user share that page. initView reads the title and share fields and sets up the WebView,
 * then initData reads the url and loads it. The back icon and the hardware back key both step back
 * through the WebView history, and close the screen once no history is left. The right icon passes
 * the stored share fields and url to showShare. showShare opens a share panel and records a
 * statistics event for each completed share on one of five known platforms.
 */
package com.vallelor.mars.view.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dashen.utils.LogUtils;
import com.vallelor.mars.R;
import com.vallelor.mars.base.BaseActivity;
import com.vallelor.mars.view.ui.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 可分享的网页
 */

public class TravelWebViewActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    ProgressWebView mWebView;
    @BindView(R.id.iv_right)
    ImageView ivRight;


    /**
     * Set once in initData and reused by the share action, so a share always points at the url the
     * screen was opened with, not at the page currently shown.
     */
    private String url;
    private String shareSubTitle;
    private String shareTitle;
    private String shareImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_share;
    }

    @Override
    protected void initView() {

        ivBack.setOnClickListener(this);
        ivRight.setOnClickListener(this);

        // The title falls back to an empty string when the extra is absent.
        tvTitle.setText(getIntent().getExtras().getString("title", ""));
        // The share fields are read with no default, so a missing extra leaves them null and they
        // reach showShare as null.
        shareTitle = getIntent().getExtras().getString("shareTitle");
        shareSubTitle = getIntent().getExtras().getString("shareSubTitle");
        shareImage = getIntent().getExtras().getString("shareImage");

        // JavaScript is enabled here, and DOM storage is enabled below, so scripted pages can run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        //排版适应屏幕
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //缩小页面内容以适应屏幕宽度
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //设置可以使用localStorage
        mWebView.getSettings().setDomStorageEnabled(true);

    }

    @Override
    protected void initData() {
        url = getIntent().getExtras().getString("url");
        mWebView.setVisibility(View.VISIBLE);
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any scheme other than http: or https:, such as a tel: link, returns true, which
                // tells the WebView not to load it, so such links are ignored.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    return true;
                }
                // Web links load into this same WebView, which keeps navigation inside the screen
                // and builds the history that canGoBack relies on.
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Load errors are only logged; no message is shown to the user.
                LogUtils.e("-----errorcode---->" + errorCode + "/description------->" + description);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                //点击返回按钮的时候判断有没有上一页
                if (mWebView.canGoBack()) {
                    mWebView.goBack(); // goBack()表示返回webView的上一页面
                } else {
                    finish();
                }
                break;
            case R.id.iv_right:
                // Shares the entry url and the share fields captured in initView, even after the
                // user has moved on to other pages.
                showShare(shareTitle, shareSubTitle, shareImage, url);
                break;
        }
    }

    /**
     * 监听 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press with history goes one page back and is consumed by returning true; without
        // history the screen finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The current page is reloaded each time the screen stops being visible.
        mWebView.reload();
    }


    /**
     * 分享功能
     *
     * @param shareTitle 分享标题
     * @param shareText  分享内容
     * @param imagePath  图片网址
     * @param url        网址链接
     */
    private void showShare(String shareTitle, String shareText, String imagePath, final String url) {
        // Sets up the share panel. The url serves as the title link, the content link and the site
        // link, and the share text also serves as the comment.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(shareTitle);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(shareText);
        // 图片的网络地址
        oks.setImageUrl(imagePath);
        oks.setUrl(url);
        // comment是对这条分享的评论
        oks.setComment(shareText);
        // site是分享此内容的网站名称
        oks.setSite(getResources().getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);
        // 分享成功后按平台统计
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only five platform names produce an event, each with its own event id; a share
                // completed on any other platform is not recorded.
                switch (platform.getName()) {
                    case "Wechat":
                        MobclickAgent.onEvent(TravelWebViewActivity.this, "travel_share_wechat");
                        break;
                    case "WechatMoments":
                        MobclickAgent.onEvent(TravelWebViewActivity.this, "travel_share_circle");
                        break;
                    case "QQ":
                        MobclickAgent.onEvent(TravelWebViewActivity.this, "travel_share_qq");
                        break;
                    case "QZone":
                        MobclickAgent.onEvent(TravelWebViewActivity.this, "travel_share_qzone");
                        break;
                    case "SinaWeibo":
                        MobclickAgent.onEvent(TravelWebViewActivity.this, "travel_share_sina");
                        break;
                }
            }

            // Failed and cancelled shares are ignored: there is no event, no log and no message.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // 启动分享GUI
        oks.show(this);
    }
}
