/*
 * Robolectric tests that drive the in-game float window end to end. Each test starts AppActivity
 * against the TestSupport server with a chosen init answer and logs a visitor in. It then works
 * the icon, the container and their pages through touches, clicks and lifecycle calls. The helpers
 * share the game and activity fields, so loginAsVisitor must run first in every test. The SDK
 * keeps its state in statics, so login is preceded by a logout and tearDown resets the fields the
 * tests change.
 */
package com.rm.gsdk.c.customerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rm.gsdk.RmGame;
import com.rm.gsdk.auth.IdAuthView;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.bean.cp.AuthInfo;
import com.rm.gsdk.listener.IResult;
import com.rm.gsdk.page.PhoneLoginActivity;
import com.rm.gsdk.page.RomeLoginActivity;
import com.rm.gsdk.page.YyPayActivity;
import com.rm.gsdk.util.LogUtils;
import com.rm.gsdk.util.ResourceIdUtils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestSupport;
import org.cocos2dx.javascript.u8.U8Adapter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The in-game float window: icon, container, customer service and real-name pages. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    /**
     * The first %s fills isFloatDisable, where "1" means no icon. The second fills adPrams, a
     * query string whose redpacket and conn_customer keys decide which pages appear.
     */
    private static final String INIT = "{\"closeState\":\"0\",\"updateState\":\"0\",\"isFloatDisable\":\"%s\","
            + "\"linkQq\":\"1\",\"h5GameUrl\":\"\",\"adPrams\":\"%s\"}";

    private ActivityController<AppActivity> game;
    private AppActivity activity;

    /** Starts the game with this init answer and logs a new visitor in from the first login screen. */
    private void loginAsVisitor(String floatDisable, String adPrams) throws Exception {
        // The init answer is set before the activity is built, since setup sends the init request.
        TestSupport.server().setInitBody(String.format(INIT, floatDisable, adPrams));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game = Robolectric.buildActivity(AppActivity.class).setup();
        activity = game.get();
        // Login waits until the init answer has been logged, so it never runs before init has
        // replied.
        TestSupport.waitFor(() -> TestSupport.logged("init result.code:"));
        U8Adapter.logout(); // removes a float window an earlier test left in the statics
        U8Adapter.login();
        Activity login = open(PhoneLoginActivity.class).get();
        login.findViewById(ResourceIdUtils.getViewId(login, "visitor_login_iv")).performClick();
        // The login screen finishes once the visitor account exists. The game is resumed
        // afterwards, because open paused it.
        TestSupport.waitFor(login::isFinishing);
        game.resume();
    }

    /** The activity the game just started, brought to the front over the game. */
    private <T extends Activity> ActivityController<T> open(Class<T> type) throws Exception {
        // Robolectric records started activities without running them. This helper polls for the
        // intent, checks its target class and builds that activity itself.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The game is paused before the new screen is set up, in the same order as a real switch
        // of the front activity.
        game.pause();
        return Robolectric.buildActivity(type, intent).setup();
    }

    @After
    public void tearDown() throws Exception {
        U8Adapter.logout();
        TestSupport.waitFor(() -> true);
        // These statics outlive a test; resetting them keeps one test's account, debug flag or
        // id-auth callback out of the next.
        AppConfig.officialAccount = null;
        LogUtils.debugEnabled = false;
        RmGame.sIResultIdAuth = null;
    }

    private <T extends View> T shown(Class<T> type) {
        // Only the direct children of the content frame are searched; that is where these tests
        // look for the icon and the container.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }

    private View view(String name) {
        return activity.findViewById(ResourceIdUtils.getViewId(activity, name));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the coordinates are taken in the
        // view's own frame.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View icon) {
        // Down and up at the same point with no move in between, so the icon sees a tap rather
        // than a drag.
        touch(icon, MotionEvent.ACTION_DOWN, 10, 35);
        touch(icon, MotionEvent.ACTION_UP, 10, 35);
    }

    /** Logs in, taps the icon and returns the page shown in the container. */
    private View openContainer(String adPrams) throws Exception {
        loginAsVisitor("0", adPrams);
        tap(shown(FloatIconView.class));
        TestSupport.waitFor(() -> shown(FloatContainerView.class) != null);
        // The container's first child is the page currently on show.
        return ((ViewGroup) view("container")).getChildAt(0);
    }

    @Test
    public void iconDragsWithinScreenDocksAndShrinks() throws Exception {
        loginAsVisitor("0", "redpacket=0");
        FloatIconView icon = shown(FloatIconView.class);
        assertEquals(View.VISIBLE, icon.getVisibility());
        ImageView image = (ImageView) icon.getChildAt(0);
        // 320 x 470 screen, 50 px icon: dropped right of the middle it docks right
        touch(icon, MotionEvent.ACTION_DOWN, 10, 35);
        touch(icon, MotionEvent.ACTION_MOVE, 185, 100);
        touch(icon, MotionEvent.ACTION_UP, 185, 100);
        // 270 is the 320 px screen width minus the 50 px icon, which is the docked-right X.
        assertEquals(270f, image.getX(), 0f);
        assertEquals(75f, image.getY(), 0f);
        assertNull(shown(FloatContainerView.class));
        // dragged past the bottom-left corner it stays inside the screen and docks left
        touch(icon, MotionEvent.ACTION_DOWN, 295, 100);
        touch(icon, MotionEvent.ACTION_MOVE, -500, 1000);
        touch(icon, MotionEvent.ACTION_UP, -500, 1000);
        // 420 is the 470 px height minus the icon, the lowest Y that keeps it on screen; an X of 0
        // is the left dock.
        assertEquals(0f, image.getX(), 0f);
        assertEquals(420f, image.getY(), 0f);
        // 6 s after docking: the half icon at the edge
        TestSupport.waitFor(() -> image.getWidth() == 25);
        // Shrinking keeps the icon against the left edge instead of moving it.
        assertEquals(0f, image.getX(), 0f);
    }

    @Test
    public void iconHiddenOnLoginAndPayScreensAndInBackground() throws Exception {
        loginAsVisitor("0", "redpacket=0");
        FloatIconView icon = shown(FloatIconView.class);
        // A second login opens RomeLoginActivity over the game. While it is in front the icon is
        // GONE; destroying it and resuming the game brings the icon back.
        U8Adapter.login();
        ActivityController<RomeLoginActivity> login = open(RomeLoginActivity.class);
        assertEquals(View.GONE, icon.getVisibility());
        login.pause().stop().destroy();
        game.resume();
        assertEquals(View.VISIBLE, icon.getVisibility());

        // A minimal order JSON whose only job here is to open YyPayActivity.
        U8Adapter.pay("{\"orderid\":\"o1\",\"productprice\":6,\"purchId\":\"p1\",\"productdes\":\"gem\","
                + "\"id\":1,\"level\":1,\"name\":\"r\",\"vip\":0}");
        ActivityController<YyPayActivity> pay = open(YyPayActivity.class);
        assertEquals(View.GONE, icon.getVisibility());
        pay.pause().stop().destroy();
        game.resume();
        assertEquals(View.VISIBLE, icon.getVisibility());

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), 1, null);
        // Marks the app process as cached, so stopping the game counts as going into the
        // background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        game.pause().stop();
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void noIconWhileFloatDisabled() throws Exception {
        loginAsVisitor("1", "redpacket=0");
        // A uid shows the login went through, so the missing icon comes from the disabled flag
        // alone.
        assertNotNull(AppConfig.getUser().getUid());
        assertNull(shown(FloatIconView.class));
    }

    @Test
    public void tapOpensServicePageOnceAndCloseShowsIcon() throws Exception {
        loginAsVisitor("0", "redpacket=0");
        final FloatIconView icon = shown(FloatIconView.class);
        // Time of the first tap, used to check the 3 s gap at the end.
        long firstTap = System.currentTimeMillis();
        tap(icon);
        assertNotNull(shown(FloatContainerView.class));
        assertTrue(((ViewGroup) view("container")).getChildAt(0) instanceof CustomerView);
        assertEquals(View.GONE, icon.getVisibility());
        assertTrue(view("service_tv").isSelected());
        assertEquals(View.GONE, view("gift_layout").getVisibility());

        view("bottom_close_iv").performClick();
        TestSupport.waitFor(() -> shown(FloatContainerView.class) == null);
        assertEquals(View.VISIBLE, icon.getVisibility());
        tap(icon); // within 3 s of the first tap
        assertNull(shown(FloatContainerView.class));
        // Keeps tapping until a tap opens the container again, then requires at least 3000 ms
        // since the first tap.
        TestSupport.waitFor(() -> {
            tap(icon);
            return shown(FloatContainerView.class) != null;
        });
        assertTrue(System.currentTimeMillis() - firstTap >= 3000);
    }

    @Test
    public void containerAttachedAgainReplacesTheFirst() throws Exception {
        loginAsVisitor("0", "redpacket=0");
        // Attaching the same window twice must leave only the second container in the view tree.
        ContainerWindow window = new ContainerWindow();
        window.attachTo(activity);
        FloatContainerView first = shown(FloatContainerView.class);
        window.attachTo(activity);
        assertNull(first.getParent());
        window.dismiss();
        TestSupport.waitFor(() -> shown(FloatContainerView.class) == null);
    }

    @Test
    public void redPacketPageStopsAtItsHiddenTabColour() throws Exception {
        loginAsVisitor("0", "redpacket=1");
        try {
            tap(shown(FloatIconView.class));
            fail("the red-packet page was built");
        } catch (RuntimeException e) {
            // Goes down to the innermost cause, since the failure arrives wrapped in other runtime
            // exceptions.
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertTrue(cause instanceof StringIndexOutOfBoundsException); // Color.parseColor("")
            StackTraceElement at = cause.getStackTrace()[0];
            // Skips framework frames to reach the first SDK frame on the stack.
            for (int i = 0; !at.getClassName().startsWith("com.rm"); i++) {
                at = cause.getStackTrace()[i];
            }
            assertEquals("com.rm.gsdk.frame.redpack.RedpackTabView.initViews", at.getClassName() + "." + at.getMethodName());
        }
        assertNull(shown(FloatContainerView.class));
    }

    @Test
    public void servicePageLinksCopiesOfficialAccountAndUnlocksDebugLogging() throws Exception {
        // The trailing space lets the copy check show that the copied text is trimmed.
        AppConfig.officialAccount = "rm_gzh ";
        openContainer("redpacket=0&conn_customer=1");
        assertEquals(AppConfig.getUser().getUserName(), text("account_id_tv"));

        view("customer_qq_tv").performClick();
        // The QQ entry starts a browser VIEW intent for the help page.
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://help.example/supporter.html", help.getDataString());

        assertEquals(View.VISIBLE, view("gzh_tv").getVisibility());
        view("copy_gzh_tv").performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("rm_gzh", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // Thirty-five taps on the account id leave debug logging off; the thirty-sixth turns it on
        // and shows the "open" toast.
        for (int i = 0; i < 35; i++) {
            view("account_id_tv").performClick();
        }
        assertFalse(LogUtils.debugEnabled);
        view("account_id_tv").performClick();
        assertTrue(LogUtils.debugEnabled);
        assertEquals("open", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameChecksInputThenVerifies() throws Exception {
        // Collects what the id-auth callback receives; a call to onFail makes the test fail.
        final List<AuthInfo> answers = new ArrayList<>();
        RmGame.sIResultIdAuth = new IResult<AuthInfo>() {
            @Override
            public void onSuccess(AuthInfo info) {
                answers.add(info);
            }

            @Override
            public void onFail(String msg) {
                fail(msg);
            }
        };
        openContainer("redpacket=0&conn_customer=0");
        assertEquals(View.GONE, view("customer_layout").getVisibility());
        assertEquals(View.GONE, view("gzh_tv").getVisibility());
        assertEquals(View.GONE, view("auth_tv").getVisibility());
        view("auth_tv").performClick(); // the hidden entry, as CustomerView.onClick opens the page
        TestSupport.waitFor(() -> ((ViewGroup) view("container")).getChildAt(0) instanceof IdAuthView);
        assertTrue(view("realname_et").isEnabled());

        // Each row holds a name, an ID number and the toast expected: empty name, one-character
        // name, empty ID, then an ID that the check rejects.
        String[][] mistakes = {{"", "", "请输入姓名"}, {"张", "", "请输入正确的姓名"}, {"张三", "", "请输入身份证号"},
                {"张三", "110101199003071234", "请输入正确的身份证号"}};
        for (String[] mistake : mistakes) {
            ((TextView) view("realname_et")).setText(mistake[0]);
            ((TextView) view("idno_et")).setText(mistake[1]);
            view("auth_tv").performClick();
            assertEquals(mistake[2], ShadowToast.getTextOfLatestToast());
        }
        // None of these attempts reached the server, because the input is refused on the device
        // before any realNameAuth call.
        assertFalse(TestSupport.server().calls().contains("api/user/v1/realNameAuth"));

        ((TextView) view("idno_et")).setText("110101199003071233");
        // The same name with an ID that differs only in its last character, which this time
        // passes.
        view("auth_tv").performClick();
        // On success the page goes back to the customer view, stores the name and ID on the user
        // and calls the callback exactly once.
        TestSupport.waitFor(() -> ((ViewGroup) view("container")).getChildAt(0) instanceof CustomerView);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", AppConfig.getUser().getRealName());
        assertEquals("110101199003071233", AppConfig.getUser().getIdNo());
        assertEquals(1, answers.size());
        assertEquals("{\"realName\":\"张三\",\"idNo\":\"110101199003071233\"}", new Gson().toJson(answers.get(0)));
    }

    @Test
    public void verifiedUserSeesMaskedReadOnlyFields() throws Exception {
        openContainer("redpacket=0");
        // The server record is set after the container opens, so the auth page must fetch the
        // real-name state when it opens.
        TestSupport.server().setRealName(AppConfig.getUser().getUid(), "李四", "11010519491231002X");
        view("auth_tv").performClick();
        TestSupport.waitFor(() -> ((ViewGroup) view("container")).getChildAt(0) instanceof IdAuthView);
        assertEquals("李四", text("realname_et"));
        // The ID is masked to its first 3 and last 4 of 18 characters, with 11 stars in between.
        assertEquals("110***********002X", text("idno_et"));
        // A verified user can only view: both fields and the submit button are disabled.
        assertFalse(view("realname_et").isEnabled());
        assertFalse(view("idno_et").isEnabled());
        assertEquals("已认证", text("auth_tv"));
        assertFalse(view("auth_tv").isEnabled());
    }
}
