package com.qualeria.culturalBS.theThird.navi.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;

import java.util.ArrayList;
import java.util.List;

/**
 * Works one AMap of a SupportMapFragment: markers, camera, the location fix and route search
 * with its drawing.
 */
public class MapController {

    private AMap mAMap;
    private AMapLocationClient mLocationClient;
    private AMap.OnMarkerClickListener mMarkerClickListener;

    public MapController() {
    }

    public void createMapIfNeed(SupportMapFragment fragment) {
        if (mAMap == null && fragment != null) {
            mAMap = fragment.getMap();
        }
    }

    /**
     * Marker taps go to the listener of setOnMarkClickListener, whenever that is set.
     */
    public void init() {
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
            }
        });
    }

    /**
     * Starts locating; each fix goes to callback.onLocated, each failure (error code not 0) to
     * callback.onError, until destroy.
     */
    public void initDefaultLocation(Context context, final LocationCallback callback) {
        mLocationClient = new AMapLocationClient(context);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    callback.onLocated(location);
                } else {
                    callback.onError(location);
                }
            }
        });
        mLocationClient.startLocation();
    }

    public void setOnMarkClickListener(AMap.OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    /**
     * Removes the markers, and with them any route drawn on the map.
     */
    public void clearMarkers(boolean all) {
        mAMap.clear();
    }

    public void addMarkersToMap(LatLng latLng) {
        mAMap.addMarker(new MarkerOptions().position(latLng));
    }

    /**
     * Adds the marker of the selected place and brings the camera to it.
     */
    public void addFocuseMarkersToMap(LatLng latLng) {
        mAMap.addMarker(new MarkerOptions().position(latLng));
        mAMap.moveCamera(latLng);
    }

    public void moveTo(LatLng latLng) {
        mAMap.moveCamera(latLng);
    }

    public void enableCompass() {
        mAMap.getUiSettings().setCompassEnabled(true);
    }

    /**
     * Searches a route from start to dest: type 0 walking, 1 bus, 2 driving, each with the given
     * AMap route mode. The result goes to listener.
     */
    public void route(Context context, LatLng start, LatLng dest, RouteSearch.OnRouteSearchListener listener, int mode, int type) {
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(listener);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(start.latitude, start.longitude), new LatLonPoint(dest.latitude, dest.longitude));
        switch (type) {
            case 0:
                routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo, mode));
                break;
            case 1:
                routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo, mode, "", 0));
                break;
            case 2:
                routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, ""));
                break;
        }
    }

    public void addWalkRouteOverlay(Context context, WalkPath path, LatLonPoint start, LatLonPoint target) {
        addRouteOverlay(path.getPolyline(), start, target);
    }

    public void addDriveRouteOverlay(Context context, DrivePath path, LatLonPoint start, LatLonPoint target) {
        addRouteOverlay(path.getPolyline(), start, target);
    }

    public void addBusRouteOverlay(Context context, BusPath path, LatLonPoint start, LatLonPoint target) {
        addRouteOverlay(path.getPolyline(), start, target);
    }

    /**
     * Replaces what the map shows by the route: its line from start to target and a marker at
     * each end.
     */
    private void addRouteOverlay(List<LatLonPoint> polyline, LatLonPoint start, LatLonPoint target) {
        mAMap.clear();
        List<LatLng> points = new ArrayList<>();
        points.add(toLatLng(start));
        if (polyline != null) {
            for (LatLonPoint point : polyline) {
                points.add(toLatLng(point));
            }
        }
        points.add(toLatLng(target));
        mAMap.addPolyline(points);
        mAMap.addMarker(new MarkerOptions().position(toLatLng(start)).title("起点"));
        mAMap.addMarker(new MarkerOptions().position(toLatLng(target)).title("终点"));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public void destroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        mAMap = null;
    }
}
