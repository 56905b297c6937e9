/*
 * Holds a code string and its verifyid so they can be passed between Android components in a
 * Parcel, with the constructor reading the two strings in the same order that writeToParcel writes
 * them.
 */
package com.cytalin.qianjie.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthCodeModel implements Parcelable {

    public String code;
    public String verifyid;

    public AuthCodeModel() {}

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.code);
        dest.writeString(this.verifyid);
    }

    /**
     * Reads code before verifyid to mirror writeToParcel; swapping either side would put each
     * value into the other field.
     */
    protected AuthCodeModel(Parcel in)
    {
        this.code = in.readString();
        this.verifyid = in.readString();
    }

    public static final Creator<AuthCodeModel> CREATOR = new Creator<AuthCodeModel>()
    {
        @Override
        public AuthCodeModel createFromParcel(Parcel source)
        {
            return new AuthCodeModel(source);
        }

        @Override
        public AuthCodeModel[] newArray(int size)
        {
            return new AuthCodeModel[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }
}
