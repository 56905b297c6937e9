/*
 * Connects MallDetailActivity to its layout. The constructor looks up each required view under the
 * source view and stores it in the activity's package-visible fields. It also hooks the seven
 * buttons to the activity's single onClick, using DebouncingOnClickListener so that rapid repeat
 * taps are dropped. unbind reverses all of this by clearing the fields and detaching the
 * listeners, and it may run only once. The buttons are kept in private fields here only so that
 * unbind can reach them.
 */
package com.cytalin.qianjie.modules.mall.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;
import com.youth.banner.Banner;

public class MallDetailActivity_ViewBinding implements Unbinder {
  private MallDetailActivity target;

  private View viewIvBack;

  private View viewIvShare;

  private View viewFlAdd;

  private View viewFlDetele;

  private View viewTvShopCar;

  private View viewTvAddCar;

  private View viewTvBuy;

  @UiThread
  public MallDetailActivity_ViewBinding(MallDetailActivity target) {
    // Binding with only the activity uses its window's decor view as the root, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallDetailActivity_ViewBinding(final MallDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if the id is absent from the
    // layout or the view is of another type.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvRich = Utils.findRequiredViewAsType(source, R.id.tv_rich, "field 'tvRich'", TextView.class);
    target.rvParam = Utils.findRequiredViewAsType(source, R.id.rv_param, "field 'rvParam'", RecyclerView.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    // Every button forwards to the same onClick, which tells them apart by view id. The view is
    // kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_add, "method 'onClick'");
    viewFlAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_detele, "method 'onClick'");
    viewFlDetele = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_car, "method 'onClick'");
    viewTvShopCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_car, "method 'onClick'");
    viewTvAddCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
    viewTvBuy = view;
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
    MallDetailActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so any later unbind fails at the check above.
    this.target = null;

    // Clearing the activity's view fields drops its references to the layout.
    target.nestedScrollView = null;
    target.banner = null;
    target.tvCurrentPrice = null;
    target.tvCredit = null;
    target.tvOriginalPrice = null;
    target.tvGoodsName = null;
    target.tvNumber = null;
    target.tvRich = null;
    target.rvParam = null;
    target.flLayout = null;

    // Removing each listener drops the reference it holds to the activity before the stored view
    // is cleared.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewFlAdd.setOnClickListener(null);
    viewFlAdd = null;
    viewFlDetele.setOnClickListener(null);
    viewFlDetele = null;
    viewTvShopCar.setOnClickListener(null);
    viewTvShopCar = null;
    viewTvAddCar.setOnClickListener(null);
    viewTvAddCar = null;
    viewTvBuy.setOnClickListener(null);
    viewTvBuy = null;
  }
}
