/*
 * Connects MallChildFragment's refreshLayout and recyclerView fields to views found by id in the
 * given layout, and clears them again on unbind.
 */
package com.cytalin.qianjie.modules.mall.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallChildFragment_ViewBinding implements Unbinder {
  private MallChildFragment target;

  @UiThread
  public MallChildFragment_ViewBinding(MallChildFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallChildFragment target = this.target;
    // A second unbind fails because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
