/*
 * Base for web pages: initWebView wires up the view, and openUrl loads a page while remembering it
 * in currentUrl.
 */
package com.rm.gsdk.base;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rm.gsdk.util.ResourceIdUtils;

/**
 * A page showing a web view (id "webView" in the subclass's layout).
 */
public abstract class BaseWebFragment extends BaseFragment {
    protected WebView webView;
    /** the page shown, or to be shown by the next openUrl(currentUrl) */
    protected String currentUrl;

    public abstract WebViewClient createWebViewClient();

    /**
     * Call from initView: finds the web view, turns on JavaScript and DOM storage, which the pay
     * pages need, and sets the subclass's client.
     */
    protected void initWebView(View rootView) {
        webView = (WebView) rootView.findViewById(ResourceIdUtils.getViewId(activity, "webView"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A new client is made on each view creation, since initView runs again when the page
        // returns from the back stack.
        webView.setWebViewClient(createWebViewClient());
    }

    protected void openUrl(String url) {
        // Needs initWebView first, otherwise webView is null.
        currentUrl = url;
        webView.loadUrl(url);
    }
}
