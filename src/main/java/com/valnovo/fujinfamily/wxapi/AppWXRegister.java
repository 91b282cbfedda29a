/*
 * Registers the app with the WeChat open SDK whenever this receiver gets a broadcast, without
 * checking the intent's action.
 */
package com.valnovo.fujinfamily.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 註冊到微信
 *
 */
public class AppWXRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WXAPIFactory.createWXAPI(context, null, false).registerApp("YOUR_WECHAT_APP_ID");
    }
}
