/*
 * OkHttp interceptor that sets Accept: application/json on every request and relabels any body as
 * JSON, so the plain strings Retrofit sends reach the server as JSON.
 */
package com.rm.gsdk.api.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * 请求头: 接口收发 JSON. The body keeps its bytes and is sent as application/json.
 */
public class HeaderInterceptor implements Interceptor {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder().header("Accept", "application/json");
        final RequestBody body = request.body();
        if (body != null) {
            // The wrapper changes only the content type; length and bytes come from the original
            // body. Requests without a body keep their method and stay bodiless.
            builder.method(request.method(), new RequestBody() {
                @Override
                public MediaType contentType() {
                    return JSON;
                }

                @Override
                public long contentLength() throws IOException {
                    return body.contentLength();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    body.writeTo(sink);
                }
            });
        }
        return chain.proceed(builder.build());
    }
}
