/*
 * Describes one order for display: the order record, its delivery address, an integer credit, the
 * ordered goods, the available coupons, and the freight and pay type options as plain strings.
 * Every nested class is Parcelable. order and address go through writeParcelable, which stores the
 * class name, so reading them back needs a class loader. The lists go through writeTypedList or
 * writeStringList, and the Parcel constructor rebuilds every field in the same order.
 */
package com.cytalin.qianjie.modules.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 订单数据
 */


public class OrderDetailModel implements Parcelable {

    public OrderBean order;
    public AddressBean address;
    public int credit;
    public List<OrderGoodsBean> order_goods;
    public List<CouponBean> coupon;
    public List<String> freight_type;
    public List<String> pay_type;

    public OrderDetailModel() {
    }

    protected OrderDetailModel(Parcel in) {
        // readParcelable uses the given class loader to resolve the class name that
        // writeParcelable stored. A null order or address is written as a null marker and read
        // back as null.
        order = in.readParcelable(OrderBean.class.getClassLoader());
        address = in.readParcelable(AddressBean.class.getClassLoader());
        credit = in.readInt();
        // OrderGoodsBean is a top-level class in this package and is also the element type of
        // OrderModel's goods list; its CREATOR rebuilds each element.
        order_goods = in.createTypedArrayList(OrderGoodsBean.CREATOR);
        coupon = in.createTypedArrayList(CouponBean.CREATOR);
        freight_type = in.createStringArrayList();
        pay_type = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed through so that nested objects are written with the same write context
        // as the outer one.
        dest.writeParcelable(order, flags);
        dest.writeParcelable(address, flags);
        dest.writeInt(credit);
        dest.writeTypedList(order_goods);
        dest.writeTypedList(coupon);
        dest.writeStringList(freight_type);
        dest.writeStringList(pay_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderDetailModel> CREATOR = new Creator<OrderDetailModel>() {
        @Override
        public OrderDetailModel createFromParcel(Parcel in) {
            return new OrderDetailModel(in);
        }

        @Override
        public OrderDetailModel[] newArray(int size) {
            return new OrderDetailModel[size];
        }
    };

    /**
     * The order record as 21 string fields that are read and written in one fixed order. Prices,
     * amounts, status and timestamps are all strings, so any numeric use needs parsing.
     */
    public static class OrderBean implements Parcelable {

        public String order_id;
        public String uid;
        public String trade_no;
        public String order_price;
        public String order_credit;
        /**
         * A single string, separate from the outer coupon list of CouponBean.
         */
        public String coupon;
        public String credit;
        public String order_amount;
        public String order_status;
        public String create_time;
        public String update_time;
        public String out_trade_no;
        public String is_delete;
        public String freight_type;
        public String freight_address;
        public String address_id;
        public String pay_type;
        public String has_gift;
        public String gift_no;
        public String order_remark;
        public String encryption;

        public OrderBean() {
        }

        protected OrderBean(Parcel in) {
            order_id = in.readString();
            uid = in.readString();
            trade_no = in.readString();
            order_price = in.readString();
            order_credit = in.readString();
            coupon = in.readString();
            credit = in.readString();
            order_amount = in.readString();
            order_status = in.readString();
            create_time = in.readString();
            update_time = in.readString();
            out_trade_no = in.readString();
            is_delete = in.readString();
            freight_type = in.readString();
            freight_address = in.readString();
            address_id = in.readString();
            pay_type = in.readString();
            has_gift = in.readString();
            gift_no = in.readString();
            order_remark = in.readString();
            encryption = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(order_id);
            dest.writeString(uid);
            dest.writeString(trade_no);
            dest.writeString(order_price);
            dest.writeString(order_credit);
            dest.writeString(coupon);
            dest.writeString(credit);
            dest.writeString(order_amount);
            dest.writeString(order_status);
            dest.writeString(create_time);
            dest.writeString(update_time);
            dest.writeString(out_trade_no);
            dest.writeString(is_delete);
            dest.writeString(freight_type);
            dest.writeString(freight_address);
            dest.writeString(address_id);
            dest.writeString(pay_type);
            dest.writeString(has_gift);
            dest.writeString(gift_no);
            dest.writeString(order_remark);
            dest.writeString(encryption);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
            @Override
            public OrderBean createFromParcel(Parcel in) {
                return new OrderBean(in);
            }

            @Override
            public OrderBean[] newArray(int size) {
                return new OrderBean[size];
            }
        };
    }

    /**
     * A delivery address with 12 string fields. is_default and is_delete are strings too, not
     * booleans.
     */
    public static class AddressBean implements Parcelable {

        public String address_id;
        public String uid;
        public String consignee;
        public String phone;
        public String country;
        public String province;
        public String city;
        public String district;
        public String twon;
        public String address;
        public String is_default;
        public String is_delete;

        public AddressBean() {
        }

        protected AddressBean(Parcel in) {
            address_id = in.readString();
            uid = in.readString();
            consignee = in.readString();
            phone = in.readString();
            country = in.readString();
            province = in.readString();
            city = in.readString();
            district = in.readString();
            twon = in.readString();
            address = in.readString();
            is_default = in.readString();
            is_delete = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address_id);
            dest.writeString(uid);
            dest.writeString(consignee);
            dest.writeString(phone);
            dest.writeString(country);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(district);
            dest.writeString(twon);
            dest.writeString(address);
            dest.writeString(is_default);
            dest.writeString(is_delete);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
            @Override
            public AddressBean createFromParcel(Parcel in) {
                return new AddressBean(in);
            }

            @Override
            public AddressBean[] newArray(int size) {
                return new AddressBean[size];
            }
        };
    }

    /**
     * A coupon with an integer number and amount, plus a selection flag. The flag travels through
     * the Parcel, but nothing in this class sets it.
     */
    public static class CouponBean implements Parcelable {

        public int number;
        public int amount;
        public boolean isSelect;//是否是选中的状态

        public CouponBean() {
        }

        protected CouponBean(Parcel in) {
            number = in.readInt();
            amount = in.readInt();
            // The flag is stored as a byte, 1 for true and 0 for false. Any nonzero byte reads
            // back as true.
            isSelect = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(number);
            dest.writeInt(amount);
            dest.writeByte(isSelect ? (byte) 1 : (byte) 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
            @Override
            public CouponBean createFromParcel(Parcel in) {
                return new CouponBean(in);
            }

            @Override
            public CouponBean[] newArray(int size) {
                return new CouponBean[size];
            }
        };
    }
}
