/*
 * Bundles one AddressSelectModel with selectIndex and parentId so the three can move together
 * through a Parcel. The three-argument constructor fills every field, while the empty one leaves
 * them null and 0. writeToParcel and the Parcel constructor keep the same order: model,
 * selectIndex, parentId.
 */
package com.cytalin.qianjie.widget.addressSecect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressIntentModel implements Parcelable{

    public AddressSelectModel selectModel;
    public int selectIndex;
    public int parentId;

    public AddressIntentModel(){

    }

    public AddressIntentModel(AddressSelectModel selectModel,int selectIndex,int parentId){
        this.selectModel = selectModel;
        this.selectIndex = selectIndex;
        this.parentId = parentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the model's class name ahead of its fields, so reading it back
        // needs a class loader that can find AddressSelectModel.
        dest.writeParcelable(this.selectModel, flags);
        dest.writeInt(this.selectIndex);
        dest.writeInt(this.parentId);
    }

    protected AddressIntentModel(Parcel in) {
        // Uses AddressSelectModel's own class loader for that lookup; the two ints must then be
        // read in the order they were written.
        this.selectModel = in.readParcelable(AddressSelectModel.class.getClassLoader());
        this.selectIndex = in.readInt();
        this.parentId = in.readInt();
    }

    public static final Parcelable.Creator<AddressIntentModel> CREATOR = new Parcelable.Creator<AddressIntentModel>() {
        @Override
        public AddressIntentModel createFromParcel(Parcel source) {
            return new AddressIntentModel(source);
        }

        @Override
        public AddressIntentModel[] newArray(int size) {
            return new AddressIntentModel[size];
        }
    };
}
