/*
 * Looks up the fragment's refresh layout and recycler view in the given source view and assigns
 * them to its fields. `findRequiredViewAsType` throws if either view is missing or has another
 * type. `unbind` nulls both fields and throws on a second call, because the fragment reference is
 * cleared first.
 */
package com.cytalin.qianjie.modules.mall.allOrder.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment fragment;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment fragment, View source) {
    this.fragment = fragment;

    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
