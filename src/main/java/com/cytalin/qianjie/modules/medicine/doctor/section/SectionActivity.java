/*
 * Shows a list of departments fetched through SectionPresenter and returns the tapped entry to the
 * calling activity. initData creates the presenter, then the adapter, then requests the list. The
 * presenter calls loadStrat and loadFinish around the request, and calls refreshAddressList with
 * the data, which replaces the contents of the list the adapter holds. Tapping a row puts that
 * item's id and name into the result intent with RESULT_OK and closes the screen. onDestroy has
 * the presenter cancel any pending request.
 */
package com.cytalin.qianjie.modules.medicine.doctor.section;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.model.SelectAddressModel;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室
 */
public class SectionActivity extends BaseActivity implements SectionContract.View {

    public static final int REQUEST_CODE = 0x1001;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CommonRecycleAdapter<SelectAddressModel> adapter;
    private ArrayList<SelectAddressModel> sections;
    private SectionContract.Presenter presenter;
    private int selectedPosition;

    /**
     * Launches with startActivityForResult so the caller gets the chosen id and name back under
     * the given request code; leaving without a tap returns the default RESULT_CANCELED with no
     * data.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, SectionActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("选择科室",true);
        presenter = new SectionPresenter(this);
        // The adapter and its backing list are created before the request is made, since
        // refreshAddressList writes into both.
        initAdapter();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destory();
    }

    @Override
    public void initAdapter() {
        // The adapter is handed this exact list instance, so later updates must change it in
        // place; assigning a new list would leave the adapter showing the old one.
        sections = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecycleAdapter<SelectAddressModel>(R.layout.item_address_select, sections) {
            @Override
            public void convert(BaseViewHolder helper, final SelectAddressModel model) {
                helper.setText(R.id.tv_name, model.name);

                helper.setOnClickListener(R.id.ll_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The selection goes back under the extra keys "id" and "name"; model is
                        // final so each row's listener captures its own item.
                        intent.putExtra("id", model.id);
                        intent.putExtra("name", model.name);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // The presenter is null only before initData has created it, in which case no request is
        // sent.
        if (presenter != null) {
            presenter.getSectionList(getString(R.string.s_get_section));
        }
    }

    @Override
    public void loadStrat() {
        setLoadStart();
    }

    @Override
    public void loadFinish() {
        setLoadFinish();
    }

    @Override
    public void refreshAddressList(List<SelectAddressModel> addressList) {
        // Clearing and refilling keeps the same list object the adapter was built with; an empty
        // response leaves the list empty.
        sections.clear();
        sections.addAll(addressList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(SectionContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
