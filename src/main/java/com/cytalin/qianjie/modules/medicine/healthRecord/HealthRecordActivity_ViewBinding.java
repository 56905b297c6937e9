/*
 * Finds the report text view and the segment tab layout in HealthRecordActivity's view tree,
 * stores them in the activity's fields, and routes clicks on the report view to the activity's
 * onClick. The report view is also kept here so unbind can remove its listener after the
 * activity's fields are nulled. A missing or wrongly typed view throws during construction.
 */
package com.cytalin.qianjie.modules.medicine.healthRecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.cytalin.qianjie.R;

public class HealthRecordActivity_ViewBinding implements Unbinder {
  private HealthRecordActivity target;

  private View reportView;

  @UiThread
  public HealthRecordActivity_ViewBinding(HealthRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthRecordActivity_ViewBinding(final HealthRecordActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onClick'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    reportView = view;
    // The debouncing wrapper filters rapid repeat taps before forwarding the view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.segmentTabLayout, "field 'segmentTabLayout'", SegmentTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthRecordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReport = null;
    target.segmentTabLayout = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous
    // class.
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
