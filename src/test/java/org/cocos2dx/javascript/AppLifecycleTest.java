/*
 * Drives the game activity and SDK pages through their lifecycle by hand with ActivityControllers.
 * The checks cover three behaviours: the floating icon hides while an SDK page or the background
 * covers the game and shows again when the game returns; AppManager tracks SDK pages; and stopping
 * the last visible page sends the close-panel script to the engine. start keeps the game's
 * controller in a field, and front and back use it to pause, stop and restart the game around each
 * page in the order Android uses when one activity covers another.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.rm.gsdk.c.customerview.FloatIconView;
import com.rm.gsdk.page.PhoneLoginActivity;
import com.rm.gsdk.page.RomeLoginActivity;
import com.rm.gsdk.util.AppManager;
import com.rm.gsdk.page.YyPayActivity;
import com.rm.gsdk.util.ResourceIdUtils;

import org.cocos2dx.javascript.u8.U8Adapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

    /**
     * Set by start; front and back read it, so start must run first in each test.
     */
    private ActivityController<AppActivity> game;

    private AppActivity start() throws Exception {
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game = Robolectric.buildActivity(AppActivity.class).setup();
        TestSupport.waitFor(() -> TestSupport.logged("init result.code:"));
        return game.get();
    }

    /** Brings the page the game started to the front (the game goes behind it). */
    private <T extends Activity> ActivityController<T> front(Class<T> type) {
        // Running posted work first ensures a page start posted to the main looper is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The order is pause the game, create and resume the page, then stop the game, so code
        // watching starts and stops sees the page in front before the game stops.
        game.pause();
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        game.stop();
        return page;
    }

    /** The page closes and the game is in front again. */
    private void back(ActivityController<? extends Activity> page) {
        page.pause();
        // The reverse order: the page pauses, the game comes back to the front, and only then is
        // the page stopped and destroyed.
        game.restart().start().resume();
        page.stop().destroy();
    }

    private static View icon(Activity activity) {
        // The icon is a direct child of the content view; null means no FloatIconView was added.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatIconView) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void floatIconFollowsTheScreens() throws Exception {
        AppActivity activity = start();
        U8Adapter.login();
        ActivityController<PhoneLoginActivity> login = front(PhoneLoginActivity.class);
        login.get().findViewById(ResourceIdUtils.getViewId(login.get(), "visitor_login_iv")).performClick();
        TestSupport.waitFor(() -> TestSupport.logged("SdkCallback.sdkLoginSucess"));
        back(login);
        View icon = icon(activity);
        assertNotNull(icon);
        assertEquals(View.VISIBLE, icon.getVisibility());

        U8Adapter.login();
        // After the visitor login, a second login opens RomeLoginActivity instead of
        // PhoneLoginActivity.
        ActivityController<RomeLoginActivity> again = front(RomeLoginActivity.class);
        assertEquals(View.GONE, icon.getVisibility());
        back(again);
        assertEquals(View.VISIBLE, icon.getVisibility());

        U8Adapter.pay("{\"orderid\":\"o1\",\"productprice\":6,\"purchId\":\"p1\",\"productdes\":\"gems\","
                + "\"id\":7,\"level\":3,\"name\":\"hero\",\"vip\":1}");
        // The pay page is started later than the login pages, so the test waits until its start is
        // recorded before front reads it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ActivityController<YyPayActivity> pay = front(YyPayActivity.class);
        assertEquals(View.GONE, icon.getVisibility());
        back(pay);
        assertEquals(View.VISIBLE, icon.getVisibility());

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), android.os.Process.myPid(), null);
        // Reporting the app's own process as cached means that stopping the game leaves no page in
        // the foreground, and the icon hides.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        game.pause().stop();
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void appManagerFollowsTheSdkPages() throws Exception {
        start();
        U8Adapter.login();
        ActivityController<PhoneLoginActivity> login = front(PhoneLoginActivity.class);
        // The login page finishes with the others, which shows AppManager registered the SDK page.
        AppManager.getInstance().finishAllActivities();
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void lastStopClosesPlane() throws Exception {
        start();
        U8Adapter.login();
        ActivityController<PhoneLoginActivity> login = front(PhoneLoginActivity.class);
        // The close-panel script is absent while the login page is in front and appears once that
        // last visible page stops.
        assertFalse(TestSupport.scripts().contains("SdkCallback.sdkClosePlane()"));
        login.pause().stop();
        assertTrue(TestSupport.scripts().contains("SdkCallback.sdkClosePlane()"));
    }
}
