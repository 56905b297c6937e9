/*
 * Holds one record of nine string fields and makes it Parcelable so it can travel inside an Intent
 * or Bundle. The write method and the Parcel constructor must list the fields in the same order,
 * since the Parcel holds values by position only.
 */
package com.cytalin.qianjie.modules.medicine.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HealthModel实体类
 */
public class HealthModel implements Parcelable {

    public String birthday;
    public String blood_pressure;
    public String bmi;
    public String height;
    public String high_risk;
    public String id;
    public String uid;
    public String visit_time;
    public String weigth;
    public HealthModel() {
    }

    public int describeContents() {
      return 0;
    }

    /**
     * Nine writes whose order the Parcel constructor must repeat. A null field is written as null
     * and read back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.birthday);
      dest.writeString(this.blood_pressure);
      dest.writeString(this.bmi);
      dest.writeString(this.height);
      dest.writeString(this.high_risk);
      dest.writeString(this.id);
      dest.writeString(this.uid);
      dest.writeString(this.visit_time);
      dest.writeString(this.weigth);
    }

    /**
     * Reading out of order would not throw but would put each value in the wrong field, for
     * example bmi into height.
     */
    protected HealthModel(Parcel in) {
      this.birthday = in.readString();
      this.blood_pressure = in.readString();
      this.bmi = in.readString();
      this.height = in.readString();
      this.high_risk = in.readString();
      this.id = in.readString();
      this.uid = in.readString();
      this.visit_time = in.readString();
      this.weigth = in.readString();
    }

    /**
     * Android expects this public static factory on every Parcelable class in order to rebuild
     * instances from a Parcel.
     */
    public static final Creator<HealthModel> CREATOR = new Creator<HealthModel>() {
      public HealthModel createFromParcel(Parcel source) {
        return new HealthModel(source);
      }

      public HealthModel[] newArray(int size) {
        return new HealthModel[size];
      }
    };
}
