// Stand-in for CityPicker 2.x (com.zaaach:citypicker, not served on Maven Central): only the members this app calls.
// citypick.OnPickListener is the flattened name of its adapter.OnPickListener.
package citypick;

import city.City;

public interface OnPickListener {

    /** A city was chosen; position is its row in the picker (0 is the located city). */
    void onPick(int position, City data);

    /** The picker asks for the device's city to be located (again); answer with locateComplete. */
    void onLocate();
}
