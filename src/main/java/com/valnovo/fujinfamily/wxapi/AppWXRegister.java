package com.valnovo.fujinfamily.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import b.d.a.a.f.d_2;

/**
 * 註冊到微信
 *
 */
public class AppWXRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs for every broadcast this receiver gets; the intent is never read.
        d_2.a(context, null, false).c("YOUR_WECHAT_APP_ID");
    }
}
