/*
 * Represents one selectable spec option as a list row. The constructor copies id and name from a
 * MallDetailModel.SpecBean.ItemBean and adds a parent id, a selection flag and a row type.
 * getItemType exposes that row type through MultiItemEntity, and the whole object can also go
 * through a Parcel.
 */
package com.cytalin.qianjie.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cytalin.qianjie.modules.mall.model.MallDetailModel;

public class ParamItemModel implements Parcelable, MultiItemEntity {


    public String id;
    public String name;
    public boolean isSelect;
    public int itemType;
    public String parentId;

    /**
     * itemBean must not be null because its name and id are read directly; only those two values
     * are kept.
     */
    public ParamItemModel(String parentId, MallDetailModel.SpecBean.ItemBean itemBean, boolean isSelect, int itemType)
    {
        this.name = itemBean.name;
        this.id = itemBean.id;
        this.isSelect = isSelect;
        this.itemType = itemType;
        this.parentId = parentId;
    }

    @Override
    public int getItemType()
    {
        return itemType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // Parcel has no boolean write here, so isSelect is stored as the byte 1 or 0, and the
        // reader treats any nonzero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.itemType);
        dest.writeString(this.parentId);
    }

    protected ParamItemModel(Parcel in)
    {
        this.id = in.readString();
        this.name = in.readString();
        this.isSelect = in.readByte() != 0;
        this.itemType = in.readInt();
        this.parentId = in.readString();
    }

    public static final Parcelable.Creator<ParamItemModel> CREATOR = new Parcelable.Creator<ParamItemModel>()
    {
        @Override
        public ParamItemModel createFromParcel(Parcel source)
        {
            return new ParamItemModel(source);
        }

        @Override
        public ParamItemModel[] newArray(int size)
        {
            return new ParamItemModel[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }
}
