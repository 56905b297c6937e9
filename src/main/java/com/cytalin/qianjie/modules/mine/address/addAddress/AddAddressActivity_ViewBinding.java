/*
 * Binder that wires AddAddressActivity's view fields and routes taps on the province, city,
 * district and save views to its onClick. Every lookup is required and fails if its id is missing,
 * so the layout must be in place before construction. It keeps its own references to the four
 * clickable views so unbind can detach their listeners, then clears the target's fields; unbind
 * may run only once.
 */
package com.cytalin.qianjie.modules.mine.address.addAddress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
    private AddAddressActivity target;

    private View viewTvArea;
    private View viewTvCity;
    private View viewTvProvince;
    private View viewTvSave;

    @UiThread
    public AddAddressActivity_ViewBinding(AddAddressActivity target) {
        // With no source given, lookups search the window's decor view, so the activity's content
        // must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
        this.target = target;

        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // One lookup serves both the field and the click handler, and the description names both
        // for the error raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onClick'");
        target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
        viewTvProvince = view;
        // The debouncing listener drops a click that follows another too closely, then forwards to
        // the activity's onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
        target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
        viewTvCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
        target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
        viewTvArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etStreet = Utils.findRequiredViewAsType(source, R.id.et_street, "field 'etStreet'", EditText.class);
        // The save button has no field in the activity, so it is only kept here for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        viewTvSave = view;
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
        AddAddressActivity target = this.target;
        // Clearing target first makes a second unbind fail fast instead of touching views that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewTvProvince.setOnClickListener(null);
        viewTvProvince = null;
        viewTvCity.setOnClickListener(null);
        viewTvCity = null;
        viewTvArea.setOnClickListener(null);
        viewTvArea = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;

        target.etName = null;
        target.etPhone = null;
        target.tvProvince = null;
        target.tvCity = null;
        target.tvArea = null;
        target.etStreet = null;
    }
}
