/*
 * Holds an id, a parentId, a regionName, an int isLeaf and a selection flag, and moves them
 * through a Parcel. writeToParcel and the Parcel constructor handle the five fields in the same
 * order, and CREATOR builds instances through that constructor. AddressControllerModel and
 * AddressIntentModel parcel their entries through it.
 */
package com.cytalin.qianjie.widget.addressSecect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressSelectModel implements Parcelable{

    public int id;
    public int parentId;
    public String regionName;

    public int isLeaf;
    public boolean isSelect;

    /**
     * Leaves every field at its default: the ints 0, regionName null, isSelect false.
     */
    public AddressSelectModel(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.parentId);
        dest.writeString(this.regionName);
        dest.writeInt(this.isLeaf);
        // The flag is stored as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected AddressSelectModel(Parcel in) {
        this.id = in.readInt();
        this.parentId = in.readInt();
        this.regionName = in.readString();
        this.isLeaf = in.readInt();
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AddressSelectModel> CREATOR = new Parcelable.Creator<AddressSelectModel>() {
        @Override
        public AddressSelectModel createFromParcel(Parcel source) {
            return new AddressSelectModel(source);
        }

        @Override
        public AddressSelectModel[] newArray(int size) {
            return new AddressSelectModel[size];
        }
    };
}
