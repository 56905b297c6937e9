/*
 * Wires the forget-password screen's views to ForgetPasswordActivity. The constructor looks up
 * each required view in the given root, assigns it to the activity's fields, and routes clicks on
 * the four tappable views to onClick. unbind reverses this by nulling the fields and removing the
 * listeners, and the object refuses a second unbind.
 */
package com.cytalin.qianjie.modules.account.forgetPassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View viewSendCode;

  private View viewTick;

  private View viewNext;

  private View viewProtocol;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing from the layout, so every id bound here must
    // exist in the screen's layout.
    target.aetMobile = Utils.findRequiredViewAsType(source, R.id.aet_mobile, "field 'aetMobile'", AppCompatEditText.class);
    target.aetAuthCode = Utils.findRequiredViewAsType(source, R.id.aet_auth_code, "field 'aetAuthCode'", AppCompatEditText.class);
    target.aetPassword = Utils.findRequiredViewAsType(source, R.id.aet_password, "field 'aetPassword'", AppCompatEditText.class);
    target.aetConfirmPassword = Utils.findRequiredViewAsType(source, R.id.aet_confirm_password, "field 'aetConfirmPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    // The clicked views are kept here so unbind can detach their listeners later.
    viewSendCode = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of taps
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tick, "field 'ivTick' and method 'onClick'");
    target.ivTick = Utils.castView(view, R.id.iv_tick, "field 'ivTick'", ImageView.class);
    viewTick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_next and tv_protocol have no fields in the activity; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    viewProtocol = view;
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
    ForgetPasswordActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aetMobile = null;
    target.aetAuthCode = null;
    target.aetPassword = null;
    target.aetConfirmPassword = null;
    target.tvSendCode = null;
    target.ivTick = null;

    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewTick.setOnClickListener(null);
    viewTick = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
  }
}
