// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import dp.i_2;

/**
 * The real name of dq.e_2. Callers implement the RefreshLayout overloads; the i_2 overloads the
 * layout calls are routed to them (i_2 is a RefreshLayout).
 */
public interface OnRefreshLoadMoreListener extends dq.e_2 {

    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onRefresh(@NonNull i_2 refreshLayout) {
        onRefresh((RefreshLayout) refreshLayout);
    }

    @Override
    default void onLoadMore(@NonNull i_2 refreshLayout) {
        onLoadMore((RefreshLayout) refreshLayout);
    }
}
