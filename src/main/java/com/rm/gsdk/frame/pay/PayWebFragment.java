/*
 * Shows a payment page in a WebView inside the SDK activity. onDataLoad reads the URL, title and
 * amount from the arguments that PayLocalFragment sets. onViewReady sets the title and the close
 * action, then opens the URL. The WebViewClient from createWebViewClient hands wallet-app links to
 * the system. When such a link opens and AccountStorage reports the user's pay as queried, the
 * order amount is added to the stored pay count.
 */
package com.rm.gsdk.frame.pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.base.BaseWebFragment;
import com.rm.gsdk.util.ActivityUtil;
import com.rm.gsdk.util.AccountStorage;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.view.CommonTitleBarBase;

/**
 * <pre>
 *     desc   : 支付网页
 * </pre>
 */
public class PayWebFragment extends BaseWebFragment {

    /**
     * Argument keys read in onDataLoad; the sender must put its values under these same constants.
     */
    public static String EXTRA_URL = "APPLY_URL";
    public static String EXTRA_TITLE = "TITLE_NAME";

    public static String EXTRA_MONEY = "MONEY";

    protected String title;
    private CommonTitleBarBase titleBar;

    /**
     * The order amount as text, parsed to a float only when a wallet link is opened.
     */
    private String money;

    public static PayWebFragment newInstance() {
        return new PayWebFragment();
    }

    @Override
    protected void initView(View rootView) {
        titleBar = (CommonTitleBarBase) rootView.findViewById(ResourceIdUtils.getViewId(activity, "title_bar"));
        initWebView(rootView);
    }

    @Override
    protected boolean interceptBack() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdUtils.getLayoutId(activity, "rm_pay_web_frg");
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // An empty or missing title keeps the title bar's own text.
        if (!TextUtils.isEmpty(title)) {
            titleBar.getCenterTextView().setText(title);
        }
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBarBase.ACTION_CLOSE) {
                    activity.finish();
                }
            }
        });
        // Loads currentUrl on every onViewReady call, reloading the page each time.
        openUrl(currentUrl);
    }

    @Override
    public void onDataLoad() {
        super.onDataLoad();
        // getArguments() is dereferenced with no check, so this fragment must be given an argument
        // Bundle before it is shown.
        title = getArguments().getString(EXTRA_TITLE);
        currentUrl = getArguments().getString(EXTRA_URL);
        money = getArguments().getString(EXTRA_MONEY);
    }

    @Override
    public WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a certificate error is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ("app://returnGame".endsWith(url)) {
                    activity.finish();
                    return true;
                } else if (url.startsWith("weixin:")
                        || url.startsWith("alipays:")
                        || url.startsWith("alipay")) {
                    // Links starting with weixin: or alipay go to the system as ACTION_VIEW
                    // intents and are always consumed with true, so the WebView never tries to
                    // load them itself.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        // The pay count grows only after startActivity returns and only when
                        // isPayQueried is true for the user's uid; parseAmount is given 0.0F as
                        // its fallback value.
                        if (AccountStorage.isPayQueried(activity, AppConfig.getUser().getUid())) {
                            AccountStorage.addPayCount(activity, AppConfig.getUser().getUid(), ActivityUtil.parseAmount(money, 0.0F));
                        }
                    } catch (ActivityNotFoundException e) {
                        // No app handles the scheme, so the count is left unchanged and a toast
                        // asks the player to check that the client is installed.
                        showToast("请检查是否安装客户端");
                    }
                    return true;
                }
                // Any other URL gets the default WebViewClient handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
    }
}
