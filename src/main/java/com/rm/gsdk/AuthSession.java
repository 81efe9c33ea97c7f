/*
 * Two static slots hold the callbacks of the running request; a new request overwrites the slot it
 * uses, replacing the earlier callback.
 */
package com.rm.gsdk;

import com.rm.gsdk.api.SimpleCallback;
import com.rm.gsdk.bean.result.ResultLoginBody;

/**
 * Callbacks of the running request, shared between RmGame and the SDK pages: callback answers
 * init and pay, loginCallback answers the login pages.
 */
public class AuthSession {
    public static SimpleCallback<String> callback;
    public static SimpleCallback<ResultLoginBody> loginCallback;
}
