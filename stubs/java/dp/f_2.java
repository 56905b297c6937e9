// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): only the members this app calls.
// dp.f_2 is the flattened name of api.RefreshHeader: the view SmartRefreshLayout shows above its content.
package dp;

import android.view.View;

public interface f_2 {

    /** The view placed above the content. */
    View getView();

    /** While the user drags down: true once letting go would start a refresh. */
    void onPulling(boolean releaseToRefresh);

    void onRefreshing();

    /** The refresh ended; returns how many ms the header stays before it is hidden. */
    int onFinish(boolean success);
}
