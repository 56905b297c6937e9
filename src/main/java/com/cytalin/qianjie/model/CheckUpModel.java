/*
 * Carries update-check data through a Parcel: version code and name, update text, package name,
 * download URL, an id and an isForce flag. writeToParcel and the Parcel constructor must list the
 * seven fields in the same order, and that order starts with id rather than following the
 * declarations.
 */
package com.cytalin.qianjie.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckUpModel implements Parcelable {

    public String versionCode;
    public String versionName;
    public String updateContent;
    public String packageName;
    public String downloadUrl;
    public String id;
    /**
     * Parcelled with writeInt and read back with readInt, unlike the string fields.
     */
    public int isForce;


    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.updateContent);
        dest.writeString(this.packageName);
        dest.writeString(this.downloadUrl);
        dest.writeInt(this.isForce);
    }

    public CheckUpModel() {}

    /**
     * Reads id first to mirror writeToParcel; a new field must be added at the same position on
     * both sides, or every later value shifts.
     */
    protected CheckUpModel(Parcel in)
    {
        this.id = in.readString();
        this.versionCode = in.readString();
        this.versionName = in.readString();
        this.updateContent = in.readString();
        this.packageName = in.readString();
        this.downloadUrl = in.readString();
        this.isForce = in.readInt();
    }

    public static final Creator<CheckUpModel> CREATOR = new Creator<CheckUpModel>()
    {
        @Override
        public CheckUpModel createFromParcel(Parcel source)
        {
            return new CheckUpModel(source);
        }

        @Override
        public CheckUpModel[] newArray(int size)
        {
            return new CheckUpModel[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }
}
