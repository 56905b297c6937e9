/*
 * A ButterKnife binder for BloodFatActivity that fills its view fields and routes clicks to
 * onClick. The constructor looks up each required id, casts views that back fields, and attaches
 * debouncing listeners to the clickable ones. unbind clears the activity's fields and every
 * listener, and it may run only once.
 */
package com.cytalin.qianjie.modules.medicine.bloodFat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class BloodFatActivity_ViewBinding implements Unbinder {
  private BloodFatActivity target;

  private View viewTvSave;

  private View viewTvHistory;

  private View viewRlTc;

  private View viewRlHdl;

  private View viewRlTg;

  private View viewRlLdl;

  private View viewRlDate;

  /**
   * Uses the window's decor view as the lookup root, so it covers the whole content layout set by
   * the activity.
   */
  @UiThread
  public BloodFatActivity_ViewBinding(BloodFatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodFatActivity_ViewBinding(final BloodFatActivity target, View source) {
    this.target = target;

    View view;
    // tv_save serves as both a field and a click target, so one lookup feeds both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    // castView throws if the found view is not a TextView, and the error names the field, so a
    // layout type change surfaces at bind time.
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are only read or written by the activity and get no listener; the clickable rows
    // are separate rl_ ids.
    target.tvTc = Utils.findRequiredViewAsType(source, R.id.tv_tc, "field 'tvTc'", TextView.class);
    target.tvHdl = Utils.findRequiredViewAsType(source, R.id.tv_hdl, "field 'tvHdl'", TextView.class);
    target.tvTg = Utils.findRequiredViewAsType(source, R.id.tv_tg, "field 'tvTg'", TextView.class);
    target.tvLdl = Utils.findRequiredViewAsType(source, R.id.tv_ldl, "field 'tvLdl'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    // tv_history and the rl_ rows have no field on the activity, so the binder keeps its own
    // reference only for unbind.
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClick'");
    viewTvHistory = view;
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

  /**
   * Copies target into a local so the activity's fields can still be cleared after this.target is
   * nulled to mark the binding as spent.
   */
  @Override
  @CallSuper
  public void unbind() {
    BloodFatActivity target = this.target;
    // A repeated unbind throws rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any later click or callback that
    // reads them would fail.
    target.tvSave = null;
    target.tvTc = null;
    target.tvHdl = null;
    target.tvTg = null;
    target.tvLdl = null;
    target.tvDate = null;
    target.etContent = null;
    target.tvLength = null;

    // Removing each listener drops the anonymous class that captured the activity, after which the
    // view reference is released.
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvHistory.setOnClickListener(null);
    viewTvHistory = null;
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
