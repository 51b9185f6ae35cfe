/*
 * Stand-in for the AMap SDK (com.amap.api), written for this project from its callers. It is not
 * the real library: no map is drawn and no location device or route service is reached.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map's content: its markers, its lines and where the camera looks. Nothing is drawn;
 * clickMarker stands for a user's tap on a marker.
 */
public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<List<LatLng>> polylines = new ArrayList<List<LatLng>>();
    private LatLng cameraTarget;
    private OnMarkerClickListener markerClickListener;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public void addPolyline(List<LatLng> points) {
        polylines.add(new ArrayList<LatLng>(points));
    }

    public List<List<LatLng>> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    /** Removes every marker and line. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(LatLng target) {
        cameraTarget = target;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    private final UiSettings uiSettings = new UiSettings();

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** A tap on one of this map's markers: hands it to the listener, and tells if it was handled. */
    public boolean clickMarker(Marker marker) {
        return markers.contains(marker) && markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
}
