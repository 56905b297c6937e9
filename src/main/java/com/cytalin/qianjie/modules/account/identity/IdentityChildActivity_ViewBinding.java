/*
 * Connects IdentityChildActivity's annotated fields and its onClick handler to the views of a
 * layout. The constructor looks up each id under the given root, casts it to the field's type and
 * writes it into the activity. For the nine clickable ids it also attaches a listener that
 * forwards to target.onClick. Those clickable views are kept here so that unbind can detach their
 * listeners and clear every reference, after which the binding cannot be used again.
 */
package com.cytalin.qianjie.modules.account.identity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class IdentityChildActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target is how a second unbind call is detected.
     */
    private IdentityChildActivity target;

    /**
     * These are held only so unbind can remove click listeners. tv_submit and iv_del have no
     * activity field, so these are their only references.
     */
    private View viewPlanPregnancyLastDay;
    private View viewPlanPregnancyPeriod;
    private View viewPregnancyEDD;
    private View viewPregnancyLastDay;
    private View viewPregnancyPeriod;
    private View viewMotherBabyBorn;
    private View viewMotherBabyGender;
    private View viewSubmit;
    private View viewDel;

    @UiThread
    public IdentityChildActivity_ViewBinding(IdentityChildActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdentityChildActivity_ViewBinding(final IdentityChildActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type. The quoted text names the field in that error.
        target.ivIdentity = Utils.findRequiredViewAsType(source, R.id.iv_identity, "field 'ivIdentity'", ImageView.class);
        target.tvIdentityTitle = Utils.findRequiredViewAsType(source, R.id.tv_identity_title, "field 'tvIdentityTitle'", TextView.class);
        target.llPlanPregnancy = Utils.findRequiredViewAsType(source, R.id.ll_plan_pregnancy, "field 'llPlanPregnancy'", LinearLayout.class);
        // Views that are both a field and a click target are looked up once, then cast, stored and
        // wired, so the field and the listener refer to the same view.
        view = Utils.findRequiredView(source, R.id.tv_plan_pregnancy_last_day, "field 'tvPlanPregnancyLastDay' and method 'onClick'");
        target.tvPlanPregnancyLastDay = Utils.castView(view, R.id.tv_plan_pregnancy_last_day, "field 'tvPlanPregnancyLastDay'", TextView.class);
        viewPlanPregnancyLastDay = view;
        // The debouncing listener ignores further clicks until its reset is posted back to the
        // main thread. A fast double tap therefore cannot open two pickers or submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_plan_pregnancy_period, "field 'tvPlanPregnancyPeriod' and method 'onClick'");
        target.tvPlanPregnancyPeriod = Utils.castView(view, R.id.tv_plan_pregnancy_period, "field 'tvPlanPregnancyPeriod'", TextView.class);
        viewPlanPregnancyPeriod = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llPregnancy = Utils.findRequiredViewAsType(source, R.id.ll_pregnancy, "field 'llPregnancy'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_pregnancy_EDD, "field 'tvPregnancyEDD' and method 'onClick'");
        target.tvPregnancyEDD = Utils.castView(view, R.id.tv_pregnancy_EDD, "field 'tvPregnancyEDD'", TextView.class);
        viewPregnancyEDD = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pregnancy_last_day, "field 'tvPregnancyLastDay' and method 'onClick'");
        target.tvPregnancyLastDay = Utils.castView(view, R.id.tv_pregnancy_last_day, "field 'tvPregnancyLastDay'", TextView.class);
        viewPregnancyLastDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pregnancy_period, "field 'tvPregnancyPeriod' and method 'onClick'");
        target.tvPregnancyPeriod = Utils.castView(view, R.id.tv_pregnancy_period, "field 'tvPregnancyPeriod'", TextView.class);
        viewPregnancyPeriod = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llMother = Utils.findRequiredViewAsType(source, R.id.ll_mother, "field 'llMother'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_mother_baby_born, "field 'tvMotherBabyBorn' and method 'onClick'");
        target.tvMotherBabyBorn = Utils.castView(view, R.id.tv_mother_baby_born, "field 'tvMotherBabyBorn'", TextView.class);
        viewMotherBabyBorn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mother_baby_gender, "field 'tvMotherBabyGender' and method 'onClick'");
        target.tvMotherBabyGender = Utils.castView(view, R.id.tv_mother_baby_gender, "field 'tvMotherBabyGender'", TextView.class);
        viewMotherBabyGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Submit and close are only click targets, so their description names just the method.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_del, "method 'onClick'");
        viewDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is read and cleared first, so a repeated call throws instead of clearing
        // twice.
        IdentityChildActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's view references; activity code must not touch
        // these views after unbind.
        target.ivIdentity = null;
        target.tvIdentityTitle = null;
        target.llPlanPregnancy = null;
        target.tvPlanPregnancyLastDay = null;
        target.tvPlanPregnancyPeriod = null;
        target.llPregnancy = null;
        target.tvPregnancyEDD = null;
        target.tvPregnancyLastDay = null;
        target.tvPregnancyPeriod = null;
        target.llMother = null;
        target.tvMotherBabyBorn = null;
        target.tvMotherBabyGender = null;

        // Each listener is removed before its reference is dropped, so the released views no
        // longer call back into the activity.
        viewPlanPregnancyLastDay.setOnClickListener(null);
        viewPlanPregnancyLastDay = null;
        viewPlanPregnancyPeriod.setOnClickListener(null);
        viewPlanPregnancyPeriod = null;
        viewPregnancyEDD.setOnClickListener(null);
        viewPregnancyEDD = null;
        viewPregnancyLastDay.setOnClickListener(null);
        viewPregnancyLastDay = null;
        viewPregnancyPeriod.setOnClickListener(null);
        viewPregnancyPeriod = null;
        viewMotherBabyBorn.setOnClickListener(null);
        viewMotherBabyBorn = null;
        viewMotherBabyGender.setOnClickListener(null);
        viewMotherBabyGender = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewDel.setOnClickListener(null);
        viewDel = null;
    }
}
