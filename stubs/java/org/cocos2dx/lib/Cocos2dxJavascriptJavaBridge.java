// Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge: there is no JavaScript engine, so
// each script is written to the log under the tag "Cocos2dxJS".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJS";

    /**
     * In Cocos2d-x this is a native method that runs the script in the engine and returns an int;
     * this one returns nothing.
     */
    public static void evalString(String script) {
        Log.d(TAG, script);
    }
}
