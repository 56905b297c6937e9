/*
 * Wires BloodPressureDetailActivity to its layout. It fills the five view fields from the source
 * view and sends taps on four views to the activity's single onClick, which switches on the view
 * id. The views given listeners are kept in fields so unbind can detach them later. The
 * constructor must run after the layout is in place, since each required lookup throws if its id
 * is missing.
 */
package com.cytalin.qianjie.modules.medicine.bloodPressure.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

/**
 * Binds BloodPressureDetailActivity's fields and click handlers. unbind reverses this and may run only
 * once.
 */
public class BloodPressureDetailActivity_ViewBinding implements Unbinder {
  private BloodPressureDetailActivity target;

  /**
   * Kept only so unbind can remove its listener; the same holds for the three View fields below.
   */
  private View saveView;

  private View deleteView;

  private View bloodPressureView;

  private View dateView;

  @UiThread
  public BloodPressureDetailActivity_ViewBinding(BloodPressureDetailActivity target) {
    // Searches the window's decor view, so any id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureDetailActivity_ViewBinding(final BloodPressureDetailActivity target, View source) {
    this.target = target;

    // view is reused for each click target in turn, and each is copied into its own field before
    // the next lookup overwrites it.
    View view;
    // tv_save is both a field and a click target. Its view is kept so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    // castView checks that the found view is a TextView and throws otherwise, naming the field in
    // the message.
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    // A debouncing listener ignores a click that arrives while the previous one is still being
    // handled. This stops a double tap from saving or deleting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so onClick can tell the four sources apart by id.
        target.onClick(v);
      }
    });
    // These four are fields only, so they get no listener and unbind only has to null them.
    target.tvBloodPressure = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure, "field 'tvBloodPressure'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    // tv_delete, rl_blood_pressure and rl_date are bound for clicks only and have no matching fields.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_blood_pressure, "method 'onClick'");
    bloodPressureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onClick'");
    dateView = view;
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
    BloodPressureDetailActivity target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity stops holding its views after unbinding.
    target.tvSave = null;
    target.tvBloodPressure = null;
    target.tvDate = null;
    target.etContent = null;
    target.tvLength = null;

    // Listeners are cleared so the views no longer hold the activity through target.
    saveView.setOnClickListener(null);
    saveView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    bloodPressureView.setOnClickListener(null);
    bloodPressureView = null;
    dateView.setOnClickListener(null);
    dateView = null;
  }
}
