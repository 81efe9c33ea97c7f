/*
 * All setup runs in the constructor through getSettings(), so every instance inflated from a
 * layout has these settings before any page loads.
 */
package com.rm.gsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView for the SDK's pages: JavaScript and DOM storage are on and pages are fitted to the
 * view's width.
 */
public class DingWebView extends WebView {

    public DingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport honours the page's viewport tag, and overview mode then opens the page
        // zoomed out to fit it.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
