/*
 * Stores and reads app settings in one named SharedPreferences file. Each setting has a setter and
 * a getter, and the two must use the same key. Each setter commits synchronously, so a getter
 * called afterwards sees the new value. Only setEmpTest reports whether the write succeeded.
 * Getters supply a default when a key is missing.
 */
package com.valnovo.fujinfamily.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {
	
	private static final String PREFERENCE_NAME = "AppConfig.preference_name";
	/**
	 * Keys built from getName() begin with the fully qualified class name. Moving or renaming this
	 * class changes these keys, and values saved earlier can no longer be found.
	 */
	private static final String MESSAGE_REF = AppConfig.class.getName() + ".message_ref";
	private static final String IMAGE_REF = AppConfig.class.getName() + ".image_ref";
	private static final String IS_GESTURE = AppConfig.class.getName() + ".is_gesture";
	private static final String GESTURE_PASSWORD = AppConfig.class.getName() + ".gesture_password";
	private static final String EMP_NO = AppConfig.class.getName() + ".emp_no";
	private static final String EMP_IMAGE = AppConfig.class.getName() + ".emp_image";
	private static final String SYSTEM_ERROE_FILE_VERSION = "AppConfig.file_version";
	private static final String EMP_TEST = "AppConfig.emp_test";
	
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
	}
	
	public static void setSystemMessage(Context context, boolean message) {
		getPreferences(context).edit().putBoolean(MESSAGE_REF, message).commit();
	}
	
	public static void setAutoImage(Context context, boolean image) {
		getPreferences(context).edit().putBoolean(IMAGE_REF, image).commit();
	}
	
	public static void setIsGesture(Context context, boolean isGesture) {
		getPreferences(context).edit().putBoolean(IS_GESTURE, isGesture).commit();
	}
	
	public static void setGesturePassword(Context context, String gesture, String empNo) {
		// The key includes the employee number, so each employee keeps a separate gesture. For
		// empNo "1001" the key ends in ".gesture_password1001", and a null empNo appends the text
		// "null".
		getPreferences(context).edit().putString(GESTURE_PASSWORD + empNo, gesture).commit();
	}
	
	public static void setEmpNo(Context context, String empNo) {
		// getEmpNo uses the same "_WLAN" suffix, so both must change together or the stored number
		// is lost.
		getPreferences(context).edit().putString(EMP_NO + "_WLAN", empNo).commit();
	}
	
	public static void setEmpImage(Context context, String empPortrait) {
		getPreferences(context).edit().putString(EMP_IMAGE, empPortrait).commit();
	}
	
	public static void setErrorFileVersion(Context context, int version) {
		getPreferences(context).edit().putInt(SYSTEM_ERROE_FILE_VERSION, version).commit();
	}
	
	public static boolean getSystemMessage(Context context) {
		// A missing key reads as true, so this setting counts as on until it is explicitly turned
		// off.
		return getPreferences(context).getBoolean(MESSAGE_REF, true);
	}
	
	public static boolean getAutoImage(Context context) {
		return getPreferences(context).getBoolean(IMAGE_REF, false);
	}
	
	public static boolean getIsGesture(Context context) {
		return getPreferences(context).getBoolean(IS_GESTURE, true);
	}
	
	public static String getGesturePassword(Context context, String empNo) {
		return getPreferences(context).getString(GESTURE_PASSWORD + empNo, "");
	}
	
	public static String getEmpNo(Context context) {
		// Returns null, not an empty string, when no employee number has been saved, so callers
		// must check for null.
		return getPreferences(context).getString(EMP_NO + "_WLAN", null);
	}
	
	public static String getEmpImage(Context context) {
		return getPreferences(context).getString(EMP_IMAGE, "");
	}
	
	public static boolean setEmpTest(Context context, String empTest) {
		return getPreferences(context).edit().putString(EMP_TEST, empTest).commit();
	}
	
	public static String getEmpTest(Context context) {
		return getPreferences(context).getString(EMP_TEST, null);
	}
	
	public static Integer getErrorFileVersion(Context context) {
		// The int is boxed, so the result is never null; -1 means no version has been stored yet.
		return getPreferences(context).getInt(SYSTEM_ERROE_FILE_VERSION, -1);
	}
}
