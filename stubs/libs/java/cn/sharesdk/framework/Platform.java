/*
 * Stand-in for ShareSDK (cn.sharesdk), the third-party sign-in and sharing service, written for
 * this project from its callers. It is not the real library: it reaches no service and reports to
 * the listener as the service would, with the account held in its own small settings.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * One sign-in platform. showUser reports the platform account to the listener on a background
 * thread, as the service's answer comes. The account is read from the system properties
 * sharesdk.&lt;name&gt;.userId, .userName, .icon, .gender ("m" or "f") and .unionid, with plain
 * defaults.
 */
public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private boolean disableSSO;
    private PlatformDb db;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true: sign in through the web page rather than the platform's own app (kept, nothing differs here). */
    public void SSOSetting(boolean disable) {
        disableSSO = disable;
    }

    public synchronized PlatformDb getDb() {
        if (db == null) {
            db = new PlatformDb(getName());
        }
        return db;
    }

    /** Fetches the signed-in account (account null: the current user) and reports it. */
    public void showUser(String account) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String prefix = "sharesdk." + getName() + ".";
                PlatformDb db = getDb();
                String userId = System.getProperty(prefix + "userId", getName().toLowerCase() + "-user-1");
                db.put("userID", userId);
                db.put("nickname", System.getProperty(prefix + "userName", getName() + " user"));
                db.put("icon", System.getProperty(prefix + "icon", ""));
                db.put("gender", System.getProperty(prefix + "gender", "m"));
                db.put("unionid", System.getProperty(prefix + "unionid", userId));
                HashMap<String, Object> res = new HashMap<String, Object>();
                res.put("id", db.getUserId());
                res.put("nickname", db.getUserName());
                res.put("icon", db.getUserIcon());
                res.put("gender", db.getUserGender());
                res.put("unionid", db.get("unionid"));
                PlatformActionListener l = listener;
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        }, "sharesdk-" + getName()).start();
    }
}
