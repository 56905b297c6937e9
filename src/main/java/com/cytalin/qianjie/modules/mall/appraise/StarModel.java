/*
 * Holds one star's on/off state for a rating row and can be written to and read from a Parcel.
 */
package com.cytalin.qianjie.modules.mall.appraise;

import android.os.Parcel;
import android.os.Parcelable;

public class StarModel implements Parcelable {
    public int id;
    public boolean isSelect;

    public StarModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // A boolean is stored as a byte: 1 for selected, 0 otherwise.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected StarModel(Parcel in) {
        this.id = in.readInt();
        // Any nonzero byte reads back as selected.
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<StarModel> CREATOR = new Parcelable.Creator<StarModel>() {
        @Override
        public StarModel createFromParcel(Parcel source) {
            return new StarModel(source);
        }

        @Override
        public StarModel[] newArray(int size) {
            return new StarModel[size];
        }
    };
}
