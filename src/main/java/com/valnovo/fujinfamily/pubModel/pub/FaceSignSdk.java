package com.valnovo.fujinfamily.pubModel.pub;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * FaceSignSdk.
 *
 * Support of the web pages' face sign-in: prepares a WebView so that its pages can take and send
 * photos, and answers their file choosers (photo taking / picking) with the picked files.
 */
public class FaceSignSdk {

    private static final String TAG = "FaceSignSdk";
    private static final String CHOOSER_TAG = "FaceSignSdk.chooser";
    static final int REQUEST_FILE_CHOOSER = 6399;

    private static FaceSignSdk instance;

    public static synchronized FaceSignSdk getInstance() {
        if (instance == null) {
            instance = new FaceSignSdk();
        }
        return instance;
    }

    /** Lets the pages of webView use files and camera media; context is the application context. */
    public void init(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * Opens the chooser the page asks for and hands the picked files (or null when cancelled) to
     * filePathCallback. Returns false when no chooser can be opened (the callback then got null).
     */
    public boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        if (!(activity instanceof FragmentActivity) || fileChooserParams == null) {
            filePathCallback.onReceiveValue(null);
            return false;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment old = fm.findFragmentByTag(CHOOSER_TAG);
        if (old != null) {
            fm.beginTransaction().remove(old).commitNowAllowingStateLoss();
        }
        ChooserFragment fragment = new ChooserFragment();
        fragment.callback = filePathCallback;
        fragment.intent = fileChooserParams.createIntent();
        fm.beginTransaction().add(fragment, CHOOSER_TAG).commitNowAllowingStateLoss();
        return true;
    }

    /** Headless fragment starting the chooser and receiving its result. */
    public static class ChooserFragment extends Fragment {
        ValueCallback<Uri[]> callback;
        Intent intent;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null || callback == null) {
                finish();
                return;
            }
            try {
                startActivityForResult(intent, REQUEST_FILE_CHOOSER);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "no activity to pick a file", e);
                deliver(null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_FILE_CHOOSER) {
                deliver(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            }
        }

        private void deliver(Uri[] uris) {
            if (callback != null) {
                callback.onReceiveValue(uris);
                callback = null;
            }
            finish();
        }

        private void finish() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
