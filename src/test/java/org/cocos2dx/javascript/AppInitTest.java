/*
 * Checks the app's start-up path under Robolectric. MyApplication's onCreate sets up the SDK and
 * stores the installed version code in the "share_data" preferences. Opening AppActivity with the
 * phone-state permission sends an init request to the shared StubServer, and the answer sets
 * AppConfig fields, shows dialogs, starts pages and logs an init result code for the game. Each
 * test sets the server's init body or error before opening the activity. It then waits on counts
 * of log messages, because init completes on the network and the main looper rather than returning
 * a value.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.rm.gsdk.AuthSession;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.page.YyWebViewActivity;
import com.rm.gsdk.stub.StubServer;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.view.dialog.ConfirmOneBtnDialog;
import com.rm.gsdk.view.dialog.ConfirmTwoBtnDialog;
import com.rm.gsdk.view.dialog.ProgressDialog;
import com.u8.sdk.LuomaUser;
import com.u8.sdk.platform.U8Platform;

import org.cocos2dx.javascript.u8.OaidObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppInitTest {

    /**
     * Taken from TestSupport, so one server serves the whole run, and setInitBody or setInitError
     * changes what every later init request receives until it is changed again.
     */
    private final StubServer server = TestSupport.server();

    private static int storedVersion(Context app) {
        // The -1 default lets a test tell a missing entry from a stored version; a stored 1 means
        // start-up recorded the installed version.
        return app.getSharedPreferences("share_data", Context.MODE_PRIVATE).getInt("versionCode", -1);
    }

    /** A later start of the app process: a new application object on the same installed package. */
    private static void relaunch(Application app) {
        MyApplication next = new MyApplication();
        // Attaching the old base context before onCreate, as the framework does, gives the new
        // object the same files dir and preferences, so onCreate sees what the earlier start
        // wrote.
        next.attachBaseContext(app.getBaseContext());
        next.onCreate();
    }

    private static File remoteAsset(Application app) {
        File dir = new File(app.getFilesDir(), "blackjack-remote-asset");
        // Creating a sub folder makes the directory non-empty, so its disappearance proves
        // start-up deleted it with its contents; mkdirs also recreates it after a deletion.
        new File(dir, "sub").mkdirs();
        return dir;
    }

    @Test
    public void appStart() {
        Application app = RuntimeEnvironment.getApplication();
        // The Robolectric application is built from the manifest, so this checks the manifest
        // names MyApplication.
        assertTrue(app instanceof MyApplication);
        // LuomaApplication, the proxy the config names, ran RmGame.initSdk
        assertSame(app, AppConfig.appContext);
        assertEquals("30001", AppConfig.getAppId());
        assertTrue(TestSupport.logged("init appId=YOUR_DY_APP_ID"));
        assertEquals("", OaidObject.getInstance().getOaid());
        // The test package reports version code 1 until a test raises it, and the first start
        // stored that value.
        assertEquals(1, storedVersion(app));
    }

    @Test
    public void remoteAssetClearedOnFirstLaunchAndUpgradeOnly() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With the preferences cleared there is no stored version, so the next start behaves as a
        // first install: the folder is deleted and 1 is stored.
        app.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit().clear().commit();
        File dir = remoteAsset(app);
        relaunch(app);
        assertFalse(dir.exists());
        assertEquals(1, storedVersion(app));

        remoteAsset(app);
        relaunch(app);
        assertTrue("same version keeps it", dir.exists());

        // A stored 3 above the installed 1 is not an upgrade: the folder stays, and start-up
        // writes the installed 1 back over the 3.
        app.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit().putInt("versionCode", 3).commit();
        relaunch(app);
        assertTrue("lower version keeps it", dir.exists());
        assertEquals(1, storedVersion(app));

        // Raising the installed version to 2 through the shadow package manager makes the stored 1
        // older, the one case besides a first launch that deletes the folder and stores the new
        // code.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(2);
        relaunch(app);
        assertFalse("upgrade clears it", dir.exists());
        assertEquals(2, storedVersion(app));
    }

    private static int count(String text) {
        // ShadowLog keeps every message of the test, so comparing a count before and after an
        // action detects a new message even when an earlier one had the same text.
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                n++;
            }
        }
        return n;
    }

    /** Opens the game with the phone-state permission granted; init is then on its way. */
    private static AppActivity open() {
        // With READ_PHONE_STATE granted beforehand the activity asks for nothing, so init starts
        // during setup; permissionDeniedInitGoesOn covers the asking path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Opens the game and waits for the init result reported to the game. */
    private static AppActivity openAndWait(String result) throws Exception {
        // The count is taken before opening because an earlier open in the same test may already
        // have logged the same result.
        final int before = count(result);
        AppActivity game = open();
        TestSupport.waitFor(() -> count(result) > before);
        return game;
    }

    private static <T extends Dialog> T dialog(final Class<T> type) throws Exception {
        // Only the latest dialog is checked, so a dialog of another type shown later hides an
        // earlier match until the wait times out.
        TestSupport.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static TextView view(Dialog dialog, String name) {
        // Views are found by resource name through ResourceIdUtils, using the dialog's own
        // context.
        return (TextView) dialog.findViewById(ResourceIdUtils.getViewId(dialog.getContext(), name));
    }

    private static String openedUrl(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // activity; ACTION_VIEW shows the URL was handed to a viewer rather than to an SDK page.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void sdkInit() throws Exception {
        openAndWait("init result.code:1;");
        assertTrue(U8Platform.getInstance().getUserPlugin() instanceof LuomaUser);
        assertTrue(TestSupport.logged("appid:30001"));
        // The last request the server recorded is the init path, so nothing else reached the
        // server after init.
        assertEquals("api/user/v1/init", server.calls().get(server.calls().size() - 1));
        ProgressDialog progress = null;
        // Every dialog shown so far is scanned, keeping the last ProgressDialog, because by now
        // the latest dialog may be of another type.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog) {
                progress = (ProgressDialog) d;
            }
        }
        assertEquals("初始化中...", view(progress, "msg_tv").getText().toString());
        // The progress dialog was shown while init ran and is closed once the answer arrives.
        assertFalse(progress.isShowing());
        assertFalse(AppConfig.floatDisabled);
        assertEquals("123456789", AppConfig.linkQq);
        assertEquals("1", AppConfig.sdkUi);
        assertEquals("1", AppConfig.payType);
        assertTrue(AppConfig.authEnabled);
        assertFalse(AppConfig.riskReportEnabled);
        assertTrue(AppConfig.redPacketEnabled);
        assertEquals("1", AppConfig.taskId);
        assertTrue(AppConfig.customerServiceEnabled);
        assertEquals("2021000000000000", AppConfig.partnerAppId);
    }

    @Test
    public void secondInitBodySkipsOnlyAMistake() throws Exception {
        openAndWait("init result.code:1;");
        // adPrams is a list of key=value pairs separated by "&". redPacketEnabled stays true only
        // from the first answer, because the entry without "=" neither sets nor clears it.
        // Meanwhile sdk_ui, pay_type, auth and taskId take their new values.
        server.setInitBody("{\"closeState\":\"0\",\"updateState\":\"0\",\"isFloatDisable\":\"1\",\"linkQq\":\"987\","
                + "\"adPrams\":\"sdk_ui=2&pay_type=3&redpacket&auth=0&taskId=9\"}");
        openAndWait("init result.code:1;");
        assertTrue(AppConfig.floatDisabled);
        assertEquals("987", AppConfig.linkQq);
        assertEquals("2", AppConfig.sdkUi);
        assertEquals("3", AppConfig.payType);
        // the entry without "=" is skipped, those after it are applied
        assertTrue(AppConfig.redPacketEnabled);
        assertFalse(AppConfig.authEnabled);
        assertEquals("9", AppConfig.taskId);
    }

    @Test
    public void permissionDeniedInitGoesOn() throws Exception {
        int before = count("init result.code:1;");
        // No permission is granted here, so setup starts the framework's permission-request
        // activity instead of starting init at once.
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        assertArrayEquals(asked, request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1});
        shadowOf(game).receiveResult(request, Activity.RESULT_OK, answer);
        TestSupport.waitFor(() -> count("init result.code:1;") > before);
    }

    @Test
    public void closeAndUpdateAnswers() throws Exception {
        // closeState "1" makes init report code 2 and open closeUrl.
        server.setInitBody("{\"closeState\":\"1\",\"closeUrl\":\"https://close.example/\"}");
        AppActivity game = openAndWait("init result.code:2;");
        assertEquals("https://close.example/", openedUrl(game));

        // updateState "2" shows a one-button dialog, so updating is the only choice: the tap opens
        // updateUrl and init still reports code 2.
        server.setInitBody("{\"updateState\":\"2\",\"updateUrl\":\"https://update.example/\"}");
        game = open();
        ConfirmOneBtnDialog force = dialog(ConfirmOneBtnDialog.class);
        assertEquals("立即更新", view(force, "btn_tv").getText().toString());
        // The count is taken before the tap, because the result is logged only after the button is
        // pressed.
        int failed = count("init result.code:2;");
        view(force, "btn_tv").performClick();
        assertEquals("https://update.example/", openedUrl(game));
        TestSupport.waitFor(() -> count("init result.code:2;") > failed);

        // updateState "1" shows a two-button dialog; confirming behaves like the forced case, with
        // updateUrl opened and code 2 reported.
        server.setInitBody("{\"updateState\":\"1\",\"updateUrl\":\"https://update.example/\"}");
        game = open();
        ConfirmTwoBtnDialog optional = dialog(ConfirmTwoBtnDialog.class);
        assertEquals("立即更新", view(optional, "confirm_tv").getText().toString());
        int failedAgain = count("init result.code:2;");
        view(optional, "confirm_tv").performClick();
        assertEquals("https://update.example/", openedUrl(game));
        TestSupport.waitFor(() -> count("init result.code:2;") > failedAgain);

        // Cancelling the optional update lets init succeed with code 1, and no page is started.
        server.setInitBody("{\"updateState\":\"1\",\"updateUrl\":\"https://update.example/\"}");
        game = open();
        optional = dialog(ConfirmTwoBtnDialog.class);
        int succeeded = count("init result.code:1;");
        view(optional, "cancel_tv").performClick();
        TestSupport.waitFor(() -> count("init result.code:1;") > succeeded);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void h5GameOpensInTheWebPage() throws Exception {
        // An h5GameUrl in the answer makes the game start YyWebViewActivity and finish itself;
        // building that page from the same intent shows its web view loads the URL.
        server.setInitBody("{\"h5GameUrl\":\"https://h5.example/game\"}");
        AppActivity game = openAndWait("init result.code:1;");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(YyWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(game.isFinishing());
        YyWebViewActivity page = Robolectric.buildActivity(YyWebViewActivity.class, intent).setup().get();
        android.webkit.WebView web = page.findViewById(ResourceIdUtils.getViewId(page, "webView"));
        assertEquals("https://h5.example/game", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void errorAnswers() throws Exception {
        // This error code from the server ends init with code 2.
        server.setInitError("30010");
        openAndWait("init result.code:2;");

        // All result codes are counted, to show that this error logs no result at all while its
        // dialog is open.
        final int results = count("init result.code:");
        server.setInitError("30046");
        open();
        ConfirmOneBtnDialog tip = dialog(ConfirmOneBtnDialog.class);
        try {
            assertTrue(view(tip, "msg_tv").getText().toString().contains("玩家被禁"));
            assertEquals("知道了", view(tip, "btn_tv").getText().toString());
            // The tip cannot be cancelled, so its button is the only way to dismiss it.
            assertFalse(shadowOf(tip).isCancelable());
            assertEquals(results, count("init result.code:"));
        } finally {
            // its button ends the process: the test ends the pending init instead
            AuthSession.callback.onFail("");
        }
    }
}
