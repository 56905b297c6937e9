/*
 * Holds a coupon total together with its list of entries, both Parcelable so they can travel in an
 * Intent or Bundle. Each class writes its fields in one fixed order, and its protected constructor
 * reads them back in that same order. CREATOR is what Parcel reading calls to rebuild an instance
 * or allocate an array.
 */
package com.cytalin.qianjie.modules.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyCouponModel implements Parcelable {

    /**
     * Kept as a String, like every entry field, so values pass through without parsing.
     */
    public String total_coupon;
    public List<DataBean> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.total_coupon);
        // A null list is written as a count of -1, and createTypedArrayList then returns null, so
        // null survives the round trip.
        dest.writeTypedList(this.data);
    }

    public MyCouponModel() {
    }

    protected MyCouponModel(Parcel in) {
        this.total_coupon = in.readString();
        // Uses the entry class's CREATOR to rebuild each element.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Parcelable.Creator<MyCouponModel> CREATOR = new Parcelable.Creator<MyCouponModel>() {
        @Override
        public MyCouponModel createFromParcel(Parcel source) {
            return new MyCouponModel(source);
        }

        @Override
        public MyCouponModel[] newArray(int size) {
            return new MyCouponModel[size];
        }
    };

    /**
     * One coupon entry; all eight fields are strings.
     */
    public static class DataBean implements Parcelable {

        public String id;
        public String type;
        public String actionid;
        public String uid;
        public String coupon;
        public String info;
        public String date;
        public String create_time;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Adding or moving a field means changing this order and the constructor's read order
            // together, or the values shift into the wrong fields.
            dest.writeString(this.id);
            dest.writeString(this.type);
            dest.writeString(this.actionid);
            dest.writeString(this.uid);
            dest.writeString(this.coupon);
            dest.writeString(this.info);
            dest.writeString(this.date);
            dest.writeString(this.create_time);
        }

        public DataBean() {
        }

        /**
         * Reads exactly the eight strings written above, in the same order.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.type = in.readString();
            this.actionid = in.readString();
            this.uid = in.readString();
            this.coupon = in.readString();
            this.info = in.readString();
            this.date = in.readString();
            this.create_time = in.readString();
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
