/*
 * Stand-in for the AMap SDK (com.amap.api), written for this project from its callers. It is not
 * the real library: no map is drawn and no location device or route service is reached.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DrivePath extends Path {

    DrivePath(float distance, long duration, List<LatLonPoint> polyline) {
        super(distance, duration, polyline);
    }
}
