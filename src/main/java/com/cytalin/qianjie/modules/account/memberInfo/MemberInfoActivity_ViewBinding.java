/*
 * Connects MemberInfoActivity to its layout. It finds each view by id, stores the six field views
 * on the activity, and sends taps on the head image, the membership and relation texts and the
 * submit view to the activity's one onClick. Three of the tapped views are also fields, so each is
 * looked up once, type-checked with castView, and kept both on the activity and here for
 * unbinding. unbind undoes all of this and may run only once.
 */
package com.cytalin.qianjie.modules.account.memberInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytalin.qianjie.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberInfoActivity_ViewBinding implements Unbinder {
  private MemberInfoActivity target;

  private View circleHeadView;
  private View membershipView;
  private View relationView;
  private View submitView;

  @UiThread
  public MemberInfoActivity_ViewBinding(MemberInfoActivity target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberInfoActivity_ViewBinding(final MemberInfoActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both uses; the description names both, so a missing id reports which field
    // and which click handler needed it.
    view = Utils.findRequiredView(source, R.id.circle_head, "field 'circleHead' and method 'onClick'");
    // castView fails if the view with this id is not a CircleImageView.
    target.circleHead = Utils.castView(view, R.id.circle_head, "field 'circleHead'", CircleImageView.class);
    circleHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_membership, "field 'tvMembership' and method 'onClick'");
    target.tvMembership = Utils.castView(view, R.id.tv_membership, "field 'tvMembership'", TextView.class);
    membershipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_relation, "field 'tvRelation' and method 'onClick'");
    target.tvRelation = Utils.castView(view, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    relationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    // Submit is only a click target; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberInfoActivity target = this.target;
    // Calling unbind twice throws, so the release happens once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleHead = null;
    target.tvMembership = null;
    target.etMobile = null;
    target.etName = null;
    target.tvRelation = null;
    target.etEmail = null;

    // Clearing the listeners drops the references from the views back to this binding and the
    // activity.
    circleHeadView.setOnClickListener(null);
    circleHeadView = null;
    membershipView.setOnClickListener(null);
    membershipView = null;
    relationView.setOnClickListener(null);
    relationView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
