// Stand-in for the location SDK's fix (a device; SDK not served by any registry). A client with no
// fix reports Double.MIN_VALUE for both coordinates, which the app treats as unknown.
package com.baidu.location;

public class BDLocation {

    private double mLatitude = Double.MIN_VALUE;
    private double mLongitude = Double.MIN_VALUE;

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }
}
