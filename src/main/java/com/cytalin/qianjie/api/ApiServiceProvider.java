/*
 * Keeps a single provider in a static field. get fails with IllegalStateException until set has
 * run, set(null) puts it back in that state, and a later set replaces the earlier provider.
 */
package com.cytalin.qianjie.api;

/**
 * Hands the presenters the app's ApiService. MyApplication sets it once in onCreate.
 */
public abstract class ApiServiceProvider {

    private static ApiServiceProvider provider;

    public static ApiServiceProvider get() {
        if (provider == null) {
            throw new IllegalStateException("ApiServiceProvider.set() has not been called");
        }
        return provider;
    }

    public static void set(ApiServiceProvider provider) {
        ApiServiceProvider.provider = provider;
    }

    public abstract ApiService appNetService();
}
