/*
 * Binds OrderDetailActivity's view fields and click handlers to its inflated layout, and undoes
 * this on unbind. The constructor looks up each view by id and fails when a required view is
 * missing or has the wrong type. Clicks on the right, left and phone views go to the activity's
 * single onClick. The three clickable views are kept in private fields so that unbind can detach
 * their listeners after clearing the activity's fields.
 */
package com.cytalin.qianjie.modules.mall.orderDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class OrderDetailActivity_ViewBinding  implements Unbinder {
    private OrderDetailActivity target;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Without an explicit view, lookups start from the activity's window decor view, so this
        // must run after the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        // Each lookup carries the field's name in its description, so a missing or mistyped view
        // is reported by field name.
        target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvOrderId2 = Utils.findRequiredViewAsType(source, R.id.tv_order_id_2, "field 'tvOrderId2'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);

        View view;
        // tv_right is both a field and a click target, so it is found once, cast for the field and
        // then given a listener.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        rightView = view;
        // All three listeners forward to the same onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // iv_tel has no field in the activity, only a click handler.
        view = Utils.findRequiredView(source, R.id.iv_tel, "method 'onClick'");
        telView = view;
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
        OrderDetailActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddressInfo = null;
        target.tvAddress = null;
        target.tvOrderId = null;
        target.tvOrderStatus = null;
        target.recyclerView = null;
        target.tvTotalPrice = null;
        target.tvOrderId2 = null;
        target.tvPayType = null;
        target.tvCreateTime = null;
        target.tvRight = null;
        target.tvLeft = null;

        // Listeners are removed through the kept views, because the activity's own tvRight and
        // tvLeft fields were just cleared.
        rightView.setOnClickListener(null);
        rightView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        telView.setOnClickListener(null);
        telView = null;
    }

    /**
     * These are kept only so that unbind can clear their listeners.
     */
    private View rightView;
    private View leftView;
    private View telView;
}
