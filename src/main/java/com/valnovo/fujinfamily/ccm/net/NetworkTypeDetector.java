/*
 * Classifies the current connection and reports it through a callback, sometimes synchronously and
 * sometimes after a network request. A connected mobile network yields OTHERTYPE at once. A
 * connected Wi-Fi network triggers a GET to the netTypeUrl resource, whose nw field decides
 * between FOXLAN and WLAN.
 */
package com.valnovo.fujinfamily.ccm.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.bean.ConnectType;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;

public class NetworkTypeDetector {

    public interface ConnectTypeCallback {
        void onResult(ConnectType connectType);
    }

    public static void checkConnectType(final Context context, final ConnectTypeCallback callback) {
        ConnectType connectType = ConnectType.OTHERTYPE;
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
        if (manager == null) {
            // A missing manager, like an empty network list below, reports null.
            callback.onResult(null);
        } else {
            NetworkInfo[] networkInfo = manager.getAllNetworkInfo();
            if (networkInfo == null || networkInfo.length == 0) {
                callback.onResult(null);
            } else {
                // Every network is examined, and later connected entries overwrite earlier ones;
                // for example, connected Wi-Fi followed by connected mobile ends as OTHERTYPE.
                // With nothing connected, the initial OTHERTYPE stands.
                for (NetworkInfo info : networkInfo) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            connectType = ConnectType.WLAN;
                        }
                        else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
                            connectType = ConnectType.OTHERTYPE;
                    }
                }
                if (connectType == null) {
                    callback.onResult(null);
                } else if (connectType == ConnectType.OTHERTYPE) {
                    callback.onResult(ConnectType.OTHERTYPE);
                } else {
                    HttpJsonAsyncTask2.start(context, new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.GET, context.getString(R.string.netTypeUrl), null, null, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean success, String message, HttpJsonAsyncOptions options) {
                            Integer nw;
                            ConnectType connectType = null;
                            // A failed request or a reply without nw reports null; nw 0 gives
                            // FOXLAN, and any other number, such as 1, gives WLAN.
                            if (success && (nw = JSON.parseObject(message).getInteger("nw")) != null) {
                                connectType = nw.equals(0) ? ConnectType.FOXLAN : ConnectType.WLAN;
                            }
                            if (callback != null)
                                callback.onResult(connectType);
                        }
                    }));
                }
            }
        }
    }
}
