/*
 * Fills the activity's refresh layout and recycler view fields from the inflated views, and
 * empties those fields again on unbind.
 */
package com.cytalin.qianjie.modules.medicine.bloodPressure.historyList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BloodPressureHistoryActivity_ViewBinding implements Unbinder {
  private BloodPressureHistoryActivity target;

  @UiThread
  public BloodPressureHistoryActivity_ViewBinding(BloodPressureHistoryActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureHistoryActivity_ViewBinding(BloodPressureHistoryActivity target,
      View source) {
    this.target = target;

    // Throws an exception naming the field if the id is absent or the view is of another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureHistoryActivity target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
