/*
 * Carries a list of AddressSelectModel entries plus two ints, listIndex and parentId, through a
 * Parcel. writeToParcel and the Parcel constructor handle the fields in one fixed order
 * (listIndex, parentId, then the list), and CREATOR rebuilds instances through that constructor.
 */
package com.cytalin.qianjie.widget.addressSecect.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AddressControllerModel implements Parcelable{

    public ArrayList<AddressSelectModel> addressList;
    public int listIndex;
    public int parentId;

    /**
     * Only the list is set here; listIndex and parentId stay 0 until assigned directly.
     */
    public AddressControllerModel(ArrayList<AddressSelectModel> addressList){
        this.addressList = addressList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.listIndex);
        dest.writeInt(this.parentId);
        dest.writeTypedList(this.addressList);
    }

    protected AddressControllerModel(Parcel in) {
        this.listIndex = in.readInt();
        this.parentId = in.readInt();
        // Reads must follow the write order in writeToParcel; the list is rebuilt with the element
        // type's CREATOR, matching writeTypedList.
        this.addressList = in.createTypedArrayList(AddressSelectModel.CREATOR);
    }

    public static final Parcelable.Creator<AddressControllerModel> CREATOR = new Parcelable.Creator<AddressControllerModel>() {
        @Override
        public AddressControllerModel createFromParcel(Parcel source) {
            return new AddressControllerModel(source);
        }

        @Override
        public AddressControllerModel[] newArray(int size) {
            return new AddressControllerModel[size];
        }
    };
}
