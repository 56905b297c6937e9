/*
 * Carries a set of payment-request strings (app id, partner id, prepay id, package, nonce,
 * timestamp and sign) mapped from JSON through fastjson annotations, and makes them Parcelable so
 * they can be passed between screens. The outer model only nests JsApiParametersBean. It writes
 * the bean as a nested Parcelable and reads it back with that class's class loader. The bean
 * writes and reads its seven strings in one fixed order.
 */
package com.cytalin.qianjie.modules.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class WXOrderModel implements Parcelable {
    public JsApiParametersBean jsApiParameters;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Delegates to the bean's own writeToParcel and passes the same flags on.
        dest.writeParcelable(this.jsApiParameters, flags);
    }

    public WXOrderModel() {
    }

    protected WXOrderModel(Parcel in) {
        // The bean's class loader is needed so the Parcel can find JsApiParametersBean's CREATOR
        // when it rebuilds the object.
        this.jsApiParameters = in.readParcelable(JsApiParametersBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<WXOrderModel> CREATOR = new Parcelable.Creator<WXOrderModel>() {
        @Override
        public WXOrderModel createFromParcel(Parcel source) {
            return new WXOrderModel(source);
        }

        @Override
        public WXOrderModel[] newArray(int size) {
            return new WXOrderModel[size];
        }
    };

    public static class JsApiParametersBean implements Parcelable {
        public String appid;
        public String partnerid;
        public String prepayid;
        /**
         * package is a Java keyword and cannot name a field, so the annotation maps the JSON key
         * "package" onto packageX.
         */
        @JSONField(name = "package")
        public String packageX;
        public String noncestr;
        public String timestamp;
        public String sign;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.appid);
            dest.writeString(this.partnerid);
            dest.writeString(this.prepayid);
            dest.writeString(this.packageX);
            dest.writeString(this.noncestr);
            dest.writeString(this.timestamp);
            dest.writeString(this.sign);
        }

        public JsApiParametersBean() {
        }

        /**
         * Must read the seven strings in the same order writeToParcel writes them, since the
         * Parcel holds values only.
         */
        protected JsApiParametersBean(Parcel in) {
            this.appid = in.readString();
            this.partnerid = in.readString();
            this.prepayid = in.readString();
            this.packageX = in.readString();
            this.noncestr = in.readString();
            this.timestamp = in.readString();
            this.sign = in.readString();
        }

        public static final Parcelable.Creator<JsApiParametersBean> CREATOR = new Parcelable.Creator<JsApiParametersBean>() {
            @Override
            public JsApiParametersBean createFromParcel(Parcel source) {
                return new JsApiParametersBean(source);
            }

            @Override
            public JsApiParametersBean[] newArray(int size) {
                return new JsApiParametersBean[size];
            }
        };
    }
}
