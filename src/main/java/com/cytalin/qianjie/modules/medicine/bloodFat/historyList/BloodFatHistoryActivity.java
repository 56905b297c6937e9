/*
 * Shows the user's blood-fat records as a paged list. Page 1 reloads on every resume and on
 * pull-to-refresh, and load-more fetches the next page. loadData hands the request to
 * BloodFatHistoryPresenter, which calls back loadStrat, loadFinish, refreshList and loadNoMoreData
 * on the main thread. pageIndex is the shared cursor: loadData(1) resets it to 1, and refreshList
 * clears the list when it is 1 and then advances it, so the next load-more asks for the following
 * page. Tapping a row opens BloodFatDetailActivity for that record's id.
 */
package com.cytalin.qianjie.modules.medicine.bloodFat.historyList;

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
import com.cytalin.qianjie.modules.medicine.bloodFat.detail.BloodFatDetailActivity;
import com.cytalin.qianjie.modules.medicine.model.BloodFatModel;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

//血脂记录
public class BloodFatHistoryActivity extends BaseActivity implements BloodFatHistoryContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Assigned in initData; onDestroy calls destory on it without a null check, so it must be set
     * before the activity can be destroyed.
     */
    private BloodFatHistoryContract.Presenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, BloodFatHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Backing list given to the adapter; refreshList changes it in place, so it must stay the same
     * instance the adapter was built with.
     */
    private ArrayList<BloodFatModel> dataList;
    private CommonRecycleAdapter<BloodFatModel> adapter;
    /**
     * Page to request on the next load-more. It is 1 after a reset and is advanced by refreshList
     * after each page the presenter accepts.
     */
    private int pageIndex;
    /**
     * Rows asked for per request, passed unchanged to the presenter.
     */
    private int pageSize = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weight_history;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("血脂记录", true);
        presenter = new BloodFatHistoryPresenter(this);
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
        adapter = new CommonRecycleAdapter<BloodFatModel>(R.layout.item_blood_fat_history, dataList) {
            @Override
            public void convert(BaseViewHolder holder, final BloodFatModel model) {
                holder.setText(R.id.tv_date, TextUtils.isEmpty(model.date) ? "" : model.date);
                // Joins the four readings by turning each " mmol/L" suffix into a slash and
                // dropping it on the last one. For example, tc "5.2 mmol/L", hdl "1.3 mmol/L", tg
                // "1.7 mmol/L" and ldl "3.1 mmol/L" give "5.2/1.3/1.7/3.1". A value without that
                // suffix gets no separator, and all four fields must be non-null here.
                holder.setText(R.id.tv_blood_fat, new StringBuffer()
                        .append(model.tc.replace(" mmol/L", "/"))
                        .append(model.hdl.replace(" mmol/L", "/"))
                        .append(model.tg.replace(" mmol/L", "/"))
                        .append(model.ldl.replace(" mmol/L", ""))
                        .toString());
                holder.setOnClickListener(R.id.ll_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // model is final, so each row's listener captures its own record id.
                        BloodFatDetailActivity.start(BloodFatHistoryActivity.this, model.id);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks for pageIndex, which refreshList has already moved one past the
                // last page shown.
                loadData(pageIndex);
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
        // Runs on every resume, so coming back from the detail page reloads the list from page 1.
        loadData(1);
    }

    @Override
    public void loadData(int page) {
        if (presenter != null) {
            // Only a page-1 request resets the cursor; load-more relies on the value refreshList
            // left behind.
            if (page == 1) pageIndex = 1;
            presenter.getBloodFatList(getString(R.string.s_get_blood_fat_list), page, pageSize);
        }
        // Re-enables load-more on every call, even when presenter is null, until loadNoMoreData
        // switches it off again.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void loadStrat() {
        setLoadStart();
    }

    @Override
    public void loadFinish(boolean success) {
        setLoadFinish(refreshLayout, adapter, success);
    }

    @Override
    public void loadNoMoreData() {
        setLoadNoMoreData(refreshLayout);
    }

    @Override
    public void refreshList(List<BloodFatModel> data) {
        // pageIndex 1 means this page answers a reset, so the old rows are cleared before the new
        // ones are added.
        if (pageIndex == 1) {
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
        if (data.size() > 0) {
            dataList.addAll(data);
            adapter.notifyDataSetChanged();
        }
        // Advanced even for an empty page. For example, page 1 returning no rows still leaves
        // pageIndex at 2.
        pageIndex++;
    }

    @Override
    public void setPresenter(BloodFatHistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
