/*
 * Binds HomeFragment's views from the inflated layout and wires their clicks. The constructor
 * looks up each view by id on `source`, stores typed references in the fragment's fields, and
 * attaches a debounced listener that forwards every click to the fragment's single
 * `onClick(View)`. The clickable views are also kept in this object's own fields so that `unbind`
 * can detach their listeners later. The constructor must run after the layout exists, and `unbind`
 * may be called only once; the fragment's view fields stay null afterwards.
 */
package com.cytalin.qianjie.modules.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until `unbind` runs; `unbind` sets it to null and uses that null to reject
   * a second call.
   */
  private HomeFragment target;

  /**
   * Each `...View` field keeps a clickable view only so `unbind` can remove its listener,
   * including views that have no matching field on the fragment.
   */
  private View tvPositionView;

  private View tvSettingView;

  private View ivMessageView;

  private View llDangerSelfView;

  private View llPregnancyAfterView;

  private View llCommunityView;

  private View tvDangerView;

  private View tvSpecialistView;

  private View tvEatingView;

  private View tvTalkingView;

  private View llMallView;

  private View llDrugView;

  private View llConsumableView;

  private View llGestationView;

  /**
   * Bound to `R.id.tv_setting`, a different id from `R.id.tv_pregnancy_setting` behind
   * `tvSettingView`, so both views route to the same `onClick`.
   */
  private View settingView;

  private View ivLeftView;

  private View ivRightView;

  /**
   * Every lookup here is required: a missing id, or a view of the wrong type, throws at bind time
   * with the quoted field or method text in the message, not later as a null or cast error.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view between its lookup and its listener
    // registration.
    View view;
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // Kept as a plain `View`, so no cast and no type check is made.
    target.vToolbar = Utils.findRequiredView(source, R.id.v_toolbar, "field 'vToolbar'");
    // Looked up once as a plain view and then cast, because the same view both fills the
    // `tvPosition` field and receives a listener.
    view = Utils.findRequiredView(source, R.id.tv_position, "field 'tvPosition' and method 'onClick'");
    target.tvPosition = Utils.castView(view, R.id.tv_position, "field 'tvPosition'", TextView.class);
    tvPositionView = view;
    // The debouncing listener drops a click that follows another too closely, and it shares that
    // state across all bound views, so one quick tap pair on two different views counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same `onClick`, so the fragment must tell the sources apart
        // from the `View` passed in.
        target.onClick(v);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llPregnancySetting = Utils.findRequiredViewAsType(source, R.id.ll_pregnancy_setting, "field 'llPregnancySetting'", LinearLayout.class);
    target.rlPregnancy = Utils.findRequiredViewAsType(source, R.id.rl_pregnancy, "field 'rlPregnancy'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pregnancy_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_pregnancy_setting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBabyBorn = Utils.findRequiredViewAsType(source, R.id.tv_baby_born, "field 'tvBabyBorn'", TextView.class);
    target.tvPregnancyWeeks = Utils.findRequiredViewAsType(source, R.id.tv_pregnancy_weeks, "field 'tvPregnancyWeeks'", TextView.class);
    target.tvBabyWeight = Utils.findRequiredViewAsType(source, R.id.tv_baby_weight, "field 'tvBabyWeight'", TextView.class);
    target.tvBabyHight = Utils.findRequiredViewAsType(source, R.id.tv_baby_hight, "field 'tvBabyHight'", TextView.class);
    target.tvBabyStatus = Utils.findRequiredViewAsType(source, R.id.tv_baby_status, "field 'tvBabyStatus'", TextView.class);
    target.ivBaby = Utils.findRequiredViewAsType(source, R.id.iv_baby, "field 'ivBaby'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // From here on the views are only clicked, never stored on the fragment; the field in this
    // object is their sole reference.
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_danger_self, "method 'onClick'");
    llDangerSelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pregnancy_after, "method 'onClick'");
    llPregnancyAfterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_community, "method 'onClick'");
    llCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_danger, "method 'onClick'");
    tvDangerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_specialist, "method 'onClick'");
    tvSpecialistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eating, "method 'onClick'");
    tvEatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_talking, "method 'onClick'");
    tvTalkingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mall, "method 'onClick'");
    llMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drug, "method 'onClick'");
    llDrugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consumable, "method 'onClick'");
    llConsumableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gestation, "method 'onClick'");
    llGestationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Not the pregnancy-setting text bound above; this is the separate `tv_setting` view.
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Calling this twice throws `IllegalStateException`, because `target` is cleared before anything
   * else.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view tree be released while the fragment
    // instance itself lives on.
    target.nestedScrollView = null;
    target.vToolbar = null;
    target.tvPosition = null;
    target.banner = null;
    target.llPregnancySetting = null;
    target.rlPregnancy = null;
    target.tvSetting = null;
    target.tvBabyBorn = null;
    target.tvPregnancyWeeks = null;
    target.tvBabyWeight = null;
    target.tvBabyHight = null;
    target.tvBabyStatus = null;
    target.ivBaby = null;
    target.recyclerView = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the fragment through `target`.
    tvPositionView.setOnClickListener(null);
    tvPositionView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    llDangerSelfView.setOnClickListener(null);
    llDangerSelfView = null;
    llPregnancyAfterView.setOnClickListener(null);
    llPregnancyAfterView = null;
    llCommunityView.setOnClickListener(null);
    llCommunityView = null;
    tvDangerView.setOnClickListener(null);
    tvDangerView = null;
    tvSpecialistView.setOnClickListener(null);
    tvSpecialistView = null;
    tvEatingView.setOnClickListener(null);
    tvEatingView = null;
    tvTalkingView.setOnClickListener(null);
    tvTalkingView = null;
    llMallView.setOnClickListener(null);
    llMallView = null;
    llDrugView.setOnClickListener(null);
    llDrugView = null;
    llConsumableView.setOnClickListener(null);
    llConsumableView = null;
    llGestationView.setOnClickListener(null);
    llGestationView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
