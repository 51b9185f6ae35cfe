package com.qualeria.culturalBS.theThird.navi;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

public class Pots {

    /**
     * Index of the first pot at exactly that position, or -1 when none is there.
     */
    public static int findPotIndex(ArrayList<Pot> pots, LatLng latLng) {
        if (pots == null || latLng == null) {
            return -1;
        }
        for (int i = 0; i < pots.size(); i++) {
            LatLng position = pots.get(i).getLatlng();
            if (position.latitude == latLng.latitude && position.longitude == latLng.longitude) {
                return i;
            }
        }
        return -1;
    }
}
