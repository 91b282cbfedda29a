package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.AboutUsActivity;
import com.valnovo.fujinfamily.ccm.activity.PassChangeActivity;
import com.valnovo.fujinfamily.ccm.activity.RankActivity;
import com.valnovo.fujinfamily.ccm.activity.StuLogActivity;
import com.valnovo.fujinfamily.ccm.activity.UserDownloadActivity;
import com.valnovo.fujinfamily.ccm.activity.UserFavActivity;
import com.valnovo.fujinfamily.ccm.activity.UserInfoActivity;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.ccm.net.LoadingDialog;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileDownloader;

import java.io.File;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Personal tab of CcmMainActivity: the user's head image and name (UserInfoCallback), and the
 * entries of "my study": study log, ranking, downloads, favourites, user info, password change,
 * version check (VersionCheckCallback), sharing the app (ShareCustomizer) and about.
 */
public class UserManagerFragment extends CcmFragment {

    static int debugFlag;

    ViewFinder viewFinder;
    String userNo;
    private FileDownloader downloadThread;

    /** Looks views up in this fragment's view. */
    static class ViewFinder {
        private final View root;

        ViewFinder(View root) {
            this.root = root;
        }

        View findView(int id) {
            return root.findViewById(id);
        }
    }

    static String formatFileSize(long size) {
        return FirstFragment.formatFileSize(null, size);
    }

    /** Downloads the new APK into the app's own external files folder (or the private "apk" dir); ApkDownloadCallback installs it. */
    static void downloadApk(UserManagerFragment fragment, String apkName) {
        String dirPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dirPath = fragment.getActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator;
        } else {
            File dir = fragment.getActivity().getDir("apk", 0);
            dirPath = dir.getAbsolutePath() + File.separator;
            File[] files = dir.listFiles();
            if (files != null) {
                for (File oldFile : files) {
                    oldFile.delete();
                }
            }
        }
        File file = new File(dirPath + apkName);
        LoadingDialog loadingDialog = LoadingDialog.show(fragment.getActivity(), "程序下載更新中...");
        fragment.downloadThread.download(file.getAbsolutePath(), fragment.getString(R.string.apkBaseUrl),
                new ApkDownloadCallback(fragment, loadingDialog));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadThread = new FileDownloader(new Handler());
        downloadThread.start();
        downloadThread.getLooper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_manager, container, false);
        viewFinder = new ViewFinder(view);

        Button userInfoButton = (Button) viewFinder.findView(R.id.userInfoMangerItem);
        userInfoButton.setText("個人信息");
        userInfoButton.setOnClickListener(opener(UserInfoActivity.class));
        item((TextView) viewFinder.findView(R.id.stuLogMangerItem), "學習記錄", opener(StuLogActivity.class));
        item((TextView) viewFinder.findView(R.id.rankMangerItem), "學習排行", opener(RankActivity.class));
        item((TextView) viewFinder.findView(R.id.downloadMangerItem), "我的下載", opener(UserDownloadActivity.class));
        item((TextView) viewFinder.findView(R.id.favMangerItem), "我的收藏", opener(UserFavActivity.class));
        item((TextView) viewFinder.findView(R.id.passChangeMangerItem), "修改密碼", opener(PassChangeActivity.class));
        item((TextView) viewFinder.findView(R.id.aboutMangerItem), "關於我們", opener(AboutUsActivity.class));
        item((TextView) viewFinder.findView(R.id.versionMangerItem), "檢查更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkVersion();
            }
        });
        item((TextView) viewFinder.findView(R.id.shareMangerItem), "分享應用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        loadUserInfo();
        return view;
    }

    private void item(TextView itemView, String text, View.OnClickListener listener) {
        itemView.setText(text);
        itemView.setOnClickListener(listener);
    }

    private View.OnClickListener opener(final Class<?> activityClass) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), activityClass));
            }
        };
    }

    private void loadUserInfo() {
        HttpJsonAsyncTask.createForFragment(false, getActivity(),
                new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.GET, getString(R.string.queryUserInfoUrl),
                        null, null, CommonHttpUtil.getToken(getActivity()), new UserInfoCallback(this)));
    }

    private void checkVersion() {
        int versionCode = com.bumptech.glide.load.AppUtil.getVersionCode(getActivity());
        String versionName = com.bumptech.glide.load.AppUtil.getVersion(getActivity());
        HttpJsonAsyncTask.Builder builder = new HttpJsonAsyncTask.Builder(getActivity());
        builder.useGet();
        builder.setUrlFromResource(R.string.versionUrl);
        builder.showProgressWithMessage("檢測更新");
        builder.setCallback(new VersionCheckCallback(this, versionCode, versionName));
        builder.execute();
    }

    private void share() {
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        oks.setText(getString(R.string.shareMsg));
        oks.setTitle(getString(R.string.app_name));
        oks.setShareContentCustomizeCallback(new ShareCustomizer(this));
        oks.show(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again by the tab bar: the user info may have changed meanwhile.
        if (!hidden && viewFinder != null) {
            loadUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        downloadThread.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloadThread.quit();
    }
}
