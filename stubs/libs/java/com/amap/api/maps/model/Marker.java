/*
 * Stand-in for the AMap SDK (com.amap.api), written for this project from its callers. It is not
 * the real library: no map is drawn and no location device or route service is reached.
 */
package com.amap.api.maps.model;

/** A marker that AMap.addMarker put on the map. */
public class Marker {

    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
