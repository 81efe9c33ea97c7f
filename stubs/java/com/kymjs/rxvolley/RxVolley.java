// Stand-in for the RxVolley HTTP library (com.kymjs.rxvolley, not served by a registry): a GET is
// handed on to OkHttp 3 and the callback is called on the main thread: onPreStart, then onSuccess
// or onFailure, then onFinish.
package com.kymjs.rxvolley;

import android.os.Handler;
import android.os.Looper;

import com.kymjs.rxvolley.client.HttpCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxVolley {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * A response that is not 2xx fails with its HTTP code and message; a network error fails with
     * code -1 and the exception's message, as does a url that does not parse.
     */
    public static void get(final String url, final HttpCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPreStart();
            }
        });
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverFailure(handler, callback, -1, "invalid url", url);
            return;
        }
        CLIENT.newCall(new Request.Builder().url(httpUrl).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(handler, callback, -1, e.getMessage(), url);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        final String body = response.body().string();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(body);
                                callback.onFinish();
                            }
                        });
                    } else {
                        deliverFailure(handler, callback, response.code(), response.message(), url);
                    }
                } catch (IOException e) {
                    deliverFailure(handler, callback, -1, e.getMessage(), url);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverFailure(Handler handler, final HttpCallback callback, final int code,
                                       final String msg, final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, msg, url);
                callback.onFinish();
            }
        });
    }
}
