// Stand-in for the Baidu location SDK (not served on Maven Central): only the members this app calls.
package com.baidu.location;

/** One location fix with its address parts. */
public class BDLocation {

    private String province;
    private String city;
    private String cityCode;

    public BDLocation(String province, String city, String cityCode) {
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
