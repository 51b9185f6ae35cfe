/*
 * Stand-in for ShareSDK (cn.sharesdk), the third-party sign-in and sharing service, written for
 * this project from its callers. It is not the real library: it reaches no service and reports to
 * the listener as the service would, with the account held in its own small settings.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
