/*
 * Binds BloodPressureActivity's five view fields and routes clicks on tv_save, tv_history,
 * rl_blood_pressure and rl_date to its onClick through ButterKnife debouncing listeners. Each
 * clicked view is kept in its own field, so unbind can clear the activity's fields, detach those
 * listeners and release the references.
 */
package com.cytalin.qianjie.modules.medicine.bloodPressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class BloodPressureActivity_ViewBinding implements Unbinder {
  private BloodPressureActivity target;

  /**
   * Kept only so that unbind can remove the click listener; the other three view fields serve the
   * same purpose.
   */
  private View viewTvSave;

  private View viewTvHistory;

  private View viewRlBloodPressure;

  private View viewRlDate;

  @UiThread
  public BloodPressureActivity_ViewBinding(BloodPressureActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureActivity_ViewBinding(final BloodPressureActivity target, View source) {
    this.target = target;

    View view;
    // tv_save is both a bound field and a click target, so it is found once as a plain View, cast
    // for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    // The debouncing listener ignores clicks that arrive before the previous debounced click has
    // been released on the main thread, so a quick double tap on save is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBloodPressure = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure, "field 'tvBloodPressure'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClick'");
    viewTvHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_blood_pressure, "method 'onClick'");
    viewRlBloodPressure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onClick'");
    viewRlDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.tvBloodPressure = null;
    target.tvDate = null;
    target.etContent = null;
    target.tvLength = null;

    // Listeners are removed before the references are dropped, so a later click cannot call
    // onClick on the released activity.
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvHistory.setOnClickListener(null);
    viewTvHistory = null;
    viewRlBloodPressure.setOnClickListener(null);
    viewRlBloodPressure = null;
    viewRlDate.setOnClickListener(null);
    viewRlDate = null;
  }
}
