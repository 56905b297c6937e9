/*
 * Connects a DoctorsListActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and routes clicks on the back button and the three filter
 * rows to the activity's onClick. The click views are kept in fields so that unbind can detach
 * their listeners. unbind then clears every field the constructor set.
 */
package com.cytalin.qianjie.modules.medicine.doctor.doctorsList;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DoctorsListActivity_ViewBinding implements Unbinder {
  private DoctorsListActivity target;

  private View searchCityView;

  private View searchProvinceView;

  private View searchOfficeView;

  private View backView;

  @UiThread
  public DoctorsListActivity_ViewBinding(DoctorsListActivity target) {
    // When only an activity is given, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorsListActivity_ViewBinding(final DoctorsListActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, fails at once, and the quoted text names the field
    // in that error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvSearchProvince = Utils.findRequiredViewAsType(source, R.id.tv_search_province, "field 'tvSearchProvince'", TextView.class);
    target.tvSearchCity = Utils.findRequiredViewAsType(source, R.id.tv_search_city, "field 'tvSearchCity'", TextView.class);
    target.tvSearchOffice = Utils.findRequiredViewAsType(source, R.id.tv_search_office, "field 'tvSearchOffice'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search_province, "method 'onClick'");
    searchProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search_city, "method 'onClick'");
    searchCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search_office, "method 'onClick'");
    searchOfficeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * CallSuper requires any override to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    DoctorsListActivity target = this.target;
    // target is set to null first, so a second unbind call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the activity and its views.
    target.etName = null;
    target.tvSearchProvince = null;
    target.tvSearchCity = null;
    target.tvSearchOffice = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
    searchProvinceView.setOnClickListener(null);
    searchProvinceView = null;
    searchCityView.setOnClickListener(null);
    searchCityView = null;
    searchOfficeView.setOnClickListener(null);
    searchOfficeView = null;
  }
}
