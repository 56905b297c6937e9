/*
 * Fills ReleaseActivity's view fields by assigning them directly, so those fields must stay
 * non-private. The one-argument constructor searches the window's decor view, so the content view
 * must already be set when it runs.
 */
package com.cytalin.qianjie.modules.community.release;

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

/**
 * Binds the post screen's views and routes the category and submit taps to
 * ReleaseActivity.onClick. unbind may run only once.
 */
public class ReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second call is detected.
   */
  private ReleaseActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View viewSubmit;

  private View viewType;

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws at once, and the quoted text names the field in the
    // message.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContextLength = Utils.findRequiredViewAsType(source, R.id.tv_context_length, "field 'tvContextLength'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvImageLength = Utils.findRequiredViewAsType(source, R.id.tv_image_length, "field 'tvImageLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap on submit reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both taps go to the same onClick, which branches on the view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type, "method 'onClick'");
    viewType = view;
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
    ReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any view is touched, so a repeated call fails at the check above.
    this.target = null;

    target.tvType = null;
    target.etTitle = null;
    target.etContent = null;
    target.tvContextLength = null;
    target.recyclerView = null;
    target.tvImageLength = null;

    // Removing the anonymous listeners stops the views from keeping a reference to the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewType.setOnClickListener(null);
    viewType = null;
  }
}
