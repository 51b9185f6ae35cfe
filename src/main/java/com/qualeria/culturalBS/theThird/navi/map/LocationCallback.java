package com.qualeria.culturalBS.theThird.navi.map;

import com.amap.api.location.AMapLocation;

/**
 * Result of a location request: a fix, or the failed attempt with its error code and info.
 */
public interface LocationCallback {
    void onLocated(AMapLocation location);

    void onError(AMapLocation location);
}
