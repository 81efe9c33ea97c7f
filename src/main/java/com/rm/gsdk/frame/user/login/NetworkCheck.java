/*
 * A single boolean connectivity query, implemented by NetworkChecker.
 */
package com.rm.gsdk.frame.user.login;

public interface NetworkCheck {
    boolean isNetworkAvailable();
}
