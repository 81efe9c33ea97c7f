/*
 * Holds helpers shared by the tests. One StubServer is started lazily and kept in a static field
 * for the whole JVM. A polling wait advances the main looper, startGame waits for a new init
 * result, and two readers work over ShadowLog. Tests observe the app only through log messages, so
 * every check is a substring count or a tag filter over the logs.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.rm.gsdk.stub.StubServer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared steps of the tests: one stand-in server a run, the game started as a user starts it, and the
 * scripts the engine stand-in received.
 */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /**
     * Synchronized so that concurrent first calls start only one server; every later call returns
     * that first instance.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start();
        }
        return server;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, the network included. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // There is a 10-second real-time deadline. Each round moves the main looper 100 ms ahead,
        // running delayed tasks, and sleeps 20 ms so network threads can answer. The final idle
        // runs whatever was posted once the condition became true.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the game activity with the phone-state permission granted and waits for the SDK init. */
    public static AppActivity startGame() throws Exception {
        server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Counting before the start keeps an init result logged by an earlier start in the same
        // test from ending the wait at once.
        final int answers = count("init result.code:");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> count("init result.code:") > answers);
        return activity;
    }

    public static boolean logged(String text) {
        return count(text) > 0;
    }

    private static int count(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }

    /** The scripts the engine stand-in evaluated, in order. */
    public static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // Only messages under the bridge's tag are taken, so the list holds exactly the evaluated
        // scripts in log order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}
