/*
 * User adapter that starts the shared LuomaSDK initialisation as soon as it is built, then
 * forwards login, account switching, logout, exit and role data to that singleton.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Arrays;

public class LuomaUser extends U8UserAdapter {

    /**
     * isSupportMethod answers true only for these names.
     */
    private String[] supportedMethods = {"login", "switchLogin", "logout", "exit"};

    Activity activity;

    public LuomaUser(Activity ctx) {
        activity = ctx;
        // Initialisation begins here, so LuomaSDK holds back a login issued before it completes
        // until init succeeds.
        LuomaSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        LuomaSDK.getInstance().login(activity);
    }

    @Override
    public void switchLogin() {
        LuomaSDK.getInstance().switchLogin();
    }

    @Override
    public void logout() {
        LuomaSDK.getInstance().logout();
    }

    @Override
    public void exit() {
        LuomaSDK.getInstance().exitSDK();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        LuomaSDK.getInstance().submitExtraData(data);
    }

}
