/*
 * Answers connectivity checks through HttpUtils, using a Context taken from a ContextProvider.
 */
package com.rm.gsdk.frame.user.login;

import com.rm.gsdk.http.utils.HttpUtils;

public class NetworkChecker implements NetworkCheck{
    private ContextProvider contextProvider;
    public NetworkChecker(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public boolean isNetworkAvailable() {
        // The context is fetched on every call rather than cached, so each check uses whatever the
        // provider returns at that moment.
        return  HttpUtils.isNetworkAvailable(contextProvider.getCxt());
    }
}
