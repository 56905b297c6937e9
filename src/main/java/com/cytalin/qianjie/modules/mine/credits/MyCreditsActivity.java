/*
 * Shows the user's credit history as a list under a header that holds the credit total. initData
 * creates MyCreditsPresenter, builds the list and its header, then requests page 1. The presenter
 * brackets each request with loadStrat and loadFinish and hands a successful result to
 * refreshMyCredits. The activity and the adapter share the credits list, so refilling it and
 * calling notifyDataSetChanged is what redraws the rows. onDestroy has the presenter cancel any
 * pending request.
 */
package com.cytalin.qianjie.modules.mine.credits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.modules.mine.model.MyCreditsModel;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;

import java.util.ArrayList;

public class MyCreditsActivity extends BaseActivity implements MyCreditsContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Not bound by ButterKnife; initRecyclerView takes it from the inflated header, so it is null
     * until that method runs.
     */
    TextView totalCreditView;
    private MyCreditsContract.Presenter presenter;
    private ArrayList<MyCreditsModel.DataBean> credits;

    private CommonRecycleAdapter<MyCreditsModel.DataBean> adapter;
    private int pageSize = 20;
    private int currentPage = 1;

    /**
     * 启动该页面的入口
     * @param context
     */
    public static void start(Context context){
        Intent starter = new Intent(context, MyCreditsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_credits;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("积分明细", true); //初始化toolbar ,传入标题
        // The presenter must exist before loadData runs, because loadData calls it without a null
        // check.
        presenter = new MyCreditsPresenter(this);
        initRecyclerView();
        loadData(1);
    }

    private void initRecyclerView() {
        credits = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecycleAdapter<MyCreditsModel.DataBean>(R.layout.item_my_credits,credits) {
            @Override
            public void convert(BaseViewHolder helper, MyCreditsModel.DataBean item) {
                // An empty or null field shows as an empty string; a non-empty credit gets the 积分
                // suffix, so "5" shows as "5积分".
                helper.setText(R.id.tv_date, TextUtils.isEmpty(item.date) ? "" : item.date); //积分变动日期
                helper.setText(R.id.tv_info,TextUtils.isEmpty(item.info)? "" : item.info);  //积分来源
                helper.setText(R.id.tv_credit,TextUtils.isEmpty(item.credit)? "" : item.credit+"积分");  //积分数额
            }
        };
        adapter.setDuration(1);
        View headerView = getLayoutInflater().inflate(R.layout.header_my_credits, null);
        totalCreditView = headerView.findViewById(R.id.tv_credit);
        adapter.setHeaderView(headerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData(int page) {
        // A page-1 request resets currentPage; every request uses the fixed page size of 20.
        if(page == 1){
            currentPage = 1;
        }
        presenter.getCreditsLog(getString(R.string.s_get_credit_log),page, pageSize);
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
    public void refreshMyCredits(MyCreditsModel data) {
        // An empty or null total shows as "0". The list is cleared before adding, so each response
        // replaces the rows rather than appending, and a null data list leaves it empty.
        totalCreditView.setText(TextUtils.isEmpty(data.total_credit) ? "0" : data.total_credit );
        credits.clear();
        if(data.data != null)
            credits.addAll(data.data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(MyCreditsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and stops the pending request, so no callback reaches this
        // destroyed view.
        presenter.destory();
    }
}
