/*
 * Stand-in for the AMap SDK (com.amap.api), written for this project from its callers. It is not
 * the real library: no map is drawn and no location device or route service is reached.
 */
package com.amap.api.location;

/** A location fix, or a failed one (error code other than 0). */
public class AMapLocation {

    public static final int LOCATION_SUCCESS = 0;

    private final double latitude;
    private final double longitude;
    private final int errorCode;
    private final String errorInfo;

    public AMapLocation(double latitude, double longitude, int errorCode, String errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
