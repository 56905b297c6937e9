/*
 * Lists sugar records page by page in a RecyclerView inside a SmartRefreshLayout, and opens
 * SugarDetailActivity for a tapped row. Every onResume and every pull-to-refresh requests page 1,
 * while load-more requests the page held in pageNo. The presenter answers through refreshList,
 * loadFinish and loadNoMoreData. refreshList clears the list on page 1, appends rows, and advances
 * pageNo, which the next load-more then requests.
 */
package com.cytalin.qianjie.modules.medicine.sugar.historyList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.modules.medicine.model.WeightModel;
import com.cytalin.qianjie.modules.medicine.sugar.detail.SugarDetailActivity;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SugarHistoryActivity extends BaseActivity implements SugarHistoryContract.View {

    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private SugarHistoryContract.Presenter presenter;
    private ArrayList<WeightModel> weightList;
    /**
     * Next page to request; it starts at 0, loadData(1) resets it to 1, and refreshList adds one
     * for each delivered page.
     */
    private int pageNo;
    /**
     * At 100 rows per page, 250 records span 3 pages.
     */
    private int pageSize = 100;
    private CommonRecycleAdapter<WeightModel> adapter;

    public static void start(Context context){
        context.startActivity(new Intent(context,SugarHistoryActivity.class));
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_weight_history;
    }

    @Override protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("糖化记录",true);
        presenter = new SugarHistoryPresenter(this);
        initAdapter();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.destory();
    }

    @Override public void initAdapter() {
        // The adapter holds this same list object, so refreshList edits it in place and then
        // notifies.
        weightList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecycleAdapter<WeightModel>(R.layout.item_sugar_history,weightList ) {
            @Override
            public void convert(BaseViewHolder helper, final WeightModel item) {
                helper.setText(R.id.tv_date,!TextUtils.isEmpty(item.date)?item.date:"");
                helper.setText(R.id.tv_sugar,!TextUtils.isEmpty(item.title)?item.title:"");
                helper.setOnClickListener(R.id.ll_layout, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Passes the row's id, which the detail screen uses for its get, delete
                        // and save requests.
                        SugarDetailActivity.start(SugarHistoryActivity.this,item.id);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadData(pageNo);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadData(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here brings back edits or deletions made on the detail screen, which closes
        // itself on success.
        loadData(1);
    }

    /**
     * Trace: resume calls loadData(1), pageNo becomes 1 and page 1 is requested. Its refreshList
     * clears, fills and sets pageNo to 2, and a load-more then requests page 2 and leaves pageNo
     * at 3.
     */
    @Override public void loadData(int pageNo) {
        if (presenter != null){
            if (pageNo == 1)
                this.pageNo = 1;
            presenter.getWeightList(getString(R.string.s_get_sugar_list),pageNo,pageSize);
        }
        // Re-enables load-more on every call; the presenter calls loadNoMoreData again when the
        // last page arrives.
        refreshLayout.setNoMoreData(false);
    }

    @Override public void loadStrat() {
        setLoadStart();
    }

    @Override public void loadFinish(boolean success) {
        setLoadFinish(refreshLayout,adapter,success);
    }

    @Override public void loadNoMoreData() {
        setLoadNoMoreData(refreshLayout);
    }

    // The first page replaces the list, later pages are appended.
    @Override public void refreshList(List<WeightModel> weightList) {
        // An empty first page still clears the list, and pageNo advances even when no rows came
        // back.
        if (pageNo == 1){
            this.weightList.clear();
            adapter.notifyDataSetChanged();
        }
        if (weightList.size() > 0) {
            this.weightList.addAll(weightList);
            adapter.notifyDataSetChanged();
        }
        pageNo ++;
    }
    
    @Override public void setPresenter(SugarHistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
