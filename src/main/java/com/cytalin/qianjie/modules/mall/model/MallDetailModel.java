/*
 * Carries the full detail of one goods item, the type getMallDetailById returns and refreshData
 * receives. Alongside the item's strings it holds three spec lists: named lists of spec values,
 * spec groups with selectable items, and per-key entries for price, credit and stock. Every class
 * here is Parcelable. Each protected Parcel constructor reads fields in the same order
 * writeToParcel writes them, and each nested list is written with writeTypedList and rebuilt
 * through its element type's CREATOR.
 */
package com.cytalin.qianjie.modules.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 商品详细信息
 */


public class MallDetailModel implements Parcelable {

    public String goods_id;
    public String goods_name;
    public String goods_cover;
    public String goods_images;
    public String goods_content;
    public String market_price;
    public String goods_price;
    public String goods_credit;
    public String type_id;
    public List<GoodsSpecBean> goods_spec;
    public List<SpecBean> spec;
    public List<SpecGoodsBean> spec_goods;

    public MallDetailModel() {
    }

    protected MallDetailModel(Parcel in) {
        goods_id = in.readString();
        goods_name = in.readString();
        goods_cover = in.readString();
        goods_images = in.readString();
        goods_content = in.readString();
        market_price = in.readString();
        goods_price = in.readString();
        goods_credit = in.readString();
        type_id = in.readString();
        // createTypedArrayList pairs with writeTypedList. A null list is written as length -1 and
        // read back as null, so a missing list stays null after a round trip rather than becoming
        // empty.
        goods_spec = in.createTypedArrayList(GoodsSpecBean.CREATOR);
        spec = in.createTypedArrayList(SpecBean.CREATOR);
        spec_goods = in.createTypedArrayList(SpecGoodsBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeString(goods_cover);
        dest.writeString(goods_images);
        dest.writeString(goods_content);
        dest.writeString(market_price);
        dest.writeString(goods_price);
        dest.writeString(goods_credit);
        dest.writeString(type_id);
        dest.writeTypedList(goods_spec);
        dest.writeTypedList(spec);
        dest.writeTypedList(spec_goods);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MallDetailModel> CREATOR = new Creator<MallDetailModel>() {
        @Override
        public MallDetailModel createFromParcel(Parcel in) {
            return new MallDetailModel(in);
        }

        @Override
        public MallDetailModel[] newArray(int size) {
            return new MallDetailModel[size];
        }
    };

    /**
     * One specification name with its list of plain string values.
     */
    public static class GoodsSpecBean implements Parcelable {

        public String spec_name;
        public List<String> spec_value;

        public GoodsSpecBean() {
        }

        protected GoodsSpecBean(Parcel in) {
            spec_name = in.readString();
            // createStringArrayList mirrors writeStringList and likewise returns null for a list
            // that was written as null.
            spec_value = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(spec_name);
            dest.writeStringList(spec_value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GoodsSpecBean> CREATOR = new Creator<GoodsSpecBean>() {
            @Override
            public GoodsSpecBean createFromParcel(Parcel in) {
                return new GoodsSpecBean(in);
            }

            @Override
            public GoodsSpecBean[] newArray(int size) {
                return new GoodsSpecBean[size];
            }
        };
    }

    /**
     * A spec group with an id, a name and its selectable items, which are nested one level deeper
     * as ItemBean.
     */
    public static class SpecBean implements Parcelable {

        public String id;
        public String name;
        public List<ItemBean> item;

        public SpecBean() {
        }

        protected SpecBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            item = in.createTypedArrayList(ItemBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeTypedList(item);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SpecBean> CREATOR = new Creator<SpecBean>() {
            @Override
            public SpecBean createFromParcel(Parcel in) {
                return new SpecBean(in);
            }

            @Override
            public SpecBean[] newArray(int size) {
                return new SpecBean[size];
            }
        };

        /**
         * One selectable item of a spec group, identified by its id and name.
         */
        public static class ItemBean implements Parcelable {

            public String id;
            public String name;

            public ItemBean() {
            }

            protected ItemBean(Parcel in) {
                id = in.readString();
                name = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ItemBean> CREATOR = new Creator<ItemBean>() {
                @Override
                public ItemBean createFromParcel(Parcel in) {
                    return new ItemBean(in);
                }

                @Override
                public ItemBean[] newArray(int size) {
                    return new ItemBean[size];
                }
            };
        }
    }

    /**
     * One entry per spec key with its price, credit and store_count. All of them are strings, so
     * callers must parse them before doing arithmetic.
     */
    public static class SpecGoodsBean implements Parcelable {

        public String key;
        public String price;
        public String credit;
        public String store_count;

        public SpecGoodsBean() {
        }

        /**
         * The read order is key, price, credit, store_count, the same order writeToParcel uses.
         */
        protected SpecGoodsBean(Parcel in) {
            key = in.readString();
            price = in.readString();
            credit = in.readString();
            store_count = in.readString();
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(price);
            dest.writeString(credit);
            dest.writeString(store_count);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SpecGoodsBean> CREATOR = new Creator<SpecGoodsBean>() {
            @Override
            public SpecGoodsBean createFromParcel(Parcel in) {
                return new SpecGoodsBean(in);
            }

            @Override
            public SpecGoodsBean[] newArray(int size) {
                return new SpecGoodsBean[size];
            }
        };
    }
}
