// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): only the members this app calls.
// dq.e_2 is the flattened name of listener.OnRefreshLoadMoreListener; the real name extends this one.
package dq;

import android.support.annotation.NonNull;

import dp.i_2;

public interface e_2 {
    void onRefresh(@NonNull i_2 refreshLayout);

    void onLoadMore(@NonNull i_2 refreshLayout);
}
