// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): only the members this app calls.
// dp.e_2 is the flattened name of api.RefreshFooter: the view SmartRefreshLayout shows below its content.
package dp;

import android.view.View;

public interface e_2 {

    /** The view placed below the content. */
    View getView();

    /** While the user drags up: true once letting go would start loading more. */
    void onPulling(boolean releaseToLoad);

    void onLoading();

    /** Loading ended; returns how many ms the footer stays before it is hidden. */
    int onFinish(boolean success);

    /** Shows (true) or clears (false) the "no more data" state. */
    void setNoMoreData(boolean noMoreData);
}
