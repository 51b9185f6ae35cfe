/*
 * Stand-in for the AMap SDK (com.amap.api), written for this project from its callers. It is not
 * the real library: no map is drawn and no location device or route service is reached.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports one location fix on the main thread for each startLocation. The fix comes from the
 * system properties amap.lat and amap.lon (default: the centre of Shanghai, People's Square);
 * amap.fail=true reports a failed fix instead (error code 12).
 */
public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            AMapLocation location;
            if (Boolean.parseBoolean(System.getProperty("amap.fail", "false"))) {
                location = new AMapLocation(0, 0, 12, "定位失败");
            } else {
                location = new AMapLocation(Double.parseDouble(System.getProperty("amap.lat", "31.2304")),
                        Double.parseDouble(System.getProperty("amap.lon", "121.4737")),
                        AMapLocation.LOCATION_SUCCESS, "success");
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
