/*
 * Sets up process-wide state at startup and tears the process down on exit. onCreate installs the
 * crash handler, clears the stored session id, prepares the download manager and cleans the cache,
 * in that order. connectOrExit stops the connection service and then calls exitApp. exitApp
 * destroys the downloader, finishes the held activities and kills the process.
 */
package com.valnovo.fujinfamily.ccm;

import android.app.Application;
import android.preference.PreferenceManager;

import com.download.core.DownloadManagerPro;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragmentActivity;
import com.valnovo.fujinfamily.ccm.activity.UserDownloadActivity;
import com.valnovo.fujinfamily.ccm.util.cache.CcmCacheCleaner;
import com.valnovo.fujinfamily.ccm.service.ConnectService;

import java.util.Stack;

public class CrashApplication extends Application {

    /**
     * Created or reused by initDownloader. destroyDownloader dereferences it, so initDownloader
     * must have run before any exit path.
     */
    public DownloadManagerPro downloadManager;

    private Stack<CcmFragmentActivity> activityStack;

    @Override
    public void onCreate() {
        // super must run first. The crash handler is installed right after it, so a failure in the
        // session, downloader or cache steps that follow reaches that handler.
        super.onCreate();
        activityStack = new Stack<>();
        // 初始化异常捕获器
        CrashHandler.getInstance().install(this);
        // 清除session id存储值
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("HTTP_JSESSIONID", null).commit();


        //初始化下载管理
        initDownloader();

        runStartupTask();
    }

    public void runStartupTask() {
        new CcmCacheCleaner(getApplicationContext()).clear();
    }

    public void destroyDownloader() {
        downloadManager.destroy(getApplicationContext());
    }

    /**
     * If stopping the service throws, the process exits at once. Otherwise exit waits for the
     * onStopped callback, so nothing exits from here if that callback never fires.
     */
    public void connectOrExit() {
        try {
            ConnectService.stop(this, new ConnectService.ConnectCallback() {
                @Override
                public void onStopped() {
                    exitApp();
                }
            });
        } catch (Exception e) {
            exitApp();
        }
    }

    /**
     * The downloader is destroyed before the activities are finished by index and the stack is
     * emptied. killProcess stays last because it ends the process.
     */
    private void exitApp() {
        destroyDownloader();
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * A second call keeps the existing manager instance but runs init and the notification setup
     * again. Tapping a download notification opens UserDownloadActivity.
     */
    public void initDownloader() {
        if (downloadManager == null) {
            downloadManager = new DownloadManagerPro(this);
        }
        downloadManager.init(this, "ccmAtt", 1);
        downloadManager.setNotificationClickActivity(UserDownloadActivity.class);
        //启动后设置所有为暂停状态
        downloadManager.pauseAllDownload();
    }
}
