/*
 * Supplies the Android Context that NetworkChecker reads on each connectivity check.
 */
package com.rm.gsdk.frame.user.login;

import android.content.Context;

public interface ContextProvider {
    Context getCxt();
}
