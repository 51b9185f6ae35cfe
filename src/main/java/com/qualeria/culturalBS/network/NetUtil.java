/*
 * Reports connectivity from the active network that the system connectivity service gives for the
 * application context; Wi-Fi additionally needs that network to be of Wi-Fi type.
 */
package com.qualeria.culturalBS.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qualeria.culturalBS.application.MyApplication;

public class NetUtil {

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no service or no active network, the null result makes both checks return false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
