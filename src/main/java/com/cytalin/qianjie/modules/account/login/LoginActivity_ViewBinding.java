/*
 * Connects LoginActivity to its layout. It looks up the two input fields and the three tappable
 * views by id, stores the inputs on the activity, and routes all three taps to the activity's
 * single onClick, which tells them apart by view id. unbind reverses every step and may run only
 * once.
 */
package com.cytalin.qianjie.modules.account.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View submitView;
  private View registerView;
  private View forgetPasswordView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the ids must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails here with the quoted description, at binding time
    // rather than at first use.
    target.aetMobile = Utils.findRequiredViewAsType(source, R.id.aet_mobile, "field 'aetMobile'", AppCompatEditText.class);
    target.aetPassword = Utils.findRequiredViewAsType(source, R.id.aet_password, "field 'aetPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
    // The debouncing listener drops taps that arrive before the main thread has finished with the
    // previous tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.atv_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.atv_forget_password, "method 'onClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aetMobile = null;
    target.aetPassword = null;

    // Listeners are cleared so the views no longer reference this binding or, through it, the
    // activity.
    submitView.setOnClickListener(null);
    submitView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
