/*
 * Shows a description web page with a progress bar inside the floating panel. initViews inflates
 * the layout, configures the WebView with a page client, a download handler and a chrome client,
 * and then loads the page. onPause tears the WebView down and removes all cookies. Back returns to
 * the red pack page.
 */
package com.rm.gsdk.frame.redpack;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.rm.gsdk.c.customerview.FloatContainerView;
import com.rm.gsdk.c.customerview.FloatPageView;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.view.CommonTitleBar;
import com.rm.gsdk.view.CommonTitleBarBase;
import com.rm.gsdk.view.DingWebView;

public class RedpackDescView extends FloatPageView {
    private CommonTitleBar titleBar;

    /**
     * Set to null in onPause, and the null check there makes a second onPause skip the teardown.
     */
    protected DingWebView webView;
    protected ProgressBar progressBar;


    public RedpackDescView(Context context, FloatContainerView container) {
        super(context, container);
    }

    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Defers to the default WebViewClient, which lets this WebView load the URL
                // itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
    }

    @Override
    public void initViews() {
        FrameLayout.inflate(context,
                ResourceIdUtils.getLayoutId(context, "rm_redpack_desc_view"), this);
        titleBar = (CommonTitleBar) findViewById(ResourceIdUtils.getViewId(context, "title_bar"));

        webView = (DingWebView) findViewById(ResourceIdUtils.getViewId(context, "webView"));
        progressBar = (ProgressBar) findViewById(ResourceIdUtils.getViewId(context, "webView_pb"));
        // A range of 0 to 100 matches the newProgress values the chrome client reports.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        webView.requestFocus(View.FOCUS_DOWN);
        // The WebView is configured before loadDescPage, so the first load already uses these
        // clients.
        initWebView();
        loadDescPage();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            // A blank page replaces the current content, then history is cleared and the view is
            // detached from its parent before destroy is called.
            webView.loadUrl("about:blank");
            webView.clearHistory();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
            CookieSyncManager.createInstance(context);
            // All WebView cookies are removed whenever this page pauses with a live WebView.
            CookieManager.getInstance().removeAllCookie();
        }
    }

    public void loadDescPage() {
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBarBase.ACTION_BACK) {
                    container.showRedPackPage();
                }
            }
        });
        webView.loadUrl("https://app.gamesdk.example/activity/activityDesc_pg.html");
    }

    public void initWebView() {
        webView.setWebViewClient(getWebViewClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Downloads are handed to an outside app through ACTION_VIEW. NEW_TASK lets
                // startActivity run from a context that is not an Activity.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        });
        webView.setWebChromeClient(chromeClient);

    }

    /**
     * A field initializer, so the client exists before initViews reaches initWebView.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {

        // Geolocation is refused: no page is given the device's location
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        // Show the progress bar until the page has fully loaded
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }

        }

    };
}
