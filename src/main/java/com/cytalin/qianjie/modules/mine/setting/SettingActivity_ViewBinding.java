/*
 * Looks up the feedback EditText and the two tap targets in the source view, and wires each tap to
 * SettingActivity.onClick through a debouncing listener. The tap targets are kept in fields only
 * so unbind can remove their listeners. unbind also nulls etContent and the target, and it throws
 * if called again.
 */
package com.cytalin.qianjie.modules.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

/**
 * Binds the settings screen's feedback box and routes its taps to SettingActivity.onClick. unbind
 * may run only once.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View messageSettingView;

  private View submitView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The activity window's decor view is the search root, so any id in the content view can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if et_content is absent or is not an EditText; the quoted text names the field in
    // that error.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_message_setting, "method 'onClick'");
    messageSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;

    // Removing the listeners drops their references to the activity through target.
    messageSettingView.setOnClickListener(null);
    messageSettingView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
