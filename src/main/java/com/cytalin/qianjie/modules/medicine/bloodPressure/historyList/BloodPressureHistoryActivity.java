/*
 * Shows the user's blood-pressure records as a paged list, each row giving a date and a reading,
 * and opens the detail screen for a record when its row is tapped. Pull-to-refresh and every
 * onResume ask the presenter for page 1, while load-more asks for currentPage. The presenter
 * answers through refreshList, which empties weightList when the request was for page 1, appends
 * the rows and moves currentPage on. currentPage and weightList are the state that the request
 * side and the response side share.
 */
package com.cytalin.qianjie.modules.medicine.bloodPressure.historyList;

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
import com.cytalin.qianjie.modules.medicine.bloodPressure.detail.BloodPressureDetailActivity;
import com.cytalin.qianjie.modules.medicine.model.WeightModel;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureHistoryActivity extends BaseActivity implements BloodPressureHistoryContract.View {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Sent as the page size on every request, so one page holds up to 100 records.
     */
    private int pageSize=100;
    /**
     * Next page for load-more. It is set to 1 before a page-1 request and raised by one in
     * refreshList for each page received, so after page 1 arrives it is 2.
     */
    private int currentPage;
    private BloodPressureHistoryContract.Presenter presenter;
    private CommonRecycleAdapter<WeightModel> adapter;
    private ArrayList<WeightModel> weightList;

    public static void start(Context context) {
        Intent intent=new Intent(context,BloodPressureHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("血压记录",true);
        // Must exist before loadData runs. onDestroy calls destory on it, which cancels a request
        // still in flight.
        presenter=new BloodPressureHistoryPresenter(this);
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destory();

    }

    @Override
    public void initAdapter() {
        weightList=new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(BloodPressureHistoryActivity.this));
        adapter=new CommonRecycleAdapter<WeightModel>(R.layout.item_blood_pressure_history,weightList) {
            @Override
            public void convert(BaseViewHolder helper, final WeightModel item) {
                helper.setText(R.id.tv_date,!TextUtils.isEmpty(item.date)?item.date:"")
                        .setOnClickListener(R.id.ll_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BloodPressureDetailActivity.start(BloodPressureHistoryActivity.this,item.id);
                            }
                        });
                if (!TextUtils.isEmpty(item.title)){
                    // Drops the unit so the row shows only the numbers; for example, "120/80 mmHg"
                    // becomes "120/80".
                    helper.setText(R.id.tv_blood_pressure,item.title.replace(" mmHg",""));
                }else{
                    helper.setText(R.id.tv_blood_pressure,"");
                }

            }
        };
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(currentPage);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes back, such as after leaving the detail
        // screen, so the list is rebuilt rather than appended to.
        loadData(1);

    }

    @Override
    public void loadData(int page) {
        if (presenter!=null){
            if (page==1){
                currentPage=1;
            }
            presenter.getWeightList(getString(R.string.s_get_blood_pressure_list),page,pageSize);
        }
        // Clears the no-more-data state left by an earlier last page, so load-more is offered
        // again unless this response turns out to be the last page.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weight_history;
    }

    @Override
    public void loadStrat() {
        setLoadStart();
    }

    @Override
    public void loadFinish(boolean isSuccess) {
        setLoadFinish(refreshLayout,adapter,isSuccess);
    }

    @Override
    public void loadNoMoreData() {
        setLoadNoMoreData(refreshLayout);
    }

    @Override
    public void refreshList(List<WeightModel> list) {
        // currentPage is still 1 only for the response to a page-1 request, so the old rows are
        // dropped before the new ones are added.
        if (currentPage==1){
            weightList.clear();
            adapter.notifyDataSetChanged();
        }
        if (list.size()>0){
            weightList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        // Advances even when the page came back empty, so the next load-more asks for the
        // following page.
        currentPage++;
    }

    @Override
    public void setPresenter(BloodPressureHistoryContract.Presenter presenter) {
        this.presenter=presenter;
    }
}
