/*
 * Stands in for Mob ShareSDK's cn.sharesdk.framework.ShareSDK: keeps whether the SDK was
 * initialised and the platforms a share panel offers.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static Context appContext;

    public static synchronized void initSDK(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void stopSDK(Context context) {
        appContext = null;
    }

    public static synchronized boolean isInitialised() {
        return appContext != null;
    }

    public static Platform[] getPlatformList() {
        return new Platform[]{new Wechat(), new WechatMoments(), new QQ(), new QZone(),
                new SinaWeibo(), new ShortMessage(), new Email()};
    }
}
