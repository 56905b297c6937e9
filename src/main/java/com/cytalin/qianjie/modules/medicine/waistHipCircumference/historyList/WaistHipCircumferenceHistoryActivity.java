/*
 * Shows the waist-hip records as a paged list. It loads page 1 on every resume and
 * pull-to-refresh, and asks for the next page on load-more. The field pageNumber is shared by both
 * steps: loadData sets it back to 1 for a first-page request, and refreshList empties the list
 * when it is 1 and then raises it by one after each page it receives. The presenter calls
 * loadStrat, loadFinish, loadNoMoreData and refreshList back on the main thread. Tapping a row
 * opens the detail screen for that record's id.
 */
package com.cytalin.qianjie.modules.medicine.waistHipCircumference.historyList;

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
import com.cytalin.qianjie.modules.medicine.waistHipCircumference.detail.WaistHipCircumferenceDetailActivity;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class WaistHipCircumferenceHistoryActivity extends BaseActivity implements WaistHipCircumferenceHistoryContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Each request asks the server for up to 100 records.
     */
    private int pageSize = 100;
    /**
     * The next page to ask for. It is 0 at first, but onResume's loadData(1) sets it to 1 before
     * the user can trigger load-more.
     */
    private int pageNumber;
    private WaistHipCircumferenceHistoryContract.Presenter presenter;
    /**
     * The adapter shares this list, so it is cleared and filled in place rather than replaced.
     */
    private ArrayList<WeightModel> weightList;
    private CommonRecycleAdapter<WeightModel> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weight_history;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("腰臀围记录", true);
        presenter = new WaistHipCircumferenceHistoryPresenterImpl(this);
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running, so its callbacks no longer reach this view.
        presenter.destory();
    }

    @Override
    public void initAdapter() {
        weightList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecycleAdapter<WeightModel>(R.layout.item_waist_hip_circumference_history, weightList) {
            @Override
            public void convert(BaseViewHolder helper, final WeightModel model) {
                helper.setText(R.id.tv_date, !TextUtils.isEmpty(model.date) ? model.date : "");

                if (!TextUtils.isEmpty(model.title)) {
                    // Removes every "厘米" from the title, so a title of "85厘米" is shown as "85".
                    helper.setText(R.id.tv_waist_hip_circumference, model.title.replace("厘米", ""));
                } else {
                    helper.setText(R.id.tv_waist_hip_circumference, "");
                }

                helper.setOnClickListener(R.id.ll_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with the id of the record in this row, which the
                        // final parameter captures.
                        WaistHipCircumferenceDetailActivity.start(WaistHipCircumferenceHistoryActivity.this, model.id);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passes the counter that refreshList has already advanced. After page 1 has
                // arrived this asks for page 2.
                loadData(pageNumber);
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
        // Runs on first display and again on return from the detail screen, so the list is
        // reloaded from page 1 each time.
        loadData(1);
    }

    @Override
    public void loadData(int pageNumber) {
        if (presenter != null) {
            // Only a first-page request resets the counter. Any other page number leaves it as
            // refreshList set it.
            if (pageNumber == 1) {
                this.pageNumber = 1;
            }
            presenter.getWeightList(getString(R.string.s_get_waist_list), pageNumber, pageSize);
        }
        // Turns load-more back on for every request, even if no presenter exists. The presenter
        // turns it off again through loadNoMoreData once it delivers the last page.
        refreshLayout.setNoMoreData(false);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, WaistHipCircumferenceHistoryActivity.class));
    }

    @Override
    public void loadStrat() {
        setLoadStart();
    }

    @Override
    public void loadFinish(boolean resultSuccess) {
        setLoadFinish(refreshLayout, adapter, resultSuccess);
    }

    @Override
    public void loadNoMoreData() {
        setLoadNoMoreData(refreshLayout);
    }

    @Override
    public void refreshList(List<WeightModel> weightList) {
        // Page 1 replaces the list instead of adding to it, so a refresh does not show duplicate
        // rows.
        if (pageNumber == 1) {
            this.weightList.clear();
            adapter.notifyDataSetChanged();
        }

        if (weightList.size() > 0) {
            this.weightList.addAll(weightList);
            adapter.notifyDataSetChanged();
        }
        // Moves on after every page it is given, empty ones too. With page 3 delivered, the next
        // load-more asks for page 4.
        pageNumber++;
    }

    @Override
    public void setPresenter(WaistHipCircumferenceHistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
