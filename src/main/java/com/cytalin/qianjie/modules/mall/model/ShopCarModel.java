/*
 * Holds one shopping-cart line (goods, chosen spec, prices kept as strings, stock and quantity)
 * and lets it pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order and with the same types, because a
 * Parcel keeps no field names. CREATOR is the entry Android uses to rebuild instances and arrays.
 */
package com.cytalin.qianjie.modules.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopCarModel implements Parcelable {
    public String cart_id;
    public String goods_id;
    public String goods_name;
    public String goods_cover;
    public String market_price;
    public String goods_price;
    public String goods_credit;
    public int store_count;
    public String spec_key;
    public String spec_key_name;
    public int goods_num;

    /**
     * Selection state kept with the model and carried through the Parcel as a single byte.
     */
    public boolean isSelect;

    public ShopCarModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cart_id);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_cover);
        dest.writeString(this.market_price);
        dest.writeString(this.goods_price);
        dest.writeString(this.goods_credit);
        dest.writeInt(this.store_count);
        dest.writeString(this.spec_key);
        dest.writeString(this.spec_key_name);
        dest.writeInt(this.goods_num);
        // The flag is stored as byte 1 for true and 0 for false, and the constructor turns any
        // non-zero byte back into true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the order writeToParcel wrote them, so a new field must be added at the same
     * position in both methods.
     */
    protected ShopCarModel(Parcel in) {
        this.cart_id = in.readString();
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.goods_cover = in.readString();
        this.market_price = in.readString();
        this.goods_price = in.readString();
        this.goods_credit = in.readString();
        this.store_count = in.readInt();
        this.spec_key = in.readString();
        this.spec_key_name = in.readString();
        this.goods_num = in.readInt();
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ShopCarModel> CREATOR = new Parcelable.Creator<ShopCarModel>() {
        @Override
        public ShopCarModel createFromParcel(Parcel source) {
            return new ShopCarModel(source);
        }

        @Override
        public ShopCarModel[] newArray(int size) {
            return new ShopCarModel[size];
        }
    };
}
