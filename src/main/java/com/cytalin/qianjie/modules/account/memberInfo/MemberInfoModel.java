/*
 * Holds the member profile for the profile screen: a wrapper around one user bean of plain string
 * fields, both of which can travel through Android Parcels.
 */
package com.cytalin.qianjie.modules.account.memberInfo;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberInfoModel implements Parcelable {

    /**
     * May be null; the activity treats a null user like an empty profile.
     */
    public UserBean user;

    public static class UserBean implements Parcelable {

        public String uid;
        public String avatar;
        public String username;
        public String type;
        public String relation;
        public String email;
        public String realname;
        public String nickname;

        public UserBean() {
        }

        @Override
        public int describeContents() {
            // No file descriptors are carried, so no content flags are set.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in a fixed order that the Parcel constructor below must read back
            // exactly; moving one field on only one side shifts every later value into the wrong
            // field.
            dest.writeString(this.avatar);
            dest.writeString(this.email);
            dest.writeString(this.nickname);
            dest.writeString(this.realname);
            dest.writeString(this.relation);
            dest.writeString(this.type);
            dest.writeString(this.uid);
            dest.writeString(this.username);
        }

        /**
         * Reads in the same order as writeToParcel; null strings come back as null.
         */
        protected UserBean(Parcel in) {
            this.avatar = in.readString();
            this.email = in.readString();
            this.nickname = in.readString();
            this.realname = in.readString();
            this.relation = in.readString();
            this.type = in.readString();
            this.uid = in.readString();
            this.username = in.readString();
        }

        public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
            @Override
            public UserBean createFromParcel(Parcel source) {
                return new UserBean(source);
            }

            @Override
            public UserBean[] newArray(int size) {
                return new UserBean[size];
            }
        };
    }

    public MemberInfoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the bean's class name and also handles a null user, which reads
        // back as null.
        dest.writeParcelable(this.user, flags);
    }

    protected MemberInfoModel(Parcel in) {
        // The bean's class loader is passed so its class can be resolved when reading it back.
        this.user = in.readParcelable(UserBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<MemberInfoModel> CREATOR = new Parcelable.Creator<MemberInfoModel>() {
        @Override
        public MemberInfoModel createFromParcel(Parcel source) {
            return new MemberInfoModel(source);
        }

        @Override
        public MemberInfoModel[] newArray(int size) {
            return new MemberInfoModel[size];
        }
    };
}
