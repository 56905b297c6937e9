/*
 * Models a push message with module, title, subtitle, remind type, an int type and a nested
 * ParamBean holding an id and a url, all transferable by Parcel. The outer writeToParcel embeds
 * ParamBean through writeParcelable. The outer constructor then reads it back from the same slot,
 * and ParamBean's own CREATOR rebuilds it.
 */
package com.cytalin.qianjie.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushModel implements Parcelable {

    public String module;
    public ParamBean param;
    public String remindType;
    public String subtitle;
    public String title;
    public int type;

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.module);
        // writeParcelable stores the class name before the data, or a null marker, so a null param
        // still round-trips.
        dest.writeParcelable(this.param, flags);
        dest.writeString(this.remindType);
        dest.writeString(this.subtitle);
        dest.writeString(this.title);
        dest.writeInt(this.type);
    }

    public PushModel() {}

    protected PushModel(Parcel in)
    {
        this.module = in.readString();
        // Passing ParamBean's class loader lets the class name stored by writeParcelable be
        // resolved while unparcelling.
        this.param = in.readParcelable(ParamBean.class.getClassLoader());
        this.remindType = in.readString();
        this.subtitle = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<PushModel> CREATOR = new Creator<PushModel>()
    {
        @Override
        public PushModel createFromParcel(Parcel source)
        {
            return new PushModel(source);
        }

        @Override
        public PushModel[] newArray(int size)
        {
            return new PushModel[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static class ParamBean implements Parcelable {
        public int id;
        public String url;

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeInt(this.id);
            dest.writeString(this.url);
        }

        public ParamBean() {}

        /**
         * Reads id then url, the order ParamBean.writeToParcel uses.
         */
        protected ParamBean(Parcel in)
        {
            this.id = in.readInt();
            this.url = in.readString();
        }

        public static final Creator<ParamBean> CREATOR = new Creator<ParamBean>()
        {
            @Override
            public ParamBean createFromParcel(Parcel source)
            {
                return new ParamBean(source);
            }

            @Override
            public ParamBean[] newArray(int size)
            {
                return new ParamBean[size];
            }
        };

        @Override
        public int describeContents()
        {
            return 0;
        }
    }


}
