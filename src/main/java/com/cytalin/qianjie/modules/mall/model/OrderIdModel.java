/*
 * Wraps the single order_id string carried by buyNow's response. The presenter passes only this id
 * on to the view, and the Parcelable methods write and read that one string.
 */
package com.cytalin.qianjie.modules.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderIdModel implements Parcelable {
    public String order_id;

    public OrderIdModel() {
    }

    protected OrderIdModel(Parcel in) {
        order_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderIdModel> CREATOR = new Creator<OrderIdModel>() {
        @Override
        public OrderIdModel createFromParcel(Parcel in) {
            return new OrderIdModel(in);
        }

        @Override
        public OrderIdModel[] newArray(int size) {
            return new OrderIdModel[size];
        }
    };
}
