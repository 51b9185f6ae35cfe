/*
 * Stand-in for ShareSDK (cn.sharesdk), the third-party sign-in and sharing service, written for
 * this project from its callers. It is not the real library: it reaches no service and reports to
 * the listener as the service would, with the account held in its own small settings.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/** The account that a platform's sign-in stored. */
public class PlatformDb {

    private final String platformName;
    private final HashMap<String, String> values = new HashMap<String, String>();

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserGender() {
        return get("gender");
    }

    public String getPlatformNname() {
        return platformName;
    }
}
