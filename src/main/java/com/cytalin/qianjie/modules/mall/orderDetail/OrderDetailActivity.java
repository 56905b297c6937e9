/*
 * Shows one order's details and lets the user act on it according to its status. start passes the
 * order id as the "id" extra, and initData reads it and creates the presenter and the goods
 * adapter. Every onResume asks the presenter to reload, so the screen is refreshed after returning
 * from the payment or appraisal screens. The presenter calls back loadStrat and loadFinish around
 * each request, refreshData with the loaded model, and editOrderSuccess after a cancel or a
 * receipt confirmation. refreshData also stores the order status, which onClick then uses to
 * decide what the left and right buttons do.
 */
package com.cytalin.qianjie.modules.mall.orderDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.modules.mall.appraise.OrderAppraiseActivity;
import com.cytalin.qianjie.modules.mall.model.OrderDetailModel;
import com.cytalin.qianjie.modules.mall.model.OrderGoodsBean;
import com.cytalin.qianjie.modules.mall.orderPay.OrderPayActivity;
import com.cytalin.qianjie.util.PhoneUtils;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.cytalin.qianjie.widget.GlideApp;
import com.cytalin.qianjie.widget.DialogWrapper;
import com.flyco.dialog.listener.OnBtnClickL;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.View {

    @BindView(R.id.tv_address_info)
    TextView tvAddressInfo;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_order_id_2)
    TextView tvOrderId2;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_left)
    TextView tvLeft;

    /**
     * Created in initData and released in onDestroy through destory, which cancels any pending
     * request.
     */
    private OrderDetailContract.Presenter presenter;

    /**
     * Backing list owned by goodsAdapter. It is cleared and refilled in place and never replaced,
     * so the adapter keeps seeing the same list. It is also handed to OrderAppraiseActivity.
     */
    private ArrayList<OrderGoodsBean> goodsList;
    private CommonRecycleAdapter<OrderGoodsBean> goodsAdapter;

    private String orderId;
    /**
     * "-1" until an order has loaded: it matches no status in onClick, so the buttons do nothing.
     */
    private String orderStatus = "-1";

    /**
     * Holds the dialog currently shown so its button listeners can dismiss it. Each click that
     * needs confirmation builds a new one.
     */
    private DialogWrapper confirmDialog;

    /**
     * The id is passed as the "id" extra, which initData reads back.
     */
    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_2;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("订单详情", true);
        orderId = getIntent().getStringExtra("id");
        // The presenter is built in initData so that loadData, called from onResume, already finds
        // it.
        presenter = new OrderDetailPresenter(this);
        initAdapter();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume keeps the status and buttons current after another screen,
        // such as payment, has changed the order.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request so that no callback reaches this finished activity.
        presenter.destory();
    }

    @Override
    public void initAdapter() {
        goodsList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Binds one goods row. The cover is loaded through Glide with the application context,
        // using the same drawable as placeholder and as error image.
        goodsAdapter = new CommonRecycleAdapter<OrderGoodsBean>(R.layout.item_order_detail, goodsList) {
            @Override
            public void convert(BaseViewHolder holder, OrderGoodsBean bean) {
                ImageView image = holder.getView(R.id.iv_goods);
                GlideApp.with(MyApplication.getApplication())
                        .load(bean.goods_cover)
                        .placeholder(R.drawable.no_banner)
                        .error(R.drawable.no_banner)
                        .dontAnimate()
                        .into(image);

                holder.setText(R.id.tv_goods_name, bean.goods_name);
                // An empty price or credit shows as 0. For example, price "25" and credit "10"
                // give "¥25/", then a line break, then "10积分".
                holder.setText(R.id.tv_price, "¥" + (TextUtils.isEmpty(bean.goods_price) ? "0" : bean.goods_price) + "/\n" + (TextUtils.isEmpty(bean.goods_credit) ? "0" : bean.goods_credit) + "积分");
            }
        };
        goodsAdapter.setDuration(1);
        recyclerView.setAdapter(goodsAdapter);
    }

    @Override
    public void loadData() {
        // Guards against a call made before initData has created the presenter.
        if (presenter != null)
            presenter.getOrderDetailData(getString(R.string.s_get_order), orderId);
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
    public void refreshData(OrderDetailModel model) {

        OrderDetailModel.AddressBean address = model.address;
        OrderDetailModel.OrderBean order = model.order;

        if (order != null) {
            // Freight type "1" with an address shows the consignee and phone, plus province, city,
            // district and address joined without separators. Any other type, or a missing
            // address, shows the self-pickup label and order.freight_address instead.
            if ("1".equals(order.freight_type) && address != null) {
                tvAddressInfo.setText(address.consignee + " " + address.phone);
                StringBuffer buffer = new StringBuffer();
                buffer.append(address.province)
                        .append(address.city)
                        .append(address.district)
                        .append(address.address);
                tvAddress.setText(buffer.toString());
            } else {
                tvAddressInfo.setText("快递自提");
                tvAddress.setText(order.freight_address);
            }
            tvOrderId.setText("订单号：" + order.trade_no);
            // The count is the number of order_goods entries (0 when the list is missing); e.g.
            // 3 goods, price "99", empty credit gives "共3件商品合计：¥99/0积分".
            tvTotalPrice.setText("共" + (model.order_goods == null ? 0 : model.order_goods.size()) + "件商品合计：¥" + (TextUtils.isEmpty(order.order_price) ? "0" : order.order_price) + "/" + (TextUtils.isEmpty(order.order_credit) ? "0" : order.order_credit) + "积分");
            tvOrderId2.setText("订单号：" + order.trade_no);
            // Only pay_type "0" shows the WeChat label. Every other value, null included, shows
            // the Alipay label.
            tvPayType.setText("支付方式：" + ("0".equals(order.pay_type) ? "微信支付" : "支付宝支付"));
            tvCreateTime.setText("下单时间：" + order.create_time);

            // Stored before the switch so that onClick acts on the same status the labels show.
            orderStatus = order.order_status;
            String orderStatusStr = "";
            String left = "";
            String right = "";
            // Statuses 0 and 1 both mean awaiting payment, with cancel and pay actions. 2 offers
            // receipt confirmation and 3 offers appraisal. 4 shows the after-sale label and a
            // right-button text, but onClick gives it no action. Any other value leaves the status
            // text and both buttons empty.
            switch (Integer.valueOf(order.order_status)) {
                case 0://待付款
                case 1://待付款
                    orderStatusStr = "待付款";
                    left = "取消订单";
                    right = "去付款";
                    break;
                case 2://待收货
                    orderStatusStr = "待收货";
                    right = "确认收货";
                    break;
                case 3://待评价
                    orderStatusStr = "待评价";
                    right = "评价";
                    break;
                case 4://售后
                    orderStatusStr = "售后/退款";
                    right = "已完成";
                    break;
            }
            tvOrderStatus.setText(orderStatusStr);
            tvRight.setText(right);
            // The left button is shown only when the status has a left action, and hidden again
            // when a reload brings a status without one.
            if (!TextUtils.isEmpty(left)) {
                tvLeft.setText(left);
                tvLeft.setVisibility(View.VISIBLE);
            } else {
                tvLeft.setVisibility(View.GONE);
            }
        }

        // Goods are replaced only when the list is present. A missing list keeps the rows from the
        // previous load.
        List<OrderGoodsBean> list = model.order_goods;
        if (list != null) {
            goodsList.clear();
            goodsList.addAll(list);
            goodsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void editOrderSuccess(int action) {
        if (action == 1) {
            OrderAppraiseActivity.start(this, orderId, goodsList);
        }
        finish();
    }

    @Override
    public void setPresenter(OrderDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.iv_tel, R.id.tv_left, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tel:
                PhoneUtils.callPhone(OrderDetailActivity.this, getString(R.string.app_service_tel));
                break;

            case R.id.tv_left:
                // Only the awaiting-payment statuses have a left action.
                switch (Integer.valueOf(orderStatus)) {
                    case 0:
                    case 1:
                        confirmDialog = new DialogWrapper(OrderDetailActivity.this)
                                .setContent("取消订单？")
                                .setBtnText("取消", "确定")
                                .setBtnClick(new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        confirmDialog.dismiss();
                                    }
                                }, new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        confirmDialog.dismiss();
                                        // Type 2 is the cancel request. On success,
                                        // editOrderSuccess closes the screen.
                                        presenter.editOrder(getString(R.string.s_edit_order), orderId, 2);
                                    }
                                });
                        confirmDialog.show();
                        break;
                }
                break;
            case R.id.tv_right:
                // The right button pays for statuses 0 and 1, confirms receipt (edit type 1) after
                // a dialog for 2, and opens appraisal for 3. Status 4 has no action.
                switch (Integer.valueOf(orderStatus)) {
                    case 0:
                    case 1:
                        OrderPayActivity.start(OrderDetailActivity.this, orderId);
                        break;
                    case 2:
                        confirmDialog = new DialogWrapper(OrderDetailActivity.this)
                                .setContent("确认收货？")
                                .setBtnText("取消", "确定")
                                .setBtnClick(new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        confirmDialog.dismiss();
                                    }
                                }, new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        confirmDialog.dismiss();
                                        presenter.editOrder(getString(R.string.s_edit_order), orderId, 1);
                                    }
                                });
                        confirmDialog.show();
                        break;
                    case 3:
                        // Opening appraisal from here does not finish this screen, and the next
                        // onResume reloads the order.
                        OrderAppraiseActivity.start(this, orderId, goodsList);
                        break;
                }
                break;
        }
    }
}
