// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view SmartRefreshLayout shows below its content. */
public interface RefreshFooter {

    /** The view placed below the content. */
    View getView();

    /** While the user drags up: true once letting go would start loading more. */
    void onPulling(boolean releaseToLoad);

    /**
     * SmartRefreshLayout's RefreshFooter has no such method; it passes states through
     * onStateChanged.
     */
    void onLoading();

    /** Loading ended; returns how many ms the footer stays before it is hidden. */
    int onFinish(boolean success);

    /** Shows (true) or clears (false) the "no more data" state. */
    void setNoMoreData(boolean noMoreData);
}
