/*
 * Lists doctors in pages and lets the user narrow the list by name, province, city and section.
 * The activity creates a DoctorsListPresenter over itself. Every filter change, pull-to-refresh or
 * load-more calls loadData, which sends the current filters to the presenter. The presenter
 * reports back through loadStrat, loadFinish and refreshTypeList. The page field ties these steps
 * together: a page-1 request resets it and each delivered batch advances it, so load-more asks for
 * the next page. Picker screens return their choices through onActivityResult, which stores the
 * ids and restarts from page 1.
 */
package com.cytalin.qianjie.modules.medicine.doctor.doctorsList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.modules.medicine.doctor.doctorsDetail.DoctorsDetailActivity;
import com.cytalin.qianjie.modules.medicine.doctor.section.SectionActivity;
import com.cytalin.qianjie.modules.medicine.model.DoctorsModel;
import com.cytalin.qianjie.modules.mine.address.selectAddress.SelectAddressActivity;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.cytalin.qianjie.widget.GlideApp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class DoctorsListActivity extends BaseActivity implements DoctorsListContract.View {

    public static void start(Context context) {
        Intent starter = new Intent(context, DoctorsListActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_search_province)
    TextView tvSearchProvince;
    @BindView(R.id.tv_search_city)
    TextView tvSearchCity;
    @BindView(R.id.tv_search_office)
    TextView tvSearchOffice;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CommonRecycleAdapter<DoctorsModel> adapter;
    private ArrayList<DoctorsModel> doctors;
    /**
     * page is the next page that load-more will request, and refreshTypeList increments it after
     * each delivered batch.
     */
    private int page, pageSize;
    /**
     * The filter ids stay null until a picker returns a value, and they are passed to the
     * presenter as they are.
     */
    private String provinceId, cityId, sectionId;
    private DoctorsListContract.Presenter presenter;

    @Override
    protected void initData(@Nullable Bundle bundle) {
        presenter = new DoctorsListPresenter(this);
        initAdapter();
        // Every edit of the name field restarts the search from page 1. Requests sent while typing
        // are superseded, because the presenter cancels its previous one.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loadData(1);
            }
        });
        loadData(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctors_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running, so no results are delivered to a destroyed activity.
        presenter.destory();
    }

    @Override
    public void initAdapter() {
        // The adapter holds this same list, so refreshTypeList changes it in place and then only
        // needs notifyDataSetChanged.
        doctors = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecycleAdapter<DoctorsModel>(R.layout.item_doctors_list, doctors) {
            @Override
            public void convert(BaseViewHolder helper, DoctorsModel item) {
                ImageView iv = helper.getView(R.id.iv_doctor);
                // Loads with the application context, and the same doctor drawable covers both
                // loading and failure.
                GlideApp.with(MyApplication.getApplication()).load(item.cover).placeholder(R.drawable.ic_doctor)
                        .error(R.drawable.ic_doctor).dontAnimate().into(iv);
                helper.setText(R.id.tv_name, !TextUtils.isEmpty(item.name) ? item.name : "");
                helper.setText(R.id.tv_hospital, !TextUtils.isEmpty(item.hospital) ? item.hospital : "");
                // Section and title are joined by one space, which is added only when a title
                // exists. Section "A" with title "B" gives "A B", an empty section with title "B"
                // gives " B", and no title gives just "A".
                helper.setText(R.id.tv_section, (!TextUtils.isEmpty(item.section_name) ? item.section_name : "") +
                        (!TextUtils.isEmpty(item.title) ? " " + item.title : ""));
                helper.setText(R.id.tv_info, "简介：" + (!TextUtils.isEmpty(item.description) ? item.description : ""));
                helper.setOnClickListener(R.id.ll_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen for the tapped doctor's id.
                        DoctorsDetailActivity.start(DoctorsListActivity.this, item.id);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page already points past the last loaded batch, so this asks for the next page.
                // After a failed load page is unchanged, so the same page is requested again.
                loadData(page);
            }
        });
    }

    @Override
    public void loadData(int p) {
        if (presenter != null) {
            // Resetting page here makes refreshTypeList replace the list instead of appending to
            // it when the first page arrives.
            if (p == 1) page = 1;
            // The request URL comes from a string resource, and the name filter is the current
            // text of the name field.
            presenter.getTypeList(getString(R.string.s_get_expert_list), p, pageSize, provinceId, cityId,
                    sectionId, etName.getText().toString());
        }
    }

    @Override
    public void loadStrat() {
        setLoadStart();
    }

    @Override
    public void loadFinish(boolean isSuccess) {
        // Hands the refresh layout and adapter to the base class, together with whether the
        // request succeeded.
        setLoadFinish(refreshLayout, adapter, isSuccess);
    }

    @Override
    public void refreshTypeList(List<DoctorsModel> list) {
        // For example, after a reload page is 1, so the list is replaced and page becomes 2. The
        // next load-more appends page 2 and leaves page at 3.
        if (page == 1) doctors.clear();
        doctors.addAll(list);
        adapter.notifyDataSetChanged();
        page++;
    }

    @Override
    public void setPresenter(DoctorsListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.iv_back, R.id.fl_search_province, R.id.fl_search_city, R.id.fl_search_office})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_search_province:
                SelectAddressActivity.start(DoctorsListActivity.this);
                break;
            case R.id.fl_search_city:
                // A city can be picked only once a province is shown, because the city picker is
                // started with provinceId.
                if (TextUtils.isEmpty(tvSearchProvince.getText().toString())) {
                    toast("请先选择省份");
                } else {
                    // The picker level is passed as the request code, and onActivityResult
                    // switches on that code.
                    SelectAddressActivity.start(DoctorsListActivity.this, SelectAddressActivity.LEVEL_CITY, provinceId);
                }
                break;
            case R.id.fl_search_office:
                SectionActivity.start(DoctorsListActivity.this, SectionActivity.REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the section picker are accepted whatever their result code. The address
        // pickers must return RESULT_SELECT_ADDRESS.
        if (data != null && (resultCode == SelectAddressActivity.RESULT_SELECT_ADDRESS || requestCode == SectionActivity.REQUEST_CODE)) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            if (name == null) name = "";
            switch (requestCode) {
                case SelectAddressActivity.LEVEL_PROVINCE:
                    // Choosing the same province again keeps the current city. A different
                    // province clears the city, because the city belonged to the old province.
                    if (!id.equals(provinceId)) {
                        provinceId = id;
                        tvSearchProvince.setText(name);
                        cityId = "";
                        tvSearchCity.setText("");
                    }
                    break;
                case SelectAddressActivity.LEVEL_CITY:
                    cityId = id;
                    tvSearchCity.setText(name);
                    break;
                case SectionActivity.REQUEST_CODE:
                    sectionId = id;
                    tvSearchOffice.setText(name);
                    break;
            }
            // Any accepted result restarts the list from page 1, even when the chosen province did
            // not change.
            loadData(1);
        }
    }
}
