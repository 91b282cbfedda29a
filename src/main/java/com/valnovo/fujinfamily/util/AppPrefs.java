package com.valnovo.fujinfamily.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import com.bumptech.glide.load.AppUtil;

public class AppPrefs {

    public static String getMsgClientId(Context context, String userNo) {
        String msgClientIdKey = userNo + "MsgClientId";
        String clientId = context.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).getString(msgClientIdKey, "");
        if ("".equals(clientId))
            clientId = AppUtil.readFile(msgClientIdKey);
        return clientId;
    }

    public static boolean saveMsgClientId(Context context, String userNo, String clientId) {
        String msgClientIdKey = userNo + "MsgClientId";
        AppUtil.writeFile(msgClientIdKey, clientId);
        return context.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS)
                .edit().putString(msgClientIdKey, clientId).commit();
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo task : tasks) {
            if (!task.processName.equals(context.getPackageName()))
                continue;
            return task.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        }
        return false;
    }

    public static boolean isTopActivity(Context context, String activityClassName) {
        if(!TextUtils.isEmpty(activityClassName)) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                String cn = runningTaskInfos.get(0).topActivity.getClassName();
                return activityClassName.equals(cn);
            }
        }
        return false;
    }

    public static String getString2(Context context, String value) {
        return context.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).getString(value, "{}");
    }

    public static void putString2(Context context, String key, String value) {
        context.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).edit().putString(key,value).commit();
    }

    public static void putInt2(Context context, String key, int value) {
        context.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).edit().putInt(key,value).commit();
    }

    public static void setGestureEnabled(Context context, boolean isGesture) {
        context.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).edit().putBoolean("com.valnovo.fujinfamily.util.AppConfig.is_gesture", isGesture).commit();
    }

    public static boolean isGestureEnabled(Context context) {
        return context.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).getBoolean("com.valnovo.fujinfamily.util.AppConfig.is_gesture", true);
    }

    public static String getFloatAdvertState(Context context) {
        return context.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).getString("FloatAdvertState", null);
    }

    public static void setFloatAdvertState(Context context, String num) {
        context.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).edit().putString("FloatAdvertState", num).commit();
    }

    // 讀取圖片佈局方式
    public static boolean isImageRefEnabled(Context context) {
        return context.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).getBoolean("com.valnovo.fujinfamily.util.AppConfig.image_ref", false);
    }

    public static void setPrivateLastTime(Context context, String time) {
        context.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS);
        context.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).edit().putString("com.valnovo.fujinfamilys.util.AppConfig.privatelasttime", time).commit();
    }
}
