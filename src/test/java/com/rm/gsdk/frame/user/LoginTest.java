/*
 * Exercises the SDK's login, token login, logout and switch login under Robolectric. Each test
 * starts the game in setUp, then triggers an action through U8Adapter. nextPage builds whichever
 * activity the SDK launched, and the test drives its fragments by clicking and typing views found
 * by resource name. Results come from the StubServer's call log and SMS codes, from the accounts
 * AccountStorage saved, and from the scripts sent to the engine, where waitForLogin parses the
 * JSON passed to sdkLoginSucess. Script checks only look at scripts added after a before index
 * taken just ahead of the action, so earlier logins in the same test never count.
 */
package com.rm.gsdk.frame.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rm.gsdk.AuthSession;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.bean.AccountInfo;
import com.rm.gsdk.c.customerview.FloatIconView;
import com.rm.gsdk.frame.user.login.NetworkChecker;
import com.rm.gsdk.page.RomeLoginActivity;
import com.rm.gsdk.stub.StubServer;
import com.rm.gsdk.util.AccountStorage;
import com.rm.gsdk.util.ResourceIdUtils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestSupport;
import org.cocos2dx.javascript.u8.U8Adapter;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * Login, token login, logout and switch login as the game's script starts them (U8Adapter) and a
 * player taps through the SDK's login pages, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The engine call begins with this text, is followed by the login JSON and ends with "')";
     * waitForLogin strips both ends.
     */
    private static final String LOGIN_CALL = "SdkCallback.sdkLoginSucess('";
    /**
     * Seeded from the clock so numbers differ between runs; static so it keeps counting across
     * tests in the same JVM.
     */
    private static int nextPhone = (int) (System.nanoTime() % 10000000);

    /**
     * Set in setUp for every test; supplies SMS codes, the call log, token renewal and bans.
     */
    private StubServer server;
    /**
     * The game activity started in setUp; backToGame and the float icon checks act on it.
     */
    private AppActivity game;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        game = TestSupport.startGame();
    }

    @Test
    public void phoneLoginReachesTheEngine() throws Exception {
        FragmentActivity page = openLogin();
        // A fresh install with no saved accounts opens the first login fragment.
        assertTrue(current(page) instanceof FirstLoginFragment);
        click(page, "phone_login_iv");
        String phone = newPhone();
        // A new number has no account yet, so the code step goes through the register fragment.
        JSONObject login = smsLogin(page, phone, PhoneRegisterFragment.class);

        AccountInfo saved = AccountStorage.getAccountList(page).get(0);
        assertEquals(phone, saved.getPhone());
        // Phone accounts are saved with login type "3"; visitor accounts use "0".
        assertEquals("3", saved.getLoginType());
        assertEquals(saved.getUid(), AppConfig.getUser().getUid());
        assertEquals(0, login.getInt("type"));
        JSONObject msg = login.getJSONObject("msg");
        assertEquals(Integer.parseInt(saved.getUid()), msg.getInt("uid"));
        assertEquals(1001, msg.getInt("cid"));
        assertEquals("10001", msg.getString("aid"));
        assertFalse(msg.getString("did").isEmpty());
        JSONObject ext = msg.getJSONObject("ext_data");
        assertEquals(saved.getToken(), ext.getString("token"));
        assertEquals(saved.getUid(), ext.getString("uid"));
        // The sign is the MD5 hex of "userID=" plus the uid, then "token=" plus the token, then
        // the app key, with no separators between the parts.
        assertEquals(md5("userID=" + saved.getUid() + "token=" + saved.getToken() + "u8_app_key_0001"),
                ext.getString("sign"));
        assertEquals(saved.getUid(), login.getJSONObject("auth").getString("uid"));
        assertEquals(saved.getToken(), login.getJSONObject("auth").getString("token"));
        assertTrue(page.isFinishing());
        backToGame();
        // The float icon only appears once the game is back in front, so backToGame runs first.
        assertTrue(floatIconShown());
    }

    @Test
    public void visitorLoginShowsTheGuestAccountSavesItThenLogsIn() throws Exception {
        // With the permission granted, the visitor page saves the account screenshot, as the tips
        // text confirms.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity page = openLogin();
        int before = TestSupport.scripts().size();
        click(page, "visitor_login_iv");
        waitForPage(page, VisitorLoginFragment.class);
        // The countdown reaching 4 shows the guest account page is up and counting.
        waitForText(page, "count_down_tv", "4");
        AccountInfo saved = AccountStorage.getAccountList(page).get(0);
        assertEquals("0", saved.getLoginType());
        assertEquals(saved.getAccount(), text(page, "account_tv"));
        assertEquals(saved.getPwd(), text(page, "pwd_tv"));
        assertEquals("账号信息截图已经保存到本地", text(page, "tips_tv"));
        // No login reaches the engine while the countdown runs; it follows once the countdown
        // ends.
        assertNull(lastScript(before, LOGIN_CALL));

        JSONObject login = waitForLogin(before);
        assertEquals(saved.getUid(), login.getJSONObject("msg").getJSONObject("ext_data").getString("uid"));
        assertTrue(page.isFinishing());
    }

    /** The storage permission's answer comes back empty (the request was interrupted): login goes on. */
    @Test
    public void visitorLoginGoesOnAfterAnEmptyPermissionAnswer() throws Exception {
        FragmentActivity page = openLogin();
        int before = TestSupport.scripts().size();
        click(page, "visitor_login_iv");
        waitForPage(page, VisitorLoginFragment.class);
        TestSupport.waitFor(() -> !text(page, "account_tv").isEmpty());
        // Delivers an empty permission result for request code 1 directly to the current fragment;
        // login must still follow.
        current(page).onRequestPermissionsResult(1, new String[0], new int[0]);
        waitForLogin(before);
    }

    /** Login after a failed init inits again first; a failed login reaches the engine as type 1. */
    @Test
    public void loginAfterFailedInitAndFailedLogin() throws Exception {
        // With the init error, the game's own init fails at start; the next call counts init
        // requests from that point.
        server.setInitError("30010");
        TestSupport.startGame();
        int inits = Collections.frequency(server.calls(), "api/user/v1/init");
        U8Adapter.login();
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Login after a failed init sends exactly one more init request before the login page
        // opens.
        assertEquals(inits + 1, Collections.frequency(server.calls(), "api/user/v1/init"));
        assertTrue(TestSupport.logged("init result.code:1;"));
        nextPage();
        int before = TestSupport.scripts().size();
        // A failure is injected straight into the login callback; the engine then receives a login
        // JSON with type 1 instead of 0.
        AuthSession.loginCallback.onFail("登录失败");
        TestSupport.waitFor(() -> lastScript(before, LOGIN_CALL) != null);
        assertEquals(1, waitForLogin(before).getInt("type"));
    }

    @Test
    public void networkCheckerReadsTheConnection() {
        // The checker reads the connection through the supplied context; a null active network
        // makes it report no network.
        NetworkChecker checker = new NetworkChecker(() -> game);
        assertTrue(checker.isNetworkAvailable());
        ConnectivityManager manager = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(checker.isNetworkAvailable());
    }

    /** Number checks, a bound number's SMS login and its code mistakes, reached by "other way". */
    @Test
    public void boundNumberLogsInBySmsCode() throws Exception {
        // The saved phone account makes the next login page start an auto-login, which is
        // cancelled after its request is sent.
        AccountInfo user = newPhoneUser();
        FragmentActivity page = openLogin();
        cancelAutoLogin(page, true);
        click(page, "other_login_way_tv");
        waitForPage(page, PhoneLoginCheckFragment.class);

        click(page, "next_btn");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // Dropping the first digit leaves a 10-digit number, which is rejected as malformed.
        type(page, "phone_et", user.getPhone().substring(1));
        click(page, "next_btn");
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(current(page) instanceof PhoneLoginCheckFragment);

        type(page, "phone_et", user.getPhone());
        click(page, "next_btn");
        waitForPage(page, PhoneLoginFragment.class);
        assertTrue(text(page, "phone_tv").contains(user.getPhone()));
        click(page, "login_btn");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(page, "get_code_tv");
        waitForText(page, "get_code_tv", "s后重新获取");
        String code = server.smsCode(user.getPhone());
        // Picks a code that is surely different from the real one, so the first try is always
        // wrong.
        type(page, "code_et", code.equals("000000") ? "111111" : "000000");
        int before = TestSupport.scripts().size();
        click(page, "login_btn");
        TestSupport.waitFor(() -> "验证码错误 请输入正确验证码".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the page open so the player can try again.
        assertFalse(page.isFinishing());

        type(page, "code_et", code);
        click(page, "login_btn");
        assertEquals(user.getUid(), waitForLogin(before).getJSONObject("msg").getJSONObject("ext_data").getString("uid"));
    }

    /** Two saved accounts: the popup lists them newest first, deletes one, selects the other. */
    @Test
    public void savedAccountsAreListedSelectedDeletedAndLoggedInByPassword() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity page = openLogin();
        int before = TestSupport.scripts().size();
        click(page, "visitor_login_iv");
        // First a guest account is saved by visitor login, then a phone account through "other
        // way"; the popup must list the phone account first.
        waitForLogin(before);
        AccountInfo guest = AccountStorage.getAccountList(page).get(0);
        page = openLogin();
        cancelAutoLogin(page, false);
        click(page, "other_login_way_tv");
        String phone = newPhone();
        smsLogin(page, phone, PhoneRegisterFragment.class);

        page = openLogin();
        assertEquals(phone, text(page, "account_et"));
        cancelAutoLogin(page, false);
        click(page, "arrow_iv");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(phone, ((TextView) row(popup, 0, "account_tv")).getText().toString());
        assertEquals(guest.getAccount(), ((TextView) row(popup, 1, "account_tv")).getText().toString());
        // Deleting the first row removes the phone account from the list and from storage, leaving
        // the guest.
        row(popup, 0, "delete_iv").performClick();
        TestSupport.waitFor(() -> list(popup).getChildCount() == 1);
        assertEquals(1, AccountStorage.getAccountList(page).size());
        row(popup, 0, "account_tv").performClick();
        // Choosing a row closes the popup and fills the account field.
        assertFalse(popup.isShowing());
        assertEquals(guest.getAccount(), text(page, "account_et"));

        before = TestSupport.scripts().size();
        int logins = Collections.frequency(server.calls(), "api/user/v1/login");
        click(page, "login_tv");
        assertEquals(guest.getUid(), waitForLogin(before).getJSONObject("msg").getJSONObject("ext_data").getString("uid"));
        // Logging in with the chosen saved account makes exactly one password-login request.
        assertEquals(logins + 1, Collections.frequency(server.calls(), "api/user/v1/login"));
    }

    @Test
    public void savedPhoneAccountLogsInByToken() throws Exception {
        AccountInfo user = newPhoneUser();
        int checks = Collections.frequency(server.calls(), "api/user/v1/checkToken");
        int before = TestSupport.scripts().size();
        FragmentActivity page = openLogin();
        // A saved account opens the switch-account fragment, which fills in the phone and logs in
        // by token without any taps.
        assertTrue(current(page) instanceof SwitchAccountFragment);
        assertEquals(user.getPhone(), text(page, "account_et"));
        JSONObject login = waitForLogin(before);
        assertEquals(user.getToken(), login.getJSONObject("msg").getJSONObject("ext_data").getString("token"));
        // That token login makes exactly one token check.
        assertEquals(checks + 1, Collections.frequency(server.calls(), "api/user/v1/checkToken"));
        assertTrue(page.isFinishing());
    }

    /** An expired token leads to SMS login of the saved phone; a ban shows one message only. */
    @Test
    public void tokenLoginFailures() throws Exception {
        AccountInfo user = newPhoneUser();
        // After the server renews the token, the saved token fails and login falls back to SMS for
        // the saved phone.
        server.renewToken(user.getUid());
        FragmentActivity page = openLogin();
        waitForPage(page, PhoneLoginFragment.class);
        assertTrue(text(page, "phone_tv").contains(user.getPhone()));

        server.ban(user.getUid());
        int toasts = ShadowToast.shownToastCount();
        int before = TestSupport.scripts().size();
        page = openLogin();
        final FragmentActivity banned = page;
        // For a banned account the auto-login layout hides, exactly one toast shows and no login
        // reaches the engine.
        TestSupport.waitFor(() -> view(banned, "auto_login_layout").getVisibility() == View.GONE);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的账户已被封"));
        assertTrue(current(page) instanceof SwitchAccountFragment);
        assertNull(lastScript(before, LOGIN_CALL));
    }

    @Test
    public void logoutClearsTheUserAndTellsTheEngine() throws Exception {
        newPhoneUser();
        // The float icon is brought up first so the test can show that logout removes it.
        backToGame();
        assertTrue(floatIconShown());
        int before = TestSupport.scripts().size();
        U8Adapter.logout();
        TestSupport.waitFor(() -> lastScript(before, "SdkCallback.sdkLogoutSucess()") != null);
        // After logout the engine gets sdkLogoutSucess and the current user has no uid.
        assertNull(AppConfig.getUser().getUid());
        assertFalse(floatIconShown());
    }

    @Test
    public void switchLoginLogsOutAndOpensTheLoginAgain() throws Exception {
        AccountInfo user = newPhoneUser();
        int before = TestSupport.scripts().size();
        // Switch login logs out first, then opens the login activity, which logs the saved account
        // in again.
        U8Adapter.swichLogin();
        FragmentActivity page = nextPage();
        assertNotNull(lastScript(before, "SdkCallback.sdkLogoutSucess()"));
        assertNull(AppConfig.getUser().getUid());
        assertTrue(page instanceof RomeLoginActivity);
        assertEquals(user.getUid(), waitForLogin(before).getJSONObject("msg").getJSONObject("ext_data").getString("uid"));
    }

    // ---- steps ----

    private FragmentActivity openLogin() throws Exception {
        U8Adapter.login();
        return nextPage();
    }

    private static FragmentActivity nextPage() throws Exception {
        // The always-true condition makes waitFor return after one pass; the call is made for that
        // pass, before the started intent is read.
        TestSupport.waitFor(() -> true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null means the SDK launched no activity.
        assertNotNull("no login page", intent);
        @SuppressWarnings("unchecked")
        Class<? extends FragmentActivity> cls =
                (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(cls, intent).setup().get();
        // A second pass lets the fragment the activity adds on start-up settle before callers
        // inspect it.
        TestSupport.waitFor(() -> true);
        return page;
    }

    /** From the check page: the number, its SMS code and the login; the JSON the engine got. */
    private JSONObject smsLogin(FragmentActivity page, String phone, Class<?> codePage) throws Exception {
        waitForPage(page, PhoneLoginCheckFragment.class);
        type(page, "phone_et", phone);
        click(page, "next_btn");
        waitForPage(page, codePage);
        click(page, "get_code_tv");
        // The countdown text shows the code was requested, so the server holds a code for this
        // number.
        waitForText(page, "get_code_tv", "s后重新获取");
        type(page, "code_et", server.smsCode(phone));
        // Taken before the click so waitForLogin only looks at scripts this login adds.
        int before = TestSupport.scripts().size();
        click(page, "login_btn");
        return waitForLogin(before);
    }

    /** A new phone user logged in on the first login screen; its saved account. */
    private AccountInfo newPhoneUser() throws Exception {
        FragmentActivity page = openLogin();
        click(page, "phone_login_iv");
        smsLogin(page, newPhone(), PhoneRegisterFragment.class);
        // The first stored account is taken as the one just saved; the popup test shows that
        // accounts are kept newest first.
        return AccountStorage.getAccountList(page).get(0);
    }

    /**
     * "Switch account" while the auto-login waits its 3 s, or once its request is on the way:
     * either way no login follows.
     */
    private void cancelAutoLogin(FragmentActivity page, boolean sent) throws Exception {
        // The auto-login layout must be showing, meaning a saved account's login is pending.
        assertEquals(View.VISIBLE, view(page, "auto_login_layout").getVisibility());
        int calls = server.calls().size();
        int before = TestSupport.scripts().size();
        if (sent) {
            // Advances the main looper past the 3 s delay so the auto-login fires. The loop then
            // polls the server for up to about 5 s until that request lands.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            for (int i = 0; i < 500 && server.calls().size() == calls; i++) {
                Thread.sleep(10);
            }
            assertEquals(calls + 1, server.calls().size());
        }
        assertTrue(view(page, "switch_account_tv").performClick());
        assertEquals(View.GONE, view(page, "auto_login_layout").getVisibility());
        // After the switch, the clock is moved past the delay and the test waits briefly and idles
        // again. Any late answer has then been handled, and still no further request or login may
        // follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent ? calls + 1 : calls, server.calls().size());
        assertNull(lastScript(before, LOGIN_CALL));
        assertFalse(page.isFinishing());
    }

    private static String newPhone() {
        // Numbers are "139" followed by eight digits; for example nextPhone 1234567 gives
        // 13901234567. The modulo keeps the suffix within eight digits.
        return String.format("139%08d", nextPhone++ % 100000000);
    }

    private static Fragment current(FragmentActivity page) {
        // The fragment now shown in the activity's content_frg container.
        return page.getSupportFragmentManager().findFragmentById(ResourceIdUtils.getViewId(page, "content_frg"));
    }

    /**
     * The generic return type lets callers assign to any view type; a wrong type fails with
     * ClassCastException where the result is used.
     */
    private static <T extends View> T view(Activity page, String id) {
        return page.findViewById(ResourceIdUtils.getViewId(page, id));
    }

    private static String text(Activity page, String id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    private static void click(Activity page, String id) throws Exception {
        assertTrue(id, view(page, id).performClick());
        // The pass after the click lets work the click handler posted run before the test reads
        // the result.
        TestSupport.waitFor(() -> true);
    }

    private static void type(Activity page, String id, String text) {
        ((TextView) view(page, id)).setText(text);
    }

    private static ListView list(PopupWindow popup) {
        // The account list inside the popup's content view.
        return popup.getContentView().findViewById(ResourceIdUtils.getViewId(popup.getContentView().getContext(), "account_lv"));
    }

    private static View row(PopupWindow popup, int index, String id) {
        // The index counts the list's laid-out child rows.
        View row = list(popup).getChildAt(index);
        return row.findViewById(ResourceIdUtils.getViewId(row.getContext(), id));
    }

    private static void waitForPage(final FragmentActivity page, final Class<?> cls) throws Exception {
        TestSupport.waitFor(() -> cls.isInstance(current(page)));
    }

    private static void waitForText(final Activity page, final String id, final String text) throws Exception {
        // The view may not be in the layout yet, so its absence simply means keep waiting.
        TestSupport.waitFor(() -> view(page, id) != null && text(page, id).contains(text));
    }

    /** The login JSON the engine received after the first {@code before} scripts. */
    private static JSONObject waitForLogin(final int before) throws Exception {
        TestSupport.waitFor(() -> lastScript(before, LOGIN_CALL) != null);
        String script = lastScript(before, LOGIN_CALL);
        // Cuts the LOGIN_CALL prefix and the trailing "')". Quote escapes are undone first, then
        // doubled backslashes; for example {\"type\":0} becomes {"type":0}.
        String json = script.substring(LOGIN_CALL.length(), script.length() - 2);
        return new JSONObject(json.replace("\\\"", "\"").replace("\\\\", "\\"));
    }

    /**
     * Scans from the newest script back to index before and returns the newest match, or null if
     * none was added since.
     */
    private static String lastScript(int before, String prefix) {
        List<String> scripts = TestSupport.scripts();
        for (int i = scripts.size() - 1; i >= before; i--) {
            if (scripts.get(i).startsWith(prefix)) {
                return scripts.get(i);
            }
        }
        return null;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // BigInteger(1, ...) reads the digest as positive, and %032x pads with leading zeros to 32
        // hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** The login page has closed: the game comes to the front again. */
    private void backToGame() {
        // Pausing and resuming the game acts out its return to the front; the float icon checks
        // that follow depend on what the game does on resume.
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(game);
        instrumentation.callActivityOnResume(game);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A visible float icon in the game's content view. */
    private boolean floatIconShown() {
        // Searches from the game's content root.
        return findIcon(game.findViewById(android.R.id.content));
    }

    /**
     * Depth-first search: a hidden FloatIconView counts as not found, and the search goes on
     * through its siblings.
     */
    private static boolean findIcon(View v) {
        if (v instanceof FloatIconView) {
            return v.getVisibility() == View.VISIBLE;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (findIcon(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
