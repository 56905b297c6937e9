/*
 * Binds BloodFatHistoryActivity's refreshLayout and recyclerView fields to views in its layout
 * using ButterKnife, and sets them back to null in unbind.
 */
package com.cytalin.qianjie.modules.medicine.bloodFat.historyList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BloodFatHistoryActivity_ViewBinding implements Unbinder {
  private BloodFatHistoryActivity target;

  @UiThread
  public BloodFatHistoryActivity_ViewBinding(BloodFatHistoryActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodFatHistoryActivity_ViewBinding(BloodFatHistoryActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodFatHistoryActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
