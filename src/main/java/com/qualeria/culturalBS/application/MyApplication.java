/*
 * Runs once per process before any screen and fills the static fields the rest of the app reads:
 * the preferences, the ImageLoader with its display options, and the first-launch flag. The
 * logged-in user lives only in the preferences. putPref writes the eight user keys, getUserinfo
 * reads them back, clearPref removes them, and islogin tests only "userid". Static helpers such as
 * getContext, islogin and getUserinfo need onCreate to have run, since context and sharepref are
 * null until then.
 */
package com.qualeria.culturalBS.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qualeria.culturalBS.entity.UserBean;
import com.qualeria.culturalBS.mvp.view.App.LoginPswActivity;
import com.qualeria.culturalBS.util.ContentUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Holds the app-wide state: preferences, the image loader and the logged-in user. The user is
 * kept in the preferences; "userid" is non-empty while someone is logged in.
 */
public class MyApplication extends Application {

    /**
     * Set once in onCreate to the application context, not to an activity.
     */
    private static Context context;
    public static SharedPreferences sharepref;
    public static ImageLoader imageLoader;
    public static DisplayImageOptions options;
    public static StaticBean staticBean = new StaticBean();
    // True only on the first launch after install.
    public static boolean isFirstStart;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        sharepref = getSharedPreferences("culturalBS", Context.MODE_PRIVATE);
        // The flag is read before it is cleared, so isFirstStart stays true for the whole first
        // process even though the stored value is already false.
        isFirstStart = sharepref.getBoolean("isFirstStart", true);
        if (isFirstStart) {
            // commit writes synchronously, so the cleared flag is on disk before onCreate goes on.
            sharepref.edit().putBoolean("isFirstStart", false).commit();
        }
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a singleton that must be initialized before any display call; doing it
        // here covers every screen.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        options = getImageOptions();
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().build());
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Each call builds a new options object; onCreate stores one in options for shared use.
     */
    public static DisplayImageOptions getImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Version name from the manifest, or "" when it cannot be read.
     */
    public static String getVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean islogin() {
        // Only a non-empty userid counts; the other user keys are not checked.
        return sharepref.getString("userid", "").length() > 0;
    }

    /**
     * When logged out, opens the login screen and returns false.
     */
    public static boolean isloginAndToLogin(Activity activity) {
        if (islogin()) {
            return true;
        }
        // The calling screen stays open beneath the login screen; on false the caller must stop
        // its own action.
        activity.startActivity(new Intent(activity, LoginPswActivity.class));
        return false;
    }

    /**
     * When logged out, only shows a hint and returns false.
     */
    public static boolean isloginAndToast(Activity activity) {
        if (islogin()) {
            return true;
        }
        ContentUtil.makeToast(activity, "请先登录");
        return false;
    }

    /**
     * Never null: when logged out every field is "".
     */
    public static UserBean.Userinfo getUserinfo() {
        // Userinfo is an inner class of UserBean, so a throwaway UserBean is needed to create one.
        UserBean.Userinfo info = new UserBean().new Userinfo();
        info.setUserId(sharepref.getString("userid", ""));
        info.setUserName(sharepref.getString("userName", ""));
        info.setUserMobileNo(sharepref.getString("userMobileNo", ""));
        info.setUserHeadImgUrl(sharepref.getString("userHeadImgUrl", ""));
        info.setUserSex(sharepref.getString("userSex", ""));
        info.setUserIntegral(sharepref.getString("userIntegral", ""));
        info.setUserType(sharepref.getString("userType", ""));
        info.setTeamUserSize(sharepref.getString("teamUserSize", ""));
        return info;
    }

    public static void putPref(UserBean.Userinfo info) {
        // All eight keys go in one commit. Under the Editor contract a null value removes its key,
        // so a null user id reads back as "" and islogin stays false.
        sharepref.edit()
                .putString("userid", info.getUserId())
                .putString("userName", info.getUserName())
                .putString("userMobileNo", info.getUserMobileNo())
                .putString("userHeadImgUrl", info.getUserHeadImgUrl())
                .putString("userSex", info.getUserSex())
                .putString("userIntegral", info.getUserIntegral())
                .putString("userType", info.getUserType())
                .putString("teamUserSize", info.getTeamUserSize())
                .commit();
    }

    /**
     * Logs out: removes the user's keys and keeps the window size and first-start flag.
     */
    public static void clearPref() {
        // Removes exactly the keys putPref writes, so islogin turns false and getUserinfo returns
        // all-empty fields.
        sharepref.edit()
                .remove("userid")
                .remove("userName")
                .remove("userMobileNo")
                .remove("userHeadImgUrl")
                .remove("userSex")
                .remove("userIntegral")
                .remove("userType")
                .remove("teamUserSize")
                .commit();
    }
}
