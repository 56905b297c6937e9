// Stand-in for StatusBarUtil (com.jaeger.statusbarutil, not served on Maven Central): only the members this app calls.
package com.jaeger.library;

import android.app.Activity;
import android.support.annotation.ColorInt;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** Paints the status bar of the activity's window with color. */
    public static void setColor(Activity activity, @ColorInt int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Sets color unchanged, while StatusBarUtil's setColor darkens it with its default alpha
        // of 112.
        window.setStatusBarColor(color);
    }
}
