/*
 * Android service that keeps one MQTT callback connection. It subscribes to a shared topic and a
 * per-user topic, and turns incoming JSON payloads into either an in-app chat broadcast or an
 * EventBus Message that it shows as a notification. onCreate resolves a client id, then
 * configureClient builds the client and its listener, then connectMqtt starts the connection. The
 * listener's onConnected runs subscribeUserTopic on each connect. The last per-user topic is kept
 * in shared preferences under "UnSubscribeEmpNo" so that a later subscribe or a logout can
 * unsubscribe it. Bound components reach the connection through the AIDL binder, which uses the
 * connection that configureClient creates.
 */
package com.valnovo.fujinfamily.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.server.msg.ChatNotificationModel;
import com.valnovo.fujinfamily.server.msg.Message;
import com.valnovo.fujinfamily.server.msg.MessageAidlInterface;
import com.valnovo.fujinfamily.server.msg.MqttConfig;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.UserSession;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.net.URI;
import java.util.Date;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.hawtdispatch.Dispatch;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;
import org.fusesource.mqtt.client.Tracer;
import org.fusesource.mqtt.codec.MQTTFrame;

public class MsgService extends Service {

    private MQTT mqttClient;
    /**
     * Assigned only in configureClient; every connect, subscribe and unsubscribe call goes through
     * it, so it stays null when onCreate stops before configuring.
     */
    private CallbackConnection connection;
    /**
     * Per-user topic of the form "fjf/<empNo>", set in subscribeUserTopic; subscribePubTopic only
     * logs it.
     */
    private String topic;
    /**
     * Comes from AppPrefs for the history user, or from createClientId when none is stored;
     * configureClient passes it to the client.
     */
    String clientId;
    /**
     * Holds the full topic string read back from preferences (for example "fjf/1001"), not a bare
     * employee number.
     */
    private String unsubscribeEmpNo = "";
    /**
     * In-memory counter used as both notification id and PendingIntent request code, so each
     * notification gets its own tap intent; it restarts at 0 whenever the service is recreated.
     */
    private int notificationId = 0;
    public static Intent stopIntent;
    public static Intent startIntent;

    /**
     * Stops the service by sending it a start intent with the STOP action; onStartCommand then
     * calls stopSelf. If the service is not running yet, this creates it first.
     */
    public static void requestStop(Context context) {
        stopIntent = new Intent(context, MsgService.class);
        stopIntent.setAction("MqttService.STOP");
        Log.e("FirstFragment", "-----------------stopMsgService-----------------");
        context.startService(stopIntent);
    }

    /**
     * AIDL methods run on binder threads and call the shared connection directly, so they rely on
     * configureClient having run.
     */
    private final MessageAidlInterface.Stub binder = new MessageAidlInterface.Stub() {

        @Override
        public void doMqttConnect() throws RemoteException {
            connection.connect(new Callback<Void>() {
                @Override
                public void onSuccess(Void value) {
                    Log.i("MqttService", "-----------------MQTT鏈接connect成功--------------------");
                }

                @Override
                public void onFailure(Throwable value) {
                    Log.i("MqttService", "-----------------MQTT鏈接connect失敗--------------------\n" + value.getLocalizedMessage());
                }
            });
        }

        @Override
        public void onUserLogin() throws RemoteException {
            // Runs the full subscription flow again for the user cached in UserSession.
            subscribeUserTopic();
        }

        @Override
        public void onUserLogout() throws RemoteException {
            Log.i("MqttService", "-----------------反訂閱用戶主題--------------------");
            unsubscribeUserTopic();
        }

        @Override
        public void stopService() throws RemoteException {
            Log.i("MqttService", "-----------------stopService--------------------");
            // Acts on FjfMsgDamonService, not on this service; the stopService name on the binder
            // shadows the Service method, hence the explicit outer-instance call.
            Intent intent = new Intent(MsgService.this, FjfMsgDamonService.class);
            MsgService.this.stopService(intent);
        }

        @Override
        public void startService() throws RemoteException {
            Log.i("MqttService", "-----------------startService--------------------");
            Intent intent = new Intent(MsgService.this, FjfMsgDamonService.class);
            MsgService.this.startService(intent);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Builds "fjf" + empNo + current epoch milliseconds, for example empNo "1001" at time 1234
     * gives "fjf10011234". It is stored per user so later starts reuse the same id, which matters
     * because the session is not cleaned.
     */
    private String createClientId(String empNo) {
        String newClientId = "fjf" + empNo + new Date().getTime();
        AppPrefs.saveMsgClientId(getApplicationContext(), empNo, newClientId);
        return newClientId;
    }

    /**
     * Asynchronous connect whose callback only logs; subscriptions are made by the listener's
     * onConnected, not here.
     */
    private void connectMqtt() {
        connection.connect(new Callback<Void>() {
            @Override
            public void onSuccess(Void value) {
                Log.i("MqttService", "-----------------MQTT鏈接connect成功--------------------");
            }

            @Override
            public void onFailure(Throwable value) {
                Log.i("MqttService", "-----------------MQTT鏈接connect失敗--------------------\n" + value.getLocalizedMessage());
            }
        });
    }

    /**
     * Asynchronous disconnect; both results are only logged.
     */
    private void disconnectMqtt() {
        connection.disconnect(new Callback<Void>() {
            @Override
            public void onSuccess(Void value) {
                Log.i("MqttService", "-----------------斷開--disconnect成功");
            }

            @Override
            public void onFailure(Throwable value) {
                Log.i("MqttService", "-----------------斷開--disconnect失敗");
            }
        });
    }

    /**
     * Must run after clientId is set and before any connect or subscribe, because it creates the
     * connection they all use.
     */
    private void configureClient() {
        // 用于配置broker地址，端口，clientID等
        mqttClient = new MQTT();
        mqttClient.setHost(URI.create(com.valnovo.fujinfamily.bean.Urls.mqtt("tcp://203.0.113.10:1888")));

        Log.i("MqttService", "-----------------clientId-----------------" + clientId);
        mqttClient.setClientId(clientId);

        // true表示不管是第一次登录，还是断线重连，都会重置之前的登录session情况。
        mqttClient.setCleanSession(false);
        // Keep-alive, buffer sizes and limits below come from MqttConfig, so change them there.
        mqttClient.setKeepAlive(MqttConfig.KEEP_ALIVE_TIME);
        mqttClient.setUserName("MQTT_USERNAME");
        mqttClient.setPassword("MQTT_PASSWORD");

        // The broker publishes this will to "willTopic" if the client drops without a clean
        // disconnect.
        mqttClient.setWillTopic("willTopic");
        mqttClient.setWillMessage("willMessage");
        mqttClient.setWillQos(QoS.AT_LEAST_ONCE);
        mqttClient.setWillRetain(false);

        mqttClient.setVersion("3.1.1");                 //连接broke版本
        // Connection attempts are capped at 10; waits start at 10 ms and double each time up to
        // 30000 ms, for example 10, 20, 40 … 20480, then 30000.
        mqttClient.setConnectAttemptsMax(10L);              //重连尝试次数
        mqttClient.setReconnectDelay(10L);                  //重连间隔
        mqttClient.setReconnectDelayMax(1000 * 30);         //最大重连延时
        mqttClient.setReconnectBackOffMultiplier(2);        //重连回退系数
        mqttClient.setReceiveBufferSize(MqttConfig.RECEIVE_BUFFER);
        mqttClient.setSendBufferSize(MqttConfig.SEND_BUFFER);
        // Connection callbacks and listener events run on this dispatch queue, not on the Android
        // main thread.
        mqttClient.setDispatchQueue(Dispatch.createQueue("foo"));
        // mqtt客户端运行中(报文接收和发送)的消息通知，可以用来调试
        mqttClient.setTracer(new Tracer() {

            @Override
            public void onSend(MQTTFrame frame) {
            }

            @Override
            public void onReceive(MQTTFrame frame) {
            }

            @Override
            public void debug(String message, Object... args) {
            }

        });

        // The connection is not opened until connect is called; the listener is attached first so
        // the first onConnected is not missed.
        connection = mqttClient.callbackConnection();
        connection.listener(new Listener() {

            /**
             * 联机成功
             */
            @Override
            public void onConnected() {
                Log.i("MqttService", "-----------------MQTT鏈接listener--connect成功246--------------------");
                // Subscribing on every onConnected sets up the topics again after each reconnect.
                subscribeUserTopic();
            }

            /**
             * 断开
             */
            @Override
            public void onDisconnected() {
                Log.i("MqttService", "-----------------MQTT鏈接listener--connect失敗278--------------------");
            }

            /**
             * 失败
             */
            @Override
            public void onFailure(Throwable value) {
                Log.i("MqttService", "-----------------MQTT鏈接listener--recive失敗--------------------");

                connection.disconnect(new Callback<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        connectMqtt();
                    }

                    @Override
                    public void onFailure(Throwable value) {
                        Log.i("MqttService", "-----------------MQTT鏈接listener--斷開鏈接失敗--------------------");
                    }
                });
            }

            /**
             * recive
             */
            @Override
            public void onPublish(UTF8Buffer topic, Buffer payload, Runnable onComplete) {
                Log.i("MqttService", "-----------------MQTT鏈接listener--recive成功--------------------");
                // Decodes the payload with the platform default charset.
                String frameMessage = new String(payload.toByteArray());
                Log.i("MqttService", "-----------------MQTT鏈接listener--recive成功11111111111111--------------------" + frameMessage);
                // Only payloads wrapped in braces are parsed; any other payload is ignored but
                // still acknowledged below.
                if (frameMessage.startsWith("{") && frameMessage.endsWith("}")) {
                    Log.i("MqttService", "-----------------MQTT鏈接listener--recive成功222222222222--------------------");
                    // The same JSON is parsed twice, once as Message and once as
                    // ChatNotificationModel, and the second decides the route.
                    Message message = JSON.parseObject(frameMessage, Message.class);
                    Log.i("MqttService", "-----------------MQTT鏈接listener--recive成功3333333333--------------------");
                    ChatNotificationModel chatNotificationModel = JSON.parseObject(frameMessage, ChatNotificationModel.class);
                    Log.i("MqttService", "-----------------MQTT鏈接listener--recive成功44444--------------------" + chatNotificationModel.getCreateDate());
                    // Chat payloads need both taskType and senderNo; anything else is posted as a
                    // Message, which reaches showNotification.
                    if (chatNotificationModel.getTaskType() != null && chatNotificationModel.getSenderNo() != null) {
                        // 聊天消息交給廣播處理
                        Log.i("MqttService", "-----------------接收到聊天消息--------------------");
                        Intent intent = new Intent();
                        intent.putExtra("Chatbean",JSON.toJSONString(chatNotificationModel));
                        intent.setAction("com.valnovo.fujinfamily.msgService.MESSAGE_RECEIVED");
                        // Limits delivery to receivers in this app's package.
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                    } else {
                        Log.i("MqttService", "-----------------接收到消息--------------------");
                        EventBus.getDefault().post(message);
                    }

                }
                // Completes handling of this publish so the client can finish its acknowledgement.
                onComplete.run();
            }

        });
    }

    /**
     * Unsubscribes the previously saved topic and then subscribes the public topic, whether or not
     * the unsubscribe succeeded. The per-user subscribe below is sent without waiting for either
     * step.
     */
    private void subscribeUserTopic() {
        // 反訂閱上次保存的用戶主題
        this.unsubscribeEmpNo = getApplicationContext().getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).getString("UnSubscribeEmpNo",null);
        if (unsubscribeEmpNo != null && !unsubscribeEmpNo.equals("")) {
            connection.unsubscribe(new UTF8Buffer[]{new UTF8Buffer(unsubscribeEmpNo)}, new Callback<Void>() {
                @Override
                public void onSuccess(Void value) {
                    Log.i("MqttService", "-----------------訂閱--unsubscribePub成功-----------------" + unsubscribeEmpNo);
                    subscribePubTopic();
                }

                @Override
                public void onFailure(Throwable value) {
                    Log.i("MqttService", "-----------------訂閱--unsubscribePub失敗-----------------" + unsubscribeEmpNo);
                    subscribePubTopic();
                }
            });
        } else {
            subscribePubTopic();
        }

        // 訂閱當前用戶主題
        String empNo = UserSession.getCachedUserNo();
        // A null or blank user number means only the public topic is subscribed; " 1001 " becomes
        // "fjf/1001".
        if (empNo != null && empNo.trim().length() > 0) {
            this.topic = "fjf" + "/" + empNo.trim();
            // Saved before subscribing, with a synchronous commit, so the next subscribeUserTopic
            // or a logout finds this topic to unsubscribe.
            getApplicationContext().getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).edit().putString("UnSubscribeEmpNo",topic).commit();
            // The personal topic uses exactly-once delivery, while the public topic uses
            // at-least-once.
            connection.subscribe(new Topic[]{new Topic(topic, QoS.EXACTLY_ONCE)}, new Callback<byte[]>() {
                @Override
                public void onSuccess(byte[] value) {
                    Log.i("MqttService", "-----------------訂閱--subscribeEmp成功 topic:" + topic);
                }

                @Override
                public void onFailure(Throwable value) {
                    Log.i("MqttService", "-----------------訂閱--subscribeEmp失敗" + value.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Unsubscribes the saved topic but leaves it in preferences, so the next subscribeUserTopic
     * unsubscribes it again before subscribing.
     */
    private void unsubscribeUserTopic() {
        this.unsubscribeEmpNo = getApplicationContext().getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).getString("UnSubscribeEmpNo",null);
        Log.i("MqttService", "-----------------unsubscribeEmpNo:" + unsubscribeEmpNo);
        if (unsubscribeEmpNo != null && !unsubscribeEmpNo.equals("")) {
            connection.unsubscribe(new UTF8Buffer[]{new UTF8Buffer(unsubscribeEmpNo)}, new Callback<Void>() {
                @Override
                public void onSuccess(Void value) {
                    Log.i("MqttService", "-----------------訂閱--unsubscribeEmp成功");
                }

                @Override
                public void onFailure(Throwable value) {
                    Log.i("MqttService", "-----------------訂閱--unsubscribeEmp成功");
                }
            });
        }
    }

    public void subscribePubTopic() {
        // 訂閱公共
        connection.subscribe(new Topic[]{new Topic("fjf", QoS.AT_LEAST_ONCE)}, new Callback<byte[]>() {
            @Override
            public void onSuccess(byte[] value) {
                Log.i("MqttService", "-----------------訂閱--subscribePub成功" + topic);
            }

            @Override
            public void onFailure(Throwable value) {
                Log.i("MqttService", "-----------------訂閱--subscribePub失敗" + value.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The client id is looked up by the history user number, while the per-user topic later
        // uses the cached user number.
        String empNo = UserSession.getHistoryUserNo();
        this.clientId = AppPrefs.getMsgClientId(getApplicationContext(), empNo);
        Log.i("MqttService", "-----------------empNo-----------------" + empNo);
        // With no stored id and no user number, the service asks to stop and returns before
        // configuring, so the connection stays null and EventBus is not registered.
        if (clientId == null || clientId.equals("")) {
            if (empNo == null || empNo.equals("")) {
                MsgService.requestStop(this.getApplicationContext());
                return;
            }
            clientId = createClientId(empNo);
            Log.i("MqttService", "-----------------clientId-----------------" + clientId);
        }
        configureClient();
        connectMqtt();
        // Registration enables showNotification for Messages posted from onPublish.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // connection stays null when onCreate found no user and asked to stop
        if (connection != null) {
            disconnectMqtt();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A redelivered or restarted start can carry a null intent, so the action is read
        // defensively; unknown actions are ignored.
        String action = intent == null ? null : intent.getAction();
        if (action != null) {
            switch (action) {
                case "MqttService.START":
                    Log.i("MqttService", "----------start-------------");
                    // START launches a service in a separate package by explicit component name.
                    ComponentName componentName = new ComponentName("com.valnovo.fujinfamilydamon",
                            "com.valnovo.fujinfamilydamon.DamonService");
                    Intent damonIntent = new Intent();
                    damonIntent.setComponent(componentName);
                    startService(damonIntent);
                    break;
                case "MqttService.STOP":
                    Log.i("MqttService", "----------stop-------------");
                    stopSelf();
                    break;
            }
        }
        // Asks the system to restart the service after it is killed and redeliver the last intent.
        return START_REDELIVER_INTENT;
    }

    /**
     * PostThread runs this on the posting thread, which for onPublish is the MQTT dispatch queue.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void showNotification(Message message) {
        String title = message.getMsgTitle();
        String content = message.getMsgBody();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // Tapping opens MainActivity with the whole message as JSON in
            // "MainActivity.queryOpenMsg", clearing any activities above it.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("MainActivity.queryOpenMsg", JSON.toJSONString(message));

            // The request code changes with notificationId, so FLAG_UPDATE_CURRENT only refreshes
            // a PendingIntent that has the same id.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification.Builder builder = new Notification.Builder(this);
            Notification notification = builder
                    .setContentIntent(pendingIntent)
                    .setTicker(title)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .build();
            manager.notify(notificationId, notification);
            // Incremented only after a successful notify; an exception leaves the id unchanged for
            // the next message.
            notificationId++;
        } catch (Exception e) {
            Log.e("MqttService", "發送通知出現異常", e);
        }
    }

}
