/*
 * One order as a flat record of 18 string fields plus its goods lines, made Parcelable. Compared
 * with OrderDetailModel.OrderBean, it lacks has_gift, gift_no and order_remark but carries
 * order_goods directly. The Parcel constructor and writeToParcel both walk the strings in
 * declaration order and put the goods list last.
 */
package com.cytalin.qianjie.modules.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 订单实体
 */


public class OrderModel implements Parcelable {

    /**
     * Fields are declared, written and read in alphabetical order, with order_goods kept last in
     * every case.
     */
    public String address_id;
    public String coupon;
    public String create_time;
    public String credit;
    public String encryption;
    public String freight_address;
    public String freight_type;
    public String is_delete;
    public String order_amount;
    public String order_credit;
    public String order_id;
    public String order_price;
    public String order_status;
    public String out_trade_no;
    public String pay_type;
    public String trade_no;
    public String uid;
    public String update_time;
    public List<OrderGoodsBean> order_goods;


    public OrderModel() {
    }

    protected OrderModel(Parcel in) {
        address_id = in.readString();
        coupon = in.readString();
        create_time = in.readString();
        credit = in.readString();
        encryption = in.readString();
        freight_address = in.readString();
        freight_type = in.readString();
        is_delete = in.readString();
        order_amount = in.readString();
        order_credit = in.readString();
        order_id = in.readString();
        order_price = in.readString();
        order_status = in.readString();
        out_trade_no = in.readString();
        pay_type = in.readString();
        trade_no = in.readString();
        uid = in.readString();
        update_time = in.readString();
        // The goods list is read only after all 18 strings, matching writeToParcel. A list written
        // as null comes back as null.
        order_goods = in.createTypedArrayList(OrderGoodsBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address_id);
        dest.writeString(coupon);
        dest.writeString(create_time);
        dest.writeString(credit);
        dest.writeString(encryption);
        dest.writeString(freight_address);
        dest.writeString(freight_type);
        dest.writeString(is_delete);
        dest.writeString(order_amount);
        dest.writeString(order_credit);
        dest.writeString(order_id);
        dest.writeString(order_price);
        dest.writeString(order_status);
        dest.writeString(out_trade_no);
        dest.writeString(pay_type);
        dest.writeString(trade_no);
        dest.writeString(uid);
        dest.writeString(update_time);
        // writeTypedList uses each OrderGoodsBean's own writeToParcel, so changing that class's
        // field order changes this Parcel layout too.
        dest.writeTypedList(order_goods);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderModel> CREATOR = new Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel in) {
            return new OrderModel(in);
        }

        @Override
        public OrderModel[] newArray(int size) {
            return new OrderModel[size];
        }
    };
}
