/*
 * Stand-in for com.sunshine.retrofit.HttpUtil, a Retrofit wrapper that no registry serves.
 * Only the members the app calls; the work is handed to Retrofit and OkHttp: every request is a
 * form POST of the given params, answered as the reply's text.
 */
package com.sunshine.retrofit;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

public class HttpUtil {

    interface Service {
        @FormUrlEncoded
        @POST
        Observable<String> post(@Url String url, @FieldMap Map<String, String> params);
    }

    private static volatile Service service;
    private static String serviceBaseUrl;

    /** Sets the base URL that relative request URLs are resolved against. */
    public static class SingletonBuilder {
        private String baseUrl;

        public SingletonBuilder(Context context) {
        }

        public SingletonBuilder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public HttpUtil build() {
            synchronized (HttpUtil.class) {
                if (service == null || !baseUrl.equals(serviceBaseUrl)) {
                    service = new Retrofit.Builder()
                            .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                            .client(new OkHttpClient())
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build()
                            .create(Service.class);
                    serviceBaseUrl = baseUrl;
                }
            }
            return new HttpUtil();
        }
    }

    /** One request: its URL (absolute, or relative to the base URL) and its form params. */
    public static class Builder {
        private final String url;
        private final Map<String, String> params = new HashMap<>();

        public Builder(String url) {
            this.url = url;
        }

        /** Params with a null value are left out of the form. */
        public Builder Params(Map<String, String> params) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    this.params.put(e.getKey(), e.getValue());
                }
            }
            return this;
        }

        public Observable<String> Obpost() {
            if (service == null) {
                return Observable.error(new IllegalStateException("HttpUtil.SingletonBuilder was not built"));
            }
            String u = url.startsWith("/") ? url.substring(1) : url;
            return service.post(u, params);
        }
    }
}
