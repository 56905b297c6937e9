/*
 * Lists the user's weight records with pull-to-refresh and load-more, and opens the detail screen
 * when a row is tapped. currentPage is the next page to ask for: a request for page 1 resets it,
 * and every page the presenter passes to refreshList moves it on by one. The list reloads from
 * page 1 on each resume, so returning from a save or delete shows current data.
 */
package com.cytalin.qianjie.modules.medicine.weight.historyList;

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
import com.cytalin.qianjie.modules.medicine.weight.detail.WeightDetailActivity;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class WeightHistoryActivity extends BaseActivity implements WeightHistoryContract.WeightHistoryView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private WeightHistoryContract.WeightHistoryPresenter presenter;
    private CommonRecycleAdapter<WeightModel> adapter;
    private ArrayList<WeightModel> dataList;
    /**
     * Next page to request; it is 0 until the first page-1 load sets it to 1.
     */
    private int currentPage;
    /**
     * Rows requested per page, sent with every request.
     */
    private int pageSize = 100;

    public static void start(Context context) {
        Intent starter = new Intent(context, WeightHistoryActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weight_history;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("体重记录", true);
        // loadData skips the request while the presenter is null, so it is created here before any
        // load.
        this.presenter = new WeightHistoryPresenterImpl(this);
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destory();
    }

    @Override
    public void initAdapter() {
        dataList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecycleAdapter<WeightModel>(R.layout.item_weight_history, dataList) {
            @Override
            public void convert(BaseViewHolder holder, final WeightModel model) {
                // Null or empty fields show as empty text; the weight column drops the literal
                // text "公斤" from the title, so only the rest of it appears.
                holder.setText(R.id.tv_date, !TextUtils.isEmpty(model.date) ? model.date : "");
                if (!TextUtils.isEmpty(model.title)) {
                    holder.setText(R.id.tv_weight, model.title.replace("公斤",""));
                } else {
                    holder.setText(R.id.tv_weight, "");
                }
               holder.setOnClickListener(R.id.ll_layout, new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       // Passes the row's id, which the detail screen reads from its "id" extra.
                       WeightDetailActivity.start(WeightHistoryActivity.this, model.id);
                   }
               });
            }
        };
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for currentPage, which refreshList has already moved past the last page
                // shown; after page 1 arrives, this asks for page 2.
                loadData(currentPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, for example after the detail screen finishes,
        // and replaces the list with page 1.
        loadData(1);
    }

    @Override
    public void loadData(int page) {
        if (presenter != null) {
            if (page == 1) {
                currentPage = 1;
            }
            presenter.getWeightList(getString(R.string.s_get_weight_list), page, pageSize);
        }
        // Re-enables load-more before each request, undoing an earlier loadNoMoreData; the
        // presenter sets it again if this page is the last.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void loadStrat() {
        setLoadStart();
    }

    @Override
    public void loadFinish(boolean isSuccess) {
        setLoadFinish(refreshLayout, adapter, isSuccess);
    }

    @Override
    public void loadNoMoreData() {
        setLoadNoMoreData(refreshLayout);
    }

    @Override
    public void refreshList(List<WeightModel> list) {
        // A first-page result replaces the list instead of adding to it.
        if (currentPage == 1) {
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
        if (list.size() > 0) {
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        // Moves on even when the page is empty; for example after page 2 the next load-more asks
        // for page 3.
        currentPage += 1;
    }

    @Override
    public void setPresenter(WeightHistoryContract.WeightHistoryPresenter presenter) {
        this.presenter = presenter;
    }
}
