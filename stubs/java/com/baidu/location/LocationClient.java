// Stand-in for the Baidu location SDK (not served on Maven Central): only the members this app calls.
// There is no Baidu location service here, so a started client never gets a fix and never calls
// its listeners with one.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts locating; no fix will come (see the file comment). */
    public void start() {
        started = true;
    }

    /** Asks again for a fix; none will come. */
    public void restart() {
        started = true;
    }
}
