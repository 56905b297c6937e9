/*
 * Carries the result of an app-version check. fastjson fills the fields from the JSON keys named
 * in each @JSONField, and the object can then be passed between components as a Parcelable.
 */
package com.cytalin.qianjie.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class VersionModel implements Parcelable {

    @JSONField(name = "hasNew")
    public boolean hasNew;
    @JSONField(name = "downloadUrl")
    public String downloadUrl;
    @JSONField(name = "isForce")
    public boolean isForce;
    @JSONField(name = "versionName")
    public String versionName;
    @JSONField(name = "releaseNotes")
    public String releaseNotes;
    @JSONField(name = "versionSize")
    public String versionSize;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is stored as a byte, 1 for true and 0 for false. The Parcel constructor turns
        // any nonzero byte back into true.
        dest.writeByte(this.hasNew ? (byte) 1 : (byte) 0);
        dest.writeString(this.downloadUrl);
        dest.writeByte(this.isForce ? (byte) 1 : (byte) 0);
        dest.writeString(this.versionName);
        dest.writeString(this.releaseNotes);
        dest.writeString(this.versionSize);
    }

    public VersionModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: flag, URL, flag, then three strings.
     */
    protected VersionModel(Parcel in) {
        this.hasNew = in.readByte() != 0;
        this.downloadUrl = in.readString();
        this.isForce = in.readByte() != 0;
        this.versionName = in.readString();
        this.releaseNotes = in.readString();
        this.versionSize = in.readString();
    }

    public static final Creator<VersionModel> CREATOR = new Creator<VersionModel>() {
        @Override
        public VersionModel createFromParcel(Parcel source) {
            return new VersionModel(source);
        }

        @Override
        public VersionModel[] newArray(int size) {
            return new VersionModel[size];
        }
    };
}
