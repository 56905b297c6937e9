/*
 * Connects OrderPayActivity's annotated fields to the views of a layout by id, and sends clicks on
 * seven views to the activity's single onClick, which tells them apart by view id. The constructor
 * looks each view up, stores it in the target, and attaches a debouncing click listener where a
 * click handler is declared. unbind undoes this: it nulls every field and removes every listener,
 * and it can run only once.
 */
package com.cytalin.qianjie.modules.mall.orderPay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class OrderPayActivity_ViewBinding  implements Unbinder {

    /**
     * Stays set until unbind. A null here means the bindings were already cleared.
     */
    private OrderPayActivity target;

    /**
     * The clickable views are kept apart from the target's fields so that unbind can remove their
     * listeners after those fields are nulled.
     */
    private View viewAddressSelf;
    private View viewAddressExpress;
    private View viewPayWx;
    private View viewPayZfb;
    private View viewSubmit;
    private View viewAddressChange;
    private View viewCoupon;

    @UiThread
    public OrderPayActivity_ViewBinding(OrderPayActivity target) {
        // Looks views up under the window's decor view, so the activity's content must be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
        this.target = target;

        View view;
        // The string names the field for the error raised when the id is missing from the layout
        // or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvTotalGoods = Utils.findRequiredViewAsType(source, R.id.tv_total_goods, "field 'tvTotalGoods'", TextView.class);
        target.tvQuanNumber = Utils.findRequiredViewAsType(source, R.id.tv_quan_number, "field 'tvQuanNumber'", TextView.class);
        target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
        target.etCredit = Utils.findRequiredViewAsType(source, R.id.et_credit, "field 'etCredit'", EditText.class);
        // A view that has both a field and a click handler is found once, cast into the field,
        // stored here, and then given its listener.
        view = Utils.findRequiredView(source, R.id.tv_address_self, "field 'tvAddressSelf' and method 'onClick'");
        target.tvAddressSelf = Utils.castView(view, R.id.tv_address_self, "field 'tvAddressSelf'", TextView.class);
        viewAddressSelf = view;
        // The debouncing listener drops a repeated click that arrives before the first one has
        // finished, so a double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_address_express, "field 'tvAddressExpress' and method 'onClick'");
        target.tvAddressExpress = Utils.castView(view, R.id.tv_address_express, "field 'tvAddressExpress'", TextView.class);
        viewAddressExpress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay_wx, "field 'tvPayWx' and method 'onClick'");
        target.tvPayWx = Utils.castView(view, R.id.tv_pay_wx, "field 'tvPayWx'", TextView.class);
        viewPayWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay_zfb, "field 'tvPayZfb' and method 'onClick'");
        target.tvPayZfb = Utils.castView(view, R.id.tv_pay_zfb, "field 'tvPayZfb'", TextView.class);
        viewPayZfb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llAddressSelf = Utils.findRequiredViewAsType(source, R.id.ll_address_self, "field 'llAddressSelf'", LinearLayout.class);
        target.etAddressSelf = Utils.findRequiredViewAsType(source, R.id.et_address_self, "field 'etAddressSelf'", EditText.class);
        target.llAddressExpress = Utils.findRequiredViewAsType(source, R.id.ll_address_express, "field 'llAddressExpress'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_address_change, "field 'tvAddressChange' and method 'onClick'");
        target.tvAddressChange = Utils.castView(view, R.id.tv_address_change, "field 'tvAddressChange'", TextView.class);
        viewAddressChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvAddressCity = Utils.findRequiredViewAsType(source, R.id.tv_address_city, "field 'tvAddressCity'", TextView.class);
        target.tvAddressStrees = Utils.findRequiredViewAsType(source, R.id.tv_address_strees, "field 'tvAddressStrees'", TextView.class);
        target.etZp = Utils.findRequiredViewAsType(source, R.id.et_zp, "field 'etZp'", EditText.class);
        target.etRemake = Utils.findRequiredViewAsType(source, R.id.et_remake, "field 'etRemake'", EditText.class);
        // ll_coupon has no field in the activity, only a click handler, so viewCoupon is the only
        // reference to it.
        view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onClick'");
        viewCoupon = view;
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
        OrderPayActivity target = this.target;
        // A second call to unbind fails here and does not touch the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a later call sees the state that is already unbound.
        this.target = null;

        target.recyclerView = null;
        target.tvTotalGoods = null;
        target.tvQuanNumber = null;
        target.tvCredit = null;
        target.etCredit = null;
        target.tvAddressSelf = null;
        target.tvAddressExpress = null;
        target.tvPayWx = null;
        target.tvPayZfb = null;
        target.tvSubmit = null;
        target.llAddressSelf = null;
        target.etAddressSelf = null;
        target.llAddressExpress = null;
        target.tvAddressChange = null;
        target.tvAddressName = null;
        target.tvAddressCity = null;
        target.tvAddressStrees = null;
        target.etZp = null;
        target.etRemake = null;

        // Removing the listeners drops the views' references to the anonymous listeners, and with
        // them the references to the activity.
        viewAddressSelf.setOnClickListener(null);
        viewAddressSelf = null;
        viewAddressExpress.setOnClickListener(null);
        viewAddressExpress = null;
        viewPayWx.setOnClickListener(null);
        viewPayWx = null;
        viewPayZfb.setOnClickListener(null);
        viewPayZfb = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewAddressChange.setOnClickListener(null);
        viewAddressChange = null;
        viewCoupon.setOnClickListener(null);
        viewCoupon = null;
    }
}
