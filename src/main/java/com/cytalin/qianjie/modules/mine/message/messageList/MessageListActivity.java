/*
 * Shows a paged message list with pull-to-refresh and load-more. initData builds the adapter and
 * refresh listeners, creates MessagePresenter, then loads page 1. currentPage holds the next page
 * to request: a page-1 request resets it to 1, and each successful refreshMessageList replaces or
 * appends rows and then advances it. loadFinish passes the result flag, refreshLayout and the
 * adapter to the base class to end the refresh state.
 */
package com.cytalin.qianjie.modules.mine.message.messageList;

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
import com.cytalin.qianjie.modules.medicine.doctor.doctorsDetail.DoctorsDetailActivity;
import com.cytalin.qianjie.modules.mine.model.MessageModel;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements MessageListContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MessageListContract.Presenter presenter;
    private ArrayList<MessageModel> messages;

    private CommonRecycleAdapter<MessageModel> adapter;
    private int pageSize = 20;
    private int currentPage = 1;

    /**
     * 启动该页面的入口
     * @param context
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MessageListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("消息中心", true); //初始化toolbar ,传入标题
        // initAdapter runs before the presenter exists; a refresh fired in that gap does nothing,
        // because loadData checks for a null presenter.
        initAdapter();
        presenter = new MessagePresenter(this);
        loadData(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destory();
    }

    @Override
    public void initAdapter() {
        messages = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecycleAdapter<MessageModel>(R.layout.item_message_list,messages) {
            @Override
            public void convert(BaseViewHolder holder, final MessageModel item) {
                // Type "0" picks the system icon; any other value, including null, picks the
                // consultation icon.
                holder.setImageResource(R.id.iv_message,"0".equals(item.type) ? R.drawable.ic_message_system : R.drawable.ic_message_medicine);
                holder.setText(R.id.tv_message_title,"0".equals(item.type) ? "系统消息" : "专家咨询");
                holder.setText(R.id.tv_message_title,!TextUtils.isEmpty(item.title)? item.title : "" );
                holder.setText(R.id.tv_date,!TextUtils.isEmpty(item.create_time)? item.create_time : "");
                // Rows of type "0" get no click listener; other rows open the doctor detail page
                // for the message's actionid.
                holder.setOnClickListener(R.id.fl_message,"0".equals(item.type) ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DoctorsDetailActivity.start(MessageListActivity.this,item.actionid);
                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);

        //RefreshLayout
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once page 1 has loaded, currentPage is 2, so load-more asks for page 2. A failed
                // request leaves currentPage unchanged, so the next load-more asks for the same
                // page again.
                loadData(currentPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(1);//传入1 ,下拉刷新为第一页
            }
        });

    }

    @Override
    public void loadData(int page) {
        if(presenter != null){
            if(page == 1){
                currentPage = 1;
            }
            presenter.getMessageList(getString(R.string.s_get_message_list),page, pageSize);
        }
    }

    @Override
    public void loadStrat() {
        setLoadStart();
    }

    @Override
    public void loadFinish(boolean success) {
        setLoadFinish(refreshLayout,adapter,success);
    }

    @Override
    public void refreshMessageList(List<MessageModel> data) {
        // currentPage is 1 only right after a page-1 request, so a refresh replaces the rows while
        // later pages append. Example: a refresh returns 20 items, the list holds 20 and
        // currentPage becomes 2; a load-more then appends page 2 and currentPage becomes 3.
        if(currentPage == 1){
            messages.clear();
        }
        messages.addAll(data);
        currentPage ++;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(MessageListContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
