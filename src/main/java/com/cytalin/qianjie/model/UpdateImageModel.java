/*
 * Wraps a single image string so it can be passed through a Parcel.
 */
package com.cytalin.qianjie.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateImageModel implements Parcelable {

    public String image;

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.image);
    }

    public UpdateImageModel() {}

    protected UpdateImageModel(Parcel in)
    {
        // This is the only value in the Parcel, so any added field must be written and read after
        // it in matching order.
        this.image = in.readString();
    }

    public static final Creator<UpdateImageModel> CREATOR = new Creator<UpdateImageModel>()
    {
        @Override
        public UpdateImageModel createFromParcel(Parcel source)
        {
            return new UpdateImageModel(source);
        }

        @Override
        public UpdateImageModel[] newArray(int size)
        {
            return new UpdateImageModel[size];
        }
    };

    @Override
    public int describeContents()
    {
        // Returns 0 because no file descriptors are written, so no special content flags apply.
        return 0;
    }
}
