/*
 * Holds a coordinate pair with a name and address and flattens them into a Parcel; the Parcel
 * constructor and writeToParcel must keep one field order.
 */
package com.qualeria.culturalBS.theThird.navi;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

/**
 * A named place on the map, passed between screens as a Parcelable.
 */
public class Pot implements Parcelable {

    private double lat;
    private double lon;
    private String name;
    private String address;

    public Pot(double lat, double lon, String name, String address) {
        this.lat = lat;
        this.lon = lon;
        this.name = name;
        this.address = address;
    }

    /**
     * Reads in the order writeToParcel writes: lat, lon, name, address; any mismatch would swap or
     * shift the values.
     */
    protected Pot(Parcel in) {
        lat = in.readDouble();
        lon = in.readDouble();
        name = in.readString();
        address = in.readString();
    }

    /**
     * Builds a fresh LatLng on every call from the stored lat and lon.
     */
    public LatLng getLatlng() {
        return new LatLng(lat, lon);
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(name);
        dest.writeString(address);
    }

    /**
     * Android looks up this static field by name to rebuild Pots from a Parcel.
     */
    public static final Creator<Pot> CREATOR = new Creator<Pot>() {
        @Override
        public Pot createFromParcel(Parcel in) {
            return new Pot(in);
        }

        @Override
        public Pot[] newArray(int size) {
            return new Pot[size];
        }
    };
}
