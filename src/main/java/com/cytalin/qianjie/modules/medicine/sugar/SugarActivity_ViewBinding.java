/*
 * Connects SugarActivity's annotated fields to views in its layout and routes clicks on four views
 * to its onClick. The constructor looks up each view by id, stores it on the activity or on this
 * object, and attaches a click listener. unbind reverses this, clearing the fields and listeners
 * so the views no longer point back to the activity.
 */
package com.cytalin.qianjie.modules.medicine.sugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class SugarActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private SugarActivity target;

  /**
   * These views are kept only so unbind can remove their listeners.
   */
  private View saveView;
  private View historyView;
  private View sugarView;
  private View dateView;

  @UiThread
  public SugarActivity_ViewBinding(SugarActivity activity) {
    // Uses the window's decor view as the root, so each id may sit anywhere in the activity's
    // window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SugarActivity_ViewBinding(SugarActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing. The description text names the field or method
    // in that error.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    // The debouncing listener drops a click that comes right after another, which limits double
    // taps on save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSugar = Utils.findRequiredViewAsType(source, R.id.tv_sugar, "field 'tvSugar'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sugar, "method 'onClick'");
    sugarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onClick'");
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SugarActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.tvSugar = null;
    target.tvDate = null;
    target.etContent = null;
    target.tvLength = null;

    // Each listener is removed before its view reference is dropped, so no view keeps a path back
    // to the activity.
    saveView.setOnClickListener(null);
    saveView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    sugarView.setOnClickListener(null);
    sugarView = null;
    dateView.setOnClickListener(null);
    dateView = null;
  }
}
