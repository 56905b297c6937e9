/*
 * Connects CommunityDetailActivity's annotated fields and click handler to the views of its
 * layout. The constructor looks up each view by id, casts it, and stores it on the activity; the
 * like, message and share views also get click listeners that forward to the activity's onClick.
 * unbind reverses all of this once, clearing the activity's fields and the listeners it set.
 */
package com.cytalin.qianjie.modules.community.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;
import com.lzy.ninegrid.NineGridView;

public class CommunityDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees the null and throws.
   */
  private CommunityDetailActivity target;

  /**
   * The three clickable views are kept here so that unbind can detach their listeners.
   */
  private View viewTvLike;

  private View viewTvMessage;

  private View viewTvShare;

  @UiThread
  public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityDetailActivity_ViewBinding(final CommunityDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails immediately if the id is missing or the view has another type; the
    // quoted text names the field in the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tv_subName, "field 'tvSubName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onClick'");
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    viewTvLike = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity's shared
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onClick'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    viewTvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
    target.btnReply = Utils.findRequiredViewAsType(source, R.id.btn_reply, "field 'btnReply'", Button.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.nineGridView = Utils.findRequiredViewAsType(source, R.id.nineGridView, "field 'nineGridView'", NineGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDetailActivity target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvSubName = null;
    target.tvDate = null;
    target.tvContent = null;
    target.tvLike = null;
    target.tvMessage = null;
    target.recyclerView = null;
    target.llReply = null;
    target.etReply = null;
    target.btnReply = null;
    target.nestedScrollView = null;
    target.nineGridView = null;
    target.tvShare = null;
    target.flLayout = null;

    // Listeners are removed so the views no longer reference the activity after unbind.
    viewTvLike.setOnClickListener(null);
    viewTvLike = null;
    viewTvMessage.setOnClickListener(null);
    viewTvMessage = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
  }
}
