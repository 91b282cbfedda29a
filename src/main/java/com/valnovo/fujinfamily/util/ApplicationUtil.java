/*
 * Reads this app's version name and version code from the package manager, and checks whether a
 * named service is among the running services. Lookup failures are logged and turned into fallback
 * values instead of being thrown.
 */
package com.valnovo.fujinfamily.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import java.util.List;

public class ApplicationUtil {
	
	private static final String TAG = "ApplicationUtil";
	
	public static String getVersion(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		// Stays null if the package lookup fails, so callers must handle a null version.
		String version = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (NameNotFoundException e) {
			Log.e(TAG, "獲取PackageInfo出錯", e);
		}
		return version;
	}
	
	public static int getVersionCode(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		// Stays 0 if the package lookup fails.
		int versionCode = 0;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (NameNotFoundException e) {
			Log.e(TAG, "獲取PackageInfo出錯", e);
		}
		return versionCode;
	}
	
	/**
	 * 檢查當前服務是否運行
	 */
	public static boolean checkServerIsRunning(Context context, String serverName) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 20 running services are returned, so a service beyond that count is reported as
		// not running.
		List<RunningServiceInfo> runningServiceList = manager.getRunningServices(20);
		boolean serviceRunning = false;
		if (runningServiceList != null && !runningServiceList.isEmpty()) {
			for(RunningServiceInfo service : runningServiceList) {
				String curServerName = service.service.getClassName().toString();
				// serverName must be a fully qualified class name to match, and a null serverName
				// never matches.
				if (curServerName != null && curServerName.equals(serverName)) {
					serviceRunning = true;
					break;
				}
			}
		}
		return serviceRunning;
	}
}
