/*
 * Stand-in for the AMap SDK (com.amap.api), written for this project from its callers. It is not
 * the real library: no map is drawn and no location device or route service is reached.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds a way between two points without a route service: walking goes straight, bus and car
 * go along two legs (first east-west, then north-south, as streets in a grid). The length is the
 * sum of the legs' great-circle distances, the time that length at the mode's usual speed. The
 * result is reported on the main thread with the success code 1000, or with 1901 when a point
 * is missing.
 */
public class RouteSearch {

    public static final int SUCCESS = 1000;
    public static final int INVALID_PARAMS = 1901;

    private static final double EARTH_RADIUS_M = 6371000.0;
    private static final double WALK_SPEED_MPS = 1.2;
    private static final double BUS_SPEED_MPS = 5.5;
    private static final double DRIVE_SPEED_MPS = 10.0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    /** The two ends of a search. */
    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        /**
         * The city and nightFlag are stored but never read, so a bus search here does not depend
         * on them, unlike the AMap service, which searches bus lines within that city and uses
         * nightFlag to choose whether night lines are included.
         */
        private final String city;
        private final int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        /**
         * The waypoints, avoided areas and avoided road are stored but never read, so the path
         * here neither passes through nor avoids them, unlike the AMap drive search.
         */
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    /**
     * The context is ignored in this stub.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Only the query's two ends reach search, and its mode is dropped, so every mode gives the
     * same single path, while the AMap service picks its route strategy by mode.
     */
    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        search(query == null ? null : query.getFromAndTo(), false, WALK_SPEED_MPS, (ends, line, metres, seconds) ->
                listener.onWalkRouteSearched(ends == null ? null : new WalkRouteResult(ends.getFrom(), ends.getTo(),
                        Collections.singletonList(new WalkPath(metres, seconds, line))), ends == null ? INVALID_PARAMS : SUCCESS));
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        search(query == null ? null : query.getFromAndTo(), true, BUS_SPEED_MPS, (ends, line, metres, seconds) ->
                listener.onBusRouteSearched(ends == null ? null : new BusRouteResult(ends.getFrom(), ends.getTo(),
                        Collections.singletonList(new BusPath(metres, seconds, line))), ends == null ? INVALID_PARAMS : SUCCESS));
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        search(query == null ? null : query.getFromAndTo(), true, DRIVE_SPEED_MPS, (ends, line, metres, seconds) ->
                listener.onDriveRouteSearched(ends == null ? null : new DriveRouteResult(ends.getFrom(), ends.getTo(),
                        Collections.singletonList(new DrivePath(metres, seconds, line))), ends == null ? INVALID_PARAMS : SUCCESS));
    }

    /** What a search reports: ends is null when a point is missing. */
    private interface Found {
        void report(FromAndTo ends, List<LatLonPoint> line, float metres, long seconds);
    }

    /** Computes the path (two legs along the streets, or straight) and reports it on the main thread. */
    private void search(FromAndTo ends, boolean twoLegs, double speed, Found found) {
        final boolean valid = isValid(ends);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!valid) {
                    found.report(null, null, 0, 0);
                    return;
                }
                List<LatLonPoint> line = twoLegs ? twoLegLine(ends) : straightLine(ends);
                float distance = length(line);
                found.report(ends, line, distance, seconds(distance, speed));
            }
        });
    }

    private static boolean isValid(FromAndTo ends) {
        return ends != null && ends.getFrom() != null && ends.getTo() != null;
    }

    private static List<LatLonPoint> straightLine(FromAndTo ends) {
        List<LatLonPoint> line = new ArrayList<LatLonPoint>();
        line.add(ends.getFrom());
        line.add(ends.getTo());
        return line;
    }

    private static List<LatLonPoint> twoLegLine(FromAndTo ends) {
        List<LatLonPoint> line = new ArrayList<LatLonPoint>();
        line.add(ends.getFrom());
        line.add(new LatLonPoint(ends.getFrom().getLatitude(), ends.getTo().getLongitude()));
        line.add(ends.getTo());
        return line;
    }

    private static float length(List<LatLonPoint> line) {
        double metres = 0;
        for (int i = 1; i < line.size(); i++) {
            metres += haversine(line.get(i - 1), line.get(i));
        }
        return (float) metres;
    }

    private static long seconds(float metres, double speed) {
        return Math.round(metres / speed);
    }

    /** Great-circle distance in metres. */
    private static double haversine(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
