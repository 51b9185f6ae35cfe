package com.qualeria.culturalBS.customView.webView;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.base.BaseMvpActivity;
import com.qualeria.culturalBS.customView.CustomRippleView;
import com.qualeria.culturalBS.util.ContentUtil;

/**
 * Shows the web page of the intent extra "url". The page reaches the app through
 * NativeJavascriptInterface, registered as the JavaScript object "appsdk"; it can show the toolbar
 * share button (wvcommit, wvcommitIv) and change the toolbar title.
 */
public class NativeWebViewActivity extends BaseMvpActivity<NativeWebViewActivity, WebViewNativePresenter> {

    public WebView webview;
    public CustomRippleView wvcommit;
    public ImageView wvcommitIv;

    @Override
    protected int getLayoutId() {
        return R.layout.customview_native_webview;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setToolbarView();
        backIv.setVisibility(View.VISIBLE);
        webview = findViewById(R.id.customview_webview);
        // The toolbar's commit button is the share button; hidden until the page asks for it.
        wvcommit = commitRv;
        wvcommitIv = commitIv;
        wvcommit.setVisibility(View.GONE);
    }

    @Override
    protected void initialized() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Links open in this view, not in the system browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitle(title);
            }
        });
        webview.addJavascriptInterface(new NativeJavascriptInterface(this, webview), "appsdk");
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setListeners() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishHasAnim();
            }
        });
    }

    /**
     * Shows the page title in the toolbar.
     */
    public void setTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    @Override
    public WebViewNativePresenter initPresenter() {
        presenter = new WebViewNativePresenter();
        return presenter;
    }

    @Override
    public void showProgress(String requestTag) {

    }

    @Override
    public void hideProgress(String requestTag) {

    }

    @Override
    public void loadDataSuccess(Object dataBean, String requestTag) {
        ContentUtil.makeLog("分享积分", requestTag + " " + dataBean);
    }
}
