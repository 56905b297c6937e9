/*
 * Assigns the five view fields of the add-weight screen and sends clicks from four views to the
 * activity's onClick. Each listener passes on the clicked view, so the switch in onClick can
 * choose its branch by id. The clickable views are kept in fields so that unbind can remove their
 * listeners after setting the activity's fields to null.
 */
package com.cytalin.qianjie.modules.medicine.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class WeightActivity_ViewBinding implements Unbinder {
  private WeightActivity target;

  /**
   * Holds the clickable views only so that unbind can detach their listeners.
   */
  private View saveView;
  private View historyView;
  private View weightView;
  private View dateView;

  @UiThread
  public WeightActivity_ViewBinding(WeightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightActivity_ViewBinding(final WeightActivity target, View source) {
    this.target = target;

    View view;
    // tv_save is both a bound field and a click target. It is looked up once, then cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    // tv_history, rl_weight and rl_date are click targets only, so no field in the activity is set
    // for them.
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weight, "method 'onClick'");
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onClick'");
    dateView = view;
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
    WeightActivity target = this.target;
    // Calling unbind twice throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.tvWeight = null;
    target.tvDate = null;
    target.etContent = null;
    target.tvLength = null;

    // Removing the listeners drops their reference to the activity, since each listener captures
    // the target.
    saveView.setOnClickListener(null);
    saveView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    dateView.setOnClickListener(null);
    dateView = null;
  }
}
