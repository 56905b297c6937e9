/*
 * Wraps a list of cid strings so it can travel through a Parcel, written as one string list and
 * rebuilt as a new ArrayList.
 */
package com.cytalin.qianjie.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CIDModel implements Parcelable {


    public List<String> cidlist;

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeStringList(this.cidlist);
    }

    public CIDModel() {}

    protected CIDModel(Parcel in)
    {
        // createStringArrayList pairs with writeStringList; a null cidlist is read back as null,
        // not as an empty list.
        this.cidlist = in.createStringArrayList();
    }

    public static final Creator<CIDModel> CREATOR = new Creator<CIDModel>()
    {
        @Override
        public CIDModel createFromParcel(Parcel source)
        {
            return new CIDModel(source);
        }

        @Override
        public CIDModel[] newArray(int size)
        {
            return new CIDModel[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }
}
