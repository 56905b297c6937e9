/*
 * Sets the activity's recyclerView field from its view by id and sets it back to null on unbind;
 * recyclerView is the only field bound here.
 */
package com.cytalin.qianjie.modules.mine.credits;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class MyCreditsActivity_ViewBinding implements Unbinder {
  private MyCreditsActivity target;

  @UiThread
  public MyCreditsActivity_ViewBinding(MyCreditsActivity target) {
    // Searches from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCreditsActivity_ViewBinding(MyCreditsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCreditsActivity target = this.target;
    // Clearing target first means a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
