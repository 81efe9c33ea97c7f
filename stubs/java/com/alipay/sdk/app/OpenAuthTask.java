// Stand-in for the Alipay SDK's sign-in (auth) task: only the members the project calls. No Alipay
// app is involved: the request is answered on the main thread with result code 9000 and a Bundle
// holding "auth_code" and the "app_id" read from the request's url. A test may set nextResultCode
// to have the next request answered with another code (then it goes back to 9000).
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;

public class OpenAuthTask {

    public static int nextResultCode = 9000;

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int code, String msg, Bundle args);
    }

    private final Activity activity;

    public OpenAuthTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * scheme is the app's return action; the last argument (show a loading view) has no effect here.
     */
    public void execute(String scheme, BizType type, Map<String, String> params, final Callback callback, boolean showLoading) {
        // The scheme, type and showLoading arguments are not used here; the SDK opens the Alipay
        // app, and the user's answer comes back through the scheme.
        final int code = nextResultCode;
        nextResultCode = 9000;
        final Bundle args = new Bundle();
        if (code == 9000) {
            args.putString("app_id", Uri.parse(params.get("url")).getQueryParameter("app_id"));
            args.putString("auth_code", UUID.randomUUID().toString().replace("-", ""));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, code == 9000 ? "success" : "failed", args);
            }
        });
    }
}
