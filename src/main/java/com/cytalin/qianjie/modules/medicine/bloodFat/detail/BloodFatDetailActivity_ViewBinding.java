/*
 * Connects BloodFatDetailActivity's fields and click handler to its layout. The constructor finds
 * each view by id, stores eight of them in the activity's fields, and routes clicks on the save,
 * delete and five row views to the activity's onClick. The click views are kept here so unbind can
 * detach their listeners and clear the activity's fields, after which this object cannot be used
 * again.
 */
package com.cytalin.qianjie.modules.medicine.bloodFat.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class BloodFatDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks bindings already cleared.
   */
  private BloodFatDetailActivity target;

  /**
   * Click views are kept only so unbind can remove their listeners; the row views have no matching
   * field in the activity.
   */
  private View viewTvSave;

  private View viewRlTc;

  private View viewRlHdl;

  private View viewRlLdl;

  private View viewRlTg;

  private View viewRlDate;

  private View viewTvDelete;

  @UiThread
  public BloodFatDetailActivity_ViewBinding(BloodFatDetailActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodFatDetailActivity_ViewBinding(final BloodFatDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, and the description string names the field and
    // method in that failure.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    // Rapid repeat taps are debounced before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each lookup also checks the view's type, so a change of widget class in the layout fails
    // here instead of at first use.
    target.tvTc = Utils.findRequiredViewAsType(source, R.id.tv_tc, "field 'tvTc'", TextView.class);
    target.tvHdl = Utils.findRequiredViewAsType(source, R.id.tv_hdl, "field 'tvHdl'", TextView.class);
    target.tvTg = Utils.findRequiredViewAsType(source, R.id.tv_tg, "field 'tvTg'", TextView.class);
    target.tvLdl = Utils.findRequiredViewAsType(source, R.id.tv_ldl, "field 'tvLdl'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    // Delete has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tc, "method 'onClick'");
    viewRlTc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hdl, "method 'onClick'");
    viewRlHdl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tg, "method 'onClick'");
    viewRlTg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ldl, "method 'onClick'");
    viewRlLdl = view;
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
    BloodFatDetailActivity target = this.target;
    // A second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.tvTc = null;
    target.tvHdl = null;
    target.tvTg = null;
    target.tvLdl = null;
    target.tvDate = null;
    target.etContent = null;
    target.tvLength = null;

    // Listeners are removed as well as references dropped, so the detached views hold no listener
    // that calls back into the activity.
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewRlTc.setOnClickListener(null);
    viewRlTc = null;
    viewRlHdl.setOnClickListener(null);
    viewRlHdl = null;
    viewRlTg.setOnClickListener(null);
    viewRlTg = null;
    viewRlLdl.setOnClickListener(null);
    viewRlLdl = null;
    viewRlDate.setOnClickListener(null);
    viewRlDate = null;
  }
}
