// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one location fix.
// The fix comes from system properties: "baidu.lat" and "baidu.lng" (degrees) and the address fields
// "baidu.country", "baidu.province", "baidu.city", "baidu.district", with the defaults below. A lat/lng
// that is not a number gives a failed fix (type 167) without coordinates.
package com.baidu.location;

public class BDLocation {

    /** Type of a fix that has coordinates. */
    public static final int TypeFix = 161;
    /** Type of a failed fix. */
    public static final int TypeFailed = 167;

    private int locType;
    private double latitude;
    private double longitude;
    private String country;
    private String province;
    private String city;
    private String district;

    static BDLocation fromSettings(boolean withAddress) {
        BDLocation location = new BDLocation();
        try {
            location.latitude = Double.parseDouble(System.getProperty("baidu.lat", "39.9042"));
            location.longitude = Double.parseDouble(System.getProperty("baidu.lng", "116.4074"));
        } catch (NumberFormatException e) {
            location.locType = TypeFailed;
            return location;
        }
        location.locType = TypeFix;
        if (withAddress) {
            location.country = System.getProperty("baidu.country", "中国");
            location.province = System.getProperty("baidu.province", "北京市");
            location.city = System.getProperty("baidu.city", "北京市");
            location.district = System.getProperty("baidu.district", "东城区");
        }
        return location;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
