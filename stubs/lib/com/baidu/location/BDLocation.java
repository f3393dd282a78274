// Stand-in for the Baidu location SDK (not served by any registry): one location fix.
package com.baidu.location;

public class BDLocation {

    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final String city;
    private final double latitude;
    private final double longitude;

    /**
     * Fields are fixed at construction here, while the Baidu SDK's BDLocation has a no-argument
     * constructor and setters.
     */
    public BDLocation(int locType, String city, double latitude, double longitude) {
        this.locType = locType;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
