package com.cytalin.qianjie.modules.medicine.healthRecord.child.primaryInformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

/**
 * Connects the fragment's annotated fields and click handler to the views of its layout, and later
 * undoes that. The constructor looks up each view by id, stores it in the fragment's field, and
 * keeps its own reference to every clickable view. It also installs a listener on each clickable
 * view that forwards to the fragment's single onClick. unbind clears the fragment's fields and
 * removes the listeners through those kept references; it may run only once.
 */
public class PrimaryInformationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PrimaryInformationFragment target;

  /**
   * The kept view references let unbind detach listeners after the fragment's own fields are
   * already cleared.
   */
  private View viewDateOfBirth;

  private View viewDangerType;

  private View viewClinicTime;

  private View viewHeight;

  private View viewWeight;

  private View viewBloodPressure;

  /**
   * The submit view has no fragment field, so this is its only reference.
   */
  private View viewSubmit;

  @UiThread
  public PrimaryInformationFragment_ViewBinding(final PrimaryInformationFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error Utils raises when the id is
    // not in the layout.
    view = Utils.findRequiredView(source, R.id.tv_date_of_birth, "field 'tvDateOfBirth' and method 'onClick'");
    target.tvDateOfBirth = Utils.castView(view, R.id.tv_date_of_birth, "field 'tvDateOfBirth'", TextView.class);
    viewDateOfBirth = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a quick double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_danger_type, "field 'tvDangerType' and method 'onClick'");
    target.tvDangerType = Utils.castView(view, R.id.tv_danger_type, "field 'tvDangerType'", TextView.class);
    viewDangerType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clinic_time, "field 'tvClinicTime' and method 'onClick'");
    target.tvClinicTime = Utils.castView(view, R.id.tv_clinic_time, "field 'tvClinicTime'", TextView.class);
    viewClinicTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_height, "field 'tvHeight' and method 'onClick'");
    target.tvHeight = Utils.castView(view, R.id.tv_height, "field 'tvHeight'", TextView.class);
    viewHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weight, "field 'tvWeight' and method 'onClick'");
    target.tvWeight = Utils.castView(view, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    viewWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvBMI is display only: it is found and cast in one call and gets no listener.
    target.tvBMI = Utils.findRequiredViewAsType(source, R.id.tv_BMI, "field 'tvBMI'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_blood_pressure, "field 'tvBloodPressure' and method 'onClick'");
    target.tvBloodPressure = Utils.castView(view, R.id.tv_blood_pressure, "field 'tvBloodPressure'", TextView.class);
    viewBloodPressure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Submit is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit = view;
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
    PrimaryInformationFragment target = this.target;
    // Guard against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no views; its fields must not be used after unbind.
    target.tvDateOfBirth = null;
    target.tvDangerType = null;
    target.tvClinicTime = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvBMI = null;
    target.tvBloodPressure = null;

    // The listeners reach the fragment through target, so removing them stops the views from
    // holding it.
    viewDateOfBirth.setOnClickListener(null);
    viewDateOfBirth = null;
    viewDangerType.setOnClickListener(null);
    viewDangerType = null;
    viewClinicTime.setOnClickListener(null);
    viewClinicTime = null;
    viewHeight.setOnClickListener(null);
    viewHeight = null;
    viewWeight.setOnClickListener(null);
    viewWeight = null;
    viewBloodPressure.setOnClickListener(null);
    viewBloodPressure = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
