/*
 * Shows the about screen: the version line is filled from AppUtil, and two rows each open a fixed
 * download page through an ACTION_VIEW intent. The share menu item needs mounted external storage.
 * It copies the launcher icon once to a path from CommonUtil.buildStoragePath, then opens a
 * OnekeyShare dialog with the app's share text, its name as title, and that image path. Any other
 * menu item goes to the base class.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AboutFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the fragment is not asked about menu items, so onOptionsItemSelected would
        // never see the share item.
        setHasOptionsMenu(true);
        this.getActivity().setTitle("關於我們");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        TextView textView = view.findViewById(R.id.versionDescTxt);
        LinearLayout layout1 =  view.findViewById(R.id.yunlinear);
        LinearLayout layout2 =  view.findViewById(R.id.shoplinear);
        // The versionDesc string resource takes two format arguments: first the version from
        // AppUtil.getVersion, then the code from AppUtil.getVersionCode.
        textView.setText(getString(R.string.versionDesc, AppUtil.getVersion(getActivity()), AppUtil.getVersionCode(getActivity())));
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The system picks the app that handles this http URL, normally a browser, and the
                // fragment gets nothing back.
                Uri uri = Uri.parse("http://www.download.example/FileAccess/EmipAppDownload.jsp");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);

            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("http://www.download.example/fjzj/shopAppDownload.jsp");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);

            }
        });
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_share) {
            // Returning true here consumes the click, so no share dialog opens without mounted
            // storage.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(this.getActivity(), "找不到擴展存儲，請先插上存儲卡", Toast.LENGTH_SHORT).show();
                return true;
            }

            File imgFile = new File(CommonUtil.buildStoragePath(new StringBuilder(), "/ic_launcher.png"));

            // The icon is copied only when the file is missing, so later shares reuse the earlier
            // copy; a copy that fails is deleted so the next tap tries again.
            if (!imgFile.exists()) {
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                inputStream = getResources().openRawResource(R.drawable.ic_launcher);

                byte[] buffer = new byte[1024];
                int len = 0;

                try {
                    outputStream = new FileOutputStream(imgFile);

                    // read returns -1 at end of stream, which ends the loop, and each pass writes
                    // only the len bytes just read.
                    while ((len = inputStream.read(buffer)) > 0)
                        outputStream.write(buffer, 0, len);
                } catch (IOException e) {
                    Log.e("AboutFragment", "logo Copy錯誤", e);
                    imgFile.delete();
                }

                // outputStream stays null when the FileOutputStream constructor throws, and then
                // there is nothing to flush or close.
                if (outputStream != null)
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                        Log.e("AboutFragment", "關閉文件流失敗", e);
                        imgFile.delete();
                    }
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e("AboutFragment", "關閉文件流失敗", e);
                }
            }

            String path = imgFile.getAbsolutePath();
            // ShareSDK is initialised with the activity before the OnekeyShare is built and shown.
            ShareSDK.initSDK(getActivity());
            OnekeyShare oks = new OnekeyShare();

            oks.setText(getString(R.string.shareMsg));
            oks.setTitle(getString(R.string.app_name));

            oks.setImagePath(path);
            oks.setShareContentCustomizeCallback(new ShareCallback(this));

            // 启动分享GUI
            oks.show(getActivity());
        } else {
            return super.onOptionsItemSelected(item);
        }

        // Reached after the share branch, so the share click counts as handled.
        return true;
    }
}
