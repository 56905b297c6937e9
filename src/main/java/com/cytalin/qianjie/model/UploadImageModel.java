/*
 * Holds an address and a file name that fastjson parses from JSON, and carries both through a
 * Parcel.
 */
package com.cytalin.qianjie.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class UploadImageModel implements Parcelable {

    @JSONField(name = "address")
    public String address;

    /**
     * The JSON key is name while the Java field is fileName, so the field can be renamed only if
     * the annotation stays.
     */
    @JSONField(name = "name")
    public String fileName;

    public UploadImageModel() {}
    /**
     * Reads address then fileName, the same order as writeToParcel at the end of the class.
     */
    protected UploadImageModel(Parcel in)
    {
        this.address = in.readString();
        this.fileName = in.readString();
    }

    public static final Creator<UploadImageModel> CREATOR = new Creator<UploadImageModel>()
    {
        @Override
        public UploadImageModel createFromParcel(Parcel source)
        {
            return new UploadImageModel(source);
        }

        @Override
        public UploadImageModel[] newArray(int size)
        {
            return new UploadImageModel[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.address);
        dest.writeString(this.fileName);
    }
}
