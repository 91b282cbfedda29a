/*
 * Turns the server's reply to the connection-type query into a ConnectType for a
 * ConnectTypeListener. It starts from WLAN and switches to FOXLAN only when a successful reply
 * carries nw equal to 0.
 */
package com.valnovo.fujinfamily.util;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.ConnectType;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

final class ConnectTypeCallbackAdapter implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ConnectTypeListener callback;

    ConnectTypeCallbackAdapter(ConnectTypeListener callback) {
        this.callback = callback;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        // A failed request, a missing nw or any other value leaves WLAN.
        ConnectType connectType = ConnectType.WLAN;
        if (success) {
            Integer nw = JSON.parseObject(result).getInteger("nw");
            if (nw != null && nw.equals(0)) {
                connectType = ConnectType.FOXLAN;
            }
        }
        // A null listener drops the result silently.
        if (callback != null)
            callback.onConnectTypeChanged(connectType);
    }
}
