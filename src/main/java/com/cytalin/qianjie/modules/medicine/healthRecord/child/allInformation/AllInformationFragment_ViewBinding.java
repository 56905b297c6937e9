/*
 * Assigns the header image, name and info views to AllInformationFragment's fields and attaches a
 * debouncing click listener to each of six option views. Every listener forwards to the fragment's
 * single onClick, which tells them apart by view id. Each clickable view is also stored here so
 * unbind can detach its listener. Only the two-argument constructor exists, so the caller must
 * supply the fragment's inflated view as the search root.
 */
package com.cytalin.qianjie.modules.medicine.healthRecord.child.allInformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllInformationFragment_ViewBinding implements Unbinder {
  private AllInformationFragment target;

  /**
   * This and the five fields below are kept only so unbind can reach the views, since the fragment
   * has no fields for them.
   */
  private View bloodPressureView;

  private View bloodFatView;

  private View weightView;

  private View waistHipCircumferenceView;

  private View hemoglobinView;

  private View dietView;

  @UiThread
  public AllInformationFragment_ViewBinding(final AllInformationFragment target, View source) {
    this.target = target;

    View view;
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    // The description string appears in the exception thrown when the layout lacks this id, naming
    // the method that needed the view.
    view = Utils.findRequiredView(source, R.id.fl_option_blood_pressure, "method 'onClick'");
    bloodPressureView = view;
    // The listener passes the clicked view itself, so the fragment's switch on getId decides which
    // screen opens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_option_blood_fat, "method 'onClick'");
    bloodFatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_option_weight, "method 'onClick'");
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_option_waist_hip_circumference, "method 'onClick'");
    waistHipCircumferenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_option_hemoglobin, "method 'onClick'");
    hemoglobinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_diet, "method 'onClick'");
    dietView = view;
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
    AllInformationFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it holds no references to views that may be
    // destroyed.
    target.civHead = null;
    target.tvName = null;
    target.tvInfo = null;

    // Each listener is removed before its field is cleared, so the view no longer references the
    // fragment through the anonymous class.
    bloodPressureView.setOnClickListener(null);
    bloodPressureView = null;
    bloodFatView.setOnClickListener(null);
    bloodFatView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    waistHipCircumferenceView.setOnClickListener(null);
    waistHipCircumferenceView = null;
    hemoglobinView.setOnClickListener(null);
    hemoglobinView = null;
    dietView.setOnClickListener(null);
    dietView = null;
  }
}
