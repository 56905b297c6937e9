/*
 * Holds one record of eight string fields and makes it Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must handle the same eight fields
 * in the same order, because values are read back by position.
 */
package com.cytalin.qianjie.modules.medicine.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * BloodFatModel实体类
 */
public class BloodFatModel implements Parcelable {

    public String date;
    public String description;
    public String id;
    public String uid;
    public String tc;
    public String hdl;
    public String tg;
    public String ldl;
    public BloodFatModel() {
    }

    public int describeContents() {
      return 0;
    }

    /**
     * Each field is written with writeString, which accepts null, so an unset field comes back as
     * null instead of failing.
     */
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.date);
      dest.writeString(this.description);
      dest.writeString(this.id);
      dest.writeString(this.uid);
      dest.writeString(this.tc);
      dest.writeString(this.hdl);
      dest.writeString(this.tg);
      dest.writeString(this.ldl);
    }

    /**
     * Reads in exactly the write order. A new field must go in at the same position in both
     * methods, or every later value lands in the wrong field.
     */
    protected BloodFatModel(Parcel in) {
      this.date = in.readString();
      this.description = in.readString();
      this.id = in.readString();
      this.uid = in.readString();
      this.tc = in.readString();
      this.hdl = in.readString();
      this.tg = in.readString();
      this.ldl = in.readString();
    }

    public static final Creator<BloodFatModel> CREATOR = new Creator<BloodFatModel>() {
      public BloodFatModel createFromParcel(Parcel source) {
        return new BloodFatModel(source);
      }

      public BloodFatModel[] newArray(int size) {
        return new BloodFatModel[size];
      }
    };
}
