/*
 * Shows a URL in a WebView with JavaScript and DOM storage on. http and https links stay in the
 * view. Any other scheme is sent out as an ACTION_VIEW intent, with a log line when no app takes
 * it.
 */
package com.rm.gsdk.page;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rm.gsdk.util.LogUtils;
import com.rm.gsdk.util.ResourceIdUtils;

/**
 * Full-screen web page (H5 game, web pay) for the URL under APPLY_URL. Links to other apps
 * (alipays:, weixin: ...) are handed to those apps.
 */
public class YyWebViewActivity extends Activity {
    public static final String APPLY_URL = "APPLY_URL";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdUtils.getLayoutId(this, "rm_activity_webview"));
        webView = (WebView) findViewById(ResourceIdUtils.getViewId(this, "webView"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The scheme test is case-sensitive, so "HTTPS:" is sent out as well.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // False tells the WebView to load the link itself.
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    LogUtils.logError("没有可打开链接的应用：" + url);
                }
                // True stops the WebView from loading it, even when no app was found.
                return true;
            }
        });
        // Loaded once at creation, so a recreated activity starts over from this URL.
        webView.loadUrl(getIntent().getStringExtra(APPLY_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's native resources; it must not be used after this.
        webView.destroy();
        super.onDestroy();
    }
}
