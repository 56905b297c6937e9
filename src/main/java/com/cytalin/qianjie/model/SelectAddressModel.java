/*
 * Holds an id and a name and moves them through a Parcel, writing and reading the two strings in
 * the same order.
 */
package com.cytalin.qianjie.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectAddressModel implements Parcelable {

    public String id;
    public String name;

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public SelectAddressModel() {}

    /**
     * The field order must match writeToParcel, with id first and then name; either may be null,
     * because Parcel strings allow null.
     */
    protected SelectAddressModel(Parcel in)
    {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Creator<SelectAddressModel> CREATOR = new Creator<SelectAddressModel>()
    {
        @Override
        public SelectAddressModel createFromParcel(Parcel source)
        {
            return new SelectAddressModel(source);
        }

        @Override
        public SelectAddressModel[] newArray(int size)
        {
            return new SelectAddressModel[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }
}
