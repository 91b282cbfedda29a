package com.valnovo.fujinfamily.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Reads a device identifier, choosing the source by API level.
 */
public class DeviceIdUtil {

    /**
     * 获取设备ID：API 29 及以上使用 android_id，以下优先使用 IMEI / DeviceId。
     *
     * @param context 上下文
     * @return 设备ID字符串；缺少 READ_PHONE_STATE 权限时返回空字符串
     */
    public static String getDeviceId(Context context) {
        String deviceId;
        int sdkInt = Build.VERSION.SDK_INT;

        // Android Q 及以上：使用 ANDROID_ID
        if (sdkInt >= Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            // Android P 及以下：尝试获取 IMEI / DeviceId
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // API 23 及以上需要 READ_PHONE_STATE 权限
            if (sdkInt >= Build.VERSION_CODES.M) {
                int perm = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                if (perm != PackageManager.PERMISSION_GRANTED) {
                    // 无权限，不强制请求；返回空以由调用方处理
                    return "";
                }
            }
            // getDeviceId() tests whether the device has an identifier. On API 26 and above the
            // value comes from getImei(), or from getDeviceId() when the device has no IMEI.
            if (tm.getDeviceId() != null) {
                if (sdkInt >= Build.VERSION_CODES.O) {
                    // Android O 及以上：getImei
                    deviceId = tm.getImei();
                    if (deviceId == null) {
                        deviceId = tm.getDeviceId();
                    }
                } else {
                    deviceId = tm.getDeviceId();
                }
            } else {
                // 兜底：使用 ANDROID_ID（部分设备无 IMEI）
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }

        Log.d("deviceId", deviceId);
        return deviceId;
    }
}
