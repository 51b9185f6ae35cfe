/*
 * Stand-in for ShareSDK (cn.sharesdk), the third-party sign-in and sharing service, written for
 * this project from its callers. It is not the real library: it reaches no service and reports to
 * the listener as the service would, with the account held in its own small settings.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
