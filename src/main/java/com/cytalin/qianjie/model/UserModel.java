/*
 * Holds a logged-in account record and its nested growth profile so both can pass between Android
 * components in a Parcel. Each class writes its fields in a fixed order in writeToParcel and reads
 * them back in that same order in its protected Parcel constructor, which its static CREATOR
 * calls. The growth profile travels inside the account record through writeParcelable.
 */
package com.cytalin.qianjie.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserModel implements Parcelable {

    public String uid;
    public String username;
    public String nickname;
    public String session_key;
    public int login_time;
    public String login_ip;
    public GrowthBean growth;

    public static class GrowthBean implements Parcelable {

        public String last_menstrual;
        public String baby_birth;
        public int baby_sex;
        public String id;
        public String menstrual_cycle;
        public String menstrual_days;
        public int type;
        public String uid;

        public GrowthBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.last_menstrual);
            dest.writeString(this.baby_birth);
            dest.writeInt(this.baby_sex);
            dest.writeString(this.id);
            dest.writeString(this.menstrual_cycle);
            dest.writeString(this.menstrual_days);
            dest.writeInt(this.type);
            dest.writeString(this.uid);
        }

        protected GrowthBean(Parcel in) {
            this.last_menstrual = in.readString();
            this.baby_birth = in.readString();
            this.baby_sex = in.readInt();
            this.id = in.readString();
            this.menstrual_cycle = in.readString();
            this.menstrual_days = in.readString();
            this.type = in.readInt();
            this.uid = in.readString();
        }

        /**
         * Parcelable needs this static CREATOR to rebuild a GrowthBean, including when UserModel
         * reads it back through readParcelable.
         */
        public static final Creator<GrowthBean> CREATOR = new Creator<GrowthBean>() {
            @Override
            public GrowthBean createFromParcel(Parcel source) {
                return new GrowthBean(source);
            }

            @Override
            public GrowthBean[] newArray(int size) {
                return new GrowthBean[size];
            }
        };
    }

    public UserModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.username);
        dest.writeString(this.nickname);
        dest.writeString(this.session_key);
        dest.writeInt(this.login_time);
        dest.writeString(this.login_ip);
        // A null growth is written as a null marker and comes back as null, so the profile is
        // optional.
        dest.writeParcelable(this.growth, flags);
    }

    protected UserModel(Parcel in) {
        this.uid = in.readString();
        this.username = in.readString();
        this.nickname = in.readString();
        this.session_key = in.readString();
        this.login_time = in.readInt();
        this.login_ip = in.readString();
        // The class loader lets the Parcel find GrowthBean's CREATOR. This read must stay last to
        // match the write order.
        this.growth = in.readParcelable(GrowthBean.class.getClassLoader());
    }

    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };
}
