/*
 * A bag of stateless static helpers for an Android app: pixel/dp/sp conversion, network and
 * package queries, number, size and duration formatting, reflection calls, code-to-label lookups,
 * launching a message intent with a checksum, QR bitmaps, preference-backed codes and counters,
 * version comparison, hashing, content URI path lookup, image header parsing, image compression,
 * external-storage file I/O, escaping and argument checks. A few helpers lean on each other.
 * sendMMessage uses isEmpty and buildChecksum, getPath falls back to getDataColumn, getToday goes
 * through copyDate, and format calls isFloat. saveValidCode and getValidCode read and write the
 * same preference key. The class keeps no fields, so the only state any two calls share lives in
 * SharedPreferences and in files.
 */
package com.bumptech.glide.load;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.zxing.WriterException;
import com.google.zxing.Writer;
import com.google.zxing.oned.EAN8Writer;

import droidninja.filepicker.R;
import droidninja.filepicker.fragments.BaseFragment;
import com.tencent.mm.opensdk.channel.MMessageActV2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public final class AppUtil
{
  /**
   * Reads the default display's metrics through the window service and returns them as {width,
   * height} in pixels.
   */
  public static int[] getScreenSize(Context context)
  {
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager windowManager = (WindowManager)context.getSystemService(
      "window");
    windowManager.getDefaultDisplay().getMetrics(metrics);
    return new int[] { metrics.widthPixels, metrics.heightPixels };
  }

  /**
   * Adding 0.5 before the int cast rounds a non-negative result to the nearest whole number. For
   * example, 100 px at density 3 gives 33.33 + 0.5, which is 33. A negative result is only
   * truncated toward zero.
   */
  public static int px2dip(Context context, float px)
  {
    float density = context.getResources().getDisplayMetrics().density;
    return (int)(px / density + 0.5F);
  }

  /**
   * Multiplies by density and rounds as px2dip does, so 10 dp at density 2.75 gives 27.5 + 0.5,
   * which is 28.
   */
  public static int dip2px(Context context, float dp)
  {
    float density = context.getResources().getDisplayMetrics().density;
    return (int)(dp * density + 0.5F);
  }

  /**
   * Uses the same formula as dip2px and gives the same result for every input.
   */
  public static int dp2Pix(Context context, float dp)
  {
    float density = context.getResources().getDisplayMetrics().density;
    return (int)(dp * density + 0.5F);
  }

  /**
   * Uses scaledDensity, which also carries the user's font scale. For example, 14 sp at
   * scaledDensity 3.3 gives 46.2 + 0.5, which is 46.
   */
  public static int sp2px(Context context, int sp)
  {
    float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    return (int)(sp * scaledDensity + 0.5F);
  }

  /**
   * Uses the same formula as dip2px.
   */
  public static int dpToPx(Context context, float dp)
  {
    float density = context.getResources().getDisplayMetrics().density;
    return (int)(dp * density + 0.5F);
  }

  /**
   * Returns false when background data is switched off or when there is no active network.
   * Otherwise it reports whether the active network's lowercased type name contains "wifi".
   */
  public static boolean isWifiConnected(Context context)
  {
    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(
      "connectivity");
    if (!connectivityManager.getBackgroundDataSetting() || connectivityManager.getActiveNetworkInfo() == null)
      return false;
    String typeName = connectivityManager.getActiveNetworkInfo().getTypeName().toLowerCase(Locale.CHINESE);
    return typeName.indexOf("wifi") > -1;
  }

  /**
   * Scans every network the manager knows about. It returns true as soon as one mobile or Wi-Fi
   * network is in the CONNECTED state. Other network types are not checked.
   */
  public static boolean isNetworkConnected(Context context)
  {
    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(
      "connectivity");
    if (connectivityManager != null)
    {
      NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
      if (networkInfos != null)
      {
        for (int i = 0; i < networkInfos.length; i++)
        {
          int type = networkInfos[i].getType();
          if ((type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI) && networkInfos[i].getState() == NetworkInfo.State.CONNECTED)
            return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns this app's own versionName, or null (after logging) when the package lookup fails.
   */
  public static String getVersion(Context context)
  {
    String versionName;
    try
    {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionName = packageInfo.versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      Log.e("ApplicationUtil", "獲取PackageInfo出錯", e);
      versionName = null;
    }
    return versionName;
  }

  /**
   * Returns this app's own versionCode, or 0 when the package lookup fails.
   */
  public static int getVersionCode(Context context)
  {
    int versionCode = 0;
    try
    {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionCode = packageInfo.versionCode;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      Log.e("ApplicationUtil", "獲取PackageInfo出錯", e);
    }
    return versionCode;
  }

  /**
   * Maps the codes A to D to meal labels. Any other code, including null, comes back unchanged.
   */
  public static String describeMeal(String code)
  {
    if ("A".equals(code))
      code = "早餐";
    else if ("B".equals(code))
      code = "午餐";
    else if ("C".equals(code))
      code = "晚餐";
    else if ("D".equals(code))
      code = "夜宵";
    return code;
  }

  /**
   * Reads the label of the calling app's own package. Any exception during the lookup is logged
   * and gives null.
   */
  public static String getAppName(Context context)
  {
    PackageManager packageManager = context.getPackageManager();
    try
    {
      // A label that is not a String makes the cast
      // throw, which is caught and gives null.
      ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      packageManager.getApplicationLabel(applicationInfo).toString();
      return (String)packageManager.getApplicationLabel(applicationInfo);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Log.d("GsonUtils", "Exception=" + e.toString());
      return null;
    }
  }

  /**
   * True when the value has a nonzero fractional part. The int cast truncates toward zero, so -2.5
   * leaves -0.5 and counts as fractional, while 4.0 leaves 0.
   */
  public static boolean isFloat(float value)
  {
    float fraction = value - (int)value;
    return fraction > 0.0F || fraction < 0.0F;
  }

  /**
   * The return type depends on the input. Null gives Integer 0, and a whole number or digits == 0
   * gives the Integer part. Otherwise the value is rounded to |digits| decimals and returned as a
   * Float.
   */
  public static Number format(Number number, int digits)
  {
    if (number == null)
    {
      Log.e("com.example.hub.util.NumberFormat", "格式化數據不存在");
      return 0;
    }
    if (!isFloat(number.floatValue()))
      return number.intValue();
    if (digits == 0)
      return number.intValue();
    if (digits < 0)
      digits = Math.abs(digits);
    // For digits 2 the pattern is "#0.00", so 3.14159 is formatted as "3.14" and parsed back to
    // 3.14f.
    StringBuffer pattern = new StringBuffer("#0.");
    for (int i = 0; i < digits; i++)
      pattern.append("0");
    // Locale.US fixes the decimal separator as a dot, so Float.parseFloat can read the formatted
    // text. DecimalFormat rounds half-even by default.
    return Float.parseFloat(new DecimalFormat(pattern.toString(), new DecimalFormatSymbols(Locale.US)).format(number.floatValue()));
  }

  /**
   * Same rules as format(), with the fraction test written inline.
   */
  public static Number formatNumber(Number number, int digits)
  {
    if (number == null)
    {
      Log.e("com.example.hub.ccm.util.NumberUtil", "格式化數據不存在");
      return 0;
    }
    float value = number.floatValue();
    float fraction = value - (int)value;
    if (!(fraction > 0.0F) && !(fraction < 0.0F))
      return number.intValue();
    if (digits == 0)
      return number.intValue();
    if (digits < 0)
      digits = Math.abs(digits);
    StringBuffer pattern = new StringBuffer("#0.");
    for (int i = 0; i < digits; i++)
      pattern.append("0");
    return Float.parseFloat(new DecimalFormat(pattern.toString(), new DecimalFormatSymbols(Locale.US)).format(number.floatValue()));
  }

  public static String formatFileSize(double size)
  {
    // Input is in bytes. Below 1 KB it shows KB with 3 decimals, below 1 MB whole KB, then MB, GB
    // or TB with 2 decimals, rounding half up. Examples: 512 gives "0.500KB", 1536 gives
    // "2KB", 5242880 gives "5.00MB".
    double kiloBytes = size / 1024.0D;
    // The value goes through Double.toString before BigDecimal, so rounding works on the shortest
    // decimal form of the double rather than its exact binary expansion.
    if (kiloBytes < 1.0D)
      return new BigDecimal(Double.toString(kiloBytes)).setScale(3, RoundingMode.HALF_UP).toPlainString() + "KB";
    double megaBytes = kiloBytes / 1024.0D;
    if (megaBytes < 1.0D)
      return new BigDecimal(Double.toString(kiloBytes)).setScale(0, RoundingMode.HALF_UP).toPlainString() + "KB";
    double gigaBytes = megaBytes / 1024.0D;
    if (gigaBytes < 1.0D)
      return new BigDecimal(Double.toString(megaBytes)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
    double teraBytes = gigaBytes / 1024.0D;
    if (teraBytes < 1.0D)
      return new BigDecimal(Double.toString(gigaBytes)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
    // Nothing is larger than TB, so 1024 TB or more is still shown in TB, for example "1024.00TB".
    return new BigDecimal(Double.toString(teraBytes)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "TB";
  }

  /**
   * The input is milliseconds, and null counts as 0. Zero parts are left out, so 3725000 ms, which
   * is 3725 s, gives 1 hour, 2 minutes and 5 seconds with their unit suffixes. Anything under one
   * second gives an empty string.
   */
  public static String formatDuration(Long duration)
  {
    long totalSeconds = (duration == null ? 0L : duration) / 1000L;
    long hours = totalSeconds / 3600L;
    long rest = totalSeconds % 3600L;
    long minutes = rest / 60L;
    long seconds = rest % 60L;
    StringBuffer buffer = new StringBuffer();
    if (hours > 0L)
    {
      buffer.append(hours);
      buffer.append("小時");
    }
    if (minutes > 0L)
    {
      buffer.append(minutes);
      buffer.append("分");
    }
    if (seconds > 0L)
    {
      buffer.append(seconds);
      buffer.append("秒");
    }
    return buffer.toString();
  }

  /**
   * Finds a method by name and by the runtime classes of the arguments, opens it even if private,
   * and calls it on target.
   */
  public static Object invokeMethod(Object target, String methodName, Object... args)
    throws Exception
  {
    Class<?> targetClass = target.getClass();
    Class<?>[] parameterTypes = new Class<?>[args.length];
    int length = args.length;
    for (int i = 0; i < length; i++)
    {
      // Only Integer is mapped to its primitive type. A Long argument still looks for a Long
      // parameter, not long. A null argument throws NullPointerException here.
      parameterTypes[i] = args[i].getClass();
      if (parameterTypes[i] == Integer.class)
        parameterTypes[i] = int.class;
    }
    // getDeclaredMethod searches only the target's own class, so inherited methods are not found
    // and NoSuchMethodException is thrown.
    Method method = targetClass.getDeclaredMethod(methodName, parameterTypes);
    if (!method.isAccessible())
      method.setAccessible(true);
    return method.invoke(target, args);
  }

  /**
   * Uses the same lookup as invokeMethod and unboxes the result. A method returning null or a
   * non-Integer throws at the cast.
   */
  public static int invokeIntMethod(Object target, String methodName, Object... args)
    throws Exception
  {
    Class<?> targetClass = target.getClass();
    Class<?>[] parameterTypes = new Class<?>[args.length];
    int length = args.length;
    for (int i = 0; i < length; i++)
    {
      parameterTypes[i] = args[i].getClass();
      if (parameterTypes[i] == Integer.class)
        parameterTypes[i] = int.class;
    }
    Method method = targetClass.getDeclaredMethod(methodName, parameterTypes);
    if (!method.isAccessible())
      method.setAccessible(true);
    return (Integer)method.invoke(target, args);
  }

  /**
   * The caller passes the parameter types explicitly, so primitive and inherited parameter types
   * can be matched exactly. The null receiver means only static methods can be called.
   */
  public static Object invokeStaticMethod(String className, String methodName, Object[] args, Class<?>[] parameterTypes)
    throws Exception
  {
    Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
    if (!method.isAccessible())
      method.setAccessible(true);
    return method.invoke(null, args);
  }

  /**
   * getField finds only public fields, inherited ones included. The argument to get() is ignored
   * for a static field.
   */
  public static Object getStaticField(String className, String fieldName)
    throws Exception
  {
    Class<?> targetClass = Class.forName(className);
    Field field = targetClass.getField(fieldName);
    field.setAccessible(true);
    return field.get(targetClass);
  }

  public static int getStaticIntField(String className, String fieldName)
    throws Exception
  {
    // Throws ClassCastException when the field holds anything but an Integer.
    return (Integer)getStaticField(className, fieldName);
  }

  /**
   * Type codes 1 to 6 select Integer, Long, String, Boolean, Float or Double. An unknown code, or
   * a value that fails to parse (for example "abc" with code 1), is logged and gives null.
   */
  public static Object resolveObj(int type, String value)
  {
    try
    {
      switch (type)
      {
      case 1:
        return Integer.valueOf(value);
      case 2:
        return Long.valueOf(value);
      case 3:
        return value;
      case 4:
        return Boolean.valueOf(value);
      case 5:
        return Float.valueOf(value);
      case 6:
        return Double.valueOf(value);
      default:
        Log.e("MicroMsg.SDK.PluginProvider.Resolver", "unknown type");
        break;
      }
    }
    catch (Exception e)
    {
      Log.e("MicroMsg.SDK.PluginProvider.Resolver", "resolveObj exception:" + e.getMessage());
    }
    return null;
  }

  /**
   * True only when at least one receiver resolves for the intent.
   */
  public static boolean hasBroadcastReceivers(Context context, Intent intent)
  {
    List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
    return receivers != null && receivers.size() > 0;
  }

  /**
   * Returns null for a null bundle or a missing key. An exception while reading is logged and also
   * gives null.
   */
  public static String getStringExtra(Bundle bundle, String key)
  {
    String value = null;
    if (bundle == null)
      return null;
    try
    {
      value = bundle.getString(key);
    }
    catch (Exception e)
    {
      Log.e("MicroMsg.IntentUtil", "getStringExtra exception:" + e.getMessage());
    }
    return value;
  }

  /**
   * Concatenates content (left out when null), the version digits, packageName and a fixed suffix.
   * It then takes the eight characters at indices 1 through 8, hashes them with MD5 and returns
   * the 32 lowercase hex characters as bytes. The suffix alone makes the string long enough for
   * substring(1, 9).
   */
  public static byte[] buildChecksum(String content, int sdkVersion, String packageName)
  {
    StringBuffer buffer = new StringBuffer();
    if (content != null)
      buffer.append(content);
    byte[] bytes = buffer.append(sdkVersion).append(packageName).append("mMcShCsTr").toString().substring(1, 9).getBytes();
    char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    String hex = null;
    try
    {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(bytes);
      byte[] hash = digest.digest();
      int length = hash.length;
      char[] chars = new char[length * 2];
      int index = 0;
      for (int k = 0; k < length; k++)
      {
        byte value = hash[k];
        // The mask after the unsigned shift drops the sign bits, so the byte 0xAB (-85) gives 'a'
        // and then 'b'.
        chars[index++] = hexDigits[value >>> 4 & 0xf];
        chars[index++] = hexDigits[value & 0xf];
      }
      hex = new String(chars);
    }
    catch (Exception e)
    {
    }
    return hex.getBytes();
  }

  /**
   * Builds an explicit intent to targetPkgName/targetClassName carrying the caller's bundle, its
   * package, content and a checksum, and starts it in a new task. It returns false on a null
   * context, an empty package name or a failed launch.
   */
  public static boolean sendMMessage(Context context, MMessageActV2.Args args)
  {
    String message;
    if (context != null)
    {
      // isEmpty() treats null and empty alike, so either one ends in the failure log and false. args
      // itself must be non-null once context is.
      if (!isEmpty(args.targetPkgName))
      {
        if (isEmpty(args.targetClassName))
          args.targetClassName = args.targetPkgName + ".wxapi.WXEntryActivity";
        Log.d("MicroMsg.SDK.MMessageAct", "send, targetPkgName = " + args.targetPkgName + ", targetClassName = " + args.targetClassName);
        Intent intent = new Intent();
        intent.setClassName(args.targetPkgName, args.targetClassName);
        Bundle bundle = args.bundle;
        if (bundle != null)
          intent.putExtras(bundle);
        String packageName = context.getPackageName();
        // The same version number goes into the checksum below, so the two values must change
        // together.
        intent.putExtra("_mmessage_sdkVersion", 620756998);
        intent.putExtra("_mmessage_appPackage", packageName);
        intent.putExtra("_mmessage_content", args.content);
        intent.putExtra("_mmessage_checksum", buildChecksum(args.content, 620756998, packageName));
        // NEW_TASK lets a non-Activity context start the activity. MULTIPLE_TASK is added
        // alongside it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try
        {
          context.startActivity(intent);
        }
        catch (Exception e)
        {
          message = "send fail, ex = " + e.getMessage();
          Log.e("MicroMsg.SDK.MMessageAct", message);
          return false;
        }
        Log.d("MicroMsg.SDK.MMessageAct", "send mm message, intent=" + intent);
        return true;
      }
      message = "send fail, invalid targetPkgName, targetPkgName = " + args.targetPkgName;
    }
    else
    {
      message = "send fail, invalid argument";
    }
    Log.e("MicroMsg.SDK.MMessageAct", message);
    return false;
  }

  public static Bitmap createQRCode(String content, int size)
    throws WriterException
  {
    Hashtable hints = new Hashtable();
    // The UTF-8 hint lets non-ASCII content be encoded.
    hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
    com.google.zxing.BarcodeFormat format = com.google.zxing.BarcodeFormat.QR_CODE;
    Writer writer;
    if (format == com.google.zxing.BarcodeFormat.EAN_8)
      writer = new EAN8Writer();
    else if (format == com.google.zxing.BarcodeFormat.EAN_13)
      writer = new com.google.zxing.oned.EAN13Writer();
    else if (format == com.google.zxing.BarcodeFormat.QR_CODE)
      writer = new com.google.zxing.qrcode.QRCodeWriter();
    else if (format == com.google.zxing.BarcodeFormat.CODE_39)
      writer = new com.google.zxing.oned.Code39Writer();
    else if (format == com.google.zxing.BarcodeFormat.CODE_128)
      writer = new com.google.zxing.oned.Code128Writer();
    else if (format == com.google.zxing.BarcodeFormat.ITF)
      writer = new com.google.zxing.oned.ITFWriter();
    else
      throw new IllegalArgumentException(new StringBuffer().append("No encoder available for format ").append(format).toString());
    // The bitmap takes its width and height from the returned matrix, not from size.
    com.google.zxing.common.BitMatrix matrix = writer.encode(content, format, size, size, hints);
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int[] pixels = new int[width * height];
    for (int row = 0; row < height; row++)
    {
      for (int column = 0; column < width; column++)
      {
        // Cells where matrix.get(column, row) is true become opaque black. The others
        // stay 0, which is fully transparent.
        if (matrix.get(column, row))
          pixels[row * width + column] = Color.BLACK;
      }
    }
    // ARGB_4444 keeps an alpha channel, so the unset cells stay transparent.
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    return bitmap;
  }

  /**
   * Null gets the same label as "0". Unknown codes come back unchanged.
   */
  public static String describeApplyStatus(String status)
  {
    if (status == null)
      return "開立";
    if ("0".equals(status))
      status = "開立";
    else if ("X".equals(status))
      status = "駁回";
    else if ("1".equals(status))
      status = "確認";
    else if ("2".equals(status))
      status = "核准";
    else if ("3".equals(status))
      status = "作業中";
    else if ("4".equals(status))
      status = "結案";
    else if ("E".equals(status))
      status = "異常結案";
    else if ("S".equals(status))
      status = "簽核中";
    return status;
  }

  /**
   * Null gets the same label as "0". Codes not listed come back unchanged.
   */
  public static String describeComplaintStatus(String status)
  {
    if (status == null)
      return "開立";
    if ("0".equals(status))
      status = "開立";
    else if ("1".equals(status))
      status = "提交";
    else if ("X".equals(status))
      status = "工會駁回";
    else if ("2".equals(status))
      status = "工會已受理";
    else if ("T".equals(status))
      status = "分會駁回";
    else if ("3".equals(status))
      status = "分會已受理";
    else if ("4".equals(status))
      status = "結案";
    else if ("5".equals(status))
      status = "分會結案";
    else if ("6".equals(status))
      status = "評價完成";
    return status;
  }

  /**
   * Stores "trimmedCode-currentMillis" under the prefix plus key, so getValidCode can read back
   * the code and when it was saved. It returns false for a blank key or code, and otherwise the
   * result of the synchronous commit.
   */
  public static boolean saveValidCode(Context context, String key, String code)
  {
    boolean saved = false;
    if ((key != null) && (key.trim().length() != 0) && (code != null) && (code.trim().length() != 0))
    {
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
      long now = System.currentTimeMillis();
      String prefKey = new StringBuilder().append("fox_valid_code").append(key).toString();
      String prefValue = code.trim() + "-" + now;
      saved = preferences.edit().putString(prefKey, prefValue).commit();
    }
    return saved;
  }

  /**
   * Returns {code, millis as text} only when the stored value splits into exactly two parts. A
   * missing entry reads as "" and splits into one part, so it gives null, and so does a code that
   * itself contains '-'.
   */
  public static String[] getValidCode(Context context, String key)
  {
    if ((key != null) && (key.trim().length() != 0))
    {
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
      String prefKey = new StringBuilder().append("fox_valid_code").append(key).toString();
      String stored = preferences.getString(prefKey, "");
      String[] parts = stored.split("-");
      if ((parts != null) && (parts.length == 2))
        return parts;
    }
    return null;
  }

  /**
   * Reads a '-'-separated list of millisecond timestamps stored under the prefix plus key and
   * counts how many are recent. A blank key gives -1 before anything is read.
   */
  public static int getSmsSendCount(Context context, String key)
  {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    if ((key == null) || (key.trim().length() == 0))
      return -1;
    String prefKey = new StringBuilder().append("MOB_COUNT_").append(key).toString();
    String stored = preferences.getString(prefKey, "");
    String[] stamps = stored.split("-");
    if ((stamps == null) || (stamps.length == 0))
      return 0;
    long now = System.currentTimeMillis();
    int count = 0;
    // counts the timestamps from the last 12 hours
    for (int i = 0; i < stamps.length; i++)
    {
      String stamp = stamps[i].trim();
      // Entries that are not all digits, such as empty strings, are skipped without counting.
      if (stamp.matches("\\d+"))
      {
        Long time = Long.valueOf(stamp);
        if ((time != null) && (time > 0L) && (now - time < 43200000L))
          count++;
      }
    }
    return count;
  }

  /**
   * Compares dot-separated versions part by part and returns a negative, zero or positive int
   * whose size is not limited to 1, so callers should test only the sign. An exception, such as a
   * null argument, also gives -1.
   */
  public static int compareVersion(String version1, String version2)
  {
    try
    {
      String[] parts1 = version1.split("\\.");
      String[] parts2 = version2.split("\\.");
      int count = Math.min(parts1.length, parts2.length);
      int diff = 0;
      for (int k = 0; k < count; ++k)
      {
        // Comparing lengths first makes numeric parts without leading zeros order by value. For
        // example, "1.10" against "1.9" gives 2 - 1 = 1 on the second part.
        diff = parts1[k].length() - parts2[k].length();
        if (diff != 0)
          break;
        diff = parts1[k].compareTo(parts2[k]);
        if (diff != 0)
          break;
      }
      // When the shared parts are equal, the version with more parts is greater, so "1.2" against
      // "1.2.1" gives -1.
      return diff == 0 ? parts1.length - parts2.length : diff;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return -1;
    }
  }

  /**
   * NO_WRAP keeps the Base64 output on one line with no line breaks.
   */
  public static String bitmapToBase64(Bitmap bitmap)
  {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value has no effect.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
  }

  /**
   * Gives today's date at midnight in the default time zone.
   */
  public static Calendar getToday()
  {
    Calendar calendar = Calendar.getInstance();
    copyDate(calendar, calendar);
    return calendar;
  }

  /**
   * All three fields are read before clear(), so source and target may be the same object, as in
   * getToday(). clear() zeroes the time of day, and getTimeInMillis() forces the fields to be recomputed.
   */
  public static void copyDate(Calendar source, Calendar target)
  {
    int year = source.get(Calendar.YEAR);
    int month = source.get(Calendar.MONTH);
    int day = source.get(Calendar.DAY_OF_MONTH);
    target.clear();
    target.set(year, month, day);
    target.getTimeInMillis();
  }

  public static int getMonth(Calendar calendar)
  {
    // Calendar months start at zero, so January gives 0.
    return calendar.get(Calendar.MONTH);
  }

  /**
   * Hashes the text's default-charset bytes with MD5 and returns 32 lowercase hex characters. When
   * length is 16, it returns only characters 8 to 23. Any other length gives all 32.
   */
  public static String md5(String text, int length)
  {
    try
    {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(text.getBytes());
      byte[] hash = digest.digest();
      StringBuffer buffer = new StringBuffer();
      for (int i = 0; i < hash.length; ++i)
      {
        int value = hash[i];
        // A Java byte is signed, so 256 is added to bring it into 0 to 255. Values below 16 get a
        // leading zero, so 0x0a becomes "0a".
        if (value < 0)
          value += 256;
        if (value < 16)
          buffer.append("0");
        buffer.append(Integer.toHexString(value));
      }
      if (length == 16)
        return buffer.toString().substring(8, 24);
      return buffer.toString();
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Returns the _data column of the first row the query returns, or null when there are no rows.
   * The cursor is closed in finally, even when the query or the read throws.
   */
  public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs)
  {
    String path = null;
    Cursor cursor = null;
    String[] projection = { "_data" };
    try
    {
      cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        int columnIndex = cursor.getColumnIndexOrThrow("_data");
        path = cursor.getString(columnIndex);
      }
      return path;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
  }

  /**
   * Tries each parser in order and returns the first orientation other than UNKNOWN. A stream
   * without mark support is wrapped in a pooled buffered stream, so reset works after each
   * attempt.
   */
  public static int getOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream stream,
    @NonNull ArrayPool arrayPool) throws IOException
  {
    if (stream == null)
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    if (!stream.markSupported())
      stream = new RecyclableBufferedInputStream(stream, arrayPool);
    // 5 MB mark limit so every parser can read from the start
    stream.mark(5242880);
    int size = parsers.size();
    for (int i = 0; i < size; i++)
    {
      ImageHeaderParser parser = parsers.get(i);
      try
      {
        int orientation = parser.getOrientation(stream, arrayPool);
        if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION)
          return orientation;
      }
      finally
      {
        // This runs on return and on exceptions too, so the next parser always starts at the
        // beginning.
        stream.reset();
      }
    }
    return ImageHeaderParser.UNKNOWN_ORIENTATION;
  }

  @NonNull
  public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream stream,
    @NonNull ArrayPool arrayPool) throws IOException
  {
    // The same mark and reset scheme as getOrientation(): the first parser with a type other than UNKNOWN wins.
    if (stream == null)
      return ImageHeaderParser.ImageType.UNKNOWN;
    if (!stream.markSupported())
      stream = new RecyclableBufferedInputStream(stream, arrayPool);
    stream.mark(5242880);
    int size = parsers.size();
    for (int i = 0; i < size; i++)
    {
      ImageHeaderParser parser = parsers.get(i);
      try
      {
        // Unlike getOrientation, each parser reads the type from the stream alone, with no array
        // pool.
        ImageHeaderParser.ImageType type = parser.getType(stream);
        if (type != ImageHeaderParser.ImageType.UNKNOWN)
          return type;
      }
      finally
      {
        stream.reset();
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Turns a document, content or file URI into a file-system path. It handles the
   * external-storage, downloads and media document providers, and otherwise gives null.
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static String getPath(Context context, Uri uri)
  {
    Uri contentUri = null;
    if (uri != null)
    {
      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && (DocumentsContract.isDocumentUri(context, uri)))
      {
        if ("com.android.externalstorage.documents".equals(uri.getAuthority()))
        {
          String[] split = DocumentsContract.getDocumentId(uri).split(":");
          // Only the primary volume is mapped. Document IDs on other volumes fall through to the
          // final null.
          if ("primary".equalsIgnoreCase(split[0]))
            return Environment.getExternalStorageDirectory() + "/" + split[1];
        }
        else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()))
        {
          String documentId = DocumentsContract.getDocumentId(uri);
          // The document ID must be numeric, or Long.valueOf throws NumberFormatException.
          Uri downloadUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
          return getDataColumn(context, downloadUri, null, null);
        }
        else if ("com.android.providers.media.documents".equals(uri.getAuthority()))
        {
          String[] split = DocumentsContract.getDocumentId(uri).split(":");
          String type = split[0];
          if ("image".equals(type))
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
          else if ("video".equals(type))
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
          else if ("audio".equals(type))
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
          // A media type other than image, video or audio leaves contentUri null here.
          return getDataColumn(context, contentUri, "_id=?", new String[] { split[1] });
        }
      }
      else
      {
        if ("content".equalsIgnoreCase(uri.getScheme()))
        {
          if ("com.google.android.apps.photos.content".equals(uri.getAuthority()))
            return uri.getLastPathSegment();
          return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme()))
          return uri.getPath();
      }
    }
    return null;
  }

  /**
   * Stable in-place insertion sort. Each element is lifted out and larger predecessors are shifted
   * one slot right until one compares less than or equal.
   */
  public static void insertionSort(Vector vector, com.google.zxing.n.Comparator comparator)
  {
    int size = vector.size();
    for (int i = 1; i < size; ++i)
    {
      Object current = vector.elementAt(i);
      int k;
      for (k = i - 1; k >= 0; k--)
      {
        Object previous = vector.elementAt(k);
        // Stopping on equal keeps equal elements in their original order. For example, [3, 1, 2]
        // becomes [1, 3, 2] and then [1, 2, 3].
        if (comparator.compare(previous, current) <= 0)
          break;
        vector.setElementAt(previous, k + 1);
      }
      vector.setElementAt(current, k + 1);
    }
  }

  /**
   * Decodes srcPath downsampled toward 480 px wide (landscape) or 800 px tall (portrait), writes
   * it as JPEG at the given quality to destPath, and returns destPath's path.
   */
  public static String compressImage(String srcPath, String destPath, int quality)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(srcPath, options);
    int width = options.outWidth;
    int height = options.outHeight;
    int sampleSize;
    // For example, 2000x1000 gives (int) 4.17, which is 4. A square image takes the else branch
    // and keeps sample size 1.
    if ((width > height) && (width > 480.0F))
      sampleSize = (int)(width / 480.0F);
    else if ((width < height) && (height > 800.0F))
      sampleSize = (int)(height / 800.0F);
    else
      sampleSize = 1;
    if (sampleSize <= 0)
      sampleSize = 1;
    options.inSampleSize = sampleSize;
    options.inJustDecodeBounds = false;
    Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
    try
    {
      new ExifInterface(srcPath).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    File file = new File(destPath);
    try
    {
      // An existing file is deleted first. Otherwise the parent directories are created so the
      // output stream can open.
      if (!file.exists())
        file.getParentFile().mkdirs();
      else
        file.delete();
      FileOutputStream stream = new FileOutputStream(file);
      // Exceptions while writing are swallowed, so the path is returned whether or not a file was
      // written.
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
      stream.close();
    }
    catch (Exception e)
    {
    }
    return file.getPath();
  }

  /**
   * Reads fileName from a fixed folder on external storage and decodes it as UTF-8. A missing
   * folder or any error gives "".
   */
  public static String readFile(String fileName)
  {
    String content = "";
    try
    {
      File storageDir = Environment.getExternalStorageDirectory();
      File dir = new File(storageDir, "oauth_fujin");
      if (!dir.exists())
        return "";
      FileInputStream stream = new FileInputStream(dir.getAbsoluteFile() + "/" + fileName);
      // The whole file is sized by available() and read with a single read() call.
      byte[] data = new byte[stream.available()];
      stream.read(data);
      content = new String(data, "UTF-8");
      stream.close();
    }
    catch (Exception e)
    {
      Log.d("readFile", "------------------------" + e.getMessage() + "------------------------");
      e.printStackTrace();
    }
    return content;
  }

  /**
   * Creates the folder if needed and overwrites fileName with content in the default charset.
   * Errors are only logged.
   */
  public static void writeFile(String fileName, String content)
  {
    try
    {
      File storageDir = Environment.getExternalStorageDirectory();
      File dir = new File(storageDir, "oauth_fujin");
      if (!dir.exists())
        dir.mkdirs();
      FileOutputStream stream = new FileOutputStream(dir.getAbsoluteFile() + "/" + fileName);
      try
      {
        stream.write(content.getBytes());
      }
      finally
      {
        stream.close();
      }
    }
    catch (Exception e)
    {
      Log.d("writeFile", "------------------------" + e.getMessage() + "------------------------");
      e.printStackTrace();
    }
  }

  // Encodes like JavaScript's escape(): %XX below 0x100, %uXXXX above
  public static String escape(Object value)
  {
    // Null and the empty string both give "".
    if (value == null || "".equals(value))
      return "";
    // Values that are not Strings come back as String.valueOf, without escaping.
    if (!(value instanceof String))
      return String.valueOf(value);
    String text = (String)value;
    StringBuffer buffer = new StringBuffer();
    // Six characters is the longest escape, "%uXXXX", so this capacity fits the worst case.
    buffer.ensureCapacity(text.length() * 6);
    for (int i = 0; i < text.length(); i++)
    {
      char ch = text.charAt(i);
      // The lowercase and uppercase tests accept accented letters such as 'é' too, so they pass
      // through unescaped. Digits are passed through as well.
      if (Character.isDigit(ch) || Character.isLowerCase(ch) || Character.isUpperCase(ch))
      {
        buffer.append(ch);
      }
      else if (ch < '\u0100')
      {
        buffer.append("%");
        // One-digit codes get a leading zero, so '\n' becomes "%0a" and a space becomes "%20".
        if (ch < '\u0010')
          buffer.append("0");
        buffer.append(Integer.toString(ch, 16));
      }
      else
      {
        // Hex digits are lowercase and padded to four here, so U+4E2D becomes "%u4e2d" and U+0100
        // becomes "%u0100".
        buffer.append("%u");
        // Only code points from U+0100 to U+0FFF have three hex digits, so a single zero pads them
        // to four.
        if (ch < '\u1000')
          buffer.append("0");
        buffer.append(Integer.toString(ch, 16));
      }
    }
    return buffer.toString();
  }

  public static boolean isEmpty(String text)
  {
    // Null and "" are both treated as empty. A string of spaces is not.
    return (text == null) || (text.length() <= 0);
  }

  /**
   * Maps library status names to labels. Null and unknown names come back unchanged.
   */
  public static String describeBookStatus(String status)
  {
    if ("LOANABLE".equals(status))
      status = "典藏";
    else if ("SHORT_LOAN".equals(status))
      status = "短期借閱";
    else if ("LONG_LOAN".equals(status))
      status = "長期借閱";
    else if ("STORAGE".equals(status))
      status = "存儲";
    else if ("DISCARDED".equals(status))
      status = "自然報廢";
    else if ("LOST".equals(status))
      status = "遺失";
    else if ("TRANSFERRED".equals(status))
      status = "已轉出";
    return status;
  }

  /**
   * Null gets the same label as "0". Codes not listed come back unchanged.
   */
  public static String describeRecruitStatus(String status)
  {
    if (status == null)
      return "開立";
    if ("0".equals(status))
      status = "開立";
    else if ("1".equals(status))
      status = "提交";
    else if ("2".equals(status))
      status = "核准";
    else if ("4".equals(status))
      status = "報名成功";
    else if ("S".equals(status))
      status = "簽核中";
    else if ("X".equals(status))
      status = "報名駁回";
    else if ("W".equals(status))
      status = "存檔備用";
    return status;
  }

  /**
   * Logs a warning that names the deprecated attribute and the one to use instead.
   */
  public static void warnDeprecation(String oldAttr, String newAttr)
  {
    Log.w("PullToRefresh", "You're using the deprecated " + oldAttr + " attr, please switch over to " + newAttr);
  }

  public static String getTopActivity(Context context)
  {
    // Asks for at most one running task and returns the class name of its top activity, or null
    // when the list is empty.
    List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager)context.getSystemService("activity")).getRunningTasks(1);
    if ((runningTasks != null) && (!runningTasks.isEmpty()))
      return runningTasks.get(0).topActivity.getClassName();
    return null;
  }

  /**
   * An empty suffix matches any text, and an empty array gives false.
   */
  public static boolean endsWithAny(String[] suffixes, String text)
  {
    for (String suffix : suffixes)
    {
      if (text.endsWith(suffix))
        return true;
    }
    return false;
  }

  /**
   * Adds the fragment into frameId with slide animations, tagged with its simple class name, so it
   * can be found later by that tag. commit() schedules the transaction rather than running it at
   * once.
   */
  public static void addFragment(AppCompatActivity appCompatActivity, int frameId, BaseFragment fragment) {

    FragmentTransaction transaction = appCompatActivity.getSupportFragmentManager().beginTransaction();
    transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
    transaction.add(frameId, fragment, fragment.getClass().getSimpleName());
    transaction.commit();

  }

  /**
   * Throws IllegalArgumentException with the given message when the condition is false.
   */
  public static void checkArgument(boolean condition, @NonNull String message)
  {
    if (!condition)
      throw new IllegalArgumentException(message);
  }

  @NonNull
  public static <T> T checkNotNull(@Nullable T value)
  {
    if (value == null)
      throw new NullPointerException("Argument must not be null");
    return value;
  }

  @NonNull
  public static <T> T checkNotNull(@Nullable T value, @NonNull String message)
  {
    if (value == null)
      throw new NullPointerException(message);
    return value;
  }
}
