/*
 * Fluent builder that collects a base URL and OkHttp interceptors, then makes a Retrofit instance
 * for the API interfaces.
 */
package com.rm.gsdk.api.http.retrofit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 建造者: 纯文本请求体 (ScalarsConverterFactory) 在前, 响应交给 Gson, 接口返回 RxJava 2 Observable.
 */
public class RetrofitBuilder {

    private String baseUrl;
    private final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    /**
     * The system property "gsdk.server", when set, replaces the given url (a stand-in server).
     */
    public RetrofitBuilder baseUrl(String url) {
        // The property wins over the argument whenever it is set; build needs this called first,
        // since Retrofit rejects a null base URL.
        this.baseUrl = System.getProperty("gsdk.server", url);
        return this;
    }

    public RetrofitBuilder addInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        return this;
    }

    public Retrofit build() {
        // Converters are tried in order: String request bodies go through Scalars, and typed
        // responses such as ResultContent, which Scalars does not handle, fall through to Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
