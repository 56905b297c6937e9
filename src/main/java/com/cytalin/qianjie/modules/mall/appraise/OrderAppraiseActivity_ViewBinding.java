/*
 * Connects the activity's annotated fields to the views in its layout and routes taps on the
 * submit view to the activity's onClick. The constructor looks up every view by id, checks its
 * type, and assigns it to the matching activity field. The submit view also gets a
 * DebouncingOnClickListener that forwards to onClick. unbind reverses this: it clears the fields
 * and the listener, and throws if it is called a second time.
 */
package com.cytalin.qianjie.modules.mall.appraise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class OrderAppraiseActivity_ViewBinding implements Unbinder {
    private OrderAppraiseActivity target;

    private View submitView;

    @UiThread
    public OrderAppraiseActivity_ViewBinding(OrderAppraiseActivity target) {
        // Uses the window's decor view as the root, so views are searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderAppraiseActivity_ViewBinding(final OrderAppraiseActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
        target.tvTitleStar1 = Utils.findRequiredViewAsType(source, R.id.tv_title_star1, "field 'tvTitleStar1'", TextView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
        target.tvTitleStar2 = Utils.findRequiredViewAsType(source, R.id.tv_title_star2, "field 'tvTitleStar2'", TextView.class);
        target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recyclerView3, "field 'recyclerView3'", RecyclerView.class);
        target.tvTitleStar3 = Utils.findRequiredViewAsType(source, R.id.tv_title_star3, "field 'tvTitleStar3'", TextView.class);
        target.etAppraise = Utils.findRequiredViewAsType(source, R.id.et_appraise, "field 'etAppraise'", EditText.class);
        // The submit view is looked up once and used three ways: as the tvSubmit field, as the
        // click target, and as the saved reference that unbind later detaches.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitView = view;
        // Butter Knife's debouncing listener drops repeat taps that land within the same frame, so
        // a double tap does not fire onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderAppraiseActivity target = this.target;
        // Clearing target before the fields makes a second unbind call fail here instead of
        // touching nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.recyclerView1 = null;
        target.tvTitleStar1 = null;
        target.recyclerView2 = null;
        target.tvTitleStar2 = null;
        target.recyclerView3 = null;
        target.tvTitleStar3 = null;
        target.etAppraise = null;
        target.tvSubmit = null;

        // Removing the listener drops its reference to the activity, so the view no longer keeps
        // the activity alive.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
