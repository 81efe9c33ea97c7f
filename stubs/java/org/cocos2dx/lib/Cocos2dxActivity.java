// Stand-in for the Cocos2d-x engine's Cocos2dxActivity (libcocos2dx): a plain Activity with no GL
// view; tasks meant for the GL thread run on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /**
     * Unlike Cocos2d-x, which queues the task on its GL surface view's render thread, this runs it
     * on the UI thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
