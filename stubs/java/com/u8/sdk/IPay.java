// Stand-in for the U8 host framework's pay plug-in interface: the channel's pay plug-in
// (U8_PLUGIN_PAY) implements it and U8Platform routes payments to it.
package com.u8.sdk;

public interface IPay {

    void pay(PayParams data);

    boolean isSupportMethod(String methodName);
}
