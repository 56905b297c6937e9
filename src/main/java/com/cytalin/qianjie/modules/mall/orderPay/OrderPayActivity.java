/*
 * Runs the payment screen for one order: it fetches the order detail and an address through the
 * presenter, lets the user pick a coupon, an amount of credit, a delivery type and a pay method,
 * and submits them with checkOrder. The presenter answers through refreshData, refreshAddress,
 * getWXPay and getZFBPay. goodsPrice, couponAmount and creditUsed are shared by the credit
 * watcher, the coupon dialog and refreshData, and each of them ends in refreshTotalPrice. initData
 * must create the presenter and the coupon list before loadData, so the callbacks find them ready.
 */
package com.cytalin.qianjie.modules.mall.orderPay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.modules.mall.ZFBPayWebActivity;
import com.cytalin.qianjie.modules.mall.model.OrderDetailModel;
import com.cytalin.qianjie.modules.mall.model.OrderGoodsBean;
import com.cytalin.qianjie.modules.mall.model.WXOrderModel;
import com.cytalin.qianjie.modules.mine.address.addressList.AddressListActivity;
import com.cytalin.qianjie.modules.mine.address.model.AddressModel;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.cytalin.qianjie.widget.PayResultManager;
import com.cytalin.qianjie.widget.dialog.MallDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.util.ArrayList;

public class OrderPayActivity extends BaseActivity implements OrderPayContract.OrderPayView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_total_goods)
    TextView tvTotalGoods;
    @BindView(R.id.tv_quan_number)
    TextView tvQuanNumber;
    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.et_credit)
    EditText etCredit;
    @BindView(R.id.tv_address_self)
    TextView tvAddressSelf;
    @BindView(R.id.tv_address_express)
    TextView tvAddressExpress;
    @BindView(R.id.tv_pay_wx)
    TextView tvPayWx;
    @BindView(R.id.tv_pay_zfb)
    TextView tvPayZfb;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_address_self)
    LinearLayout llAddressSelf;
    @BindView(R.id.et_address_self)
    EditText etAddressSelf;
    @BindView(R.id.ll_address_express)
    LinearLayout llAddressExpress;
    @BindView(R.id.tv_address_change)
    TextView tvAddressChange;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_city)
    TextView tvAddressCity;
    @BindView(R.id.tv_address_strees)
    TextView tvAddressStrees;
    @BindView(R.id.et_zp)
    EditText etZp;
    @BindView(R.id.et_remake)
    EditText etRemake;
    private ArrayList<OrderGoodsBean> goodsList;
    private CommonRecycleAdapter<OrderGoodsBean> goodsAdapter;
    private String orderId;
    private OrderPayContract.OrderPayPresenter presenter;
    /**
     * 1 is express delivery and 0 is self pickup, following checkOrder's delivery_type. Starting
     * at 1 makes express the default, and refreshAddress shows the express panel only in that
     * mode.
     */
    private int deliveryType = 1;
    /**
     * Starts at 0. initWxPay switches it to 1 when the payment app is missing.
     */
    private int payType; //0微信 1支付宝
    private int couponNumber;//选择的优惠券number
    /**
     * Credit available to spend, set from the order detail. Until refreshData runs it is 0, so any
     * positive amount typed then counts as too much.
     */
    private int credit;
    /**
     * Credit the user chose to spend. The watcher keeps it between 0 and credit, and submit sends
     * it as used_credit.
     */
    private int creditUsed;
    private String selfAddress;
    private String addressId;//地址id
    private IWXAPI wxApi;
    private ArrayList<OrderDetailModel.CouponBean> coupons;
    private double goodsPrice = 0.0;    //商品价格
    private double totalPrice = 0.0;    //订单总价格
    private double couponAmount = 0.0;    //选择优惠券价格


    /**
     * The order id travels under the "id" extra, which initData reads back.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("付款", true);
        // Read before the presenter is created, because loadData at the end of initData sends this
        // id.
        orderId = getIntent().getStringExtra("id");
        presenter = new OrderPayPresenter(this);
        initRecyclerView();
        etCredit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field turns the text into "0", so creditUsed drops back to 0. For
                // example, with credit 500, typing 800 sets creditUsed to 500 and shows the
                // warning, while typing 300 sets it to 300.
                String cre = s.toString();
                if (TextUtils.isEmpty(cre)) {
                    cre = "0";
                }
                // Typing more than the available credit spends all of it instead and warns. The
                // field text itself stays as typed. The comparison takes any number of digits, so
                // only an amount within the credit is read as an int.
                if (new BigInteger(cre).compareTo(BigInteger.valueOf(credit)) > 0) {
                    creditUsed = credit;
                    toast("积分不足");
                } else {
                    creditUsed = TextUtils.isEmpty(cre) ? 0 : Integer.valueOf(cre);
                }
                refreshTotalPrice();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Created before loadData so that refreshData can append the server's coupons to it.
        coupons = new ArrayList<>();
        initWxPay();
        loadData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests still running so their callbacks do not reach a destroyed activity.
        presenter.destory();
    }

    /**
     * Needs tvPayWx and tvPayZfb already bound. When the app is not installed, the WX option is
     * hidden, payType becomes 1 and the ZFB row gets the red circle that marks the selection.
     */
    private void initWxPay() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (!wxApi.isWXAppInstalled()){
            tvPayWx.setVisibility(View.GONE);
            payType = 1;
            tvPayZfb.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_pay_zfb), null, ContextCompat.getDrawable(this, R.drawable.ic_circle_red), null);
        }
    }


    private void initRecyclerView() {
        goodsList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new CommonRecycleAdapter<OrderGoodsBean>(R.layout.item_order_item, goodsList) {
            @Override
            public void convert(BaseViewHolder helper, OrderGoodsBean item) {
                helper.setText(R.id.tv_goods_title, item.goods_name);
                // Shows cash and credit prices together, e.g. "￥12.5/1250积分" followed by "x2" for
                // the quantity.
                helper.setText(R.id.tv_price, "￥" + item.goods_price + "/" + item.goods_credit + "积分");
                helper.setText(R.id.tv_num, "x" + item.goods_num);

            }
        };
        recyclerView.setAdapter(goodsAdapter);
    }

    @Override
    public void loadData() {
        // Both requests go out at once. Their results come back through refreshData and
        // refreshAddress.
        presenter.getOrderDetailData(getString(R.string.s_get_order), orderId);
        presenter.getAddressList(getString(R.string.s_get_address));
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
    public void refreshData(OrderDetailModel data) {
        goodsList.clear();
        // When either the goods or the order is missing, the method stops here, and prices,
        // coupons and credit keep their earlier values.
        if (data.order_goods == null || data.order == null) {
            return;
        }
        goodsList.addAll(data.order_goods);
        goodsAdapter.notifyDataSetChanged();
        // goodsPrice is the base from which refreshTotalPrice subtracts the coupon and the credit.
        goodsPrice = Double.valueOf(data.order.order_price);
        totalPrice = goodsPrice;
        tvTotalGoods.setText("共" + data.order_goods.size()
                + "件商品，合计： ￥" + data.order.order_price
                + "/" + data.order.order_credit + "积分");
        if (data.coupon != null) {
            coupons.addAll(data.coupon);
        }
        if (data.coupon == null || data.coupon.size() == 0) {
            tvQuanNumber.setText("");
        } else {
            // The first coupon is preselected. Its amount and number are used right away, and
            // isSelect marks it as chosen in the coupon dialog.
            OrderDetailModel.CouponBean couponBean = data.coupon.get(0);
            tvQuanNumber.setText("抵用券" + String.valueOf(couponBean.number)
                    + "张" + String.valueOf(couponBean.amount) + "元");
            couponAmount = couponBean.amount;
            couponNumber = couponBean.number;
            couponBean.isSelect = true;
        }
        credit = data.credit;
        tvCredit.setText("当前可用积分：" + credit);
        tvSubmit.setText("确认付款 (￥" + data.order.order_price + "/" + data.order.order_credit + "积分)");
        etZp.setText(data.order.gift_no);
        etRemake.setText(data.order.order_remark);
        // Recomputes the submit label so that it already includes the preselected coupon and any
        // credit typed so far.
        refreshTotalPrice();
    }

    @Override
    public void getWXPay(WXOrderModel.JsApiParametersBean bean) {
        // Copies each server field into the request one to one, with packageX going into
        // packageValue. sendReq then hands the request to the installed app.
        PayReq request = new PayReq();
        request.appId = bean.appid;
        request.partnerId = bean.partnerid;
        request.prepayId = bean.prepayid;
        request.nonceStr = bean.noncestr;
        request.timeStamp = bean.timestamp;
        request.packageValue = bean.packageX;
        request.sign = bean.sign;
        wxApi.sendReq(request);
    }

    @Override
    public void getZFBPay(String url) {
        // The listener is set on the shared PayResultManager before the web page opens, so a
        // finish event from the payment closes this screen.
        PayResultManager.getInstance().setListener(new PayResultManager.PayResultListener() {
            @Override
            public void onEventFinish() {
                finish();
            }
        });
        ZFBPayWebActivity.start(this, url);
    }

    @Override
    public void refreshAddress(AddressModel addressModel) {
        // This id is what submit sends as the delivery address. While it is empty, express
        // delivery cannot be submitted.
        addressId = addressModel.address_id;
        tvAddressName.setText(addressModel.consignee);
        // Empty or null parts become "", so a missing province or city never shows up as "null".
        // The parts are joined with no separator.
        tvAddressCity.setText((TextUtils.isEmpty(addressModel.province) ? "" : addressModel.province) + (TextUtils.isEmpty(addressModel.city) ? "" : addressModel.city));
        tvAddressStrees.setText((TextUtils.isEmpty(addressModel.district) ? "" : addressModel.district) + (TextUtils.isEmpty(addressModel.address) ? "" : addressModel.address));
        // An address that arrives while self pickup is selected stays hidden until the user
        // switches back to express.
        if (deliveryType == 1) {
            llAddressExpress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(OrderPayContract.OrderPayPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.ll_coupon, R.id.tv_address_self, R.id.tv_address_express, R.id.tv_pay_wx, R.id.tv_pay_zfb, R.id.tv_submit, R.id.tv_address_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_coupon:
                // With no coupons the click does nothing. Choosing a coupon updates the number
                // sent on submit, the label, the amount, and then the total.
                if (coupons.size() > 0) {
                    MallDialog.show(this, coupons, new MallDialog.CouponSelectListener() {
                        @Override
                        public void onCouponSelect(OrderDetailModel.CouponBean couponBean) {
                            couponNumber = couponBean.number;
                            tvQuanNumber.setText("抵用券" + String.valueOf(couponBean.number) + "张" + String.valueOf(couponBean.amount) + "元");
                            couponAmount = couponBean.amount;
                            refreshTotalPrice();
                        }
                    });
                }

                break;
            case R.id.tv_address_self:
                // Each toggle acts only when switching away from the other option, so tapping the
                // option that is already active changes nothing. The pay method toggles below work
                // the same way.
                if (deliveryType == 1) {
                    deliveryType = 0;
                    tvAddressSelf.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_circle_red), null);
                    tvAddressExpress.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_circle_gray), null);
                    llAddressSelf.setVisibility(View.VISIBLE);
                    llAddressExpress.setVisibility(View.GONE);
                }

                break;
            case R.id.tv_address_express:
                if (deliveryType == 0) {
                    deliveryType = 1;
                    tvAddressSelf.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_circle_gray), null);
                    tvAddressExpress.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_circle_red), null);
                    llAddressSelf.setVisibility(View.GONE);
                    llAddressExpress.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tv_pay_wx:
                if (payType == 1) {
                    payType = 0;
                    tvPayWx.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_pay_wx), null, ContextCompat.getDrawable(this, R.drawable.ic_circle_red), null);
                    tvPayZfb.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_pay_zfb), null, ContextCompat.getDrawable(this, R.drawable.ic_circle_gray), null);
                }
                break;
            case R.id.tv_pay_zfb:
                if (payType == 0) {
                    payType = 1;
                    tvPayZfb.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_pay_zfb), null, ContextCompat.getDrawable(this, R.drawable.ic_circle_red), null);
                    tvPayWx.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_pay_wx), null, ContextCompat.getDrawable(this, R.drawable.ic_circle_gray), null);
                }

                break;
            case R.id.tv_address_change:
                AddressListActivity.startForResult(this);
                break;
            case R.id.tv_submit:
                // In self-pickup mode addressId is cleared, so a saved express address is never
                // sent with a pickup order. After such a submit, express mode needs an address
                // picked again.
                if (deliveryType == 0) {
                    selfAddress = etAddressSelf.getText().toString();
                    addressId = null;
                } else {
                    selfAddress = null;
                }
                if (deliveryType == 1 && TextUtils.isEmpty(addressId)) {
                    toast("请选择收货地址");
                } else if (deliveryType == 0 && TextUtils.isEmpty(selfAddress)) {
                    toast("请填写自提地址");
                } else {
                    // The watcher already clamps creditUsed. This check also catches the case
                    // where a later refreshData lowered credit below the amount already chosen.
                    if (creditUsed > credit) {
                        toast("积分不足");
                        return;
                    }
                    // The arguments follow the order of checkOrder's parameters: order, delivery
                    // type, pickup text, address id, coupon number, credit, pay type, gift number
                    // and remark.
                    presenter.checkOrder(getString(R.string.s_check_order),
                            orderId,
                            deliveryType,
                            selfAddress,
                            addressId,
                            couponNumber,
                            creditUsed,
                            payType,
                            etZp.getText().toString(),
                            etRemake.getText().toString());
                }
                break;
        }
    }

    /**
     * 100 credits count as 1 yuan. For example, goodsPrice 100.0, couponAmount 10.0 and creditUsed
     * 250 give 100 − 10 − 2.5 = 87.5, so the label reads "确认付款 (￥87.5/8750积分)". The int cast drops
     * any fraction of a credit.
     */
    public void refreshTotalPrice() {
        double currentCredit = ((double) creditUsed) / 100;
        this.totalPrice = goodsPrice - couponAmount - currentCredit;
        tvSubmit.setText("确认付款 (￥" + totalPrice + "/" + (int) (totalPrice * 100) + "积分)");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the address picker is handled. A result without a "model" extra
        // leaves the current address unchanged.
        if (requestCode == AddressListActivity.ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
            AddressModel model = data.getParcelableExtra("model");
            if (model != null) {
                refreshAddress(model);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }
}
