// Stand-in for Umeng's common SDK (com.umeng.umsdk:common): the served 9.8.9 fails bytecode
// verification under Robolectric, and it reports to its vendor's servers. Only the members this
// app calls; it sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
    }
}
