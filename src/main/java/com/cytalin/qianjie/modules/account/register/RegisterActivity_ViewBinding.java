/*
 * Connects RegisterActivity's bound fields and its onClick handler to views in the layout. The
 * constructor looks up each required view by id and stores it in the target's field. For the four
 * clickable ids it attaches a DebouncingOnClickListener that forwards to target.onClick, and keeps
 * its own reference to each view so unbind can detach the listeners. unbind clears the target's
 * fields and every listener, and may run only once.
 */
package com.cytalin.qianjie.modules.account.register;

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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These four references are held because tv_next and tv_protocol have no field in the activity,
   * and unbind still needs to reach them.
   */
  private View sendCodeView;

  private View tickView;

  private View nextView;

  private View protocolView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Starts from the decor view, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong class throws immediately, so a layout change that drops
    // or retypes one of these ids fails at bind time rather than at first use.
    target.aetMobile = Utils.findRequiredViewAsType(source, R.id.aet_mobile, "field 'aetMobile'", AppCompatEditText.class);
    target.aetAuthCode = Utils.findRequiredViewAsType(source, R.id.aet_auth_code, "field 'aetAuthCode'", AppCompatEditText.class);
    target.aetPassword = Utils.findRequiredViewAsType(source, R.id.aet_password, "field 'aetPassword'", AppCompatEditText.class);
    target.aetConfirmPassword = Utils.findRequiredViewAsType(source, R.id.aet_confirm_password, "field 'aetConfirmPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    sendCodeView = view;
    // The debouncing listener drops a click that arrives right after another, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tick, "field 'ivTick' and method 'onClick'");
    target.ivTick = Utils.castView(view, R.id.iv_tick, "field 'ivTick'", ImageView.class);
    tickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_next is bound only for its click and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    protocolView = view;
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
    RegisterActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aetMobile = null;
    target.aetAuthCode = null;
    target.aetPassword = null;
    target.aetConfirmPassword = null;
    target.tvSendCode = null;
    target.ivTick = null;

    // Detaching each listener drops the reference from the view to the anonymous class that
    // captures the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    tickView.setOnClickListener(null);
    tickView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
