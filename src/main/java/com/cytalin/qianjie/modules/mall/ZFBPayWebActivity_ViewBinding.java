/*
 * Finds the FrameLayout that hosts the payment web view and stores it in the activity's flLayout
 * field. unbind nulls that field and the stored target.
 */
package com.cytalin.qianjie.modules.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

/**
 * Binds the Alipay page's web container. unbind may run only once.
 */
public class ZFBPayWebActivity_ViewBinding implements Unbinder {
  private ZFBPayWebActivity target;

  @UiThread
  public ZFBPayWebActivity_ViewBinding(ZFBPayWebActivity target) {
    // The activity window's root decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZFBPayWebActivity_ViewBinding(ZFBPayWebActivity target, View source) {
    this.target = target;

    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZFBPayWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLayout = null;
  }
}
