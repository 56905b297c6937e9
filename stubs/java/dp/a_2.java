// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): only the members this app calls.
// dp.a_2 is the flattened name of api.DefaultRefreshFooterCreator.
package dp;

import android.content.Context;

public interface a_2 {
    e_2 createRefreshFooter(Context context, i_2 layout);
}
