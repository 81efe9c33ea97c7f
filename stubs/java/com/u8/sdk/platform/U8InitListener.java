// Stand-in for the U8 host framework's listener through which the game gets the SDK's results.
package com.u8.sdk.platform;

import com.u8.sdk.verify.UToken;

public interface U8InitListener {

    void onInitResult(int code, String msg);

    void onPayResult(int code, String msg);

    void onLoginResult(int code, UToken token);

    void onLogout();
}
