/*
 * Holds one entry of a goods list (id, name, cover, market price and price, all as strings) and
 * makes it Parcelable so it can be put into an Intent or Bundle.
 */
package com.cytalin.qianjie.modules.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品信息列表实体
 */


public class GoodsModel implements Parcelable {

    public String goods_id;
    public String goods_name;
    public String goods_cover;
    public String market_price;
    public String goods_price;

    public GoodsModel() {
    }

    /**
     * Fields are read back in exactly the order writeToParcel writes them. Changing one order
     * without the other shifts every value into the wrong field.
     */
    protected GoodsModel(Parcel in) {
        goods_id = in.readString();
        goods_name = in.readString();
        goods_cover = in.readString();
        market_price = in.readString();
        goods_price = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeString(goods_cover);
        dest.writeString(market_price);
        dest.writeString(goods_price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<GoodsModel> CREATOR = new Creator<GoodsModel>() {
        @Override
        public GoodsModel createFromParcel(Parcel in) {
            return new GoodsModel(in);
        }

        @Override
        public GoodsModel[] newArray(int size) {
            return new GoodsModel[size];
        }
    };
}
