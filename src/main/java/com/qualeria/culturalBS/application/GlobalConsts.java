package com.qualeria.culturalBS.application;

/**
 * App-wide constant addresses.
 */
public class GlobalConsts {

    // Base URL of the live-detail service; Retrofit base URLs end with '/'.
    public static String SH_IP = "http://live-backend.example/";
}
