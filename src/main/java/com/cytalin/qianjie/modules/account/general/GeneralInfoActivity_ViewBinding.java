/*
 * Connects GeneralInfoActivity to its layout. The constructor looks up each required view by id,
 * casts it into the activity's field and attaches a debouncing click listener to the five
 * clickable views, each of which calls target.onClick. The listened-to views are also kept in this
 * object's own fields. unbind can then detach the listeners even after the activity's fields are
 * nulled, and a second unbind call throws.
 */
package com.cytalin.qianjie.modules.account.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

/**
 * Implements ButterKnife's Unbinder. One instance belongs to one activity, and it can be unbound
 * only once.
 */
public class GeneralInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound. unbind sets it to null, and the next unbind call uses that
   * null to detect a repeat.
   */
  private GeneralInfoActivity target;

  /**
   * This field and the four below hold the clickable views apart from the activity's fields,
   * because unbind clears those fields before it removes the listeners.
   */
  private View addressView;

  private View birthView;

  private View hospitalView;

  private View submitView;

  private View patientsSourceView;

  @UiThread
  public GeneralInfoActivity_ViewBinding(GeneralInfoActivity target) {
    // Binds against the window's decor view, so any view in the activity's content tree can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralInfoActivity_ViewBinding(final GeneralInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etOutpatient_clinic = Utils.findRequiredViewAsType(source, R.id.et_outpatient_clinic, "field 'etOutpatient_clinic'", EditText.class);
    // A view that is both a field and a click target is found once as a plain View. It is then
    // cast into the field and given a listener, so both uses share one lookup.
    view = Utils.findRequiredView(source, R.id.tv_birth, "field 'tvBirth' and method 'onClick'");
    target.tvBirth = Utils.castView(view, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    birthView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs, so onClick is not
    // called twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etIDNumber = Utils.findRequiredViewAsType(source, R.id.et_ID_number, "field 'etIDNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStandardOfCulture = Utils.findRequiredViewAsType(source, R.id.tv_standard_of_culture, "field 'tvStandardOfCulture'", TextView.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    target.tvBMI = Utils.findRequiredViewAsType(source, R.id.tv_BMI, "field 'tvBMI'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_the_hospital, "field 'tvTheHospital' and method 'onClick'");
    target.tvTheHospital = Utils.castView(view, R.id.tv_the_hospital, "field 'tvTheHospital'", TextView.class);
    hospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_patients_with_source, "field 'tvPatientsWithSource' and method 'onClick'");
    target.tvPatientsWithSource = Utils.castView(view, R.id.tv_patients_with_source, "field 'tvPatientsWithSource'", TextView.class);
    patientsSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_submit only has a click route, so it is looked up without a cast and stored only in
    // submitView.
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
    // The target is read into a local and the field cleared first, so a second call sees null and
    // throws instead of repeating the cleanup.
    GeneralInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etOutpatient_clinic = null;
    target.tvBirth = null;
    target.etIDNumber = null;
    target.tvAddress = null;
    target.tvStandardOfCulture = null;
    target.etHeight = null;
    target.etWeight = null;
    target.tvBMI = null;
    target.tvTheHospital = null;
    target.tvPatientsWithSource = null;

    // The listeners are removed through the saved views. Without this step the anonymous listeners
    // would keep a reference to the activity.
    birthView.setOnClickListener(null);
    birthView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    hospitalView.setOnClickListener(null);
    hospitalView = null;
    patientsSourceView.setOnClickListener(null);
    patientsSourceView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
