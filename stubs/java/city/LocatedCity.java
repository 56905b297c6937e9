// Stand-in for CityPicker 2.x (com.zaaach:citypicker, not served on Maven Central): only the members this app calls.
// city.LocatedCity is the flattened name of its model.LocatedCity: the city the device is in.
package city;

public class LocatedCity extends City {

    public LocatedCity(String city, String province, String code) {
        super(city, province, code);
    }
}
