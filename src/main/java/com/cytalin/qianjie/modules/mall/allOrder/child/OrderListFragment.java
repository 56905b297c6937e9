/*
 * Shows one tab's paged list of orders. `onLazyInitView` reads the tab's order-type code, creates
 * the presenter and the list, and requests page 1. Pull-to-refresh re-requests page 1, and
 * load-more requests the current page counter. The presenter replies through `refreshOrderList`,
 * which replaces the rows on page 1, appends them otherwise and advances the counter. Each row's
 * button follows the order status: pay, confirm receipt through a dialog that calls `editOrder`
 * with state 1, or open the review screen. Tapping a row opens the order detail.
 */
package com.cytalin.qianjie.modules.mall.allOrder.child;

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
import com.cytalin.qianjie.modules.mall.appraise.OrderAppraiseActivity;
import com.cytalin.qianjie.modules.mall.model.OrderGoodsBean;
import com.cytalin.qianjie.modules.mall.model.OrderModel;
import com.cytalin.qianjie.modules.mall.orderDetail.OrderDetailActivity;
import com.cytalin.qianjie.modules.mall.orderPay.OrderPayActivity;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.cytalin.qianjie.widget.DialogWrapper;
import com.cytalin.qianjie.widget.GlideApp;
import com.flyco.dialog.listener.OnBtnClickL;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment implements OrderListContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private OrderListContract.Presenter presenter;
    private CommonRecycleAdapter<OrderModel> orderAdapter;
    private ArrayList<OrderModel> orders;
    private int orderType;//0全部、1待付款、2待收货、3待评价、4售后、退款
    /**
     * Next page to request: reset to 1 by `loadData(1)` and incremented after each delivered list,
     * so once pages 1 and 2 have arrived it is 3.
     */
    private int page;
    private int pageSize = 20;
    /**
     * Kept in a field so the dialog's own button callbacks can dismiss it.
     */
    private DialogWrapper confirmDialog;
    /**
     * Stores the order type under the key that `onLazyInitView` reads back.
     */
    public static OrderListFragment newInstance(int orderType){
        Bundle bundle=new Bundle();
        bundle.putInt("ship_name",orderType);

        OrderListFragment fragment=new OrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses `refreshLayout` and `recyclerView`, so it must run after view binding; `onLazyInitView`
     * calls it once.
     */
    private void initList() {
        orders = new ArrayList<>();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // `page` was already advanced past the last delivered page, so this fetches the
                // following one.
                loadData(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(1);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the `orders` list itself, so `refreshOrderList` mutating it
        // followed by `notifyDataSetChanged` updates the rows.
        orderAdapter = new CommonRecycleAdapter<OrderModel>(R.layout.item_order_list, orders) {
            @Override
            public void convert(BaseViewHolder helper, OrderModel order) {
                helper.setText(R.id.tv_order_id,"订单号："+(TextUtils.isEmpty(order.trade_no)?"":order.trade_no));
                // Only the first goods entry supplies the image and name; an order with no usable
                // goods shows an empty name.
                if(order.order_goods!=null&&!order.order_goods.isEmpty()&&order.order_goods.get(0)!=null){
                    OrderGoodsBean bean=order.order_goods.get(0);
                    ImageView imageView= helper.getView(R.id.iv_goods);
                    GlideApp.with(MyApplication.getApplication())
                            .load(bean.goods_cover)
                            .placeholder(R.drawable.no_banner)
                            .error(R.drawable.no_banner)
                            .dontAnimate()
                            .into(imageView);
                    helper.setText(R.id.tv_goods_name,bean.goods_name);
                }else {
                    helper.setText(R.id.tv_goods_name,"");
                }

                // Empty price or credit prints as "0"; price "12.5" with empty credit gives
                // "¥12.5/\n0积分".
                helper.setText(R.id.tv_price,"¥"+(TextUtils.isEmpty(order.order_price)?"0":order.order_price)+"/\n"+(TextUtils.isEmpty(order.order_credit)?"0":order.order_credit)+"积分");
                // Counts `order_goods` entries rather than summing any per-item quantities.
                int count = order.order_goods==null?0:order.order_goods.size();
                helper.setText(R.id.tv_number,"x"+count);
                helper.setText(R.id.tv_total_price,"共"+count+"件商品合计：¥"
                        +(TextUtils.isEmpty(order.order_price)?"0":order.order_price)+"/"+(TextUtils.isEmpty(order.order_credit)?"0":order.order_credit)+"积分");
                String order_status = "";
                String submit_text = "";
                // A status outside 0–4 matches no case and leaves both labels empty.
                switch (Integer.valueOf(order.order_status)){//0未支付、1待支付、2待收货、3待评价、4已完成
                    case 0:
                    case 1:
                        order_status = "待付款";
                        submit_text = "去付款";
                        break;
                    case 2:
                        order_status = "待收货";
                        submit_text = "确认收货";
                        break;
                    case 3:
                        order_status = "待评价";
                        submit_text = "去评价";
                        break;
                    case 4:
                        order_status = "售后/退款";
                        submit_text = "已完成";
                        break;

                }
                helper.setText(R.id.tv_order_status,order_status);
                helper.setText(R.id.tv_submit,submit_text);
                helper.setOnClickListener(R.id.tv_submit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The status is read again when clicked; status 4 or any unmatched value
                        // does nothing.
                        switch (Integer.valueOf(order.order_status)){//0未支付、1待支付、2待收货、3待评价、4已完成
                            case 0:
                            case 1:
                                OrderPayActivity.start(getActivity(),order.order_id);
                                break;
                            case 2:
                                // 确认收货
                                confirmDialog= new DialogWrapper(getActivity())
                                        .setContent("确认收货？")
                                        .setBtnText("取消","确定")
                                        .setBtnClick(new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                confirmDialog.dismiss();
                                            }
                                        }, new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                confirmDialog.dismiss();
                                                // State 1 is sent as the confirmed-receipt edit; on
                                                // success the presenter calls `editOrderSuccess`,
                                                // which reloads page 1.
                                                presenter.editOrder(getString(R.string.s_edit_order),order.order_id,1);
                                            }
                                        });
                                confirmDialog.show();
                                break;
                            case 3:
                                ArrayList<OrderGoodsBean> list = new ArrayList<>();
                                // The goods are copied into a new list that is handed to the
                                // review screen.
                                list.addAll(order.order_goods);
                                OrderAppraiseActivity.start(getActivity(),order.order_id,list);
                                break;
                        }
                    }
                });

                helper.setOnClickListener(R.id.ll_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderDetailActivity.start(getActivity(),order.order_id);
                    }
                });
            }
        };
        // Inflated without a parent and added above the order rows as the adapter header.
        View headerView= getLayoutInflater().inflate(R.layout.header_shop_car,null);
        orderAdapter.setHeaderView(headerView);
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads page 1 each time the fragment becomes visible; `loadData` sends nothing while
        // the presenter is still null.
        loadData(1);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Requires the arguments set by `newInstance`.
        orderType = getArguments().getInt("ship_name");
        // Assigned directly here; `setPresenter` is the alternative route to the same field.
        presenter = new OrderListPresenter(this);
        initList();
        loadData(1);
    }

    @Override
    protected void initData(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void loadData(int page) {
        // Only page 1 resets the counter; other values are requested without touching it.
        if(page == 1)this.page  = 1;
        // The presenter cancels any pending request first, so the newest load wins.
        if(presenter!=null)presenter.getOrderList(getString(R.string.s_get_order_list),orderType,page,pageSize);
    }

    @Override
    public void loadStrat() {
        setLoadStart();
    }

    @Override
    public void loadFinish(boolean success) {
        setLoadFinish(refreshLayout,orderAdapter,success);
    }

    @Override
    public void loadNoMoreData() {
        setLoadNoMoreData(refreshLayout);
    }

    @Override
    public void refreshOrderList(List<OrderModel> orders) {
        // Clearing depends on the counter, which `loadData(1)` has already set to 1 for a refresh.
        if(page == 1)this.orders.clear();
        this.orders.addAll(orders);
        orderAdapter.notifyDataSetChanged();
        page++;
    }

    @Override
    public void editOrderSuccess(int type) {
        // The argument is ignored; any successful edit reloads from page 1.
        loadData(1);
    }

    @Override
    public void setPresenter(OrderListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight request so no callback reaches a destroyed fragment.
        if(presenter!=null)presenter.destory();
    }
}
