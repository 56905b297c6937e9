/*
 * Shows the user's coupon total in a header and a list of coupon records under it. initData builds
 * the adapter and header, then asks the presenter for page 1 with 20 rows. The response comes back
 * through refreshMyCoupon, which sets the total and replaces the rows. onDestroy cancels the
 * pending request.
 */
package com.cytalin.qianjie.modules.mine.coupon;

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
import com.cytalin.qianjie.modules.mine.model.MyCouponModel;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;

import java.util.ArrayList;

public class MyCouponActivity extends BaseActivity implements MyCouponContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CommonRecycleAdapter<MyCouponModel.DataBean> adapter;
    private ArrayList<MyCouponModel.DataBean> dataList;

    private MyCouponContract.Presenter presenter;
    /**
     * Rows requested per page; sent with every request.
     */
    private int pageSize = 20;
    private int pageIndex = 1;
    /**
     * Header text view for the total; null until initRecycler runs.
     */
    TextView tvCoupon;

    public static void start(Context context){
        context.startActivity(new Intent(context,MyCouponActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("我的抵用券",true);
        presenter = new MyCouponPresenter(this);
        initRecycler();
        loadData(1);
    }


    private void initRecycler() {
        dataList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecycleAdapter<MyCouponModel.DataBean>(R.layout.item_my_credits, dataList) {
            @Override
            public void convert(BaseViewHolder helper, MyCouponModel.DataBean item) {
                // Null or empty date and info show as blank; an empty coupon shows as 0, so a
                // missing amount reads "0元" and "5" reads "5元".
                helper.setText(R.id.tv_date, TextUtils.isEmpty(item.date) ? "" : item.date);
                helper.setText(R.id.tv_info, TextUtils.isEmpty(item.info) ? "" : item.info);
                helper.setText(R.id.tv_credit, (TextUtils.isEmpty(item.coupon) ? "0" : item.coupon)+"元" );
            }
        };
        adapter.setDuration(1);
        // The header is inflated without a parent. tvCoupon is set here, before any
        // refreshMyCoupon call can use it.
        View headerView = getLayoutInflater().inflate(R.layout.header_my_coupon, null);
        tvCoupon = headerView.findViewById(R.id.tv_coupon);
        adapter.setHeaderView(headerView);
        recyclerView.setAdapter(adapter);
    }



    @Override
    public void loadData(int pageIndex ) {
        // Only a request for page 1 resets the field; the request itself uses the parameter, not
        // the field.
        if(pageIndex==1){
            this.pageIndex=1;
        }
        presenter.getCouponLog(getString(R.string.s_get_coupon_log), pageIndex, pageSize);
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
    public void refreshMyCoupon(MyCouponModel model) {
        // An empty total shows "0", and a null data list leaves the rows empty instead of
        // throwing.
        tvCoupon.setText(TextUtils.isEmpty(model.total_coupon)?"0":model.total_coupon);
        // Rows are replaced, not appended, so each response shows only its own page.
        dataList.clear();
        if(model.data!=null) {
            dataList.addAll(model.data);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(MyCouponContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes so a late response never reaches this destroyed activity.
        presenter.destory();
    }
}
