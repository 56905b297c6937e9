// Stand-in for CityPicker 2.x (com.zaaach:citypicker, not served on Maven Central): only the members this app calls.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {

    /** A city was chosen; position is its row in the picker (0 is the located city). */
    void onPick(int position, City data);

    /** The picker asks for the device's city to be located (again); answer with locateComplete. */
    void onLocate();
}
