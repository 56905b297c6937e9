/*
 * Holds one notification switch row, its title and its on or off value, and can be written to and
 * read back from a Parcel.
 */
package com.cytalin.qianjie.modules.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageSettingModel implements Parcelable {

    /**
     * Shown as on only when it is 1; a toggle stores 1 or 0.
     */
    public int isSelect;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order, the int and then the string.
        dest.writeInt(this.isSelect);
        dest.writeString(this.title);
    }

    public MessageSettingModel() {
    }

    protected MessageSettingModel(Parcel in) {
        this.isSelect = in.readInt();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<MessageSettingModel> CREATOR = new Parcelable.Creator<MessageSettingModel>() {
        @Override
        public MessageSettingModel createFromParcel(Parcel source) {
            return new MessageSettingModel(source);
        }

        @Override
        public MessageSettingModel[] newArray(int size) {
            return new MessageSettingModel[size];
        }
    };
}
