/*
 * Binds IdentityActivity's three identity images to its onClick method. Each image is found by id
 * and given a debouncing click listener that forwards the tapped view. The activity has no bound
 * fields, so the views are kept only in this object, and unbind uses them to detach the listeners.
 * A second unbind call throws.
 */
package com.cytalin.qianjie.modules.account.identity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

/**
 * Implements ButterKnife's Unbinder. One instance belongs to one activity, and it can be unbound
 * only once.
 */
public class IdentityActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind clears it, and that null marks the bindings as already released.
   */
  private IdentityActivity target;

  private View planPregnancyView;

  private View pregnancyView;

  private View motherView;

  @UiThread
  public IdentityActivity_ViewBinding(IdentityActivity target) {
    // Searches the whole decor view, so the three ids can sit anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityActivity_ViewBinding(final IdentityActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent from activity_identity, so all three images must exist
    // in that layout.
    view = Utils.findRequiredView(source, R.id.iv_plan_pregnancy, "method 'onClick'");
    planPregnancyView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one double tap cannot start
    // IdentityChildActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pregnancy, "method 'onClick'");
    pregnancyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mother, "method 'onClick'");
    motherView = view;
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
    // The target is read into a local and the field cleared first, so a repeated unbind throws
    // instead of touching views that were already released.
    IdentityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener breaks its reference to the activity before the saved view is
    // dropped.
    planPregnancyView.setOnClickListener(null);
    planPregnancyView = null;
    pregnancyView.setOnClickListener(null);
    pregnancyView = null;
    motherView.setOnClickListener(null);
    motherView = null;
  }
}
