// Stand-in for Tencent Bugly's crash reporter (com.tencent.bugly:crashreport): the real one uploads
// to its vendor's servers. Only the member this app calls; it reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String id, boolean debug) {
    }
}
