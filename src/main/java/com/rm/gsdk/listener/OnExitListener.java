/*
 * Callback with no data; the exit itself is not done here.
 */
package com.rm.gsdk.listener;

/**
 * Told when the player confirms leaving the game, before the app exits.
 */
public interface OnExitListener {
    void onExit();
}
