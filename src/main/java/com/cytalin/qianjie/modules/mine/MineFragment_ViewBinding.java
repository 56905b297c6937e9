/*
 * Connects MineFragment to its inflated layout. The constructor looks up twelve views by id into
 * the fragment's fields and attaches click listeners to twenty views, each forwarding to
 * MineFragment.onClick. The six stage rows are both a field and a click target; the other fourteen
 * clickable views are kept only in this class's own fields, so that unbind can detach their
 * listeners. unbind may run only once: it nulls the fragment's view fields and removes every
 * listener, so the views no longer hold the fragment.
 */
package com.cytalin.qianjie.modules.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

/**
 * One instance covers one source view tree; a newly inflated layout needs a new binding.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here marks the bindings as already
   * cleared.
   */
  private MineFragment target;

  /**
   * Held only so unbind can remove the click listener; the fragment's field for the same row is
   * nulled separately.
   */
  private View viewPlanPregnancyCurrent;

  private View viewPlanPregnancy;

  private View viewPregnancyCurrent;

  private View viewPregnancy;

  private View viewMotherCurrent;

  private View viewMother;

  /**
   * These fourteen views have no field in the fragment, so this class is the only place their
   * listeners can be detached from.
   */
  private View viewMessage;

  private View viewMemberInfo;

  private View viewAllOrder;

  private View viewPayment;

  private View viewReceiving;

  private View viewEvaluate;

  private View viewAfterSafe;

  private View viewCreditsExchange;

  private View viewMyPoints;

  private View viewMyVoucher;

  private View viewRecommendedDownload;

  private View viewShippingAddress;

  private View viewSettingAndHelp;

  private View viewLogout;

  /**
   * Touches views, so it must run on the main thread. findRequiredView and findRequiredViewAsType
   * throw if an id is absent from source, and castView throws if the view has another type, so a
   * layout missing any of these views fails here rather than on first use; the quoted strings only
   * name the field or method in that error.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // For rows that are both a field and a click target, the view is found once, cast into the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_plan_pregnancy_current, "field 'llPlanPregnancyCurrent' and method 'onClick'");
    target.llPlanPregnancyCurrent = Utils.castView(view, R.id.ll_plan_pregnancy_current, "field 'llPlanPregnancyCurrent'", LinearLayout.class);
    viewPlanPregnancyCurrent = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // re-enabled clicks after the first, which keeps a double tap from starting the same screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so onClick can branch on its id.
        target.onClick(v);
      }
    });
    // The text views inside the current-stage rows are fields only; they take no clicks.
    target.tvPlanPregnancyCurrentDays = Utils.findRequiredViewAsType(source, R.id.tv_plan_pregnancy_current_days, "field 'tvPlanPregnancyCurrentDays'", TextView.class);
    target.tvPlanPregnancyCurrentCycle = Utils.findRequiredViewAsType(source, R.id.tv_plan_pregnancy_current_cycle, "field 'tvPlanPregnancyCurrentCycle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_plan_pregnancy, "field 'llPlanPregnancy' and method 'onClick'");
    target.llPlanPregnancy = Utils.castView(view, R.id.ll_plan_pregnancy, "field 'llPlanPregnancy'", LinearLayout.class);
    viewPlanPregnancy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pregnancy_current, "field 'llPregnancyCurrent' and method 'onClick'");
    target.llPregnancyCurrent = Utils.castView(view, R.id.ll_pregnancy_current, "field 'llPregnancyCurrent'", LinearLayout.class);
    viewPregnancyCurrent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPregnancyCurrentDate = Utils.findRequiredViewAsType(source, R.id.tv_pregnancy_current_date, "field 'tvPregnancyCurrentDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pregnancy, "field 'llPregnancy' and method 'onClick'");
    target.llPregnancy = Utils.castView(view, R.id.ll_pregnancy, "field 'llPregnancy'", LinearLayout.class);
    viewPregnancy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mother_current, "field 'llMotherCurrent' and method 'onClick'");
    target.llMotherCurrent = Utils.castView(view, R.id.ll_mother_current, "field 'llMotherCurrent'", LinearLayout.class);
    viewMotherCurrent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMotherCurrentDate = Utils.findRequiredViewAsType(source, R.id.tv_mother_current_date, "field 'tvMotherCurrentDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mother, "field 'llMother' and method 'onClick'");
    target.llMother = Utils.castView(view, R.id.ll_mother, "field 'llMother'", LinearLayout.class);
    viewMother = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views carry only a listener and are not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member_info, "method 'onClick'");
    viewMemberInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_order, "method 'onClick'");
    viewAllOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payment, "method 'onClick'");
    viewPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receiving, "method 'onClick'");
    viewReceiving = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "method 'onClick'");
    viewEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_after_safe, "method 'onClick'");
    viewAfterSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_credits_exchange, "method 'onClick'");
    viewCreditsExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_points, "method 'onClick'");
    viewMyPoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_voucher, "method 'onClick'");
    viewMyVoucher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recommended_download, "method 'onClick'");
    viewRecommendedDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shipping_address, "method 'onClick'");
    viewShippingAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_and_help, "method 'onClick'");
    viewSettingAndHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The logout view forwards to onClick like the others; the confirmation dialog is raised
    // there.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    viewLogout = view;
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
    // Copying to a local and nulling the field first makes a second call throw
    // IllegalStateException instead of touching the views twice.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from keeping the old view tree reachable; fragment
    // code that reads these fields after unbind sees null.
    target.ivHeadPortrait = null;
    target.tvName = null;
    target.llPlanPregnancyCurrent = null;
    target.tvPlanPregnancyCurrentDays = null;
    target.tvPlanPregnancyCurrentCycle = null;
    target.llPlanPregnancy = null;
    target.llPregnancyCurrent = null;
    target.tvPregnancyCurrentDate = null;
    target.llPregnancy = null;
    target.llMotherCurrent = null;
    target.tvMotherCurrentDate = null;
    target.llMother = null;

    // Removing each listener breaks the link from view to fragment held by the anonymous listener
    // objects, and each stored view reference is then dropped.
    viewPlanPregnancyCurrent.setOnClickListener(null);
    viewPlanPregnancyCurrent = null;
    viewPlanPregnancy.setOnClickListener(null);
    viewPlanPregnancy = null;
    viewPregnancyCurrent.setOnClickListener(null);
    viewPregnancyCurrent = null;
    viewPregnancy.setOnClickListener(null);
    viewPregnancy = null;
    viewMotherCurrent.setOnClickListener(null);
    viewMotherCurrent = null;
    viewMother.setOnClickListener(null);
    viewMother = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewMemberInfo.setOnClickListener(null);
    viewMemberInfo = null;
    viewAllOrder.setOnClickListener(null);
    viewAllOrder = null;
    viewPayment.setOnClickListener(null);
    viewPayment = null;
    viewReceiving.setOnClickListener(null);
    viewReceiving = null;
    viewEvaluate.setOnClickListener(null);
    viewEvaluate = null;
    viewAfterSafe.setOnClickListener(null);
    viewAfterSafe = null;
    viewCreditsExchange.setOnClickListener(null);
    viewCreditsExchange = null;
    viewMyPoints.setOnClickListener(null);
    viewMyPoints = null;
    viewMyVoucher.setOnClickListener(null);
    viewMyVoucher = null;
    viewRecommendedDownload.setOnClickListener(null);
    viewRecommendedDownload = null;
    viewShippingAddress.setOnClickListener(null);
    viewShippingAddress = null;
    viewSettingAndHelp.setOnClickListener(null);
    viewSettingAndHelp = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
