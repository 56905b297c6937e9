package cz;

import android.util.Log;

/**
 * Log of the shared-storage code in com.ta.utdid2: writes caught exceptions.
 */
public class LogUtil {
    private static final String TAG = "utdid";

    public static void printStackTrace(Throwable e) {
        Log.w(TAG, e);
    }
}
