/*
 * Settings screen that toggles the push-message service, the image preference and the gesture
 * lock, shows and clears cached files, checks for updates, shares the app and downloads update
 * APKs. The notice and image switches share the "AppConfig.preference_name" multi-process
 * preferences file with other code, while the gesture switch goes through AppPrefs. Cache size is
 * summed over the internal cache dir, an "fjfAtt" folder at the external storage root and the
 * external cache dir, both for the label and for the clearing dialog. The static downloadApk takes
 * a fragment and uses its downloadWorker, so it needs onCreate to have started that worker and
 * must run before onDestroy quits it.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.AboutActivity;
import com.valnovo.fujinfamily.activity.GesturePointPasswordActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.server.MsgService;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.view.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class SettingFragment extends BaseFragment  {
    private SwitchButton noticeSwitch;
    private SwitchButton imageSwitch;
    private View cacheItem;
    private View aboutItem;
    private TextView cacheText;
    private View refreshItem;
    private TextView refreshText;
    private RelativeLayout shareItem;
    private SwitchButton gestureSwitch;

    /**
     * Created and started in onCreate, cancelled in onDestroyView and quit in onDestroy;
     * downloadApk sends its download through this worker.
     */
    FileDownloader downloadWorker;

    /**
     * Used as the start of the size loop and as the bound of the icon copy loop, which stops once
     * read returns -1 at end of stream.
     */
    public static final int ZERO = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("設置");
        // The Handler is made on the thread running onCreate, which for fragment lifecycle
        // callbacks is the main thread.
        downloadWorker = new FileDownloader(new Handler());
        downloadWorker.start();
        downloadWorker.getLooper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        noticeSwitch = (SwitchButton) view.findViewById(R.id.itemNotice);
        imageSwitch = (SwitchButton) view.findViewById(R.id.itemImage);
        cacheItem = view.findViewById(R.id.itemCache);
        aboutItem = view.findViewById(R.id.itemAbout);
        shareItem = (RelativeLayout) view.findViewById(R.id.itemFenXiang);
        cacheText = (TextView) view.findViewById(R.id.txtCache);

        // Reads message_ref with a default of true, so the switch starts on when nothing is stored
        // yet; the initial states are set before any listener is attached, so they start or stop
        // nothing.
        noticeSwitch.setChecked(getActivity().getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).getBoolean("com.valnovo.fujinfamily.util.AppConfig.message_ref", true));
        imageSwitch.setChecked(AppPrefs.isImageRefEnabled(getActivity()));
        // The sizes are summed by walking every file on the calling thread each time the view is
        // created.
        cacheText.setText(getCacheSizeText());

        refreshItem = view.findViewById(R.id.itemRefresh);
        refreshItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The installed version code goes to VersionCheckCallback together with this
                // fragment.
                int current = AppUtil.getVersionCode(getActivity());

                HashMap<String, Object> params = new HashMap<>();
                params.put("versionFlag", Urls.base.getVersionFlag());

                HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "檢測更新", true, RequestType.GET, Urls.server("http://www.service.example/app/login/queryAVersion.action"), params,
                        new VersionCheckCallback(SettingFragment.this, current)));
            }
        });
        String currentVersion = AppUtil.getVersion(getActivity());
        refreshText = (TextView) view.findViewById(R.id.txtRefresh);
        refreshText.setText("當前版本 " + currentVersion);

        gestureSwitch = (SwitchButton) view.findViewById(R.id.itemGesture);

        noticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off stops the service; turning it on stores the start intent
                // in the static MsgService.startIntent before starting the service with it.
                if (!isChecked) {
                    MsgService.requestStop(getActivity());
                } else {
                    Context activity = getActivity();
                    MsgService.startIntent = new Intent(activity, MsgService.class);
                    MsgService.startIntent.setAction("MqttService.START");
                    MsgService.startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Log.e("MsgService", "-----------------startMsgService-----------------");
                    activity.startService(MsgService.startIntent);
                }
                // In both branches the new state is then written with commit, which saves
                // synchronously, so the stored flag follows the switch.
                SharedPreferences.Editor ed = getActivity().getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).edit();
                ed.putBoolean("com.valnovo.fujinfamily.util.AppConfig.message_ref", isChecked).commit();
            }
        });
        // This switch only stores image_ref; nothing else on this screen reacts to it.
        imageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor ed = getActivity().getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).edit();
                ed.putBoolean("com.valnovo.fujinfamily.util.AppConfig.image_ref", isChecked).commit();
            }
        });
        shareItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String SD_PATH;
                // Sharing needs the launcher icon as a file on external storage, so without
                // mounted storage it only shows a toast.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(getActivity(), "找不到擴展存儲，請先插上存儲卡", Toast.LENGTH_SHORT).show();
                } else {
                    SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File image = new File(SD_PATH + "/ic_launcher.png");
                    // The icon is copied only when the file is missing, so later shares reuse the
                    // copy; a failed copy deletes the partial file so the next tap retries.
                    if (!image.exists()) {
                        InputStream is = getResources().openRawResource(R.drawable.ic_launcher);
                        FileOutputStream fos = null;
                        byte[] buffer = new byte[1024];
                        int size;
                        try {
                            fos = new FileOutputStream(image);
                            while ((size = is.read(buffer)) > ZERO) {
                                fos.write(buffer, 0, size);
                            }
                        } catch (IOException e) {
                            Log.e("SettingFragment", "logo Copy錯誤", e);
                            image.delete();
                        }
                        // fos stays null if the FileOutputStream constructor threw; each stream is
                        // closed in its own try so a failure closing one still lets the other
                        // close.
                        if (fos != null) {
                            try {
                                fos.flush();
                                fos.close();
                            } catch (IOException e) {
                                Log.e("SettingFragment", "關閉文件流失敗", e);
                            }
                        }
                        try {
                            is.close();
                        } catch (IOException e) {
                            Log.e("SettingFragment", "關閉文件流失敗", e);
                        }
                    }
                    // The SDK is initialised on every tap, just before the share panel is built
                    // and shown.
                    ShareSDK.initSDK(getActivity());
                    OnekeyShare oks = new OnekeyShare();
                    oks.setText(getString(R.string.shareMsg));
                    oks.setTitle(getString(R.string.app_name));
                    oks.setImagePath(image.getAbsolutePath());
                    oks.setShareContentCustomizeCallback(new ShareCustomizer(SettingFragment.this));
                    oks.show(getActivity());
                }
            }
        });

        cacheItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size is measured before anything is deleted so the toast can report what was
                // freed; for example 2 MB in the internal cache plus 3 MB in fjfAtt gives a total
                // of 5 MB, formatted by SystemUtil.formatFileSize.
                final File cacheDir = getActivity().getCacheDir();
                long cacheSize = 0L;
                if (cacheDir != null && cacheDir.exists()) {
                    cacheSize += calculateSize(cacheDir);
                }
                final File attachmentDir;
                final File externalCache;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File SD_PATH = Environment.getExternalStorageDirectory();
                    externalCache = getActivity().getExternalCacheDir();
                    attachmentDir = SD_PATH != null ? new File(SD_PATH.getPath() + File.separator + "fjfAtt" + File.separator) : null;
                    if (attachmentDir != null && attachmentDir.exists()) {
                        cacheSize += calculateSize(attachmentDir);
                    }
                    if (externalCache != null && externalCache.exists()) {
                        cacheSize += calculateSize(externalCache);
                    }
                } else {
                    // Left null without mounted storage so the deleteFiles calls in the dialog
                    // return at once.
                    attachmentDir = null;
                    externalCache = null;
                }

                // A final copy of the total is needed for the dialog listener to capture it.
                final long finalCacheSize = cacheSize;
                new AlertDialog.Builder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("溫馨提示")
                        .setMessage("確定清空緩存?")
                        .setNeutralButton("確定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                deleteFiles(cacheDir);
                                deleteFiles(attachmentDir);
                                deleteFiles(externalCache);
                                String cleanSize = SystemUtil.formatFileSize(finalCacheSize);
                                Toast.makeText(getActivity(), "成功釋放" + cleanSize + "緩存", Toast.LENGTH_SHORT).show();
                                // The label is measured again after deletion; it can stay above
                                // zero because deleteFiles keeps directories, and their sizes are
                                // not counted.
                                cacheText.setText(getCacheSizeText());
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });

        aboutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });

        gestureSwitch.setChecked(AppPrefs.isGestureEnabled(getActivity()));
        gestureSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Comparing with the stored value makes the programmatic setChecked calls here and
                // in onActivityResult no-ops. Turning the lock off while it is enabled gives false
                // != true, launches the check and flips the switch back on; that flip calls the
                // listener with true, which equals the stored true, so nothing happens.
                if (isChecked != AppPrefs.isGestureEnabled(getActivity())) {
                    if (isChecked) {
                        AppPrefs.setGestureEnabled(getActivity(), isChecked);
                    } else {
                        // Turning the gesture lock off requires confirming the gesture first
                        Intent intent = new Intent(getActivity(), GesturePointPasswordActivity.class);
                        // Request code 1 is the one onActivityResult handles.
                        startActivityForResult(intent, 1);
                        gestureSwitch.setChecked(!isChecked);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the lock enabled and the switch on.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 1:
                // After the gesture is confirmed the lock is disabled first, so the following
                // setChecked(false) matches the stored value and the listener does nothing.
                AppPrefs.setGestureEnabled(getActivity(), false);
                gestureSwitch.setChecked(false);
                break;
        }
    }

    /**
     * Deletes every file under the directory recursively but keeps the directory itself and all
     * subdirectories; null, missing or non-directory input is ignored, and a null listing stops
     * that branch.
     */
    private void deleteFiles(File file) {
        if (null == file)
            return;
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null)
                return;
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    deleteFiles(f);
                }
            }
        }
    }

    /**
     * Sums file lengths recursively; a non-directory or a failed listing gives 0. For example, a
     * dir holding a.txt of 100 bytes and sub/b of 50 bytes yields 150.
     */
    public static long calculateSize(File dir) {
        long size = ZERO;
        File flist[] = dir.listFiles();
        if (flist == null) {
            return size;
        }
        for (int i = ZERO; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + calculateSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }

    /**
     * Measures the same three locations as the clear-cache handler, so the two must be changed
     * together to keep the label and the freed amount consistent.
     */
    private String getCacheSizeText() {
        final File cacheDir = getActivity().getCacheDir();
        long cacheSize = 0L;
        if (cacheDir != null && cacheDir.exists()) {
            cacheSize += calculateSize(cacheDir);
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File SD_PATH = Environment.getExternalStorageDirectory();
            File externalCache = getActivity().getExternalCacheDir();
            File attachmentDir = SD_PATH != null ? new File(SD_PATH.getPath() + File.separator + "fjfAtt" + File.separator) : null;
            if (attachmentDir != null && attachmentDir.exists()) {
                cacheSize += calculateSize(attachmentDir);
            }
            if (externalCache != null && externalCache.exists()) {
                cacheSize += calculateSize(externalCache);
            }
        }
        return SystemUtil.formatFileSize(cacheSize);
    }

    // Downloads the update APK to external storage, or to the cleared private "apk" dir if none is mounted
    static void downloadApk(SettingFragment view, String apkFileName) {
        String targetPath;

        // The name is joined to both the local target path and the download URL, so null, empty,
        // ".", "..", any name with a slash or backslash, or any name that File.getName would
        // shorten is rejected and nothing is downloaded.
        if (!isPlainFileName(apkFileName)) {
            Log.e("SettingFragment", "更新文件名無效: " + apkFileName);
            return;
        }

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // With mounted storage the target is the app-specific external files directory.
            targetPath = view.getActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator;
        } else {
            File cacheDir = view.getActivity().getDir("apk", Context.MODE_PRIVATE);
            targetPath = cacheDir.getAbsolutePath()+ File.separator;
            // Only plain files in the "apk" dir are removed before the new download.
            File[] files = cacheDir.listFiles();
            if(files != null && files.length >0)
                for (File f : files) {
                    f.delete();
                }
        }

        File targetFile = new File(targetPath + apkFileName);

        // If the mask cannot be created the failure is only logged, and the download still starts
        // with a null mask passed to the listener.
        CustomMask mask = null;
        try {
            mask = CustomMask.mask(view.getActivity(), "程序下載中...");
            mask.setCanceledOnTouchOutside(false);
            mask.setCancelable(false);
        }catch (Exception e){
            Log.e("SettingFragment", "創建mask失敗", e);
        }
        // The URL is the configured update base URL with the file name appended; for example,
        // "update.apk" is fetched from that base plus "update.apk" and written to the target path
        // under the same name.
        view.downloadWorker.download(targetFile.getAbsolutePath(), Urls.base.getUpdateDownloadUrl()+apkFileName, new UpdateDownloadListener(view, mask));
    }

    /**
     * For example "update.apk" passes, while "a/b.apk" fails the slash check and ".." fails the
     * explicit comparison.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty()
                && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.equals(new File(name).getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here ends work for the destroyed view, while quitting the worker thread waits
        // for onDestroy, matching its start in onCreate.
        downloadWorker.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloadWorker.quit();
    }
}
