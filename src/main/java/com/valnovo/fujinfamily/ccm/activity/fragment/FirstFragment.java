/*
 * Start screen that asks the server for the current app version, can download an update and
 * validate the saved login token, and moves on to IndexActivity. onCreate starts a FileDownloader
 * that lives until onDestroy, so downloadApk may only run between those two calls. onCreateView
 * sends the version request, and its reply goes to UpdateCheckCallback along with the installed
 * version code and name. formatFileSize, downloadApk and validateToken are static helpers that
 * take the fragment as an argument. Tapping anywhere on the view opens IndexActivity with type 0.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.IndexActivity;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.ccm.net.LoadingDialog;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileDownloader;

import java.io.File;
import java.math.BigDecimal;

public class FirstFragment extends CcmFragment {

    private FileDownloader downloadThread;
    String className = "com.valnovo.fujinfamily.ccm.activity.fragment.FirstFragment";

    /**
     * Divides by 1024 step by step and uses the first unit whose value is under 1024, rounding
     * half up (BigDecimal mode 4). Below 1 KB the result keeps three decimals and still says KB,
     * so 500 bytes gives "0.488KB". 5000 bytes is 4.88 KB and prints as "5KB" with no decimals.
     * 2000000 bytes is 1953 KB, then 1.907 MB, which prints as "1.91MB". GB and TB use two
     * decimals, and anything of 1024 TB or more stays in TB.
     */
    static String formatFileSize(FirstFragment firstFragment, double size) {
        double scaled = size / 1024.0;
        StringBuilder stringBuilder;
        String result;
        if (scaled < 1.0) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(new BigDecimal(Double.toString(scaled)).setScale(3, 4).toPlainString());
            stringBuilder.append("KB");
            result = stringBuilder.toString();
        } else {
            double nextScaled = scaled / 1024.0;
            if (nextScaled < 1.0) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(new BigDecimal(Double.toString(scaled)).setScale(0, 4).toPlainString());
                stringBuilder.append("KB");
                result = stringBuilder.toString();
            } else {
                scaled = nextScaled / 1024.0;
                if (scaled < 1.0) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(new BigDecimal(Double.toString(nextScaled)).setScale(2, 4).toPlainString());
                    stringBuilder.append("MB");
                    result = stringBuilder.toString();
                } else {
                    nextScaled = scaled / 1024.0;
                    if (nextScaled < 1.0) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(new BigDecimal(Double.toString(scaled)).setScale(2, 4).toPlainString());
                        stringBuilder.append("GB");
                        result = stringBuilder.toString();
                    } else {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(new BigDecimal(Double.toString(nextScaled)).setScale(2, 4).toPlainString());
                        stringBuilder.append("TB");
                        result = stringBuilder.toString();
                    }
                }
            }
        }
        return result;
    }

    static void downloadApk(FirstFragment firstFragment, String apkName) {
        String dirPath;
        // "mounted" is the external-storage-mounted state, so the APK goes to the app's own
        // external files folder.
        // Otherwise it goes to the private "apk" dir, which is emptied first so only the new file
        // remains.
        if (Environment.getExternalStorageState().equals("mounted")) {
            StringBuilder sb = new StringBuilder();
            sb.append(firstFragment.getActivity().getExternalFilesDir(null).getAbsolutePath());
            sb.append(File.separator);
            dirPath = sb.toString();
        } else {
            File dir = firstFragment.getActivity().getDir("apk", 0);
            dirPath = dir.getAbsolutePath() + File.separator;
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File oldFile : files) {
                    oldFile.delete();
                }
            }
        }

        // The caller's apkName only names the local file; the URL handed to the downloader is the
        // apkBaseUrl resource as it stands.
        File file = new File(dirPath + apkName);
        // The dialog is handed to FirstApkDownloadCallback together with the fragment.
        LoadingDialog loadingDialog = LoadingDialog.show(firstFragment.getActivity(), "程序下載更新中...");
        firstFragment.downloadThread.download(file.getAbsolutePath(), firstFragment.getString(R.string.apkBaseUrl), new FirstApkDownloadCallback(firstFragment, loadingDialog));
    }

    static void validateToken(FirstFragment firstFragment) {
        // Sends a GET to the validToken URL carrying the stored token; LoadResultCallback decides
        // what follows from the reply.
        HttpJsonAsyncTask.Builder builder = new HttpJsonAsyncTask.Builder(firstFragment.getActivity());
        builder.useGet();
        builder.setUrl(firstFragment.getString(R.string.validToken));
        builder.addToken(CommonHttpUtil.getToken(firstFragment.getActivity()));
        builder.setCallback(new LoadResultCallback(firstFragment));
        builder.execute();
    }

    public void openIndexActivity(int type) {
        // This extra key matches the one IndexFragment reads as its type, where 1 leads to the
        // main screen and any other value to the login screen.
        Intent intent = new Intent(getActivity(), IndexActivity.class);
        intent.putExtra("com.valnovo.fujinfamily.ccm.activity.fragment.type", type);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is created on the thread running onCreate, the main thread, so anything the
        // downloader posts through it runs there.
        downloadThread = new FileDownloader(new Handler());
        downloadThread.start();
        downloadThread.getLooper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        // A tap anywhere on the root view skips ahead to IndexActivity with type 0.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIndexActivity(0);
            }
        });

        int versionCode = com.bumptech.glide.load.AppUtil.getVersionCode(getActivity());
        String versionName = com.bumptech.glide.load.AppUtil.getVersion(getActivity());
        // The version check runs each time the view is created, and the installed code and name
        // are passed into UpdateCheckCallback, which handles the reply.
        HttpJsonAsyncOptions asyncOptions = new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.GET, getString(R.string.versionUrl), null, null, new UpdateCheckCallback(this, versionCode, versionName));
        HttpJsonAsyncTask.createForFragment(false, getActivity(), asyncOptions);

        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the download thread when the fragment is destroyed; downloadApk must not be called
        // after this.
        downloadThread.quit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any running download as soon as the view is gone, before onDestroy stops the
        // thread itself.
        downloadThread.cancel();
    }
}
