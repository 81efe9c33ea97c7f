// Stand-in for the U8 host framework's user plug-in base class: the channel's user plug-in
// (U8_PLUGIN_USER) extends it and U8Platform routes the account calls to it.
package com.u8.sdk;

public abstract class U8UserAdapter {

    public abstract void login();

    public abstract void switchLogin();

    public abstract void logout();

    public abstract void exit();

    public abstract void submitExtraData(UserExtraData data);

    public abstract boolean isSupportMethod(String methodName);
}
