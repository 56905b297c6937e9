/*
 * Looks up the consult screen's title, description, length label, photo grid and photo count label
 * by id, and stores them in the activity's fields. It also routes taps on the submit button to the
 * activity's onClick. unbind clears those fields, detaches the submit listener and marks the
 * binding as used, so a second unbind throws.
 */
package com.cytalin.qianjie.modules.medicine.doctor.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class ConsultActivity_ViewBinding implements Unbinder {
  private ConsultActivity target;

  /**
   * Kept so that unbind can remove the listener set here.
   */
  private View viewSubmit;

  @UiThread
  public ConsultActivity_ViewBinding(ConsultActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultActivity_ViewBinding(final ConsultActivity target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContextLength = Utils.findRequiredViewAsType(source, R.id.tv_context_length, "field 'tvContextLength'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvImageLength = Utils.findRequiredViewAsType(source, R.id.tv_image_length, "field 'tvImageLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit = view;
    // The debouncing listener drops taps that come too quickly after one still being handled,
    // which keeps a double tap from submitting twice.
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
    ConsultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;
    target.tvContextLength = null;
    target.recyclerView = null;
    target.tvImageLength = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
