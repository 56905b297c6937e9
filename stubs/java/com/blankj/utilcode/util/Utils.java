// Stand-in for AndroidUtilCode (com.blankj:utilcode; the served 1.30.7 needs androidx): only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Application;

/** Holds the application the other utils use. */
public final class Utils {

    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
