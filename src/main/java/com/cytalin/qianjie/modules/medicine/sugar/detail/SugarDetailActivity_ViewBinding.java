/*
 * Wires SugarDetailActivity's annotated fields and click handler to the views of its layout. The
 * constructor finds each view, casts it into the matching field, and routes taps on save, delete,
 * the value row and the date row to the activity's onClick. Those taps go through ButterKnife's
 * debouncing listener. unbind undoes all of this once, and a second call throws.
 */
package com.cytalin.qianjie.modules.medicine.sugar.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class SugarDetailActivity_ViewBinding implements Unbinder {
  private SugarDetailActivity target;

  private View viewTvSave;

  private View viewTvDelete;

  private View viewRlSugar;

  private View viewRlDate;

  @UiThread
  public SugarDetailActivity_ViewBinding(SugarDetailActivity target) {
    // Uses the decor view so lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SugarDetailActivity_ViewBinding(final SugarDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the quoted text names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    // Click-only views are kept in fields so unbind can remove their listeners; tv_delete,
    // rl_sugar and rl_date have no activity field of their own.
    viewTvSave = view;
    // The debouncing listener drops taps that arrive before the main thread runs the reset it
    // posts after a handled tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSugar = Utils.findRequiredViewAsType(source, R.id.tv_sugar, "field 'tvSugar'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sugar, "method 'onClick'");
    viewRlSugar = view;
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
    SugarDetailActivity target = this.target;
    // A null target means unbind already ran; the target is cleared first so this check catches
    // every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.tvSugar = null;
    target.tvDate = null;
    target.etContent = null;
    target.tvLength = null;

    // Removing the listeners stops these views from referring back to the activity.
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewRlSugar.setOnClickListener(null);
    viewRlSugar = null;
    viewRlDate.setOnClickListener(null);
    viewRlDate = null;
  }
}
