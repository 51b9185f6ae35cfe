/*
 * Stand-in for ShareSDK (cn.sharesdk), the third-party sign-in and sharing service, written for
 * this project from its callers. It is not the real library: it reaches no service and reports to
 * the listener as the service would, with the account held in its own small settings.
 */
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    /** The platform of that name (QQ.NAME, Wechat.NAME or SinaWeibo.NAME), else null. */
    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        }
        return null;
    }
}
