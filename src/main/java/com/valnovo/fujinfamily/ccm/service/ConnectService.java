package com.valnovo.fujinfamily.ccm.service;

import android.content.Context;

/**
 * Ccm.service.ConnectService of the former standalone ccm app. The ccm
 * screens now run inside the main app, whose network watcher is server.ConnectService; stopping
 * goes to that service and then reports back.
 */
public class ConnectService {

    public interface ConnectCallback {
        void onStopped();
    }

    public static void stop(Context context, ConnectCallback callback) {
        com.valnovo.fujinfamily.server.ConnectService.requestStop(context);
        if (callback != null) {
            callback.onStopped();
        }
    }
}
