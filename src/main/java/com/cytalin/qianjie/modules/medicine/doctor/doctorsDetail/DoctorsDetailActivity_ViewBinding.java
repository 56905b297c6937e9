/*
 * Connects DoctorsDetailActivity's view fields and its consult click handler to the inflated
 * layout, and undoes that on unbind. The one-argument constructor uses the window's decor view as
 * the search root. The two-argument form looks up each id under source, checks its type and stores
 * it on the activity, failing with an exception that names the field if a view is missing. unbind
 * nulls every field and drops the click listener, so the activity no longer holds the views.
 */
package com.cytalin.qianjie.modules.medicine.doctor.doctorsDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class DoctorsDetailActivity_ViewBinding implements Unbinder {
  private DoctorsDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View viewTvConsult;

  @UiThread
  public DoctorsDetailActivity_ViewBinding(DoctorsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorsDetailActivity_ViewBinding(final DoctorsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivDoctor = Utils.findRequiredViewAsType(source, R.id.iv_doctor, "field 'ivDoctor'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
    target.btnReply = Utils.findRequiredViewAsType(source, R.id.btn_reply, "field 'btnReply'", Button.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_consult, "method 'onClick'");
    viewTvConsult = view;
    // The debouncing listener ignores further taps until the main thread has processed the first
    // one, so a quick double tap calls onClick once.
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
    DoctorsDetailActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDoctor = null;
    target.tvName = null;
    target.tvHospital = null;
    target.tvSection = null;
    target.tvInfo = null;
    target.recyclerView = null;
    target.llReply = null;
    target.etReply = null;
    target.btnReply = null;
    target.nestedScrollView = null;

    viewTvConsult.setOnClickListener(null);
    viewTvConsult = null;
  }
}
