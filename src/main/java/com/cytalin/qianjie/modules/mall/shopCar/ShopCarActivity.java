/*
 * Shows the cart as a list whose rows can be selected, counted up or down and removed, and keeps a
 * running total of the selected rows. Each onResume reloads the cart through the presenter, whose
 * refreshData replaces the rows and recounts the totals. Selection flags and counts are changed on
 * the row models themselves, so getGoodsTotalPrice reads them straight from shopCarList. A removal
 * reloads the whole cart once the server confirms it. Checkout sends the selected cart ids and
 * opens the payment screen with the order id the server returns.
 */
package com.cytalin.qianjie.modules.mall.shopCar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.modules.mall.model.ShopCarModel;
import com.cytalin.qianjie.modules.mall.orderPay.OrderPayActivity;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.cytalin.qianjie.widget.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShopCarActivity extends BaseActivity implements ShopCarContract.ShopCarContractView{
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tv_select_all) TextView tvSelectAll;
    @BindView(R.id.tv_total_number) TextView tvTotalNumber;
    @BindView(R.id.tv_total_price) TextView tvTotalPrice;

    /**
     * Row adapter built over shopCarList, with one header row added above the cart rows.
     */
    private CommonRecycleAdapter<ShopCarModel> adapter;
    /**
     * Created in initData; setPresenter can replace it.
     */
    private ShopCarContract.ShopCarContractPresenter presenter;
    /**
     * Rows of the cart, shared with the adapter; the row clicks edit each row's isSelect and
     * goods_num directly.
     */
    private ArrayList<ShopCarModel> shopCarList;
    /**
     * State of the select-all toggle; neither a reload nor selecting single rows changes it.
     */
    private boolean allSelected;
    /**
     * Recomputed from zero by getGoodsTotalPrice on every change; totalPoints is derived from it.
     */
    private double totalPrice;
    private int totalPoints;

    public static void start( Context context) {
        Intent intent = new Intent(context, ShopCarActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_car;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("购物车", true);
        presenter = new ShopCarPresenter(this);
        shopCarList = new ArrayList<>();
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData refreshes the cart every time the screen comes back
        // to the front, for example after the payment screen is closed.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests still running so their callbacks do not reach a destroyed activity.
        presenter.destory();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecycleAdapter<ShopCarModel>(R.layout.item_shop_car, shopCarList) {

            // Binds one row and attaches its click handlers; each handler captures this row's
            // model and holder.
            @Override
            public void convert(BaseViewHolder helper, final ShopCarModel model) {
                // The icon follows the model's isSelect each time the row is bound, so a recycled
                // row shows the flag of its new model.
                helper.setImageResource(R.id.tv_select, model.isSelect ? R.drawable.ic_circle_red : R.drawable.ic_circle_gray);
                helper.setOnClickListener(R.id.ll_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is flipped on the model and the icon redrawn directly, without
                        // notifying the adapter; getGoodsTotalPrice then reads the new flag.
                        model.isSelect = !model.isSelect;
                        helper.setImageResource(R.id.tv_select, model.isSelect ? R.drawable.ic_circle_red : R.drawable.ic_circle_gray);
                        getGoodsTotalPrice();
                    }
                });
                ImageView ivImage = helper.getView(R.id.iv_image);
                GlideApp.with(MyApplication.getApplication()).load(model.goods_cover).placeholder(R.drawable.ic_default_image)
                        .error(R.drawable.ic_default_image).dontAnimate().into(ivImage);
                helper.setText(R.id.tv_goods_title, model.goods_name);
                helper.setText(R.id.tv_current_price, "￥" + model.goods_price + "/");
                // Points per unit are the price times 100 with the fraction cut off, so "12.50"
                // gives 1250积分. goods_price is a string, so a non-numeric value throws
                // NumberFormatException here.
                helper.setText(R.id.tv_credit, String.valueOf((int) (Double.valueOf(model.goods_price) * 100)) + "积分");
                helper.setText(R.id.tv_spec, model.spec_key_name);
                helper.setText(R.id.tv_number, String.valueOf(model.goods_num));

                helper.setOnClickListener(R.id.iv_garbage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is removed locally; on success the presenter calls delectCart,
                        // which reloads the cart.
                        presenter.delCart(getString(R.string.s_del_cart), model.cart_id);
                    }
                });
                helper.setOnClickListener(R.id.fl_detele, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count never drops below 1; at 1 the tap does nothing and no request
                        // is sent.
                        if (model.goods_num > 1) {
                            model.goods_num--;
                            // The new count is shown and totalled at once, without waiting for the
                            // server reply.
                            presenter.editCartNum(getString(R.string.s_edit_cart_num), model.cart_id, model.goods_num);
                            helper.setText(R.id.tv_number, String.valueOf(model.goods_num));
                            getGoodsTotalPrice();
                        }
                    }
                });
                helper.setOnClickListener(R.id.fl_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 不超过库存
                        if (model.goods_num < model.store_count) {
                            model.goods_num++;
                        }
                        // The request and the recount run even when the count is already at
                        // store_count: with store_count 3 and goods_num 3, the count stays 3 and 3
                        // is sent again.
                        presenter.editCartNum(getString(R.string.s_edit_cart_num), model.cart_id, model.goods_num);
                        helper.setText(R.id.tv_number, String.valueOf(model.goods_num));
                        getGoodsTotalPrice();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // Inflated with no parent and added as a header, so it sits above the first cart row.
        View header = getLayoutInflater().inflate(R.layout.header_shop_car, null);
        adapter.addHeaderView(header);
    }

    @Override
    public void loadData() {
        // Guards against a call that comes before initData has created the presenter.
        if (presenter != null) {
            presenter.getShopCarData(getString(R.string.s_get_cart));
        }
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
    public void refreshData(List<ShopCarModel> shopCarModels) {
        // Cleared and refilled in place rather than replaced, because this same list object was
        // handed to the adapter.
        this.shopCarList.clear();
        this.shopCarList.addAll(shopCarModels);
        adapter.notifyDataSetChanged();
        // The totals are counted again from the reloaded rows.
        getGoodsTotalPrice();
    }

    @Override
    public void delectCart() {
        // Reloads the whole cart after a removal the server confirmed, instead of dropping the row
        // locally.
        loadData();
    }

    @Override
    public void returnOrderId(String id) {
        // Opens the payment screen with the order id returned for the selected cart ids.
        OrderPayActivity.start(this, id);
    }

    @Override
    public void setPresenter(ShopCarContract.ShopCarContractPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.tv_select_all, R.id.tv_total_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_all:
                // Every row is set to the new toggle state, so rows chosen one by one are
                // overwritten; for instance, all are cleared when the toggle turns off.
                allSelected = !allSelected;
                Drawable drawable = ContextCompat.getDrawable(this, allSelected ? R.drawable.ic_circle_red : R.drawable.ic_circle_gray);
                tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                if (this.shopCarList != null) {
                    for (ShopCarModel shopCarModel : this.shopCarList) {
                        shopCarModel.isSelect = allSelected;
                    }
                    // Redraws all rows so each icon shows its new flag.
                    adapter.notifyDataSetChanged();
                }
                getGoodsTotalPrice();
                break;
            case R.id.tv_total_number:
                // Joins the cart_id of each selected row with commas, in list order; selected ids
                // 7 and 9 give "7,9".
                StringBuffer sb = new StringBuffer();
                for (ShopCarModel shopCarModel : this.shopCarList) {
                    if (shopCarModel.isSelect) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(shopCarModel.cart_id);
                    }
                }
                // With no row selected, nothing is sent.
                if (sb.length() > 0) {
                    presenter.checkOrder(getString(R.string.s_check_cart), sb.toString());
                }
                break;
        }
    }

    /**
     * Counts selected rows, not units. Two selected rows, "12.50" x2 and "3.00" x1, give 2 rows,
     * totalPrice 28.0 and totalPoints 2800, shown as "28.0/2800" and "结算(2)".
     */
    public void getGoodsTotalPrice() {
        int totalNumber = 0;
        totalPrice = 0.00;
        if (this.shopCarList != null) {
            for (ShopCarModel shopCarModel : this.shopCarList) {
                if (shopCarModel.isSelect) {
                    totalNumber++;
                    totalPrice += Double.valueOf(shopCarModel.goods_price) * shopCarModel.goods_num;
                }
            }
        }
        // The cast drops any fraction of the points, as the per-unit figure in each row does.
        totalPoints = (int) (totalPrice * 100);
        tvTotalPrice.setText(String.valueOf(totalPrice) + "/" + String.valueOf(totalPoints));
        tvTotalNumber.setText("结算(" + totalNumber + ")");
    }
}
