/*
 * Binds the activity's tab layout and pager fields to views found in a source view, and clears
 * them on `unbind`. The one-argument constructor searches the window's decor view.
 * `findRequiredViewAsType` throws if a view id is missing or has another type.
 */
package com.cytalin.qianjie.modules.mall.allOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class AllOrderActivity_ViewBinding implements Unbinder {
  private AllOrderActivity activity;

  @UiThread
  public AllOrderActivity_ViewBinding(AllOrderActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AllOrderActivity_ViewBinding(AllOrderActivity activity, View source) {
    this.activity = activity;

    activity.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOrderActivity target = this.activity;
    // The activity reference is nulled on the first `unbind`, so a second call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
