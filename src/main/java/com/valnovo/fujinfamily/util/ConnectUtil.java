/*
 * Works out the current connection type and reports it through a callback. The callback gets null,
 * synchronously, if there is no connectivity service, no network, or no connected Wi-Fi or mobile
 * network. A connected mobile network gives MOBILE, also synchronously. On Wi-Fi a GET request is
 * made, and its JSON answer decides between FOXLAN and WLAN, so the callback runs later. A null
 * callback is allowed and is skipped.
 */
package com.valnovo.fujinfamily.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.ConnectType;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;

public class ConnectUtil {
	
	public interface Callback {
		void onFinished(ConnectType connType);
	}
	
	public static void getConnectType(Context context, Callback callback) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager == null) {
			if (callback != null) {
				callback.onFinished(null);
			}
			return;
		}
        NetworkInfo[] networkInfos = connManager.getAllNetworkInfo();
        if (networkInfos == null || networkInfos.length == 0) {
            if (callback != null) {
				callback.onFinished(null);
			}
            return;
        }
        ConnectType connType = null;
        // A later connected entry overwrites an earlier one. With both Wi-Fi and mobile connected,
        // the result depends on their order in the array.
        for(NetworkInfo info : networkInfos) {
        	if(info.getState() == NetworkInfo.State.CONNECTED) {
        		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
        			connType = ConnectType.WLAN;
        		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
        			connType = ConnectType.MOBILE;
				}
        	}
        }
        if (connType == null) {
        	if (callback != null) {
				callback.onFinished(null);
			}
        	return;
        } else if (connType == ConnectType.MOBILE) {
        	if (callback != null) {
				callback.onFinished(ConnectType.MOBILE);
			}
        	return;
        } else {
        	//查詢雲端網絡的值，0 表示FOXLAN，其他表示WLAN
        	HttpJsonAsyncOptions opt = new HttpJsonAsyncOptions(false, null, false, RequestType.GET, Urls.queryConnectType.getBaseValue(), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
				@Override
				public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
					// A failed request, or a reply without an "nw" field, keeps this default of
					// WLAN.
					ConnectType connType = ConnectType.WLAN;
					if (success) {
						JSONObject json = JSONObject.parseObject(result);
						Integer nw = json.getInteger("nw");
						if (nw != null) {
							if (nw.equals(0)) {
								connType = ConnectType.FOXLAN;
							} else {
								connType = ConnectType.WLAN;
							}
						}
					}
					if (callback != null) {
						callback.onFinished(connType);
					}
				}
			});
        	HttpJsonAsyncTask.request(context, opt);
        }
	}
	
}
