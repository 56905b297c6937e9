/*
 * Links the activity's five annotated view fields to their views in the layout, and clears them
 * again on unbind. The one-argument constructor looks the views up in the window's decor view, and
 * findRequiredViewAsType fails if an id is missing or has the wrong type. After unbind the fields
 * are null.
 */
package com.cytalin.qianjie.modules.medicine.doctor.myConsult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

public class MyConsultActivity_ViewBinding implements Unbinder {
    private MyConsultActivity target;

    @UiThread
    public MyConsultActivity_ViewBinding(MyConsultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyConsultActivity_ViewBinding(MyConsultActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
        target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
        target.btnReply = Utils.findRequiredViewAsType(source, R.id.btn_reply, "field 'btnReply'", Button.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyConsultActivity target = this.target;
        // A second unbind throws instead of running silently, because target was nulled by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.llReply = null;
        target.etReply = null;
        target.btnReply = null;
        target.nestedScrollView = null;
    }
}
