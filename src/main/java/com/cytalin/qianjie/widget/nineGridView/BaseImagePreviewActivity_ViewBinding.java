/*
 * Fills the preview's viewPager and tvPager fields from the given root view and clears them again
 * on unbind; a missing view id fails when the binding is made, naming the field in the message.
 * The one-argument form searches the window's decor view, so the content view must already be set.
 */
package com.cytalin.qianjie.widget.nineGridView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

/**
 * Binds the preview's pager and its position text. unbind may run only once.
 */
public class BaseImagePreviewActivity_ViewBinding implements Unbinder {
  private BaseImagePreviewActivity target;

  @UiThread
  public BaseImagePreviewActivity_ViewBinding(BaseImagePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseImagePreviewActivity_ViewBinding(BaseImagePreviewActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvPager = Utils.findRequiredViewAsType(source, R.id.tv_pager, "field 'tvPager'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseImagePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer refers to the activity once
    // unbind returns.
    this.target = null;

    target.viewPager = null;
    target.tvPager = null;
  }
}
