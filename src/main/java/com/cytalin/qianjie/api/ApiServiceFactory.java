/*
 * Builds a new ApiService on each call, reusing ApiClient's Retrofit setup and replacing only the
 * callback executor.
 */
package com.cytalin.qianjie.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cytalin.qianjie.R;

import java.util.concurrent.Executor;

/**
 * Builds the remote ApiService. The base URL is the string resource server_url, unless the system
 * property server_url is set.
 */
public class ApiServiceFactory {

    public ApiService provideRemoteService(Context appCtx) {
        String baseUrl = System.getProperty("server_url");
        // isEmpty treats an empty property the same as a missing one.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = appCtx.getString(R.string.server_url);
        }
        // Retrofit answers Call.enqueue callbacks on the main thread only when it sees a Dalvik VM;
        // this does the same on every host (Robolectric runs on a plain JVM).
        final Handler mainThread = new Handler(Looper.getMainLooper());
        // newBuilder copies the client's Retrofit configuration, so only the executor differs from
        // ApiClient's own instance.
        return new ApiClient(appCtx, baseUrl).getRetrofit().newBuilder()
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Posting to the main looper runs every Call callback on the UI thread,
                        // after the message that is running now.
                        mainThread.post(command);
                    }
                })
                .build()
                .create(ApiService.class);
    }
}
