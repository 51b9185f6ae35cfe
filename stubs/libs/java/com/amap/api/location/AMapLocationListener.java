/*
 * Stand-in for the AMap SDK (com.amap.api), written for this project from its callers. It is not
 * the real library: no map is drawn and no location device or route service is reached.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
