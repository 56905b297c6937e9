/*
 * Receives the chosen region of every level, in level order, once a leaf region is picked.
 */
package com.cytalin.qianjie.widget.addressSecect;

import com.cytalin.qianjie.widget.addressSecect.model.AddressIntentModel;

import java.util.ArrayList;

public interface AddressSelectListener {
    void onBaseAddressListener(ArrayList<AddressIntentModel> resultList);
}
