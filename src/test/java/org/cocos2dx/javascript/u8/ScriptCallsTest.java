/*
 * Robolectric tests that call U8Adapter's static entry points the way the game script does, after
 * TestSupport.startGame has brought up an AppActivity. Results are read back from what TestSupport
 * records (the fake server's roles and calls, the script calls sent back to the game, and the log
 * under Logger.TAG) and from Robolectric shadows for dialogs, toasts, started activities,
 * downloads, the clipboard and the vibrator. Many adapter calls post their work to the main
 * looper, so a test idles it before looking for a dialog, toast or started activity. Tests that
 * need a user first go through login, which takes the visitor path. OpenAuthTask.nextResultCode
 * picks how the next Alipay auth request is answered.
 */
package org.cocos2dx.javascript.u8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import com.alipay.sdk.app.OpenAuthTask;
import com.google.gson.JsonObject;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.page.PhoneLoginActivity;
import com.rm.gsdk.util.AccountStorage;
import com.rm.gsdk.util.ResourceIdUtils;
import com.rm.gsdk.view.dialog.ConfirmTwoBtnDialog;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Logger;
import org.cocos2dx.javascript.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The game script's calls into U8Adapter, other than init, login and pay. */
@RunWith(RobolectricTestRunner.class)
public class ScriptCallsTest {

    /** The game asks for login; the player takes the visitor button and waits out the countdown. */
    private static String login(AppActivity game) throws Exception {
        // Robolectric denies runtime permissions unless they are granted, so this one is granted
        // before login is asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        U8Adapter.login();
        // login posts its page start to the main looper; until the looper is idled no started
        // intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The page is built from the very intent the game started, so it gets whatever extras
        // login put there.
        PhoneLoginActivity page = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        page.findViewById(ResourceIdUtils.getViewId(page, "visitor_login_iv")).performClick();
        // waitFor keeps polling until the success callback appears in the log, because the visitor
        // login finishes asynchronously after the click.
        TestSupport.waitFor(() -> TestSupport.logged("SdkCallback.sdkLoginSucess"));
        return AppConfig.getUser().getUid();
    }

    private static int count(String script) {
        // Only exact string matches count, so the quotes and argument must match the script text
        // exactly; the count covers every script recorded so far in the test.
        return Collections.frequency(TestSupport.scripts(), script);
    }

    private static String text(Dialog dialog, String id) {
        // The id is looked up by resource name in the dialog's own context; a view that is missing
        // or is not a TextView makes this throw instead of returning text.
        return ((TextView) dialog.findViewById(ResourceIdUtils.getViewId(dialog.getContext(), id))).getText().toString();
    }

    @Test
    public void roleDataReachesServerAndUser() throws Exception {
        AppActivity game = TestSupport.startGame();
        final String uid = login(game);
        // The server's role list is counted first, so every check below is relative to whatever it
        // already holds.
        final int before = TestSupport.server().roles().size();
        U8Adapter.submitExtra("{\"isNew\":1,\"id\":7,\"name\":\"hero\",\"level\":3,\"vip\":1}");
        // The new role has to reach the server before the update is sent, so the order of the
        // records on the server is fixed.
        TestSupport.waitFor(() -> TestSupport.server().roles().size() >= before + 1);
        U8Adapter.submitExtra("{\"isNew\":0,\"id\":7,\"name\":\"hero\",\"level\":4,\"vip\":2}");
        // a role without vip is not sent
        U8Adapter.submitExtra("{\"isNew\":0,\"id\":8,\"name\":\"other\",\"level\":1}");
        // The wait is for two records, not three, because the role without vip adds nothing.
        TestSupport.waitFor(() -> TestSupport.server().roles().size() >= before + 2);
        List<JsonObject> roles = TestSupport.server().roles();
        // Exactly two records also shows that the update is stored as a record of its own rather
        // than replacing the first.
        assertEquals(before + 2, roles.size());
        // The last record is the level 4 update of role 7, so roleLev reads "4", not "3".
        JsonObject last = roles.get(roles.size() - 1);
        assertEquals(uid, last.get("uid").getAsString());
        assertEquals("7", last.get("roleId").getAsString());
        assertEquals("hero", last.get("roleName").getAsString());
        assertEquals("4", last.get("roleLev").getAsString());
        assertEquals("1", last.get("gameServerId").getAsString());
        // The logged-in user in AppConfig keeps the role id and level of the latest submit.
        assertEquals("7", AppConfig.getUser().getRoleId());
        assertEquals("4", AppConfig.getUser().getRoleLev());
    }

    @Test
    public void exitAsksToConfirmAndCancelKeepsGame() throws Exception {
        AppActivity game = TestSupport.startGame();
        U8Adapter.exit();
        // exit only posts the dialog; idling the main looper is what shows it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmTwoBtnDialog);
        assertTrue(dialog.isShowing());
        assertEquals("提示", text(dialog, "title_tv"));
        assertEquals("确定要退出游戏吗？", text(dialog, "msg_tv"));
        assertEquals("退出", text(dialog, "confirm_tv"));
        // the confirm button ends the process: only cancel is pressed
        dialog.findViewById(ResourceIdUtils.getViewId(game, "cancel_tv")).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only dismisses the dialog; the activity does not start finishing.
        assertFalse(game.isFinishing());
        // A second exit call builds a new dialog rather than showing the dismissed one again, as
        // the check below requires.
        U8Adapter.exit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void alipayAuthBindsAccount() throws Exception {
        AppActivity game = TestSupport.startGame();
        login(game);
        // Right after the visitor login, the stored account at index 0 is not yet bound to Alipay.
        assertFalse(AccountStorage.getAccountList(game).get(0).isAlipayAuth());
        U8Adapter.luomaAlipayAuth();
        // By default OpenAuthTask answers with 9000, which ends in result '1' and marks both the
        // user in AppConfig and the stored account as bound.
        TestSupport.waitFor(() -> count("SdkCallback.alipayAuthResult('1')") == 1);
        assertTrue(AppConfig.getUser().isAlipayAuth());
        assertTrue(AccountStorage.getAccountList(game).get(0).isAlipayAuth());
        // A second auth on an account that is already bound is still reported as '1', so the count
        // goes to 2.
        U8Adapter.luomaAlipayAuth();
        TestSupport.waitFor(() -> count("SdkCallback.alipayAuthResult('1')") == 2);
    }

    @Test
    public void alipayAuthFailures() throws Exception {
        AppActivity game = TestSupport.startGame();
        // The server's call list covers the whole run, so bindings are counted before this test
        // adds any.
        final int bindings = Collections.frequency(TestSupport.server().calls(), "api/user/v1/alipayAuth");
        // OpenAuthTask uses this code for one request only and then goes back to 9000.
        OpenAuthTask.nextResultCode = 4001;
        U8Adapter.luomaAlipayAuth();
        TestSupport.waitFor(() -> count("SdkCallback.alipayAuthResult('0')") == 1);
        // Neither 4001 nor 5000 counts as success; each is reported as '0'.
        OpenAuthTask.nextResultCode = 5000;
        U8Adapter.luomaAlipayAuth();
        TestSupport.waitFor(() -> count("SdkCallback.alipayAuthResult('0')") == 2);
        // with nobody logged in the server refuses the binding
        U8Adapter.logout();
        // This request is answered with 9000, so it reaches the server, which then refuses it.
        U8Adapter.luomaAlipayAuth();
        TestSupport.waitFor(() -> count("SdkCallback.alipayAuthResult('0')") == 3);
        assertEquals(0, count("SdkCallback.alipayAuthResult('1')"));
        // Only the third attempt reached the server; the two refused by Alipay ended before any
        // binding call.
        assertEquals(bindings + 1, Collections.frequency(TestSupport.server().calls(), "api/user/v1/alipayAuth"));
        assertFalse(AppConfig.getUser().isAlipayAuth());
    }

    @Test
    public void downloadReportsAndInstalls() throws Exception {
        final AppActivity game = TestSupport.startGame();
        final String url = "http://dl.example/game.apk";
        // The download is queued and its toast is shown only once the main looper is idled.
        U8Adapter.downloadApp(url);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        DownloadManager manager = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request just queued is the newest one the download manager holds.
        DownloadManager.Request request = lastRequest(manager);
        assertEquals(url, shadowOf(request).getUri().toString());
        // The adapter polls the request's status and logs it; a pending status is logged as "延迟".
        shadowOf(request).setStatus(DownloadManager.STATUS_PENDING);
        TestSupport.waitFor(() -> TestSupport.logged("延迟"));
        // While a download is still running, a second one is refused with a toast and nothing more
        // is queued, so the request count stays at 1.
        U8Adapter.downloadApp("http://dl.example/other.apk");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在下载中...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(manager).getRequestCount());
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        TestSupport.waitFor(() -> TestSupport.logged("下载中"));
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        TestSupport.waitFor(() -> TestSupport.logged("下载成功"));
        // On success the adapter starts an install view of the apk through a content URI from the
        // app's file provider, not a file URI.
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("org.cocos2dx.javascript.fileprovide", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Two reports are logged: the one with type "2" is waited for, while the one with type
        // "1", carrying the url and the channel id "dad", is already there.
        TestSupport.waitFor(() -> TestSupport.logged("\"type\":\"2\""));
        assertTrue(TestSupport.logged("\"type\":\"1\""));
        assertTrue(TestSupport.logged("\"download_url\":\"" + url + "\",\"channelId\":\"dad\""));
        // polling ends with the download: later ticks install nothing more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /** The request the system DownloadManager holds last. */
    private static DownloadManager.Request lastRequest(DownloadManager manager) {
        // Robolectric's download manager returns every queued download for an empty query. Ids are
        // handed out in increasing order, so the largest id is the one queued last; with no
        // downloads the id stays -1.
        Cursor queued = manager.query(new DownloadManager.Query());
        long id = -1;
        while (queued.moveToNext()) {
            id = Math.max(id, queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
        }
        return shadowOf(manager).getRequest(id);
    }

    @Test
    public void pausedDownloadEndsByBroadcastAndRetryReportsOnce() throws Exception {
        AppActivity game = TestSupport.startGame();
        DownloadManager manager = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
        U8Adapter.downloadApp("http://dl.example/paused.apk");
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager.Request request = lastRequest(manager);
        // A paused status is logged as "暂停", and after that the adapter stops polling.
        shadowOf(request).setStatus(DownloadManager.STATUS_PAUSED);
        TestSupport.waitFor(() -> TestSupport.logged("暂停"));
        // a paused download is not polled again; the device's completion broadcast ends it
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        // Three seconds of looper time give any polling a chance to run; since none happens, the
        // failure is not logged yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(TestSupport.logged("下载失败"));
        // The completion broadcast makes the adapter read the status once more, and that is when
        // the failure is logged. No install starts.
        game.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.logged("下载失败"));
        assertNull(shadowOf(game).getNextStartedActivity());
        // after a failure the next download starts, and its end is reported once
        U8Adapter.downloadApp("http://dl.example/retry.apk");
        shadowOf(Looper.getMainLooper()).idle();
        // After a failure a new download is accepted, so the toast is the start toast, not the
        // in-progress one.
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        assertEquals("http://dl.example/retry.apk", shadowOf(lastRequest(manager)).getUri().toString());
        shadowOf(lastRequest(manager)).setStatus(DownloadManager.STATUS_FAILED);
        game.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        // Two failure logs in all, one for each download, shows the retry's end is reported once
        // even though both the broadcast and polling could see it.
        assertEquals(2, ShadowLog.getLogsForTag(Logger.TAG).stream().filter(i -> "下载失败".equals(i.msg)).count());
    }

    @Test
    public void clipboardAndVibrate() throws Exception {
        AppActivity game = TestSupport.startGame();
        U8Adapter.setClipboardContent("invite-123");
        // Setting the clipboard is posted to the main looper, so the looper is idled before the
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("invite-123", U8Adapter.getClipboardContent());
        U8Adapter.setClipboardContent("invite-456");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("invite-456", U8Adapter.getClipboardContent());
        // an empty clip leaves the last text
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", ""));
        assertEquals("invite-456", U8Adapter.getClipboardContent());
        // the script's call comes from the GL thread and waits for the UI thread's read
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "invite-789"));
        // The read runs on a thread of its own, the way a script call comes in from the GL thread,
        // not on the test's main thread.
        FutureTask<String> script = new FutureTask<>(U8Adapter::getClipboardContent);
        new Thread(script).start();
        TestSupport.waitFor(script::isDone);
        // Once isDone is true, get returns at once and would rethrow any exception the call
        // raised.
        assertEquals("invite-789", script.get());

        // shakeOnce vibrates right away for 1000 ms, with no looper idle needed.
        U8Adapter.shakeOnce();
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void configQueries() throws Exception {
        AppActivity game = TestSupport.startGame();
        // With the game's own package file the channel is "dad".
        assertEquals("dad", U8Adapter.getChannel());
        File apk = File.createTempFile("game", ".apk");
        apk.deleteOnExit();
        // The temp zip has one entry, META-INF/QF_Channel_88, holding {"QF_Channel":"qf88"}. Once
        // sourceDir points at it, getChannel returns "qf88".
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("META-INF/QF_Channel_88"));
        zip.write("{\"QF_Channel\":\"qf88\"}".getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        game.getApplicationInfo().sourceDir = apk.getAbsolutePath();
        assertEquals("qf88", U8Adapter.getChannel());
        // The channel id does not follow the channel read from the package file; it stays "1001".
        assertEquals("1001", U8Adapter.getChannelId());
        assertFalse(U8Adapter.needChangeUI());
        assertEquals(1, U8Adapter.sdkChannT());
        assertEquals("", U8Adapter.getFriendid());
        assertTrue(U8Adapter.isDebug());
    }

    @Test
    public void openAnotherApp() throws Exception {
        AppActivity game = TestSupport.startGame();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.other";
        shadowOf(game.getPackageManager()).installPackage(info);
        // The launcher intent for the package gets a resolved activity here. Without it, the
        // installed package would have nothing to launch.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.other");
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.packageName = "com.example.other";
        activityInfo.name = "com.example.other.Main";
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = activityInfo;
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(launch, resolve);
        U8Adapter.toAppForPackage("com.example.other");
        // Opening another app starts its activity right away, with no looper idle needed.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals("com.example.other", started.getComponent().getPackageName());
        // For a package that is not installed nothing is started, and the adapter logs "检查是否安装应用"
        // instead.
        U8Adapter.toAppForPackage("com.example.missing");
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(TestSupport.logged("检查是否安装应用"));
    }
}
