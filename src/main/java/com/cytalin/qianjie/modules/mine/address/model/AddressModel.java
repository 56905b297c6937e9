/*
 * Holds one address as public strings, as the list request returns it. It is Parcelable, so the
 * list screen can return it in a result intent. writeToParcel and the Parcel constructor handle
 * the same twelve fields in the same order. A new field must be added to both at the same
 * position, or every later field would be read into the wrong member.
 */
package com.cytalin.qianjie.modules.mine.address.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressModel implements Parcelable {

    public String address;
    public String address_id;
    public String city;
    public String consignee;
    public String country;
    public String district;
    /**
     * The list screen treats only "1" as the default address.
     */
    public String is_default;
    public String is_delete;
    public String phone;
    public String province;
    public String twon;
    public String uid;

    /**
     * Leaves every field null.
     */
    public AddressModel() {
    }



    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.address_id);
        dest.writeString(this.city);
        dest.writeString(this.consignee);
        dest.writeString(this.country);
        dest.writeString(this.district);
        dest.writeString(this.is_default);
        dest.writeString(this.is_delete);
        dest.writeString(this.phone);
        dest.writeString(this.province);
        dest.writeString(this.twon);
        dest.writeString(this.uid);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; Parcel strings carry no
     * names, only position.
     */
    protected AddressModel(Parcel in) {
        this.address = in.readString();
        this.address_id = in.readString();
        this.city = in.readString();
        this.consignee = in.readString();
        this.country = in.readString();
        this.district = in.readString();
        this.is_default = in.readString();
        this.is_delete = in.readString();
        this.phone = in.readString();
        this.province = in.readString();
        this.twon = in.readString();
        this.uid = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances, for example when a caller
     * reads the "model" extra from the result intent.
     */
    public static final Parcelable.Creator<AddressModel> CREATOR = new Parcelable.Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel source) {
            return new AddressModel(source);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };
}
