/*
 * Holds the mall's goods categories as a list of GoodsCatBean, each with an integer cat_id and a
 * cat_name, and makes both classes Parcelable. The outer class writes only the list, through
 * writeTypedList. Each element writes its int id before its name, and the Parcel constructors read
 * in that same order.
 */
package com.cytalin.qianjie.modules.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 商城类型信息
 */

public class MallTypeModel implements Parcelable {

    public List<GoodsCatBean> goods_cat;

    public MallTypeModel() {
    }

    protected MallTypeModel(Parcel in) {
        // A null goods_cat is written as length -1 and comes back as null, not as an empty list.
        goods_cat = in.createTypedArrayList(GoodsCatBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(goods_cat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MallTypeModel> CREATOR = new Creator<MallTypeModel>() {
        @Override
        public MallTypeModel createFromParcel(Parcel in) {
            return new MallTypeModel(in);
        }

        @Override
        public MallTypeModel[] newArray(int size) {
            return new MallTypeModel[size];
        }
    };

    public static class GoodsCatBean implements Parcelable {
        public int cat_id;
        public String cat_name;

        public GoodsCatBean() {
        }

        protected GoodsCatBean(Parcel in) {
            // readInt must come before readString to match writeToParcel. With the order swapped,
            // the name's bytes would be misread as the id.
            cat_id = in.readInt();
            cat_name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(cat_id);
            dest.writeString(cat_name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GoodsCatBean> CREATOR = new Creator<GoodsCatBean>() {
            @Override
            public GoodsCatBean createFromParcel(Parcel in) {
                return new GoodsCatBean(in);
            }

            @Override
            public GoodsCatBean[] newArray(int size) {
                return new GoodsCatBean[size];
            }
        };
    }
}
