/*
 * Builds one Retrofit instance over an OkHttp client and hands out service proxies from it. The
 * constructors set up a shared Retrofit.Builder and OkHttpClient.Builder, and the Context
 * constructor then rebuilds the client with a 64 MiB disk cache. setBaseUrl and setHttpClient
 * rebuild Retrofit from that same builder, so each keeps the other's setting. Both also clear the
 * proxy cache, so create() stops returning proxies bound to the old instance.
 */
package com.cytalin.qianjie.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.cytalin.qianjie.R;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import jsonconverter.JsonConverterFactory;
import logging.LogUtil;
import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import stringconverter.StringConverterFactory;

/**
 * okHttpClient Api
 */
public class ApiClient {
    /*
     * 为响应设置Cache-Control头：请求未指定时默认 max-age=60，并移除Pragma头。
     */
    Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);

            // The server's Cache-Control is replaced by the request's own directives. If the
            // request sets none, the value becomes public, max-age=60. This runs only on network
            // responses, and OkHttp caches only GETs, so the same GET repeated within 60 seconds
            // is served from disk.
            String cacheControl = request.cacheControl().toString();
            if (TextUtils.isEmpty(cacheControl)) {
                cacheControl = "public, max-age=60";
            }

            return response.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        }
    };
    /**
     * Holds at most three proxies, one per interface class. The least recently used one is dropped
     * and rebuilt by create() on its next request.
     */
    private final LruCache<Class, Object> serviceCache = new LruCache<>(3);
    private Retrofit.Builder retrofitBuilder = null;
    private Retrofit retrofit;
    /**
     * The Context constructor adds the cache to this builder, so every client later built from it
     * carries that cache too.
     */
    public OkHttpClient.Builder httpClientBuilder = null;
    private static final long cacheSize = 64 * 1024 * 1024;//缓存大小

    /**
     * A client for the server_url string's server, with a response cache in the app's cache folder.
     */
    public ApiClient(Context context) {
        this(context, context.getString(R.string.server_url));
        // The external dir is null when external storage is unavailable. In that case, or when the
        // dir is missing or read-only, internal storage is used.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null || !cacheDir.exists() || !cacheDir.canWrite()) {
            cacheDir = context.getCacheDir();
        }

        // Replaces the cacheless client set by the delegated constructor. The builder keeps the
        // base URL given there.
        retrofit = retrofitBuilder.client(httpClientBuilder.cache(new Cache(cacheDir, cacheSize)).build())
                .build();
    }

    public ApiClient(Context context, @NonNull String baseUrl) {
        if (retrofitBuilder == null) {
            // Retrofit asks converter factories in the order they are added, so the JSON converter
            // gets the first chance before the String one.
            retrofitBuilder = new Retrofit.Builder()
                    //add CallAdapter
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            //add Json ConverterFactory
                    .addConverterFactory(JsonConverterFactory.create())
                            //add String ConverterFactory
                    .addConverterFactory(StringConverterFactory.create());
        }
        if (httpClientBuilder == null) {
            // Level NONE logs nothing, and a higher level would send lines to LogUtil.d. Stetho is
            // added before cacheInterceptor, so it sees the rewritten headers.
            httpClientBuilder = new OkHttpClient.Builder()
                    .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                        @Override
                        public void log(String message) {
                            LogUtil.d(message);
                        }

                    }).setLevel(HttpLoggingInterceptor.Level.NONE))
                    //Stetho 抓包调试
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addNetworkInterceptor(cacheInterceptor)
                    // No idle connection is kept: when a request is cancelled while it connects
                    // (a presenter starting its next request drops the one in flight), OkHttp 3.14.9
                    // pools the connection with its socket closed, and the next request on it retries
                    // that connection forever.
                    .connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS));
        }


        retrofit = retrofitBuilder.client(httpClientBuilder.build())
                .baseUrl(baseUrl)
                .build();

    }

    /**
     * 基础服务器链接更改
     *
     * @param baseUrl
     */
    public void setBaseUrl(String baseUrl) {
        // The builder still holds the client and converters, so only the URL changes. Evicting
        // afterwards makes create() build new proxies from the new instance.
        retrofit = retrofitBuilder.baseUrl(baseUrl)
                .build();
        serviceCache.evictAll();
    }

    /**
     * 基础服务器链接更改
     *
     * @param baseUrl
     */
    public void setBaseUrl(HttpUrl baseUrl) {
        retrofit = retrofitBuilder.baseUrl(baseUrl)
                .build();
        serviceCache.evictAll();
    }


    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * http client更改
     *
     * @param httpClient OkHttpClient
     * @throws NullPointerException
     */
    public void setHttpClient(OkHttpClient httpClient) {
        if (httpClient == null) {
            throw new NullPointerException("client == null");
        }
        // Stays in the builder, so later setBaseUrl calls keep this client.
        retrofit = retrofitBuilder.client(httpClient)
                .build();
        serviceCache.evictAll();
    }


    /**
     * Create an implementation of the API
     * endpoints defined by the
     * {@code service}
     * {@code interface}.
     *
     * @param service interface
     */
    public <T> T create(final Class<T> service) {
        // On a miss, a proxy is built from the current retrofit and stored under its class.
        Object cachedService = serviceCache.get(service);
        if (cachedService == null) {
            if (retrofit == null) {
                retrofit = retrofitBuilder.build();
            }
            cachedService = retrofit.create(service);
            serviceCache.put(service, cachedService);
        }
        return (T) cachedService;
    }
}
