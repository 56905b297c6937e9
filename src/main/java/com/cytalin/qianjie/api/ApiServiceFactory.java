package com.cytalin.qianjie.api;

import android.content.Context;
import android.text.TextUtils;

import com.cytalin.qianjie.R;

/**
 * Builds the remote ApiService. The base URL is the string resource server_url, unless the system
 * property server_url is set.
 */
public class ApiServiceFactory {

    public ApiService provideRemoteService(Context appCtx) {
        String baseUrl = System.getProperty("server_url");
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = appCtx.getString(R.string.server_url);
        }
        return new ApiClient(appCtx, baseUrl).create(ApiService.class);
    }
}
