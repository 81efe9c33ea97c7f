/*
 * Plays one session in order, then prints the scripts logged under the bridge tag in the order
 * they arrived. The session starts the game, logs in as a visitor through whichever login page was
 * started, sends role data, an ad config and a reward ad, runs auth and logout, and leaves the
 * game.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.rm.gsdk.util.ResourceIdUtils;

import org.cocos2dx.javascript.admobie.AdConfig;
import org.cocos2dx.javascript.u8.U8Adapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start: MyApplication and AppActivity against the stand-in server, then the game
 * script's calls into U8Adapter (and a player's taps on the SDK's login screen). Prints every script
 * the engine receives. Not part of the test run; start it with
 * mvn -B -q test -Dtest=GameScriptExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameScriptExample {

    @Test
    public void play() throws Exception {
        // The controller is only built here, and nothing runs until setup, after the server and
        // the permissions are in place.
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class);
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game.setup();
        TestSupport.waitFor(() -> TestSupport.logged("init result.code:"));

        // The player logs in as a visitor.
        U8Adapter.login();
        TestSupport.waitFor(() -> shadowOf(game.get()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        // The page class comes from the started intent, since the login page that opens can differ
        // between logins.
        ActivityController<? extends Activity> login = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        login.get().findViewById(ResourceIdUtils.getViewId(login.get(), "visitor_login_iv")).performClick();
        TestSupport.waitFor(() -> TestSupport.logged("SdkCallback.sdkLoginSucess"));
        // The login screen has finished itself.
        login.pause().stop().destroy();

        // The script's calls.
        U8Adapter.submitExtra("{\"isNew\":1,\"id\":7,\"name\":\"hero\",\"level\":3,\"vip\":1}");
        AdConfig.setAdConfig("{\"status\":1,\"type\":1,\"data\":[{\"type\":1,\"appid\":\"5000001\","
                + "\"appname\":\"Game\",\"adcodeid\":\"945000001\"}]}");
        U8Adapter.watchad("{\"watchAdType\":\"2\",\"showAdType\":1,\"showAdCode\":\"\"}");
        U8Adapter.luomaAlipayAuth();
        // The auth result arrives asynchronously, so the test waits for its script before logging
        // out.
        TestSupport.waitFor(() -> TestSupport.logged("SdkCallback.alipayAuthResult"));
        U8Adapter.logout();
        // The player leaves the game.
        game.pause().stop();
        // The close-panel script follows the game's stop, since the game was the last visible
        // page.
        TestSupport.waitFor(() -> TestSupport.logged("SdkCallback.sdkClosePlane()"));

        for (String script : TestSupport.scripts()) {
            System.out.println("engine <- " + script);
        }
    }
}
