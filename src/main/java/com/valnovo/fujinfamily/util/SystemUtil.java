/*
 * Groups static Android helpers for self-update, GPS location tracking, network checks, file size
 * formatting, soft keyboard toggling, menu-code navigation and error-log upload. checkAppVersion
 * sends the version check whose reply VersionCheckCallback handles, and downloadApk, called from
 * DownloadConfirmListener, downloads the APK into app storage, installs it with installApk and
 * exits the app. Location state lives in the static locationManager and locationListener pair plus
 * lastLocation; while both are set startLocationUpdates returns at once, so stopLocationUpdates
 * must clear them before a new registration. uploadExceptionLog, reportCrash and reportErrorInfo
 * build the same ExceptionLog with length-capped fields and post it to the writeExceptionInfo URL.
 */
package com.valnovo.fujinfamily.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.activity.CardApplyDetailActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.PaperResearchDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.activity.fragment.MainFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.FundApplyListActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.InsuReimburseListActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.InsuranceTransferListActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.ReimburseArchiveListActivity;
import com.valnovo.fujinfamily.pubModel.bean.ExceptionLog;
import com.valnovo.fujinfamily.view.CustomMask;

import com.valnovo.fujinfamily.util.CommonUtil;
import map.base.core.model.geo.GeoPoint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.HashMap;

public class SystemUtil {

    /**
     * Set together with locationListener while updates are registered; after an attempt with GPS
     * off it stays set while the listener is null, so the next start call tries again.
     */
    public static LocationManager locationManager;
    /**
     * Kept so stopLocationUpdates can pass the same instance to removeUpdates.
     */
    private static LocationListener locationListener;
    /**
     * Shared by every downloadApk call: a new call replaces it, and onComplete stops whichever
     * downloader the field holds at that moment.
     */
    private static FileDownloader downloader;

    /**
     * 紀錄最後一次定位
     */
    static GeoPoint lastLocation = new GeoPoint(0, 0);

    /**
     * 下載新版apk並安裝
     */
    public static void downloadApk(Activity activity, String apkFileName) {
        // Download root is the app's external files directory when shared storage is mounted,
        // otherwise the private "apk" directory from getDir; both branches end the root with
        // File.separator.
        String fileRootPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//如果外部储存可用
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(activity.getExternalFilesDir(null));
            stringBuilder.append(File.separator);
            fileRootPath = stringBuilder.toString();
        } else {//否则使用内部储存
            // getDir creates the directory if it is missing and keeps it private to the app.
            File appFileDir = activity.getDir("apk", Context.MODE_PRIVATE);
            fileRootPath = appFileDir.getAbsolutePath() + File.separator;

            //當使用內部儲存 先把apk清理乾淨避免無法安裝
            File dirFile = appFileDir;
            // listFiles returns null when the directory cannot be read, hence the null check; each
            // entry is deleted so only the new download is left in the private directory.
            File[] delFiles = dirFile.listFiles();
            if (delFiles != null && delFiles.length > 0) {
                for (File delFile : delFiles ) {
                    delFile.delete();
                }
            }

        }
        
        // Names that resolve outside the root, such as "../x.apk", are refused with a message
        // before any download starts, while "a.apk" passes.
        File apkFile = new File(CommonUtil.joinPath(fileRootPath, apkFileName));
        if (!isInsideDir(new File(fileRootPath), apkFile)) {
            CommonUtil.showMessage(new AlertDialog.Builder(activity), "apk文件名無效");
            return;
        }

        CustomMask progressMask = null;
        // A mask failure is only logged; the download still runs and both callbacks skip the null
        // mask.
        try {
            progressMask = CustomMask.mask(activity, "程序下載中...");
            // Not cancelable by touch or back, so the progress stays up until onComplete unmasks
            // it.
            progressMask.setCanceledOnTouchOutside(false);
            progressMask.setCancelable(false);
        } catch (Exception e) {
            Log.e("SystemUtil", "創建mask失敗", e);
        }

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread.
        downloader = new FileDownloader(new Handler());
        downloader.start();
        downloader.getLooper();
        // Final copy so the anonymous callback can capture the possibly null mask.
        final CustomMask downloadMask = progressMask;
        // The remote URL is the update download base with the file name appended; the local target
        // is the checked apkFile path.
        downloader.download(apkFile.getAbsolutePath(), Urls.base.getUpdateDownloadUrl()+apkFileName, new FileDownloader.DownloadCallback() {

            @Override
            public void onProgress(long totalSize, long totalRead, float rate) {
                // The rate is rounded to a whole number and the mask is redrawn only when that
                // number changes; 41.6 and 42.4 both round to 42, so the second report causes no
                // update.
                int nowRate = Math.round(rate);
                if (downloadMask != null && nowRate != downloadMask.getRate()) {
                    try {
                        if (downloadMask != null)
                            downloadMask.updateProcess(nowRate);
                    } catch (Exception e) {
                        Log.e("SystemUtil", "mask 更新進度異常", e);
                    }
                }
            }

            @Override
            public void onComplete(boolean isSuccess, String infoMessage, File file) {
                // Reads the static field, so this stops the latest downloader; quit and cancel run
                // on success and failure alike, before the mask is removed.
                downloader.quit();
                downloader.cancel();
                if (downloadMask != null)
                    downloadMask.unmask();

                if (isSuccess) {

                    // chmod -R 755 grants read and execute to all users on the downloaded file;
                    // the process is started but not waited for, and the one-second pause below
                    // runs before the installer is opened.
                    String[] comm = {"chmod", "-R", "755", file.getAbsolutePath()};
                    ProcessBuilder builder = new ProcessBuilder(comm);
                    try {
                        builder.start();
                    } catch (IOException e) {
                        Log.e("SystemUtil", "修改權限失敗", e);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Log.e("SystemUtil", "線程休眠失敗", e);
                    }
                    // After handing the file to the installer the app calls
                    // CrashApplication.exitApp, so nothing after this point should rely on the
                    // activity.
                    installApk(activity, file.getAbsolutePath());

                    CrashApplication app = (CrashApplication) activity.getApplication();
                    app.exitApp();
                } else {
                    // On failure the downloader's message is shown and the app keeps running.
                    CommonUtil.showMessage(new AlertDialog.Builder(activity), infoMessage);
                }
            }

        });
    }

    private static boolean isInsideDir(File dir, File file) {
        // Canonical paths resolve ".." and symbolic links before comparing; the separator is
        // appended so a sibling such as "/data/apk2/x" does not match the root "/data/apk". Any
        // IOException counts as outside, which makes downloadApk refuse the name.
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 開啟位置服務
     */
    public static boolean startLocationUpdates(final Activity activity) {
        // Returns true at once while a manager and listener are already registered, so repeated
        // calls add no second listener.
        boolean result = (locationManager != null && locationListener != null);
        if (result) {
            return result;
        }
        String serviceName = Context.LOCATION_SERVICE;
        locationManager = (LocationManager) activity.getSystemService(serviceName);
        // Only the GPS provider is used; if it is off nothing is registered and the user is asked
        // to turn it on.
        String provider = LocationManager.GPS_PROVIDER;
        boolean isGpsEnabled = locationManager.isProviderEnabled(provider);
        if (isGpsEnabled) {

            locationListener = new LocationListener() {
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }

                @Override
                public void onLocationChanged(Location location) {
                    // Only an actual change in coordinates replaces lastLocation.
                    if (location.getLongitude() != lastLocation.longitude || location.getLatitude() != lastLocation.latitude) {
                        // While the stored longitude is still 0, as in the initial point, the fix
                        // is kept only in memory; later changes are also saved to preferences
                        // under "location" as "longitude,latitude", e.g. "120.1,30.2".
                        if (lastLocation.longitude == 0) {
                            lastLocation = new GeoPoint(location.getLongitude(), location.getLatitude());
                        } else {
                            lastLocation = new GeoPoint(location.getLongitude(), location.getLatitude());
                            AppPrefs.putString2(activity, "location", location.getLongitude() + "," + location.getLatitude());
                        }
                    }
                }
            };

            // Asks for updates at most every 1000 ms with a minimum distance of 0 m; callbacks
            // arrive on the calling thread's Looper.
            locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);
        } else {
            new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info).setTitle("温馨提示").setMessage("系统检测到未开启GPS定位服务, 请开启GPS后再重试！").setPositiveButton("確認", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming closes the dialog and finishes the activity that asked for
                    // location.
                    dialog.dismiss();
                    activity.finish();    //结束当前页面
                }
            }).show();
        }
        // Returns false when GPS is off, with the dialog still showing.
        return isGpsEnabled;
    }

    /**
     * 格式化单位
     */
    public static String formatFileSize(double size) {
        // Each step divides by 1024 and the first unit whose next-larger value would fall below 1
        // is used; below 1 KB the value is still shown in KB with 3 decimals, e.g. 512 bytes gives
        // 0.5 KB, while 1536 bytes falls into the next branch with scale 0.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Double.toString keeps the short decimal form, so BigDecimal does not carry the
            // double's binary expansion into the rounding.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return CommonUtil.formatDecimal(result1, 3, BigDecimal.ROUND_HALF_UP, new StringBuilder(), "KB");
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return CommonUtil.formatDecimal(result1, 0, BigDecimal.ROUND_HALF_UP, new StringBuilder(), "KB");
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            // Example: 5,242,880 bytes gives kiloByte 5120 and megaByte 5, so this branch formats
            // 5 MB with scale 2.
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return CommonUtil.formatDecimal(result2, 2, BigDecimal.ROUND_HALF_UP, new StringBuilder(), "MB");
        }

        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return CommonUtil.formatDecimal(result3, 2, BigDecimal.ROUND_HALF_UP, new StringBuilder(), "GB");
        }
        // Sizes of 1024 GB and more are shown in TB, since there is no larger unit.
        BigDecimal result4 = new BigDecimal(Double.toString(teraByte));
        return CommonUtil.formatDecimal(result4, 2, BigDecimal.ROUND_HALF_UP, new StringBuilder(), "TB");

    }

    public static void installApk(Context context, String apkPath) {

        File apkFile = new File(apkPath);

        // ACTION_VIEW with the package-archive MIME type opens the system installer;
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //Android 7.0以上的方式
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数3 共享的authorities
            Uri contentUri = FileProvider.getUriForFile(context, "com.example.asd.fileprovider", apkFile);
            // From Android 7.0 file URIs may not be passed to other apps, so a FileProvider
            // content URI is used with read access granted; getUriForFile throws
            // IllegalArgumentException if no provider with that authority covers the file's
            // directory.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // 安装APK
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // True if any network from getAllNetworkInfo is CONNECTED, not only the active one; a
        // missing service or list gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState()
                            == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 检查Wifi是否连接
     */
    public static boolean isWifiConnected(Context context) {
        // Needs the background data setting and an active network; the active network's type name
        // is then lowercased and searched for "wifi", so "WIFI" matches and "MOBILE" does not.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean result = connectivity.getBackgroundDataSetting()
                && connectivity.getActiveNetworkInfo() != null;
        if (result) {
            return connectivity.getActiveNetworkInfo().getTypeName().toLowerCase().indexOf("wifi") > -1;
        } else {
            return result;
        }
    }

    /**
     * 關閉位置服務
     */
    public static void stopLocationUpdates() {
        // Clearing both fields lets startLocationUpdates register afresh; an exception from
        // removeUpdates is swallowed and leaves both fields as they were.
        try {
            if (locationManager != null && locationListener != null) {
                locationManager.removeUpdates(locationListener);
                locationManager = null;
                locationListener = null;
            }
        }catch (Exception e){}
    }

    /**
     * 依菜單碼進入對應頁面
     *
     * @param targetMenuCode 目标菜单码
     * @param data           附带数据
     */
    public static void startTargetActivity(Activity currentActivity, String targetMenuCode, JSONObject data) {

        // Each code selects a target activity and usually a pType extra; when
        // UserSession.isDisabled is true the guarded codes show a toast and return without opening
        // anything. A null targetMenuCode throws in the switch, is caught, and nothing opens.
        Intent intent = null;
        try {
            switch (targetMenuCode) {
                // Leaves intent null, so nothing is opened for this code.
                case "mima":
                    break;
                case "yanglao_zhuanyi":
                    if(!UserSession.isDisabled(currentActivity)) {
                        intent = new Intent(currentActivity, InsuranceTransferListActivity.class);
                        intent.putExtra("pType", "A");
                    } else {
                        Toast.makeText(currentActivity, "離職員工無此權限！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                case "yiliao_zhuanyi":
                    if(!UserSession.isDisabled(currentActivity)) {
                        intent = new Intent(currentActivity, InsuranceTransferListActivity.class);
                        intent.putExtra("pType", "D");
                    }else {
                        Toast.makeText(currentActivity, "離職員工無此權限！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                case "gongshang_baoxiao":
                    if(!UserSession.isDisabled(currentActivity))
                        intent = new Intent(currentActivity, InsuReimburseListActivity.class);
                    else {
                        Toast.makeText(currentActivity, "離職員工無此權限！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Set after the if/else because the else branch returns, so intent is non-null
                    // here.
                    intent.putExtra("pType", "E");
                    break;
                case "yiliao_baoxiao":
                    if(!UserSession.isDisabled(currentActivity))
                        intent = new Intent(currentActivity, InsuReimburseListActivity.class);
                    else {
                        Toast.makeText(currentActivity, "離職員工無此權限！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.putExtra("pType", "D");
                    break;
                case "shengyu_baoxiao":
                    if(!UserSession.isDisabled(currentActivity))
                        intent = new Intent(currentActivity, InsuReimburseListActivity.class);
                    else {
                        Toast.makeText(currentActivity, "離職員工無此權限！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.putExtra("pType", "B");
                    break;
                case "gongjijing_zhiqu":
                    // Opened without the isDisabled check.
                    intent = new Intent(currentActivity, FundApplyListActivity.class);
                    break;
                case "gongshang_beian":
                    if(!UserSession.isDisabled(currentActivity))
                        intent = new Intent(currentActivity, ReimburseArchiveListActivity.class);
                    else {
                        Toast.makeText(currentActivity, "離職員工無此權限！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.putExtra("pType", "E");
                    break;
                case "dcwj_no":
                    intent = new Intent(currentActivity, PaperResearchDetailActivity.class);
                    // Needs data carrying "pno", passed on as PAPER_NO; without it a toast is
                    // shown and nothing opens.
                    if (data == null || !data.containsKey("pno")) {
                        Toast.makeText(currentActivity, "參數數據異常！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        intent.putExtra("PAPER_NO", data.getString("pno"));
                    }
                    break;
                case "jituanzibao":
                    if(!UserSession.isDisabled(currentActivity))
                        intent = new Intent(currentActivity, InsuReimburseListActivity.class);
                    else {
                        Toast.makeText(currentActivity, "離職員工無此權限！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.putExtra("pType", "G");
                    break;
                case "bankCardChange":
                    intent = new Intent(currentActivity, CardApplyDetailActivity.class);
                    // The whole data object goes along as JSON text only when it holds
                    // "debitCardFormNo"; otherwise the page opens without that extra.
                    if (data != null && data.containsKey("debitCardFormNo"))
                        intent.putExtra("debitCardApplyBstr", data.toJSONString());
                    break;
                case "shengji":
                    // Runs the version check instead of opening a page.
                    checkAppVersion(currentActivity);
                    return;
                default:
                    // Other codes go to the MainFragment tagged "0" in MainActivity.instance; an
                    // exception here, such as a missing fragment, is caught below and nothing
                    // opens.
                    MainFragment monitor = (MainFragment) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("0");
                    monitor.openMenuByCode(targetMenuCode);
                    return;
            }
        } catch (Exception e) {
            // 忽略異常，已建立的頁面仍照常開啟
        }
        // Request code 109 is what the calling activity's onActivityResult sees for pages opened
        // here.
        if (intent != null)
            currentActivity.startActivityForResult(intent, 109);
    }

    /**
     * 开启或关闭软键盘
     *
     * @param v        焦点view
     * @param mode     "0":关闭；"1"：开启
     */
    public static void toggleSoftInput(Activity activity, View v, String mode) {

        // "1" and the empty string show the keyboard for v; "0" hides it using the decor view's
        // window token; any other value, null included, does nothing.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if ("1".equals(mode) || "".equals(mode)) {
                imm.showSoftInput(v, 0);
            } else if ("0".equals(mode)) {
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * 檢查是否可更新
     */
    public static void checkAppVersion(Activity activity) {

        // The installed version code is captured now and handed to VersionCheckCallback, which
        // compares it with the server's answer.
        int versionCode = com.bumptech.glide.load.AppUtil.getVersionCode(activity);
        String url = Urls.server("http://www.update-server.example/fjzj/login/queryAVersion.action");
        HashMap<String, Object> data = new HashMap<>();
        // The request carries versionFlag from Urls.base, and the async task delivers the response
        // to VersionCheckCallback.
        data.put("versionFlag", Urls.base.getVersionFlag());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true
                , "檢測更新", true
                , RequestType.GET, url, data
                , new VersionCheckCallback(activity, versionCode));
        HttpJsonAsyncTask.launch(activity, options);
    }

    /**
     * 報錯功能
     */
    public static void reportException(FragmentActivity activity, Exception ex) {

        // Prints the full stack trace, causes included, into memory and uploads that text through
        // uploadExceptionLog, which also shows an error dialog.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);

        ex.printStackTrace(ps);
        String exceptionDesc = baos.toString();

        uploadExceptionLog(activity, exceptionDesc);
    }

    public static void uploadExceptionLog(FragmentActivity activity, String exceptionDesc) {
        try {
            // OS is sent as "android-<release>" and model as "<manufacturer>-<model>", along with
            // the user agent, description, employee number and app version.
            String terminalOs = "android" + "-" + Build.VERSION.RELEASE;
            String terminalModel = Build.MANUFACTURER + "-" + Build.MODEL;

            // The http.agent property is cut to 99 characters and the description to 1999; a null
            // property or description throws, and the catch below then skips both upload and
            // dialog.
            String deviceName = System.getProperties().getProperty("http.agent");
            if (deviceName.length() > 99) {
                deviceName = deviceName.substring(0, 99);
            }
            if (exceptionDesc.length() > 1999) {
                exceptionDesc = exceptionDesc.substring(0, 1999);
            }
            LoginUser loginUser = UserSession.loadLoginUser(activity);
            // With no logged-in user, userNo stays null.
            String userNo = loginUser != null ? loginUser.getEmpNo() : null;
            String appNo = "fjzj";
            ExceptionLog exceptionLog = new ExceptionLog();
            JSONObject jsonData = new JSONObject();
            exceptionLog.setUserNo(userNo);
            exceptionLog.setAppNo(appNo);
            exceptionLog.setAppVersion(com.bumptech.glide.load.AppUtil.getVersion(activity));
            exceptionLog.setTerminalOs(terminalOs);
            exceptionLog.setTerminalModel(terminalModel);
            exceptionLog.setExceptionDesc(exceptionDesc);
            exceptionLog.setDeviceName(deviceName);
            // The bean is serialized and parsed back so it nests under "exceptionLog" as a JSON
            // object rather than as a string.
            jsonData.put("exceptionLog", JSON.parseObject(JSON.toJSONString(exceptionLog)));

            HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(activity);
            builder.post();
            builder.setUrl(Urls.writeExceptionInfo.getValue());
            builder.setJsonData(jsonData.toJSONString());
            builder.send();

            // Shown right after send() returns; closing it finishes the reporting activity.
            new AlertDialog.Builder(activity)
                    .setMessage("數據異常!")
                    .setNegativeButton("關閉", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            activity.finish();
                        }
                    })
                    .create().show();
        } catch (Exception e) {
            Log.e("writeExceptionInfo", "----------------內部運行時異常--------------", e);
        }
    }

    public static void reportCrash(CrashApplication app, Throwable ex) {
        //上传错误日志
        try {
            // Builds the same record as uploadExceptionLog, but cuts the description to 1990
            // characters, shows no dialog and builds the request on MainActivity.instance rather
            // than on the app.
            BaseActivity[] actArr = app.getActivityArray();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(baos);

            ex.printStackTrace(ps);
            String exceptionDesc = baos.toString();

            if (actArr.length == 0) //没有打开的页面时就不上传了
                return;

            String terminalOs;
            String terminalModel;
            String deviceName;

            terminalOs = "android" + "-" + Build.VERSION.RELEASE;
            terminalModel = Build.MANUFACTURER + "-" + Build.MODEL;

            deviceName = System.getProperties().getProperty("http.agent");
            if (deviceName.length() > 99) {
                deviceName = deviceName.substring(0, 99);
            }

            int len = exceptionDesc.length();
            if (len > 1990) {
                exceptionDesc = exceptionDesc.substring(0, 1990);
            }
            String userNo = UserSession.loadLoginUser(app) == null ? null :
                    UserSession.loadLoginUser(app).getEmpNo();

            String appNo = "fjzj";
            ExceptionLog exceptionLog = new ExceptionLog();
            JSONObject jsonData = new JSONObject();
            exceptionLog.setUserNo(userNo);
            exceptionLog.setAppNo(appNo);
            exceptionLog.setAppVersion(com.bumptech.glide.load.AppUtil.getVersion(app));
            exceptionLog.setTerminalOs(terminalOs);
            exceptionLog.setTerminalModel(terminalModel);
            exceptionLog.setExceptionDesc(exceptionDesc);
            exceptionLog.setDeviceName(deviceName);
            jsonData.put("exceptionLog", JSON.parseObject(JSON.toJSONString(exceptionLog)));
            HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(MainActivity.instance);
            builder.post();
            builder.setUrl(Urls.writeExceptionInfo.getValue());
            builder.setJsonData(jsonData.toJSONString());
            builder.send();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);
        } catch (Exception e) {
            Log.e("writeExceptionInfo", "----------------內部運行時異常--------------", ex);
        }


    }


    public static void reportErrorInfo(String errorMsg) {
        //上传错误日志
        MainActivity ma = MainActivity.instance;
        // Sends a plain message instead of a stack trace, using MainActivity.instance for session,
        // version and request; no dialog is shown, and any failure, a null errorMsg included, is
        // only logged.
        try {

            LoginUser loginUser = UserSession.loadLoginUser(ma) == null ? null : UserSession.loadLoginUser(ma);
            String userNo = loginUser != null ? loginUser.getEmpNo() : null;

            String terminalOs;
            String terminalModel;
            String deviceName;

            terminalOs = "android" + "-" + Build.VERSION.RELEASE;
            terminalModel = Build.MANUFACTURER + "-" + Build.MODEL;

            deviceName = System.getProperties().getProperty("http.agent");
            if (deviceName.length() > 99) {
                deviceName = deviceName.substring(0, 99);
            }


            String exceptionDesc = errorMsg;
            int len = exceptionDesc.length();
            // Messages longer than 1999 characters are cut to their first 1999.
            if (len > 1999) {
                exceptionDesc = exceptionDesc.substring(0, 1999);
            }
            String appNo = "fjzj";
            ExceptionLog exceptionLog = new ExceptionLog();
            JSONObject jsonData = new JSONObject();
            exceptionLog.setUserNo(userNo);
            exceptionLog.setAppNo(appNo);
            exceptionLog.setAppVersion(com.bumptech.glide.load.AppUtil.getVersion(ma));
            exceptionLog.setTerminalOs(terminalOs);
            exceptionLog.setTerminalModel(terminalModel);
            exceptionLog.setExceptionDesc(exceptionDesc);
            exceptionLog.setDeviceName(deviceName);
            jsonData.put("exceptionLog", JSON.parseObject(JSON.toJSONString(exceptionLog)));

            HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(ma);
            builder.post();
            builder.setUrl(Urls.writeExceptionInfo.getValue());
            builder.setJsonData(jsonData.toJSONString());
            builder.send();

        } catch (Exception e) {
            Log.e("writeExceptionInfo", "----------------內部運行時異常--------------", e);
        }
    }


}
