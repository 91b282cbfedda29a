package com.valnovo.fujinfamily.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.valnovo.fujinfamily.util.ApplicationUtil;

/**
 * Server.FjfMsgDamonService: the in-app message daemon that MsgService
 * starts and stops through its binder. Each start restarts MsgService when it is no longer running.
 */
public class FjfMsgDamonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!ApplicationUtil.checkServerIsRunning(this, MsgService.class.getName())) {
            Log.i("FjfMsgDamonService", "-----------------restart MsgService-----------------");
            Intent msgIntent = new Intent(this, MsgService.class);
            msgIntent.setAction("MqttService.START");
            startService(msgIntent);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
