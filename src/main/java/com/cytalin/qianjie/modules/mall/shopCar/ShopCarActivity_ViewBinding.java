/*
 * Looks up the cart screen's four views in the given root view and stores them in the activity's
 * fields. If a view is missing or of the wrong type, it fails with an exception naming the field.
 * The select-all and checkout views also get click listeners that forward to the activity's
 * onClick. unbind() reverses both steps and may run only once.
 */
package com.cytalin.qianjie.modules.mall.shopCar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class ShopCarActivity_ViewBinding implements Unbinder {
  private ShopCarActivity target;

  /**
   * Kept so unbind() can detach the listener once the activity's field has been cleared.
   */
  private View viewTvSelectAll;

  private View viewTvTotalNumber;

  @UiThread
  public ShopCarActivity_ViewBinding(ShopCarActivity target) {
    // Uses the window's decor view as root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCarActivity_ViewBinding(final ShopCarActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onClick'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    viewTvSelectAll = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_total_number, "field 'tvTotalNumber' and method 'onClick'");
    target.tvTotalNumber = Utils.castView(view, R.id.tv_total_number, "field 'tvTotalNumber'", TextView.class);
    viewTvTotalNumber = view;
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
    ShopCarActivity target = this.target;
    // A second unbind() throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvSelectAll = null;
    target.tvTotalPrice = null;
    target.tvTotalNumber = null;

    viewTvSelectAll.setOnClickListener(null);
    viewTvSelectAll = null;
    viewTvTotalNumber.setOnClickListener(null);
    viewTvTotalNumber = null;
  }
}
