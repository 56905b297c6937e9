/*
 * A ButterKnife binder that connects MedicineServiceFragment's clickable views to its onClick
 * method. The constructor runs once the fragment's view exists. It looks up each required id in
 * source, keeps the view in a field, and attaches a debouncing listener that forwards to
 * target.onClick. unbind reverses this once: it drops the target and detaches every listener, so
 * the views no longer hold a path back to the fragment.
 */
package com.cytalin.qianjie.modules.medicine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class MedicineServiceFragment_ViewBinding implements Unbinder {
  /**
   * The target doubles as the bound flag: it is non-null from construction until unbind, and
   * unbind uses it to reject a second call.
   */
  private MedicineServiceFragment target;

  /**
   * Each clicked view is kept only so that unbind can remove its listener later; the fragment
   * itself gets no field for these views.
   */
  private View viewTvMeasure;

  private View viewTvHeatlth;

  private View viewLlDangerSelf;

  private View viewTvWeight;

  private View viewTvBloodPressure;

  private View viewTvWaist;

  private View viewTvDiet;

  private View viewIvDoctor;

  private View viewLlDoctor;

  private View viewLlService;

  private View viewLlHealth;

  /**
   * Must run on the UI thread after source is inflated. A lookup failure aborts binding partway,
   * leaving the earlier views with listeners attached.
   */
  @UiThread
  public MedicineServiceFragment_ViewBinding(final MedicineServiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and its message uses this
    // description string, so a layout missing any listed id fails at bind time rather than on tap.
    view = Utils.findRequiredView(source, R.id.tv_measure, "method 'onClick'");
    viewTvMeasure = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap on one entry does not start its screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener forwards the view it received, which lets the fragment's switch tell the
        // entries apart by getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_heatlth, "method 'onClick'");
    viewTvHeatlth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_danger_self, "method 'onClick'");
    viewLlDangerSelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weight, "method 'onClick'");
    viewTvWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blood_pressure, "method 'onClick'");
    viewTvBloodPressure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_waist, "method 'onClick'");
    viewTvWaist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_diet, "method 'onClick'");
    viewTvDiet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two doctor views get separate listeners, but both reach the same fragment branch.
    view = Utils.findRequiredView(source, R.id.iv_doctor, "method 'onClick'");
    viewIvDoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_doctor, "method 'onClick'");
    viewLlDoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onClick'");
    viewLlService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_health, "method 'onClick'");
    viewLlHealth = view;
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
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the anonymous class that captured the fragment, and nulling the
    // field releases the view itself.
    viewTvMeasure.setOnClickListener(null);
    viewTvMeasure = null;
    viewTvHeatlth.setOnClickListener(null);
    viewTvHeatlth = null;
    viewLlDangerSelf.setOnClickListener(null);
    viewLlDangerSelf = null;
    viewTvWeight.setOnClickListener(null);
    viewTvWeight = null;
    viewTvBloodPressure.setOnClickListener(null);
    viewTvBloodPressure = null;
    viewTvWaist.setOnClickListener(null);
    viewTvWaist = null;
    viewTvDiet.setOnClickListener(null);
    viewTvDiet = null;
    viewIvDoctor.setOnClickListener(null);
    viewIvDoctor = null;
    viewLlDoctor.setOnClickListener(null);
    viewLlDoctor = null;
    viewLlService.setOnClickListener(null);
    viewLlService = null;
    viewLlHealth.setOnClickListener(null);
    viewLlHealth = null;
  }
}
