// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): only the members this app calls.
// dp.b_2 is the flattened name of api.DefaultRefreshHeaderCreator.
package dp;

import android.content.Context;

public interface b_2 {
    f_2 createRefreshHeader(Context context, i_2 layout);
}
