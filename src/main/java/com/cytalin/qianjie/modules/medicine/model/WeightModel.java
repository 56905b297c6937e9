/*
 * Holds one record of five string fields and makes it Parcelable. The write and read methods must
 * keep the same field order.
 */
package com.cytalin.qianjie.modules.medicine.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WeightModel implements Parcelable {

    public String date;
    public String description;
    public String id;
    public String title;
    public String uid;
    public WeightModel() {
    }

    public int describeContents() {
      return 0;
    }

    /**
     * Nulls are allowed, since writeString and readString carry null through unchanged.
     */
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.date);
      dest.writeString(this.description);
      dest.writeString(this.id);
      dest.writeString(this.title);
      dest.writeString(this.uid);
    }

    /**
     * Must read in the same five-step order used by writeToParcel.
     */
    protected WeightModel(Parcel in) {
      this.date = in.readString();
      this.description = in.readString();
      this.id = in.readString();
      this.title = in.readString();
      this.uid = in.readString();
    }

    public static final Creator<WeightModel> CREATOR = new Creator<WeightModel>() {
      public WeightModel createFromParcel(Parcel source) {
        return new WeightModel(source);
      }

      public WeightModel[] newArray(int size) {
        return new WeightModel[size];
      }
    };
}
