/*
 * One ordered goods line (ids, name, cover, quantity, price, credit and create time, all strings)
 * that is Parcelable. OrderDetailModel and OrderModel both use it as the element type of their
 * goods lists.
 */
package com.cytalin.qianjie.modules.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * goods_num and goods_price are strings, so computing a line total needs parsing first. For
 * example, "2" and "9.90" give 19.80.
 */
public class OrderGoodsBean implements Parcelable {

    public String id;
    public String order_id;
    public String goods_id;
    public String goods_name;
    public String goods_cover;
    public String goods_num;
    public String goods_price;
    public String goods_credit;
    public String create_time;

    public OrderGoodsBean() {
    }

    /**
     * Fields are read in alphabetical order, not in declaration order. writeToParcel uses the same
     * alphabetical order, and the two must stay matched.
     */
    protected OrderGoodsBean(Parcel in) {
        create_time = in.readString();
        goods_cover = in.readString();
        goods_credit = in.readString();
        goods_id = in.readString();
        goods_name = in.readString();
        goods_num = in.readString();
        goods_price = in.readString();
        id = in.readString();
        order_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(create_time);
        dest.writeString(goods_cover);
        dest.writeString(goods_credit);
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeString(goods_num);
        dest.writeString(goods_price);
        dest.writeString(id);
        dest.writeString(order_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderGoodsBean> CREATOR = new Creator<OrderGoodsBean>() {
        @Override
        public OrderGoodsBean createFromParcel(Parcel in) {
            return new OrderGoodsBean(in);
        }

        @Override
        public OrderGoodsBean[] newArray(int size) {
            return new OrderGoodsBean[size];
        }
    };
}
