// Stand-in for the JPush Android SDK (cn.jiguang, not served on Maven Central): only the members this app calls.
// No push service exists here, so the device never registers and no push is ever delivered.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {

    private static final String TAG = "JPush";

    private static boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init: no push service is available, the device stays unregistered");
        }
    }

    /** The registration id; "" because no registration has happened. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
