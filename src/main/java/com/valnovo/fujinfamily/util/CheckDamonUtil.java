/*
 * Manages a companion package: it detects whether the package is installed, copies its APK out of
 * the app's assets, and opens the system installer. It also asks the user once to allow
 * auto-start. checkAutoBoot keeps a flag in the default SharedPreferences, so its prompt appears
 * only on the first call that passes its checks. The prompt's cancel listener then chooses a
 * follow-up based on the device manufacturer.
 */
package com.valnovo.fujinfamily.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.CustomDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CheckDamonUtil {
	
	private static final String TAG = "CheckDamonUtil";
	
	private static final String DAMON_AUTO_BOOT_FLAG = "damon_auto_boot_flag";

	public static boolean checkDamonInstalled(Context context) {
		PackageInfo packageInfo = null;
		try {
		    // getPackageInfo throws when the package is absent, which leaves packageInfo null, so
		    // the method returns false.
		    packageInfo = context.getPackageManager().getPackageInfo("com.valnovo.fujinfamilydamon", 0);
		} catch (NameNotFoundException e) {
			Log.i(TAG, "包名沒找到", e);
			
		}
		if (packageInfo == null) {
		    return false;
		} else {
		    return true;
		}
	}
	
	public static void installDamonApk(Context context) {
		String APKFileDir = null;
		File file = context.getDir("apk", Context.MODE_WORLD_READABLE);
		APKFileDir = new StringBuilder(file.getAbsolutePath()).append(File.separator).toString();
		//刪除原在目錄裏存在的apk文件
		File[] files = file.listFiles();
		if (files != null && files.length > 0) {
			for(File apkfile : files) {
				apkfile.delete();
			}
		}
		
		String APKFileName = new StringBuilder(APKFileDir).append("FujinFamilyDamon.apk").toString();
		
		InputStream in = null;
		AssetManager am = context.getAssets();
		try {
			in = am.open("FujinFamilyDamon.mp3");
		} catch (IOException e) {
			Log.i(TAG, "讀取damon文件出錯");
		}
		// If the asset cannot be opened, nothing is written and no installer is launched.
		if (in != null) {
			//生成APK文件
			File apkFile = new File(APKFileName);
			try {
				apkFile.createNewFile();
			} catch (IOException e) {
				Log.i(TAG, "創建APK文件出錯", e);
			}
			//把APK內容寫入文件
			writeStreamToFile(in, apkFile);
			// The file sits in app-private storage, so it is made readable by all users. Otherwise
			// the installer, which runs as another app, could not read it through the file URI.
			apkFile.setReadable(true, false);
			//安裝APK文件
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK lets this call start an activity from a Context that is not an Activity,
			// such as a service.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + apkFile.getAbsolutePath()), "application/vnd.android.package-archive");
			context.startActivity(intent);
		}
		
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1, then closes both streams. The caller must
	 * not use the input stream afterwards.
	 */
	private static void writeStreamToFile(InputStream in, File file) {
		OutputStream out = null;
		try {
			try {
				out = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			byte[] buffer = new byte[1024];
			int len = -1;
			while((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void checkAutoBoot(final Activity activity) {
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(activity);
		String isAutoBoot = shared.getString(DAMON_AUTO_BOOT_FLAG, null);
		
		
		// The prompt appears only when the flag has never been set and the device maker is not one
		// of the two excluded ones.
		if (isAutoBoot == null && !Build.MANUFACTURER.equalsIgnoreCase("samsung")
				&& !Build.MANUFACTURER.equalsIgnoreCase("sony")) {
				CustomDialog.Builder builder = new CustomDialog.Builder(activity);
				builder.setTitle("溫馨提示")
					   .setCancelOnOut(true);
					   builder.setNegativeButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// cancel() fires the OnCancelListener below, so pressing OK leads to
							// the manufacturer-specific follow-up.
							dialog.cancel();
							dialog.dismiss();						
						}
					});
				   builder.setMessage("為了保證在手机關機/重启后您能夠及時收到富晉之家的最新個人考勤/快遞/薪資等通知，請在您的自啟動管理中將\"富晉之家消息服務\"加入白名單！");
				final CustomDialog autoBootDialog = builder.create();
				autoBootDialog.setOnCancelListener(new OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						// For two makers, a vendor intent action opens their auto-start settings
						// directly. All other makers get a dialog with written directions.
						if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
							Intent intent = new Intent();
							intent.setAction("miui.intent.action.OP_AUTO_START");
							activity.startActivity(intent);
						} else if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
							Intent intent = new Intent();
							intent.setAction("huawei.intent.action.HSM_BOOTAPP_MANAGER");
							activity.startActivity(intent);
						} else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
							new CustomDialog.Builder(activity)
									        .setTitle("溫馨提示")
									        .setCancelOnOut(true)
									        .setMessage("您可以进入安全助手(i管家)—软件管理—自启动管理，开启\"富晉之家消息服務\"！").create().show();
						} else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
							new CustomDialog.Builder(activity)
							.setTitle("溫馨提示")
							.setCancelOnOut(true)
							.setMessage("您可以进入安全中心-权限管理-自启动管理，开启\"富晉之家消息服務\"！").create().show();
						} else {
							new CustomDialog.Builder(activity)
									        .setTitle("溫馨提示")
									        .setCancelOnOut(true)
									        .setMessage("您可以进入安全中心-权限管理-自启动管理，开启\"富晉之家消息服務\"！").create().show();
						}
					}
				});
				autoBootDialog.show();
			// The flag is saved right after the dialog is shown, not when it is dismissed. So the
			// prompt never repeats, even if the user leaves without acting.
			shared.edit().putString(DAMON_AUTO_BOOT_FLAG, "1").commit();
		}
	}
	
}
