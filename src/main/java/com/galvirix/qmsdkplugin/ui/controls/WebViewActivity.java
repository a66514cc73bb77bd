/*
 * Shows a web page in a WebView built in code, loading the URL from the launching intent's data.
 * The "WebViewType" extra picks the mode: "WebPay" attaches a WebPayCallback, which is notified
 * when the activity is destroyed. Any other value exposes a QuanMinJsInterface to page scripts as
 * "qmhost". Orientation is fixed from QMOrientation: landscape when it returns true, portrait
 * otherwise.
 */
package com.galvirix.qmsdkplugin.ui.controls;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvirix.qmsdkplugin.QMOrientation;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.util.StringUtil;
import com.galvirix.qmsdkplugin.logic.js.QuanMinJsInterface;
import com.galvirix.qmsdkplugin.ui.BaseActivity;
import com.galvirix.qmsdkplugin.ui.pay.WebPayCallback;

public class WebViewActivity extends BaseActivity {

    private String url;
    private WebView webView;
    TextView titleView;// 标题
    private WebPayCallback webPayController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // must go before setContentView
        setContentView(R.layout.qm_activity_webview);
        if (QMOrientation.getOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // initWebView has to run before the URL load and the mode setup below, because both use
        // webView.
        initViews();
        initWebView();
        Intent intent = getIntent();
        url = intent.getDataString();
        // A missing or empty data string leaves the page blank. Otherwise the URL first goes
        // through StringUtil.addHttpPrefix.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(StringUtil.addHttpPrefix(url));
        }
        String webViewType = intent.getStringExtra("WebViewType");
        if (TextUtils.equals(webViewType, "WebPay")) {
            webPayController = new WebPayCallback(this, webView);
        } else {
            webView.addJavascriptInterface(new QuanMinJsInterface(this, webView), "qmhost");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { // 点击返回事件
        boolean returnValue = false;
        switch (item.getItemId()) {
        case android.R.id.home:
            setResult(RESULT_OK); // 关闭当前Activity并返回值
            finish();
            returnValue = true;
            break;

        default:
            // Other items go to the superclass, and its answer says whether the event was
            // consumed.
            returnValue = super.onOptionsItemSelected(item);
            break;

        }
        return returnValue;
    }

    private void initViews() {
        findViewById(R.id.qmWebViewBack_pannel).setOnClickListener(new BackClickListener(this));
        titleView = (TextView) findViewById(R.id.qmWebViewTitle);
    }

    private void initWebView() {
        // The WebView is built on the application context and added to the qmWebView container, so
        // it is not part of the inflated layout.
        webView = new WebView(getApplicationContext());
        webView.requestFocusFromTouch();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE, pages are fetched from the network and not from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeHandler(this));
        webView.setWebViewClient(new WebPageClient(this));
        LinearLayout pannel = (LinearLayout) findViewById(R.id.qmWebView);
        pannel.addView(webView);
    }

    @Override
    protected void onDestroy() {
        // webPayController is only set in WebPay mode, so the result is reported only there.
        if (webPayController != null) {
            webPayController.notifyResult();
        }
        ((LinearLayout) findViewById(R.id.qmWebView)).removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

}
