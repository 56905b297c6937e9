/*
 * Fills the fragment's refreshLayout and recyclerView fields from the inflated layout and sets
 * them back to null on unbind.
 */
package com.cytalin.qianjie.modules.community.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityChildFragment_ViewBinding implements Unbinder {
    private CommunityChildFragment target;

    @UiThread
    public CommunityChildFragment_ViewBinding(CommunityChildFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type, and names the
        // quoted field in the message.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityChildFragment target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that the once-only check holds.
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
