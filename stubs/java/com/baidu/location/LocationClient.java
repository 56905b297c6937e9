// Stand-in for the Baidu location SDK (not served on Maven Central): only the members this app calls.
// There is no Baidu location service here, so a started client never gets a fix and never calls
// its listeners with one.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    /** Starts locating; no fix will come (see the file comment). */
    public void start() {
    }

    /** Asks again for a fix; none will come. */
    public void restart() {
    }

    /** Stops locating. */
    public void stop() {
    }
}
