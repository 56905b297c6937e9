/*
 * Binds SugarHistoryActivity's refresh layout and recycler view fields to views found in the
 * window's decor view; each lookup throws if its id is missing, and the quoted text names the
 * field.
 */
package com.cytalin.qianjie.modules.medicine.sugar.historyList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SugarHistoryActivity_ViewBinding implements Unbinder {
  private SugarHistoryActivity target;

  @UiThread
  public SugarHistoryActivity_ViewBinding(SugarHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SugarHistoryActivity_ViewBinding(SugarHistoryActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SugarHistoryActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
