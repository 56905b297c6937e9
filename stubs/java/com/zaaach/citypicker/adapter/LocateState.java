// Stand-in for CityPicker 2.x (com.zaaach:citypicker, not served on Maven Central): only the members this app calls.
package com.zaaach.citypicker.adapter;

/** The states of the located-city row, as given to CityPicker.locateComplete. */
public class LocateState {
    public static final int LOCATING = 123;
    public static final int SUCCESS = 132;
    public static final int FAILURE = 321;
}
