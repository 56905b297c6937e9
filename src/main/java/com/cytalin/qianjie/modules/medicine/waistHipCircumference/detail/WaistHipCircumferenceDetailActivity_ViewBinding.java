/*
 * Connects the detail activity's fields and click handling to its layout. The constructor looks up
 * each required view by id and stores the five views the activity uses in its fields. It attaches
 * debounced listeners to save, delete, the waist/hip row and the date row, and each one calls the
 * activity's onClick. It keeps these four clickable views so that unbind can detach their
 * listeners and clear the activity's fields. A second unbind is then refused.
 */
package com.cytalin.qianjie.modules.medicine.waistHipCircumference.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class WaistHipCircumferenceDetailActivity_ViewBinding implements Unbinder {
  private WaistHipCircumferenceDetailActivity target;

  private View viewSave;

  private View viewDelete;

  private View viewWaistHipCircumference;

  private View viewDate;

  @UiThread
  public WaistHipCircumferenceDetailActivity_ViewBinding(
      WaistHipCircumferenceDetailActivity target) {
    // Searches the whole window from its decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaistHipCircumferenceDetailActivity_ViewBinding(
      final WaistHipCircumferenceDetailActivity target, View source) {
    this.target = target;

    View view;
    // Save is both a bound field and a click target, so it is looked up once and then cast; the
    // quoted text names it in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWaistHipCircumference = Utils.findRequiredViewAsType(source, R.id.tv_waist_hip_circumference, "field 'tvWaistHipCircumference'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    viewDelete = view;
    // Delete is only a click target, so the activity has no field for it and only the listener is
    // attached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_waist_hip_circumference, "method 'onClick'");
    viewWaistHipCircumference = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onClick'");
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaistHipCircumferenceDetailActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.tvWaistHipCircumference = null;
    target.tvDate = null;
    target.etContent = null;
    target.tvLength = null;

    // Detaching the listeners drops the anonymous classes that hold a reference to the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewWaistHipCircumference.setOnClickListener(null);
    viewWaistHipCircumference = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
  }
}
