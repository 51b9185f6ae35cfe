package com.qualeria.culturalBS.application;

/**
 * Flags shared between screens. The fields are static, so StaticBean.X and
 * MyApplication.staticBean.X are the same field.
 */
public class StaticBean {

    // Set when the login state changed and the "mine" views must reload.
    public static boolean UserLoginUpdata = false;
    // Set when the user saved new activity tags.
    public static boolean UserTagHasUpdata = false;
    // Page to reopen after logging in; null when there is none.
    public static String WebViewRefreshUrl = null;
}
