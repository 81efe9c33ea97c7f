/*
 * Checks that the manifest's application is MyApplication and that a full game start through
 * TestSupport leaves LuomaSDK initialized with init result code 1 logged.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import com.u8.sdk.LuomaSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startAnswersSdkInit() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        TestSupport.startGame();
        assertTrue(LuomaSDK.getInstance().isInited());
        assertTrue(TestSupport.logged("init result.code:1;"));
    }
}
