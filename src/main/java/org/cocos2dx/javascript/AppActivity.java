/*
 * The engine's activity. It hands itself to U8Adapter right after the engine's own onCreate, so
 * the adapter starts its work with an activity that has already been created.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.javascript.u8.U8Adapter;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's start screen: the engine activity, joined to the channel SDK as soon as it exists.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is both the engine host and the context the adapter keeps.
        U8Adapter.init(this, this);
    }
}
