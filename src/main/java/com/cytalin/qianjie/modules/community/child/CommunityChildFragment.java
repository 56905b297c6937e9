/*
 * Shows one category of community posts as a paged list with pull-to-refresh. onLazyInitView reads
 * the category id, builds the request params, sets up the adapter and asks the presenter for page
 * 1. The presenter answers through loadFinish, refreshDataList, loadNoMoreData and praiseSuccess.
 * dataList is the list the adapter draws, so it is changed in place and then the adapter is
 * notified. pageNum holds the next page to request, and refreshDataList advances it after each
 * delivered page.
 */
package com.cytalin.qianjie.modules.community.child;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseFragment;
import com.cytalin.qianjie.modules.community.detail.CommunityDetailActivity;
import com.cytalin.qianjie.modules.community.model.CommunityChildModel;
import com.cytalin.qianjie.widget.GlideApp;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.cytalin.qianjie.widget.nineGridView.BaseNineGridViewClickAdapter;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityChildFragment extends BaseFragment implements CommunityChildContract.View {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in onLazyInitView, and setPresenter can replace it; until then loadData requests
     * nothing.
     */
    private CommunityChildContract.Presenter presenter;
    private CommonRecycleAdapter adapter;
    /**
     * Same list object given to the adapter, so it must be cleared and filled, never replaced.
     */
    private ArrayList<CommunityChildModel> dataList;
    /**
     * One map reused for every request: cat_id and pageSize stay fixed, and pageNum is overwritten
     * on each load.
     */
    private HashMap<String, String> params;
    private int pageSize = 20;
    /**
     * Next page to request; it stays 0 until the first loadData(1) sets it to 1.
     */
    private int pageNum;
    private String keyword = "";
    private String catId;

    /**
     * The category id is stored under the "ship_name" key, the same key onLazyInitView reads back,
     * so the two must change together.
     */
    public static CommunityChildFragment newInstance(String catId) {
        CommunityChildFragment fragment = new CommunityChildFragment();
        Bundle args = new Bundle();
        args.putString("ship_name", catId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The fragment must be built through newInstance, or getArguments returns null and this
        // line throws.
        catId = getArguments().getString("ship_name");

        presenter = new CommunityChildPresenter(this);
        params = new HashMap<>();
        params.put("cat_id", catId);
        params.put("pageSize", String.valueOf(pageSize));
        // initAdapter must run before loadData, because the load and its callbacks use
        // refreshLayout, adapter and dataList.
        initAdapter();
        loadData(1);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_child;
    }

    @Override
    protected void initData(View root, @Nullable Bundle savedInstanceState) {

    }

    public void initAdapter() {
        dataList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecycleAdapter<CommunityChildModel>(R.layout.item_community_child, dataList) {
            @Override
            public void convert(final BaseViewHolder holder, final CommunityChildModel model) {
                ImageView iv_head = holder.getView(R.id.iv_head);
                GlideApp.with(MyApplication.getApplication())
                        .load(model.avatar)
                        .placeholder(R.drawable.ic_normal_head)
                        .error(R.drawable.ic_normal_head)
                        .dontAnimate()
                        .into(iv_head);
                // TextUtils.isEmpty is true for null too, so a missing field shows as blank text
                // rather than "null".
                holder.setText(R.id.tv_name, TextUtils.isEmpty(model.nickname) ? "" : model.nickname);
                holder.setText(R.id.tv_title, TextUtils.isEmpty(model.title) ? "" : model.title);
                holder.setText(R.id.tv_subtitle, TextUtils.isEmpty(model.description) ? "" : model.description);
                holder.setText(R.id.tv_date, TextUtils.isEmpty(model.create_time) ? "" : model.create_time);
                holder.setText(R.id.tv_like, TextUtils.isEmpty(model.praise) ? "" : model.praise);
                holder.setText(R.id.tv_message, TextUtils.isEmpty(model.comment) ? "" : model.comment);
                holder.setOnClickListener(R.id.tv_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The like is sent only when getIsLogin returns true; otherwise the tap
                        // does nothing here.
                        if(getIsLogin()) {
                            //点赞
                            presenter.checkPraise(getString(R.string.s_check_praise), model.id, holder.getPosition());
                        }
                    }
                });
                holder.setOnClickListener(R.id.fl_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //详情页
                        CommunityDetailActivity.start(getActivity(), model.id);
                    }
                });
                // cover holds image URLs separated by ";", and empty pieces are skipped. For
                // example, "a;;b" gives two grid images. A row without cover gets an empty grid, so
                // a recycled row shows none of the images of the post it showed before.
                if (!TextUtils.isEmpty(model.cover)) {
                    ArrayList<ImageInfo> imageInfo = new ArrayList();
                    String[] images = model.cover.split(";");
                    for (String imageUrl : images) {
                        if (!TextUtils.isEmpty(imageUrl)) {
                            ImageInfo info = new ImageInfo();
                            info.setThumbnailUrl(imageUrl);
                            info.setBigImageUrl(imageUrl);
                            imageInfo.add(info);
                        }
                    }
                    NineGridView nineGridView = holder.getView(R.id.nineGridView);
                    // This local adapter shadows the list adapter field and only feeds the image
                    // grid.
                    BaseNineGridViewClickAdapter adapter = new BaseNineGridViewClickAdapter(getActivity(), imageInfo);
                    nineGridView.setAdapter(adapter);
                } else {
                    NineGridView nineGridView = holder.getView(R.id.nineGridView);
                    nineGridView.setAdapter(new BaseNineGridViewClickAdapter(getActivity(), new ArrayList<ImageInfo>()));
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setDuration(1);
        //刷新和加载监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passes the current pageNum, which refreshDataList already advanced; after page 1
                // loads, this asks for page 2.
                loadData(pageNum);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Passing 1 makes loadData reset the counter, and refreshDataList then clears the
                // old rows.
                loadData(1);
            }
        });

    }

    @Override
    public void loadData(int page) {
        if (presenter != null) {
            if (page == 1) {
                pageNum = 1;
            }
            params.put("pageNum", String.valueOf(pageNum));
            presenter.getListByType(getString(R.string.s_get_community_child), params);
        }
        // Clears the no-more-data state so the footer can load again, for example after a refresh
        // that follows the last page.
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
    public void refreshDataList(List<CommunityChildModel> modelList) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (modelList.size() > 0) {
            dataList.addAll(modelList);
            adapter.notifyDataSetChanged();
        }
        pageNum++;
    }

    @Override
    public void praiseSuccess(int position) {
        if (position < dataList.size()) {
            CommunityChildModel model = dataList.get(position);
            if (model.is_praise == 0) {
                model.is_praise = 1;
                model.praise = String.valueOf(Integer.valueOf(model.praise) + 1);
            } else {
                model.is_praise = 0;
                model.praise = String.valueOf(Integer.valueOf(model.praise) - 1);
            }
            // Redraws only that row, and convert shows the new count.
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void setPresenter(CommunityChildContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destory cancels pending list and like requests, so no answer reaches this view after it
        // is gone.
        if (presenter != null) {
            presenter.destory();
        }
    }

}
