/*
 * Shows a welcome advert page in a WebView, then moves the user on to MainActivity. The page is a
 * bundled asset, and its query string is built from the advert list stored in shared preferences.
 * Once the adverts' combined stay time has passed, or when the page sends "finish", the code
 * requests storage, location, camera and phone-state permissions. The phone-state granted path
 * then either starts MainActivity with the advert matching the page's last reported file name, or
 * shows an offline dialog. Per-advert view counts are kept in a JSON object that is saved back to
 * preferences after every increment. The static MainActivity.isActive flag gates the launch: view
 * creation clears it and the offline dialog sets it.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.util.permission.CameraPermissionCallback;
import com.valnovo.fujinfamily.util.permission.PermissionManager;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class FirstFragment extends Fragment {

    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that built the fragment. The launch and the offline dialog are posted through it.
     */
    private Handler uiHandler = new Handler();

    private TextView versionText;
    private WebView advertWeb;
    /**
     * Sum of every advert's staySeconds, in milliseconds. It is set to 3000 when that sum is 0,
     * and it is both the WebView's wait time and the delay before the jump flow starts.
     */
    private int stayMillis;
    /**
     * File name reported by the page's "finish" message, used later as the key into advertsByFile
     * to choose the advert passed to MainActivity.
     */
    private String pendingParam;
    /**
     * Maps advertId to {userNo, advertId, carouselNum}, persisted as a JSON string under the
     * "advertFlowCount" key.
     */
    JSONObject advertFlowCount;
    /**
     * Maps each advert's fileName to its full JSON entry; when two adverts share a file name, the
     * later one wins.
     */
    Map advertsByFile;
    /**
     * Holds only the most recently scheduled poll task, because each startDelayedJump call
     * replaces it.
     */
    Runnable jumpTask;
    /**
     * Carries both the stay-time timer and the poll task, so onDestroy can cancel all of them with
     * one call.
     */
    final android.os.Handler delayHandler;

    public FirstFragment() {
        stayMillis = 0;
        pendingParam = "";
        advertsByFile = new HashMap();
        delayHandler = new android.os.Handler();
    }

    /**
     * Both the stay-time timer and the page's "finish" message call this, so within one run it can
     * be entered twice. Each call requests permissions when an activity is attached, then
     * schedules a new FirstFragmentPollTask 3000 ms later.
     */
    static void startDelayedJump(FirstFragment frag) {
        if(frag.getActivity() != null) frag.requestPermissions();
        frag.jumpTask = new FirstFragmentPollTask(frag);
        frag.delayHandler.postDelayed(frag.jumpTask, 3000);
    }

    /**
     * Adds one view for the advert and rewrites the whole map to preferences. For example, the
     * first call for id "A7" stores {userNo, advertId:"A7", carouselNum:1}, and a second call
     * raises carouselNum to 2. A stored entry with an empty or null userNo is filled from the
     * session.
     */
    public void countAdvertView(String advertId) {
        if(advertFlowCount == null)
            advertFlowCount = new JSONObject();
        if(advertFlowCount.containsKey(advertId)) {
            JSONObject obj = (JSONObject) advertFlowCount.get(advertId);
            // The cast relies on carouselNum holding an Integer; both write paths in this method
            // store an int.
            Integer count = (Integer) obj.get("carouselNum");
            String userNo = obj.getString("userNo");
            if(userNo == null || "".equals(userNo))
                obj.put("userNo", UserSession.getHistoryUserNo());
            obj.put("carouselNum", count.intValue() + 1);
        } else {
            JSONObject obj = new JSONObject();
            obj.put("userNo", UserSession.getHistoryUserNo());
            obj.put("advertId", advertId);
            obj.put("carouselNum", 1);
            advertFlowCount.put(advertId, obj);
        }
        // Needs an attached activity, because the preferences are reached through getActivity().
        AppPrefs.putString2(getActivity(), "advertFlowCount", advertFlowCount.toJSONString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing the static flag here means a flag left set by an earlier offline dialog cannot
        // block this run's launch.
        MainActivity.isActive = false;
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        versionText = (TextView) view.findViewById(R.id.versionTxt);
        advertWeb = (WebView) view.findViewById(R.id.advert_web);
        versionText.setText(com.bumptech.glide.load.AppUtil.getVersion(getActivity()));
        // If parsing throws, the field keeps its prior value. countAdvertView creates an empty
        // object whenever the field is null.
        try {
            advertFlowCount = JSON.parseObject(AppPrefs.getString2(getActivity(), "advertFlowCount"));
        }
        catch(Exception exception) { }
        // The literal "AppConfig.preference_name" is the preference file name. Its
        // "WelcomePageAdvert" entry is expected to hold a JSON array of adverts.
        String welcomeAdvertList = getContext().getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).getString("WelcomePageAdvert", null);
        String fileNames = "";
        String staySeconds = "";
        stayMillis = 0;
        if(welcomeAdvertList != null && !welcomeAdvertList.equals("")) {
            JSONArray welcomeAdverts = JSON.parseArray(welcomeAdvertList);
            // Two adverts {fileName:"a.jpg", staySeconds:"2"} and {fileName:"b.jpg",
            // staySeconds:"3"} give fileNames "a.jpg;b.jpg;", staySeconds "2;3;" and stayMillis
            // 5000.
            for(int i = 0; i < welcomeAdverts.size(); i++) {
                JSONObject advert = welcomeAdverts.getJSONObject(i);
                String fileName = advert.getString("fileName");
                String ss = advert.getString("staySeconds");
                // A non-numeric value is left out of the sum but is still appended below, and a
                // null one is appended as "null;".
                if(ss != null) {
                    try {
                        stayMillis += Integer.parseInt(ss) * 1000;
                    }
                    catch(Exception exception1) { }
                }
                staySeconds = staySeconds + ss + ";";
                fileNames = fileNames + fileName + ";";
                advertsByFile.put(fileName, advert);
            }

            // Only the first advert is counted on load; later slides are counted when the page
            // sends "slideCount".
            if(welcomeAdverts.size() > 0)
                countAdvertView(welcomeAdverts.getJSONObject(0).getString("advertId"));
        }
        // With no adverts, or with every stay time zero or unparsable, the page gets staySeconds
        // "3" and waitTime 3.
        if(stayMillis == 0) {
            stayMillis = 3000;
            staySeconds = "3";
        }
        // With the two-advert example the URL ends
        // "?path=a.jpg;b.jpg;&staySeconds=2;3;&waitTime=5"; no part of it is URL-encoded.
        String filePath = fileNames + "&staySeconds=" + staySeconds;
        WebSettings settings = advertWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        advertWeb.loadUrl((new StringBuilder("file:///android_asset/indexAdvert.html?path=")).append(filePath).append("&waitTime=").append(stayMillis / 1000).toString());
        // The page reaches this bridge as window.android and sends "finish", "alert", "toast" and
        // "slideCount" messages through it.
        advertWeb.addJavascriptInterface(new JsBridge(), "android");
        UserSession.loadLoginUser(getActivity());
        // Starts the jump flow after the full stay time, whether or not the page has already sent
        // "finish".
        delayHandler.postDelayed(new Runnable() {

            public void run() {
                FirstFragment.startDelayedJump(FirstFragment.this);
            }

        }
        , stayMillis);
        return view;
    }

    @Override
    public void onDestroy() {
        // Removes the stay timer and any pending poll task, so neither runs against a destroyed
        // fragment.
        delayHandler.removeCallbacksAndMessages(null);
        advertWeb.destroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionManager, which is expected to route it to the callbacks
        // registered in requestPermissions.
        PermissionManager.getInstance().onRequestPermissionsResult(getActivity(), requestCode, grantResults);
    }

    /**
     * Issues storage, location, camera and phone-state requests in that order. Only the
     * phone-state granted path moves on; the other granted and rationale callbacks do nothing.
     * Each never-ask-again path shows a snackbar whose action opens this app's system settings
     * page, while each denied path shows a snackbar whose action does nothing.
     */
    final void requestPermissions() {
        if(getActivity() == null)
            return;
        PermissionManager.getInstance().requestStoragePermission(getActivity(), new CameraPermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onShowRationale() {
            }

            @Override
            public void onNeverAskAgain() {
                Snackbar.make(getView(), "\u7372\u53d6\u624b\u6a5f\u5b58\u50a8\u6b0a\u9650\u5df2\u6c38\u4e45\u88ab\u7981\u6b62", Snackbar.LENGTH_SHORT)
                        .setAction("\u8a2d\u7f6e", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        // A "package" URI naming this app makes the settings screen open on its
                        // own details page.
                        Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(i);
                        }
                        })
                        .show();
            }

            @Override
            public void onDenied() {
                Snackbar.make(getView(), "\u7372\u53d6\u624b\u6a5f\u5b58\u50a8\u88ab\u62d2\u7d55", Snackbar.LENGTH_SHORT)
                        .setAction("\u78ba\u5b9a", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                        })
                        .show();
            }
        });
        PermissionManager.getInstance().requestLocationPermission(getActivity(), new CameraPermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onShowRationale() {
            }

            @Override
            public void onNeverAskAgain() {
                Snackbar.make(getView(), "\u7372\u53d6\u624b\u6a5f\u5b9a\u4f4d\u6743\u9650\u5df2\u6c38\u4e45\u88ab\u7981\u6b62", Snackbar.LENGTH_SHORT)
                        .setAction("\u8a2d\u7f6e", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(i);
                        }
                        })
                        .show();
            }

            @Override
            public void onDenied() {
                Snackbar.make(getView(), "\u7372\u53d6\u624b\u6a5f\u5b9a\u4f4d\u6743\u9650\u88ab\u62d2\u7d55", Snackbar.LENGTH_SHORT)
                        .setAction("\u78ba\u5b9a", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                        })
                        .show();
            }
        });
        PermissionManager.getInstance().requestCameraPermission(getActivity(), new CameraPermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onShowRationale() {
            }

            @Override
            public void onNeverAskAgain() {
                Snackbar.make(getView(), "\u7372\u53d6\u76f8\u673a\u6743\u9650\u5df2\u6c38\u4e45\u88ab\u7981\u6b62", Snackbar.LENGTH_SHORT)
                        .setAction("\u8a2d\u7f6e", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(i);
                        }
                        })
                        .show();
            }

            @Override
            public void onDenied() {
                Snackbar.make(getView(), "\u7372\u53d6\u76f8\u673a\u6743\u9650\u88ab\u62d2\u7d55", Snackbar.LENGTH_SHORT)
                        .setAction("\u78ba\u5b9a", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                        })
                        .show();
            }
        });
        PermissionManager.getInstance().requestPhoneStatePermission(getActivity(), new CameraPermissionCallback() {
            @Override
            public void onGranted() {
                // Navigation goes ahead only with a network connection; otherwise the offline
                // dialog is shown.
                if(SystemUtil.isNetworkConnected(getActivity())) {
                    uiHandler.post(new Runnable() {

                        public void run() {
                            // Skips the launch while the offline dialog's flag is set.
                            if(!MainActivity.isActive) {
                                // If no advert matches pendingParam, MainActivity receives a null
                                // "param" extra.
                                Object objAdvert = advertsByFile.get(pendingParam);
                                String param = null;
                                if(objAdvert != null)
                                    param = ((JSONObject) objAdvert).toJSONString();
                                try {
                                    if(getActivity() != null) {
                                        Intent intent = new Intent(getActivity(), MainActivity.class);
                                        intent.putExtra("param", param);
                                        startActivity(intent);
                                        // The host activity is finished only when its class name
                                        // lacks "MainActivity", so a MainActivity host is left
                                        // open.
                                        if(getActivity().getClass().toString().indexOf("MainActivity") < 0)
                                            getActivity().finish();
                                    }
                                }
                                catch(Exception e) {
                                    // Any failure while starting the activity ends in a short
                                    // toast rather than a crash.
                                    Toast.makeText(getActivity(), "\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u9000\u51fa\u91cd\u65b0\u8fd0\u884c\uff01", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    }
                    );
                } else {
                    // Set before the dialog is posted, so launch attempts made while it is open
                    // skip navigation.
                    MainActivity.isActive = true;
                    uiHandler.post(new Runnable() {

                        public void run() {
                            (new AlertDialog.Builder(getActivity()))
                                    .setIcon(android.R.drawable.ic_dialog_info)
                                    .setTitle("\u6eab\u99a8\u63d0\u793a")
                                    .setMessage("\u7db2\u7d61\u7570\u5e38\uff0c\u7121\u6cd5\u8a2a\u554f\u670d\u52d9\u5668\uff0c\u8acb\u6aa2\u67e5\u60a8\u7684\u7db2\u7d61\uff0c\u5982\u679c\u554f\u984c\u9084\u5b58\u5728\uff0c\u8acb\u806f\u7e6bA\u5340\u4eba\u529b\u8cc7\u6e90\u670d\u52d9\u4e2d\u5fc3(10001)\u3001A\u5340\u4e00\u7ad9\u5f0f(10002)\u3001B\u5340\u4e00\u7ad9\u5f0f(10003)\u3002")
                            .setPositiveButton("\u78ba\u8a8d", new android.content.DialogInterface.OnClickListener() {

                                // Confirming clears the flag, finishes the host activity and ends
                                // the whole process.
                                public void onClick(DialogInterface dialog, int which) {
                                    MainActivity.isActive = false;
                                    getActivity().finish();
                                    System.exit(0);
                                }

                            }
                            ).show();
                        }

                    }
                    );
                }
            }

            @Override
            public void onShowRationale() {
            }

            @Override
            public void onNeverAskAgain() {
                // Same settings-page shortcut as the other permissions, here for phone state.
                Snackbar.make(getView(), "\u7372\u53d6\u624b\u6a5f\u72c0\u614b\u6b0a\u9650\u5df2\u6c38\u4e45\u88ab\u7981\u6b62", Snackbar.LENGTH_SHORT)
                        .setAction("\u8a2d\u7f6e", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(i);
                        }
                        })
                        .show();
            }

            @Override
            public void onDenied() {
                Snackbar.make(getView(), "\u7372\u53d6\u624b\u6a5f\u72c0\u614b\u88ab\u62d2\u7d55", Snackbar.LENGTH_SHORT)
                        .setAction("\u78ba\u5b9a", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                        })
                        .show();
            }
        });
    }

    /**
     * Bridge exposed to indexAdvert.html as "android".
     */
    public final class JsBridge {

        @JavascriptInterface
        public void messageHandlers(String type, String param) {
            // A null type makes the string switch throw, which the catch below absorbs.
            try {
                switch(type) {
                default:
                    break;

                // Stores the page's file name for the advert lookup, then starts the same jump
                // flow the stay timer uses.
                case "finish":
                    pendingParam = param;
                    startDelayedJump(FirstFragment.this);
                    break;

                // The param text is used as the dialog's message.
                case "alert":
                    (new AlertDialog.Builder(getContext())).setIcon(android.R.drawable.ic_dialog_info).setTitle("\u63d0\u793a").setMessage(param).setNeutralButton("\u78ba\u5b9a", null).create().show();
                    break;

                case "toast":
                    Toast.makeText(getContext(), param, Toast.LENGTH_SHORT).show();
                    break;

                // The param is a file name; names that are not in advertsByFile are ignored.
                case "slideCount":
                    Object objAd = advertsByFile.get(param);
                    if(objAd != null) {
                        JSONObject js = (JSONObject) objAd;
                        String advertId = js.getString("advertId");
                        countAdvertView(advertId);
                    }
                    break;

                }
            } catch(Exception e) {
                // Error details are shown only against the test server.
                if(Urls.base.getValue().indexOf("10.65.11.102") > 0)
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }


}
