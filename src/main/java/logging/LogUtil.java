/*
 * Writes debug lines, and throwables with their stack traces at warning level, to logcat under one
 * fixed tag.
 */
package logging;

import android.util.Log;

/**
 * The app's debug log (HTTP log lines and caught exceptions).
 */
public class LogUtil {
    private static final String TAG = "qianjie";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void printStackTrace(Throwable e) {
        Log.w(TAG, e);
    }
}
