/*
 * Shows one category's goods in a two-column grid and pages through them with pull-to-refresh and
 * load-more. Page requests go through the presenter, which calls back loadStrat, loadFinish,
 * refreshDataList and loadNoMoreData. The pageIndex field is shared state between these calls: it
 * is reset to 1 on refresh and advanced after each delivered page. No request is sent until
 * onLazyInitView has created the presenter and the adapter.
 */
package com.cytalin.qianjie.modules.mall.child;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseFragment;
import com.cytalin.qianjie.modules.mall.detail.MallDetailActivity;
import com.cytalin.qianjie.modules.mall.model.GoodsModel;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.cytalin.qianjie.widget.GlideApp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column grid of goods for one category, loaded 20 per page. Refresh replaces the list and
 * load-more appends to it.
 */
public class MallChildFragment extends BaseFragment implements MallChildContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CommonRecycleAdapter adapter;

    private ArrayList<GoodsModel> goodsList;//产品list

    private String catId;
    private MallChildContract.Presenter presenter;
    private int pageSize = 20;
    /**
     * Next page to request for load-more. Example: refresh sets it to 1, the first page arrives
     * and it becomes 2, so load-more asks for page 2 and then leaves it at 3.
     */
    private int pageIndex;

    public static MallChildFragment newInstance(String catId) {
        MallChildFragment f = new MallChildFragment();
        Bundle b = new Bundle();
        // The category id is stored under this key, and initAdapter reads it back with the same
        // key.
        b.putString("ship_name", catId);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads page 1 each time the fragment becomes visible; before onLazyInitView the
        // presenter is null, so loadData sends nothing.
        loadData(1);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // If onSupportVisible has also requested page 1, the presenter cancels the earlier request
        // and only the later one reports back.
        presenter = new MallChildPresenter(this);
        initAdapter();
        loadData(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall_child;
    }

    @Override
    protected void initData(View contentView, @Nullable Bundle savedInstanceState) {
    }

    public void initAdapter() {
        // catId is the category sent with every goods request.
        catId = getArguments().getString("ship_name");
        goodsList = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new CommonRecycleAdapter<GoodsModel>(R.layout.item_mall_child, goodsList) {
            @Override
            public void convert(BaseViewHolder helper, GoodsModel goods) {
                ImageView iv_goods = helper.getView(R.id.iv_goods);
                // Images load with the application context; the same drawable shows while loading
                // and on failure, and override(500) asks for a 500-pixel decoded size.
                GlideApp.with(MyApplication.getApplication())
                        .load(goods.goods_cover)
                        .placeholder(R.drawable.no_banner)
                        .error(R.drawable.no_banner)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(500)
                        .dontAnimate()
                        .into(iv_goods);
                // An empty name or price shows as blank text rather than a bare currency sign.
                helper.setText(R.id.tv_goods_title, TextUtils.isEmpty(goods.goods_name) ? "" : goods.goods_name);
                helper.setText(R.id.tv_current_price, TextUtils.isEmpty(goods.goods_price) ? "" : "￥" + goods.goods_price);
                helper.setText(R.id.tv_original_price, TextUtils.isEmpty(goods.market_price) ? "" : "￥" + goods.market_price);
                helper.setOnClickListener(R.id.ll_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MallDetailActivity.start(getActivity(), goods.goods_id);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passes the field, so load-more asks for the page after the last one delivered.
                loadData(pageIndex);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(1);
            }
        });
    }

    @Override
    public void loadData(int pageIndex) {
        // Without a presenter no request goes out, but the no-more-data flag below is still reset.
        if (presenter != null) {
            // The parameter shadows the field: only a page-1 request resets the counter, and for
            // other pages the field already holds the requested number.
            if (pageIndex == 1) {
                this.pageIndex = 1;
            }
            presenter.getGoodsList(getString(R.string.s_get_goods_list), pageSize, pageIndex, catId);
        }
        // Re-enables load-more on each request; loadNoMoreData turns it off again when the last
        // page arrives.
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
    public void refreshDataList(List<GoodsModel> list) {
        // A page-1 response replaces the list, while later pages append to it.
        if (pageIndex == 1) {
            goodsList.clear();
        }
        if (list.size() > 0) {
            goodsList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        // Advances even when the page is empty, so the next load-more requests the following page
        // number.
        pageIndex++;
    }

    @Override
    public void setPresenter(MallChildContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
