/*
 * Drives the game's pay call under Robolectric, from U8Adapter.pay to the SDK's pay pages. Each
 * test first runs loginAsVisitor, which sets the shared game and server fields. It then calls pay
 * with an order JSON built by order() and uses start() to take the activity the SDK launched and
 * build it the way the system would. Assertions read four things: the page's views by resource
 * name, the PaymentInfo carried in the page's intent, the StubServer's recorded pay checks and
 * balances, and the scripts sent back to the engine. start() and payPage() read activities
 * launched from game, so loginAsVisitor must run before them.
 */
package com.rm.gsdk.frame.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.bean.cp.PaymentInfo;
import com.rm.gsdk.page.PhoneLoginActivity;
import com.rm.gsdk.page.YyPayActivity;
import com.rm.gsdk.page.YyWebViewActivity;
import com.rm.gsdk.stub.StubServer;
import com.rm.gsdk.util.ResourceIdUtils;
import com.u8.sdk.LuomaSDK;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestSupport;
import org.cocos2dx.javascript.u8.U8Adapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.List;

/**
 * The game's pay call (U8Adapter.pay) through the channel plug-in to the SDK's pay pages.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Toast expected when a platform-coin payment is refused for lack of balance.
     * secondPayInSameRun hits it by paying its first order before any balance is set for the user.
     */
    private static final String UNPAID = "平台币余额不足,请充值或尝试其他支付方式";

    /**
     * Set by loginAsVisitor (and again in payRefusedBeforeInitAndWithoutNetwork); start() reads
     * the intents launched through its shadow, so it must be set before payPage or start are used.
     */
    private AppActivity game;
    /**
     * Set by loginAsVisitor; tests use it to set balances and the pay URL and to read the recorded
     * pay checks.
     */
    private StubServer server;

    /** Starts the game and logs in as a visitor: the game's login call, then the visitor button. */
    private void loginAsVisitor() throws Exception {
        server = TestSupport.server();
        game = TestSupport.startGame();
        // Storage permission is granted up front so the visitor flow does not stop for a runtime
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        U8Adapter.login();
        Activity login = start(PhoneLoginActivity.class);
        click(login, "visitor_login_iv");
        // Blocks until the engine log shows the login success callback, so AppConfig.getUser()
        // holds the visitor's uid when the test reads it next.
        TestSupport.waitFor(() -> TestSupport.logged("SdkCallback.sdkLoginSucess"));
    }

    /** Waits for the next activity started to be of this class, and starts it as the system would. */
    private Activity start(Class<? extends Activity> cls) throws Exception {
        // peekNextStartedActivity does not consume the intent, so polling on it is harmless;
        // getNextStartedActivity below does consume it, so the next start() call sees the
        // following launch.
        TestSupport.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Fails fast if the SDK chose another page, for example the web pay page instead of the
        // local one.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs the create/start/resume lifecycle with the launched intent, so its extras,
        // such as YyPayActivity.PAYMENT_INFO, are readable through getIntent().
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static View view(Activity activity, String name) {
        // Views are looked up by their resource name at run time rather than through generated R
        // ids.
        return activity.findViewById(ResourceIdUtils.getViewId(activity, name));
    }

    private static String text(Activity activity, String name) {
        // Throws ClassCastException if the named view is not a TextView.
        return ((TextView) view(activity, name)).getText().toString();
    }

    private static void click(Activity activity, String name) {
        // performClick returns true only when a click listener ran, so this also fails on a view
        // with no handler attached.
        assertTrue(view(activity, name).performClick());
    }

    private static String order(String id, int price, String purchId, String product) {
        // Values are concatenated unescaped, so the arguments must not contain quotes. productdes
        // repeats the product name, and id 7, level 3 and name hero become the role id, level and
        // name in PaymentInfo. For example, order("o-1", 6, "p6", "gem6") gives cpBillNo "o-1" and
        // orderAmount "6".
        return "{\"orderid\":\"" + id + "\",\"productprice\":" + price + ",\"purchId\":\"" + purchId
                + "\",\"productid\":\"" + product + "\",\"productdes\":\"" + product + "\",\"id\":7,"
                + "\"level\":3,\"name\":\"hero\",\"vip\":1}";
    }

    /** The game's pay call, then the local pay page it opens, with the balance loaded. */
    private Activity payPage(String orderJson) throws Exception {
        U8Adapter.pay(orderJson);
        Activity page = start(YyPayActivity.class);
        // The balance text stays empty until the balance request answers; waiting on it means the
        // page has finished loading before a test reads or clicks it.
        TestSupport.waitFor(() -> !text(page, "platform_balance_tv").isEmpty());
        return page;
    }

    /**
     * Counts exact matches only, across every script sent to the engine; a script that merely
     * contains the text is not counted.
     */
    private static int count(String script) {
        int n = 0;
        for (String s : TestSupport.scripts()) {
            n += s.equals(script) ? 1 : 0;
        }
        return n;
    }

    /** Job 1: after the pay-mode check the order reaches the local pay page under "paymentInfo". */
    @Test
    public void payOpensLocalPayPage() throws Exception {
        loginAsVisitor();
        String uid = AppConfig.getUser().getUid();
        Activity page = payPage(order("o-1", 6, "p6", "gem6"));
        // The last recorded pay-mode check must carry the logged-in uid, showing the check ran for
        // this user before the page opened.
        List<String> checks = server.payChecks();
        assertEquals(uid, checks.get(checks.size() - 1));
        PaymentInfo info = page.getIntent().getParcelableExtra(YyPayActivity.PAYMENT_INFO);
        assertEquals(uid, info.getUid());
        assertEquals("o-1", info.getCpBillNo());
        // Both the bill number and the extra info come from the order's orderid.
        assertEquals("o-1", info.getExtraInfo());
        assertEquals("6", info.getOrderAmount());
        assertEquals("7", info.getRoleId());
        assertEquals("3", info.getRoleLevel());
        assertEquals("hero", info.getRoleName());
        assertEquals("gem6", text(page, "product_name_tv"));
        assertEquals("6", text(page, "pay_price_tv"));
    }

    /** changePayUrl set: the web pay page at that URL instead of the local page. */
    @Test
    public void payModeUrlOpensWebPayPage() throws Exception {
        loginAsVisitor();
        String url = server.url() + "webpay/1";
        // A non-empty pay URL from the server switches pay to the web page at that URL.
        server.setPayUrl(url);
        try {
            U8Adapter.pay(order("o-2", 30, "p30", "gem30"));
            Activity web = start(YyWebViewActivity.class);
            assertEquals(url, shadowOf((WebView) view(web, "webView")).getLastLoadedUrl());
        } finally {
            // Reset in finally so the server is back in local mode even when an assertion above
            // fails.
            server.setPayUrl("");
        }
    }

    /** Job 2: account, product, price and balance shown; platform coin paid from a balance. */
    @Test
    public void localPayPageDeductsPlatformCoin() throws Exception {
        loginAsVisitor();
        String uid = AppConfig.getUser().getUid();
        // The worked case: a balance of 20.5 minus a price of 12 must leave 8.5 once the coin
        // payment is done.
        server.setBalance(uid, 20.5);
        Activity page = payPage(order("o-3", 12, "p12", "gem12"));
        assertEquals(AppConfig.getUser().getUserName(), text(page, "account_tv"));
        assertEquals("gem12", text(page, "product_name_tv"));
        assertEquals("12", text(page, "product_price_tv"));
        assertEquals("20.5", text(page, "platform_balance_tv"));
        // No gift balance is set on the server, so it shows as 0.
        assertEquals("0", text(page, "give_balance_tv"));

        click(page, "platform_layout");
        // Payment completes asynchronously; the page finishing marks its end.
        TestSupport.waitFor(page::isFinishing);
        assertEquals("8.5", server.balance(uid));
        // Exactly one success result '0' must reach the engine for this payment.
        assertEquals(1, count("SdkCallback.sdkPayResult('0')"));
    }

    /** Customer link shown with conn_customer=1 and opening the support page; close (4) finishes unanswered. */
    @Test
    public void localPayPageCustomerLinkAndClose() throws Exception {
        loginAsVisitor();
        Activity page = payPage(order("o-4", 6, "p6", "gem6"));
        // Visible with the default init answer.
        assertEquals(View.VISIBLE, view(page, "customer_layout").getVisibility());
        click(page, "customer_qq_tv");
        // Read from the game's shadow, which here also holds the view intent the pay page started.
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://s.gamepay.example/supporter.html"), browser.getData());

        // Closing the page neither pays nor fails: it shows a toast and sends neither result code.
        click(page, "title_close_tv");
        assertTrue(page.isFinishing());
        assertEquals("支付界面关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SdkCallback.sdkPayResult('1')") + count("SdkCallback.sdkPayResult('0')"));
    }

    /** conn_customer=0 in the init answer hides the customer link. */
    @Test
    public void localPayPageHidesCustomerLinkWhenOff() throws Exception {
        // The init answer is read when the game starts, so it is replaced before loginAsVisitor.
        // Its adPrams value switches the customer link off.
        TestSupport.server().setInitBody("{\"closeState\":\"0\",\"updateState\":\"0\",\"isFloatDisable\":\"0\","
                + "\"linkQq\":\"1\",\"h5GameUrl\":\"\",\"adPrams\":\"sdk_ui=1&conn_customer=0\"}");
        loginAsVisitor();
        Activity page = payPage(order("o-5", 6, "p6", "gem6"));
        assertEquals(View.GONE, view(page, "customer_layout").getVisibility());
    }

    /** Alipay: the web pay page with the order as URL-encoded jsonData; app links go out, returnGame closes. */
    @Test
    public void alipayOpensWebPayAndHandsOnAppLinks() throws Exception {
        loginAsVisitor();
        Activity page = payPage(order("o-6", 18, "p18", "gem18"));
        click(page, "alipay_layout");
        TestSupport.waitFor(() -> view(page, "webView") != null);
        WebView webView = (WebView) view(page, "webView");
        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "https://app.gamepay.example/api/pay/v1/ali/newPagePay?jsonData=";
        // The page loads a fixed pay address whose only parameter, jsonData, holds the URL-encoded
        // request.
        assertTrue(url, url.startsWith(prefix));
        // Decoded and parsed, the request is a JSON object with a head and a body; the body
        // carries the order and the user.
        JsonObject request = JsonParser.parseString(URLDecoder.decode(url.substring(prefix.length()), "UTF-8"))
                .getAsJsonObject();
        JsonObject body = request.getAsJsonObject("body");
        assertEquals("o-6", body.get("cpBillNo").getAsString());
        assertEquals("18", body.get("orderAmount").getAsString());
        assertEquals(AppConfig.getUser().getUid(), body.get("uid").getAsString());
        assertEquals(AppConfig.getUser().getUserName(), body.get("userName").getAsString());
        // Only non-emptiness of the verification code is checked, not its value.
        assertFalse(request.getAsJsonObject("head").get("verificationCode").getAsString().isEmpty());

        // The page's links, as the web view hands them to its client.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // With activity checking on, startActivity fails when nothing resolves the intent. The
        // alipays link therefore finds no handler and the page shows the install toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A true return means the web view does not load the link itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp?appId=1"));
        assertEquals("请检查是否安装客户端", ShadowToast.getTextOfLatestToast());
        // Checking off again, so the weixin link is started and recorded as an intent carrying the
        // same URI.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"));
        assertEquals(Uri.parse("weixin://wap/pay?prepayid=1"), shadowOf(game).getNextStartedActivity().getData());
        assertFalse(page.isFinishing());
        // The returnGame link is the one that closes the pay page.
        assertTrue(client.shouldOverrideUrlLoading(webView, "app://returnGame"));
        assertTrue(page.isFinishing());
    }

    /** Job 3: two orders in one run; unpaid coin answers '1', the second (empty purchId) is paid. */
    @Test
    public void secondPayInSameRun() throws Exception {
        loginAsVisitor();
        String uid = AppConfig.getUser().getUid();
        // The first order is paid before any balance is set, so the coin payment is refused.
        Activity first = payPage(order("o-7", 6, "p6", "gem6"));
        click(first, "platform_layout");
        TestSupport.waitFor(first::isFinishing);
        // A refusal shows the UNPAID toast, finishes the page and answers '1' once.
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("SdkCallback.sdkPayResult('1')"));

        server.setBalance(uid, 50);
        // With a balance of 50, a price of 45 and an empty purchId, the payment must leave 5.
        Activity second = payPage(order("o-8", 45, "", "gem45"));
        assertEquals("gem45", text(second, "product_name_tv"));
        assertEquals("45", text(second, "pay_price_tv"));
        click(second, "platform_layout");
        TestSupport.waitFor(second::isFinishing);
        assertEquals("5", server.balance(uid));
        List<String> scripts = TestSupport.scripts();
        // The newest script must be the success result, not the '1' from the first order.
        assertEquals("SdkCallback.sdkPayResult('0')", scripts.get(scripts.size() - 1));
    }

    /** Refused before the server: pay before init answers 2; no network answers 0; neither opens a page. */
    @Test
    public void payRefusedBeforeInitAndWithoutNetwork() throws Exception {
        // The init error makes the SDK's init fail when the game starts; the log then shows result
        // code 2.
        TestSupport.server().setInitError("30010");
        game = TestSupport.startGame();
        assertTrue(TestSupport.logged("init result.code:2;"));
        // The pay-check count is taken here so the end of the test can show that neither refused
        // pay reached the server.
        int checks = TestSupport.server().payChecks().size();
        U8Adapter.pay(order("o-9", 6, "p6", "gem6"));
        // Pay before a successful init is refused with code 2 and the not-inited message.
        TestSupport.waitFor(() -> TestSupport.logged("init result.code:2;msg:The sdk is not inited."));

        game = TestSupport.startGame();
        // The second start waits for init to succeed, so the next refusal comes from the network
        // check alone.
        TestSupport.waitFor(() -> LuomaSDK.getInstance().isInited());
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as no connection; pay then answers code 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        U8Adapter.pay(order("o-10", 6, "p6", "gem6"));
        TestSupport.waitFor(() -> TestSupport.logged("onResult code:0"));

        // Neither refusal opened an activity, made a pay check or sent a '1' result.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(checks, TestSupport.server().payChecks().size());
        assertEquals(0, count("SdkCallback.sdkPayResult('1')"));
    }
}
