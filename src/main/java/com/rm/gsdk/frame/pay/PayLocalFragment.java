/*
 * Shows the local checkout screen for one PaymentInfo and sends the player either to a web payment
 * page or to a balance deduction. onDataLoad reads the PaymentInfo from the fragment arguments.
 * onViewReady fills the account and order texts, wires the click listeners and asks a
 * BalancePresenter for the balance of the order's uid. The presenter reports back through
 * showBalance, showMsg and the two deduct callbacks. Web payments replace this fragment with a
 * PayWebFragment carrying an encoded request URL, while balance payments stay here until a deduct
 * callback reports to AuthSession.callback and finishes the activity.
 */
package com.rm.gsdk.frame.pay;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rm.gsdk.AuthSession;
import com.rm.gsdk.api.RequestBuilder;
import com.rm.gsdk.api.SimpleCallback;
import com.rm.gsdk.api.UserService;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.base.BaseFragment;
import com.rm.gsdk.bean.cp.PaymentInfo;
import com.rm.gsdk.bean.result.ResultGetPlatformBalanceBody;
import com.rm.gsdk.c.presenter.BalancePresenter;
import com.rm.gsdk.c.presenter.BalanceView;
import com.rm.gsdk.util.ActivityUtil;
import com.rm.gsdk.util.ClickUtils;
import com.rm.gsdk.util.FragmentUtils;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.view.CommonTitleBarBase;

/**
 * <pre>
 *     desc   : 本地支付界面
 * </pre>
 */
public class PayLocalFragment extends BaseFragment implements View.OnClickListener,
        BalanceView {

    private CommonTitleBarBase titleBar;
    private TextView accountText;
    private TextView platformBalanceText;
    private TextView giveBalanceText;
    private LinearLayout alipayLayout;
    private LinearLayout wechatLayout;
    private LinearLayout platformLayout;
    private LinearLayout customerLayout;
    private TextView customerQqText;

    private TextView productNameText;
    private TextView productPriceText;
    private TextView payPriceText;

    /**
     * Set only from arguments in onDataLoad; onViewReady and onClick use it without a null check.
     */
    private PaymentInfo paymentInfo;
    private BalancePresenter presenter;

    /**
     * Sets no arguments, so the caller must add a Parcelable under the key "paymentInfo" or
     * onDataLoad leaves paymentInfo null.
     */
    public static PayLocalFragment newInstance() {
        return new PayLocalFragment();
    }

    @Override
    protected void initView(View root) {
        titleBar = (CommonTitleBarBase) root.findViewById(ResourceIdUtils.getViewId(activity, "title_bar"));
        accountText = (TextView) root
                .findViewById(ResourceIdUtils.getViewId(activity, "account_tv"));
        platformBalanceText = (TextView) root
                .findViewById(ResourceIdUtils.getViewId(activity, "platform_balance_tv"));
        giveBalanceText = (TextView) root
                .findViewById(ResourceIdUtils.getViewId(activity, "give_balance_tv"));

        alipayLayout = (LinearLayout) root
                .findViewById(ResourceIdUtils.getViewId(activity, "alipay_layout"));
        wechatLayout = (LinearLayout) root
                .findViewById(ResourceIdUtils.getViewId(activity, "wechat_layout"));
        platformLayout = (LinearLayout) root
                .findViewById(ResourceIdUtils.getViewId(activity, "platform_layout"));

        productNameText = (TextView) root
                .findViewById(ResourceIdUtils.getViewId(activity, "product_name_tv"));
        productPriceText = (TextView) root
                .findViewById(ResourceIdUtils.getViewId(activity, "product_price_tv"));
        payPriceText = (TextView) root
                .findViewById(ResourceIdUtils.getViewId(activity, "pay_price_tv"));

        customerLayout = (LinearLayout) root
                .findViewById(ResourceIdUtils.getViewId(activity, "customer_layout"));
        customerQqText = (TextView) root
                .findViewById(ResourceIdUtils.getViewId(activity, "customer_qq_tv"));
    }

    @Override
    public void showBalance(ResultGetPlatformBalanceBody body) {
        // An empty or null string shows "0": a body with balance "" and gift currency "5" shows 0
        // and 5.
        if (TextUtils.isEmpty(body.getBalance())) {
            platformBalanceText.setText("0");
        } else {
            platformBalanceText.setText(body.getBalance());
        }
        if (TextUtils.isEmpty(body.getGiftCurrency())) {
            giveBalanceText.setText("0");
        } else {
            giveBalanceText.setText(body.getGiftCurrency());
        }
    }

    @Override
    protected boolean interceptBack() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIdUtils.getLayoutId(activity, "rm_pay_local_frg");
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Dereferences the result of AppConfig.getUser() and paymentInfo directly, so onDataLoad
        // must already have set paymentInfo.
        accountText.setText(AppConfig.getUser().getUserName());
        productNameText.setText(paymentInfo.getSubject());
        productPriceText.setText(paymentInfo.getOrderAmount());
        payPriceText.setText(paymentInfo.getOrderAmount());
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        // The WeChat row gets a listener but is hidden at once, so its branch in onClick runs only
        // if the row is shown again.
        wechatLayout.setVisibility(View.GONE);
        platformLayout.setOnClickListener(this);
        // The customer row appears only when AppConfig.customerServiceEnabled is set; its text is
        // drawn underlined and anti-aliased, and a click on it opens the support page in onClick.
        if (AppConfig.customerServiceEnabled) {
            customerLayout.setVisibility(View.VISIBLE);
            customerQqText.setText("联系客服");
            customerQqText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            customerQqText.getPaint().setAntiAlias(true);
            customerQqText.setOnClickListener(this);
        } else {
            customerLayout.setVisibility(View.GONE);
        }
        // Created here, before the platform row can be clicked, so onClick can use it; the balance
        // is loaded for the order's uid, not the logged-in user's, and arrives in showBalance.
        presenter = new BalancePresenter(this);
        presenter.loadBalance(paymentInfo.getUid());
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the close action closes the screen; it finishes without calling
                // AuthSession.callback.
                if (action == CommonTitleBarBase.ACTION_CLOSE) {
                    showToast("支付界面关闭");
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onDataLoad() {
        super.onDataLoad();
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Without arguments paymentInfo stays null, and the first read in onViewReady throws
            // NullPointerException.
            paymentInfo = bundle.getParcelable("paymentInfo");
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isValidClick rejects are dropped before any branch runs.
        if (!ClickUtils.isValidClick(v)) {
            return;
        }
        Fragment fragment;
        Bundle bundle;
        // Only the two web branches fall through to the fragment swap at the end; the customer,
        // platform and unknown-view branches return early.
        if (v == customerQqText) {
            ActivityUtil.openBrowser(activity, "https://s.gamepay.example/supporter.html");
            return;
        } else if (v == alipayLayout) {
            fragment = PayWebFragment.newInstance();
            UserService.getInstance();
            // The request built from paymentInfo is URL-encoded into the jsonData query parameter,
            // giving .../ali/newPagePay?jsonData=<encoded request>; no title is passed, so
            // PayWebFragment keeps the title bar's own text.
            String url = "https://app.gamepay.example/" + "api/pay/v1/ali/newPagePay";
            bundle = new Bundle();
            bundle.putString(PayWebFragment.EXTRA_URL, url + "?jsonData=" + RequestBuilder.urlEncode(RequestBuilder.getInstance().buildPaymentRequest(paymentInfo)));
            bundle.putString(PayWebFragment.EXTRA_MONEY, paymentInfo.getOrderAmount());
            fragment.setArguments(bundle);
        } else if (v == wechatLayout) {
            fragment = PayWebFragment.newInstance();
            bundle = new Bundle();
            String url = "https://app.gamepay.example/p/wxp.html?jsonData="
                    + RequestBuilder.urlEncode(RequestBuilder.getInstance().buildPaymentRequest(paymentInfo));
            bundle.putString(PayWebFragment.EXTRA_URL, url);
            bundle.putString(PayWebFragment.EXTRA_TITLE, "微信支付");
            bundle.putString(PayWebFragment.EXTRA_MONEY, paymentInfo.getOrderAmount());
            fragment.setArguments(bundle);
        } else if (v == platformLayout) {
            // The progress dialog stays up until the presenter calls onDeductSuccess or
            // onDeductFailed, which both dismiss it.
            showProgress("加载中...");
            presenter.deductBalance(paymentInfo);
            return;
        } else {
            return;
        }
        // Puts the web page into the container with id content_frg, so it takes this screen's
        // place in the same activity.
        FragmentUtils.replaceFragment(getFragmentManager(), fragment, ResourceIdUtils.getViewId(activity, "content_frg"));
    }

    @Override
    public void onDeductFailed() {
        dismissProgress();
        // Reports the failure to AuthSession.callback when one is set, and finishes the activity
        // either way, so the screen closes even with no listener.
        SimpleCallback<String> callback = AuthSession.callback;
        if (null != callback) {
            callback.onFail("支付失败");
        }
        activity.finish();
    }

    @Override
    public void onDeductSuccess() {
        dismissProgress();
        // Same as onDeductFailed: the success goes to the callback if one is present, then the
        // activity finishes.
        SimpleCallback<String> callback = AuthSession.callback;
        if (null != callback) {
            callback.onSuccess("支付成功");
        }
        activity.finish();
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }
}
