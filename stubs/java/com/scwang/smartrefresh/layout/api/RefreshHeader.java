// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view SmartRefreshLayout shows above its content. */
public interface RefreshHeader {

    /** The view placed above the content. */
    View getView();

    /** While the user drags down: true once letting go would start a refresh. */
    void onPulling(boolean releaseToRefresh);

    /**
     * SmartRefreshLayout's RefreshHeader has no such method; it passes states through
     * onStateChanged.
     */
    void onRefreshing();

    /** The refresh ended; returns how many ms the header stays before it is hidden. */
    int onFinish(boolean success);
}
