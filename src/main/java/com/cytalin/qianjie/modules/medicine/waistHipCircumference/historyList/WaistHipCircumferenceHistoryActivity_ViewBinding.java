/*
 * Finds the refresh layout and the recycler view by id and stores them in the activity's fields.
 * unbind sets both fields back to null. The required-view lookup fails if either view is missing
 * or has another type.
 */
package com.cytalin.qianjie.modules.medicine.waistHipCircumference.historyList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WaistHipCircumferenceHistoryActivity_ViewBinding implements Unbinder {
  private WaistHipCircumferenceHistoryActivity target;

  @UiThread
  public WaistHipCircumferenceHistoryActivity_ViewBinding(
      WaistHipCircumferenceHistoryActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaistHipCircumferenceHistoryActivity_ViewBinding(
      WaistHipCircumferenceHistoryActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaistHipCircumferenceHistoryActivity target = this.target;
    // A second call to unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
