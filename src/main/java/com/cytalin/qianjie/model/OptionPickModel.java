/*
 * Picker entry that can travel inside an Intent. writeToParcel and the Parcel constructor must
 * handle id and then name, in that same order, or the values get mixed up on arrival.
 */
package com.cytalin.qianjie.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of an option picker: the id sent to the server and the name shown. Parcelable, as a
 * list of them is passed to ReleaseActivity.
 */
public class OptionPickModel implements Parcelable {

    public int id;
    public String name;

    public OptionPickModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; change one and the other must change
     * with it.
     */
    protected OptionPickModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is needed.
        return 0;
    }

    public static final Creator<OptionPickModel> CREATOR = new Creator<OptionPickModel>() {
        @Override
        public OptionPickModel createFromParcel(Parcel source) {
            return new OptionPickModel(source);
        }

        @Override
        public OptionPickModel[] newArray(int size) {
            return new OptionPickModel[size];
        }
    };

    /**
     * The picker shows this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
