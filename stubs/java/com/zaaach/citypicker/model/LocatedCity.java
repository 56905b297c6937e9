// Stand-in for CityPicker 2.x (com.zaaach:citypicker, not served on Maven Central): only the members this app calls.
package com.zaaach.citypicker.model;

/** The city the device is in. */
public class LocatedCity extends City {

    public LocatedCity(String city, String province, String code) {
        super(city, province, code);
    }
}
