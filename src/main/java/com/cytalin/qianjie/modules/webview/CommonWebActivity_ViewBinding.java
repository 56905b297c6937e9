/*
 * Connects CommonWebActivity's fields to its layout. The constructor looks up fl_layout and
 * tv_share in the given root view, stores them in the activity's fields and routes share taps to
 * onClick; unbind clears both fields and the click listener. The one-argument constructor searches
 * the window's decor view, so it must run after the layout has been set.
 */
package com.cytalin.qianjie.modules.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

/**
 * Binds CommonWebActivity's web container and share button. unbind may run only once.
 */
public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  private View shareView;

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebActivity_ViewBinding(final CommonWebActivity target, View source) {
    this.target = target;

    View view;
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    // The view is kept here so unbind can still remove its click listener after the activity's
    // field has been cleared.
    shareView = view;
    // The debouncing listener ignores repeat taps that come in quick succession, so one tap opens
    // one share panel.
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
    CommonWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the check above instead of clearing views
    // twice.
    this.target = null;

    target.flLayout = null;
    target.tvShare = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
