/*
 * Holds a credit total and its list of entries, both Parcelable so they can be passed in an Intent
 * or Bundle. Writing and reading follow one fixed field order per class: writeToParcel sets it and
 * the protected constructor mirrors it. CREATOR rebuilds instances and allocates arrays when a
 * Parcel is read.
 */
package com.cytalin.qianjie.modules.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyCreditsModel implements Parcelable {

    /**
     * Kept as a String, as are all entry fields, so nothing is parsed here.
     */
    public String total_credit;
    public List<DataBean> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.total_credit);
        // A null list is written as a count of -1, so the reading side gets null back rather than
        // an empty list.
        dest.writeTypedList(this.data);
    }

    public MyCreditsModel() {
    }

    protected MyCreditsModel(Parcel in) {
        this.total_credit = in.readString();
        // Rebuilds each element through the entry class's CREATOR.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Parcelable.Creator<MyCreditsModel> CREATOR = new Parcelable.Creator<MyCreditsModel>() {
        @Override
        public MyCreditsModel createFromParcel(Parcel source) {
            return new MyCreditsModel(source);
        }

        @Override
        public MyCreditsModel[] newArray(int size) {
            return new MyCreditsModel[size];
        }
    };

    /**
     * One credit entry; its fields are declared and parceled alphabetically, unlike the coupon
     * entry's order.
     */
    public static class DataBean implements Parcelable {

        public String actionid;
        public String create_time;
        public String credit;
        public String date;
        public String id;
        public String info;
        public String type;
        public String uid;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any change to this order must be matched in the constructor below, or the values
            // land in the wrong fields.
            dest.writeString(this.actionid);
            dest.writeString(this.create_time);
            dest.writeString(this.credit);
            dest.writeString(this.date);
            dest.writeString(this.id);
            dest.writeString(this.info);
            dest.writeString(this.type);
            dest.writeString(this.uid);
        }

        public DataBean() {
        }

        /**
         * Reads the eight strings in the order writeToParcel wrote them.
         */
        protected DataBean(Parcel in) {
            this.actionid = in.readString();
            this.create_time = in.readString();
            this.credit = in.readString();
            this.date = in.readString();
            this.id = in.readString();
            this.info = in.readString();
            this.type = in.readString();
            this.uid = in.readString();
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
