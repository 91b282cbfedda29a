package com.valnovo.fujinfamily.server;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.util.SystemUtil;

/**
 * Server.ConnectService: the network watcher the application starts at
 * launch and stops on exit. While the device has no network, the foremost activity shows its
 * network popup (BaseActivity.showPopupWindow); when the network is back, every open activity
 * dismisses it.
 */
public class ConnectService extends Service {

    private boolean connected = true;

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onConnectivityChanged(SystemUtil.isNetworkConnected(context));
        }
    };

    public static void requestStart(Context context) {
        context.startService(new Intent(context, ConnectService.class));
    }

    public static void start(CrashApplication application) {
        requestStart(application);
    }

    public static void requestStop(Context context) {
        context.stopService(new Intent(context, ConnectService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        connected = SystemUtil.isNetworkConnected(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void onConnectivityChanged(boolean nowConnected) {
        if (nowConnected == connected) {
            return;
        }
        connected = nowConnected;
        BaseActivity[] activities = ((CrashApplication) getApplication()).getActivityArray();
        if (nowConnected) {
            for (BaseActivity activity : activities) {
                if (activity != null) {
                    activity.runOnUiThread(new DismissPopupWindowRunnable(this, activity));
                }
            }
        } else if (activities.length > 0) {
            BaseActivity top = activities[activities.length - 1];
            if (top != null && !top.isFinishing()) {
                top.runOnUiThread(new ShowPopupWindowRunnable(this, top));
            }
        }
    }
}
