/*
 * Handles the chat broadcast whose "Chatbean" extra holds a ChatNotificationModel as JSON. It
 * refreshes or feeds whichever known screen is on top, then posts a notification that opens the
 * matching chat list. Group chats (taskType "groupChat") and other chats follow separate refresh
 * rules. Only an open chat screen in the foreground suppresses the notification by returning
 * early. A broadcast without the extra just refreshes MainActivity's person data.
 */
package com.valnovo.fujinfamily.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ChatActivity;
import com.valnovo.fujinfamily.activity.DatingMemberMainActivity;
import com.valnovo.fujinfamily.activity.DatingMsgActivity;
import com.valnovo.fujinfamily.activity.DatingMsgChatListActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.NoticeActivity;
import com.valnovo.fujinfamily.activity.groupon.ChatForGrouponActivity;
import com.valnovo.fujinfamily.activity.groupon.GrounponMsgChatListActivity;
import com.valnovo.fujinfamily.server.msg.ChatNotificationModel;
import com.valnovo.fujinfamily.util.AppPrefs;

public class NewMessageBroadcastReceiver extends BroadcastReceiver {

    /**
     * Incremented after each notification, so successive notifications from this instance get
     * distinct ids.
     */
    private int notificationId = 0;
    /**
     * Kept so the notification code below can reach system services and build intents.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        Log.i("MqttService", "NewMessageBroadcastReceiver接受到廣播----------------");

        if (intent == null) return;
        String chatStr = intent.getStringExtra("Chatbean");

        if (chatStr != null) {
            ChatNotificationModel chatNotificationModel = JSON.parseObject(chatStr, ChatNotificationModel.class);
            // Group chat: while the app is in the foreground, an open group chat screen gets the
            // message and the group list refreshes, before the top-activity checks below.
            if ("groupChat".equals(chatNotificationModel.getTaskType())) {
                if (AppPrefs.isAppInForeground(context.getApplicationContext())) {
                    if (ChatForGrouponActivity.getInstance() != null)
                        ChatForGrouponActivity.getInstance().handleNewMessage(intent);
                    if (GrounponMsgChatListActivity.getInstance() != null)
                        GrounponMsgChatListActivity.getInstance().refreshChats();
                }

                // 如果圍頂列表最前的Activity進行刷新
                if (AppPrefs.isTopActivity(context, ChatForGrouponActivity.class.getName())) {
                    // 如果不是在前台
                    if (!AppPrefs.isAppInForeground(context.getApplicationContext())) {
                        if (ChatForGrouponActivity.getInstance() != null)
                            ChatForGrouponActivity.getInstance().handleNewMessage(intent);
                    } else {
                        return;
                    }
                } else if (AppPrefs.isTopActivity(context, GrounponMsgChatListActivity.class.getName())) {
                    // The group chat list refreshes here only when the app is not in the
                    // foreground, since the foreground case was handled above.
                    if (!AppPrefs.isAppInForeground(context.getApplicationContext())) {
                        System.out.println("-----------------MQTT鏈接recive成功(在前台)DatingMsgActivity--------------------");
                        if (GrounponMsgChatListActivity.getInstance() != null) {
                            GrounponMsgChatListActivity.getInstance().refreshChats();
                        }
                    }
                } else if (AppPrefs.isTopActivity(context, MainActivity.class.getName())) {
                    System.out.println("-----------------MQTT鏈接recive成功(在前台)DatingMsgActivity--------------------");
                    if (MainActivity.instance != null) {
                        MainActivity.instance.refreshPerson();
                    }
                } else if (AppPrefs.isTopActivity(context, NoticeActivity.class.getName())) {
                    System.out.println("-----------------MQTT鏈接recive成功(在前台)DatingMsgActivity--------------------");
                    if (NoticeActivity.getInstance() != null) {
                        NoticeActivity.getInstance().refreshNotices();
                    }
                }
            } else {
                // Non-group chats update screens only while the app is in the foreground; in the
                // background they go straight to the notification.
                if (AppPrefs.isAppInForeground(context.getApplicationContext())) {
                    // 如果圍頂列表最前的Activity進行刷新
                    if (AppPrefs.isTopActivity(context, ChatActivity.class.getName())) {
                        if (ChatActivity.getInstance() != null)
                            ChatActivity.getInstance().handleNewMessage(intent);
                        return;
                    }

                    if (AppPrefs.isTopActivity(context, MainActivity.class.getName())) {
                        System.out.println("-----------------MQTT鏈接recive成功(在前台)MainActivity--------------------");
                        if (MainActivity.instance != null) {
                            MainActivity.instance.refreshPerson();
                        }
                    } else if (AppPrefs.isTopActivity(context, DatingMemberMainActivity.class.getName())) {
                        System.out.println("-----------------MQTT鏈接recive成功(在前台)DatingMemberMainActivity--------------------");
                        if (DatingMemberMainActivity.getInstance() != null) {
                            DatingMemberMainActivity.getInstance().refresh();
                        }
                    } else if (AppPrefs.isTopActivity(context, DatingMsgActivity.class.getName())) {
                        System.out.println("-----------------MQTT鏈接recive成功(在前台)DatingMsgActivity--------------------");
                        if (DatingMsgActivity.getInstance() != null) {
                            DatingMsgActivity.getInstance().refresh();
                        }
                    } else if (AppPrefs.isTopActivity(context, DatingMsgChatListActivity.class.getName())) {
                        System.out.println("-----------------MQTT鏈接recive成功(在前台)DatingMsgChatListActivity--------------------");
                        if (DatingMsgChatListActivity.getInstance() != null) {
                            DatingMsgChatListActivity.getInstance().refresh();
                        }
                    }
                }
            }
            // 发通知
            if (chatNotificationModel.getTaskType() != null) {
                String taskType = chatNotificationModel.getTaskType();
                System.out.println("taskType:" + taskType + "*********************************");
                String senderName = chatNotificationModel.getSenderName();
                String title = senderName;
                String content = chatNotificationModel.getMsgBody();

                JSON.parseObject(JSON.toJSONString(chatNotificationModel));

                NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                try {
                    Intent chatListIntent;
                    // Group chats open the group chat list. Other chats open the dating chat list
                    // with "heart0_or_stranger1" set to 0 for "chatInterest" and 1 for any other
                    // type.
                    if ("groupChat".equals(chatNotificationModel.getTaskType())) {
                        chatListIntent = new Intent(this.context, GrounponMsgChatListActivity.class);
                    } else {
                        chatListIntent = new Intent(this.context, DatingMsgChatListActivity.class);
                        if ("chatInterest".equals(chatNotificationModel.getTaskType())) {
                            chatListIntent.putExtra("heart0_or_stranger1", 0);
                        } else {
                            chatListIntent.putExtra("heart0_or_stranger1", 1);
                        }
                    }

                    chatListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The request code is the task type's hash, so each type keeps one
                    // PendingIntent whose extras FLAG_UPDATE_CURRENT replaces.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this.context.getApplicationContext(), taskType.hashCode(), chatListIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    Notification.Builder builder = new Notification.Builder(this.context);
                    Notification notification = builder
                            .setContentIntent(pendingIntent)
                            .setTicker(title)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(title)
                            .setContentText(content)
                            .setContentIntent(pendingIntent)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .build();

                    manager.notify(notificationId, notification);
                    notificationId++;
                } catch (Exception e) {
                    Log.e("MqttService", "發送通知出現異常", e);
                }
            }
        } else {
            // A broadcast without "Chatbean" only refreshes the main screen's person data.
            if (MainActivity.instance != null) {
                MainActivity.instance.refreshPerson();
            }
        }
    }

}
