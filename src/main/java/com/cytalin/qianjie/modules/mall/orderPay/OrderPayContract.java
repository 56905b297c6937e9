package com.cytalin.qianjie.modules.mall.orderPay;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.mall.model.OrderDetailModel;
import com.cytalin.qianjie.modules.mall.model.WXOrderModel;
import com.cytalin.qianjie.modules.mine.address.model.AddressModel;

/**
 * Pairs the presenter and view interfaces of the order payment screen.
 */
public interface OrderPayContract {

    interface OrderPayPresenter extends BasePresenter {
        /**
         * The view passes url arguments in, taken from string resources.
         */
        void getOrderDetailData(String url, String orderId);
        void getAddressList(String url);
        /**
         * 提交订单
         * @param url
         * @param order_id 订单id
         * @param delivery_type	配送方式 整型 0自取 1快递
         * @param self_address 自取地址
         * @param delivery_address	配送地址 delivery_type 为 1 时必填
         * @param coupon_number	所使用优惠券编号 传number可用
         * @param used_credit 使用了多少积分
         * @param pay_type	支付方式 0微信 1支付宝
         * @param gift_no	礼轮编号
         * @param order_remark	订单留言
         */
        void checkOrder(String url, String order_id, int delivery_type, String self_address,String delivery_address,
                        int coupon_number,int used_credit,int pay_type,String gift_no ,String order_remark);
    }

    /**
     * loadStrat and loadFinish show and hide the loading state. refreshData and refreshAddress
     * deliver loaded data.
     */
    interface OrderPayView extends BaseView<OrderPayPresenter> {
        void loadData();
        void loadStrat();
        void loadFinish();
        void refreshData(OrderDetailModel data);
        void getWXPay(WXOrderModel.JsApiParametersBean bean);
        void getZFBPay(String url);
        void refreshAddress(AddressModel model);
    }

}
