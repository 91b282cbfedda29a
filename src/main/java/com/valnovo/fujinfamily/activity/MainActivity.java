package com.valnovo.fujinfamily.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.activity.fragment.MainFragment;
import com.valnovo.fujinfamily.activity.fragment.MainHallFragment;
import com.valnovo.fujinfamily.activity.fragment.PersonFragment;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.WaresSortActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.fragment.WebPageFragment;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.view.uploadimgview.ImageCompressUtil;

import java.io.File;
import java.util.HashMap;

/**
 * Main screen opened by FirstFragment after the splash. It hosts three tabs in
 * R.id.fragmentContainer: the menu hub MainFragment (tag "0"), the mall MainHallFragment (tag
 * "activity.groupon") and the personal centre PersonFragment (tag "2"), switched by the bottom
 * toolbar. The intent may carry the welcome advert ("param") or a pushed message
 * ("MainActivity.queryOpenMsg").
 */
public class MainActivity extends BaseActivity {

    /** The live main screen; many screens use it as their context. */
    public static MainActivity instance;
    /** True once the main screen runs; FirstFragment only starts it while this is false. */
    public static boolean isActive = false;
    /** The activity of the visible WaresSortFragment, or null. */
    public static Activity currentActivity;
    public static Context context;
    /** Context for toasts shown from callbacks. */
    public static Context H;

    private static final int TAB_HOME = 0;
    private static final int TAB_MALL = 1;
    private static final int TAB_PERSON = 2;
    /** Time after the face sign-in screen closes until location updates are stopped. */
    private static final long LOCATION_RESET_DELAY = 60 * 1000L;

    final Handler handler = new Handler();
    /** Downloads the employee photo used as the reference face; FaceImageDownloadCallback quits it. */
    FileDownloader faceDownloader;
    FileDownloader apkDownloader;

    private MainFragment mainFragment;
    private MainHallFragment hallFragment;
    private PersonFragment personFragment;
    private Fragment currentFragment;
    private int currentTab = TAB_HOME;

    private View bottomToolbar;
    private TextView homeTab;
    private TextView mallTab;
    private TextView personTab;
    private TextView personBadge;

    private final Runnable locationResetTask = new Runnable() {
        @Override
        public void run() {
            SystemUtil.stopLocationUpdates();
            AppPrefs.putString2(MainActivity.this, "location", "");
        }
    };

    /** Unread message total sent by PersonFragment ("fjzjnoticecount"), shown on the person tab. */
    private final BroadcastReceiver noticeCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPersonBadge(intent.getIntExtra("totalCountNotice", 0));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        context = this;
        H = this;
        isActive = true;
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_main);

        bottomToolbar = findViewById(R.id.main_bottom_toolbar);
        homeTab = (TextView) findViewById(R.id.tab_home);
        mallTab = (TextView) findViewById(R.id.tab_mall);
        personTab = (TextView) findViewById(R.id.tab_person);
        personBadge = (TextView) findViewById(R.id.tab_person_badge);

        homeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(TAB_HOME);
            }
        });
        mallTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(TAB_MALL);
            }
        });
        personTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(TAB_PERSON);
            }
        });

        showTab(TAB_HOME);
        handler.post(new MainStartRunnable(this));

        IntentFilter filter = new IntentFilter("fjzjnoticecount");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(noticeCountReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(noticeCountReceiver, filter);
        }

        // 版本檢查：FirstActivity 緩存的 queryAVersion 結果
        String validVersion = AppPrefs.getString2(this, "validVersion");
        if (validVersion != null && validVersion.length() > 2) {
            handler.post(new UpdateCheckTask(this, validVersion));
        }

        uploadAdvertFlow();
        loadFaceImage();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存實例狀態，重建時由 onCreate 重新加入各頁
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(locationResetTask);
        try {
            unregisterReceiver(noticeCountReceiver);
        } catch (Exception e) {
            Log.e("MainActivity", "註銷廣播失敗", e);
        }
        if (instance == this) {
            instance = null;
            isActive = false;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The mall search page added by SearchClickListener handles back itself.
            Fragment search = getSupportFragmentManager().findFragmentByTag("shopSearch");
            if (search instanceof WebPageFragment && search.isVisible()) {
                ((WebPageFragment) search).onKeyDown(keyCode);
                return true;
            }
            ((CrashApplication) getApplication()).exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the tab's fragment and hides the current one. Each fragment is created once and kept.
     */
    private void showTab(int tab) {
        Fragment target;
        String tag;
        boolean isNew = false;
        if (tab == TAB_MALL) {
            if (hallFragment == null) {
                hallFragment = new MainHallFragment();
                isNew = true;
            }
            target = hallFragment;
            tag = "activity.groupon";
        } else if (tab == TAB_PERSON) {
            if (personFragment == null) {
                personFragment = new PersonFragment();
                isNew = true;
            }
            target = personFragment;
            tag = "2";
        } else {
            if (mainFragment == null) {
                mainFragment = new MainFragment();
                isNew = true;
            }
            target = mainFragment;
            tag = "0";
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null && currentFragment != target) {
            transaction.hide(currentFragment);
        }
        if (isNew) {
            transaction.add(R.id.fragmentContainer, target, tag);
        } else {
            transaction.show(target);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = target;
        currentTab = tab;

        int normal = getResources().getColor(R.color.black);
        int selected = getResources().getColor(R.color.theme_red);
        homeTab.setTextColor(tab == TAB_HOME ? selected : normal);
        mallTab.setTextColor(tab == TAB_MALL ? selected : normal);
        personTab.setTextColor(tab == TAB_PERSON ? selected : normal);
    }

    public void showBottomToolbar() {
        bottomToolbar.setVisibility(View.VISIBLE);
    }

    public void hideBottomToolbar() {
        bottomToolbar.setVisibility(View.GONE);
    }

    /**
     * The mall tab is hidden for a user whose account is disabled (isEnable "N", e.g. left the
     * company); if it was showing, the home tab is shown instead.
     */
    public void updateTabVisibility() {
        LoginUser loginUser = UserSession.loadLoginUser(this);
        boolean disabled = loginUser != null && "N".equals(loginUser.getIsEnable());
        mallTab.setVisibility(disabled ? View.GONE : View.VISIBLE);
        if (disabled && currentTab == TAB_MALL) {
            showTab(TAB_HOME);
        }
    }

    /**
     * A new message arrived: reloads the unread count and, once the person tab exists, its order
     * counters.
     */
    public void refreshPerson() {
        checkUnreadMessages();
        if (personFragment != null && personFragment.getView() != null) {
            personFragment.loadOrderCounts();
        }
    }

    /**
     * Shows the person tab for the login state now stored: the user's header, or the logged-out
     * state.
     */
    public void reloadPerson() {
        if (personFragment == null || personFragment.getView() == null) {
            return;
        }
        CommonHttpUtil.checkLogin(this, new StatusCallback() {
            @Override
            public void onResult(int status) {
                if (status == 1) {
                    personFragment.loadUserInfo(CommonHttpUtil.getToken(MainActivity.this));
                    personFragment.loadBalance();
                } else {
                    showPersonBadge(0);
                    personFragment.showLoggedOutState();
                }
            }
        });
    }

    /**
     * Called by the login screen with the "loginUserInfo" it received.
     */
    public void updatePersonInfo(JSONObject loginUserInfo) {
        if (personFragment != null && personFragment.getView() != null && loginUserInfo != null) {
            personFragment.applyUserInfo(loginUserInfo);
        }
        updateTabVisibility();
        checkUnreadMessages();
        loadFaceImage();
    }

    /**
     * Called by PersonFragment after a successful logout.
     */
    public void onLogout() {
        showPersonBadge(0);
        updateTabVisibility();
    }

    /**
     * Loads the number of unread messages for the person tab badge; MainResponseCallback passes
     * the answer to postDelayedTask.
     */
    public void checkUnreadMessages() {
        CommonHttpUtil.checkLogin(this, new StatusCallback() {
            @Override
            public void onResult(int status) {
                if (status == 1) {
                    HttpJsonAsyncTask.launch(MainActivity.this, new HttpJsonAsyncOptions(false, null, false,
                            RequestType.GET, Urls.queryUserMsgUnreadedNum.getValue(), null, null,
                            CommonHttpUtil.getToken(MainActivity.this), null, new MainResponseCallback(MainActivity.this)));
                } else {
                    showPersonBadge(0);
                }
            }
        });
    }

    /**
     * Shows the unread count from the answer ("unreadedMsgNum") on the person tab. An answer
     * without a count clears the badge.
     */
    static void postDelayedTask(final MainActivity activity, final String json) {
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                try {
                    JSONObject result = JSON.parseObject(json);
                    if (result != null && result.getInteger("unreadedMsgNum") != null) {
                        count = result.getIntValue("unreadedMsgNum");
                    }
                } catch (Exception e) {
                    Log.e("MainActivity", "未讀消息數解析失敗", e);
                }
                activity.showPersonBadge(count);
            }
        }, 500);
    }

    void showPersonBadge(int count) {
        if (count > 0) {
            personBadge.setText(count > 99 ? "99+" : String.valueOf(count));
            personBadge.setVisibility(View.VISIBLE);
        } else {
            personBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Opens what an advert points to. sourceType as in the message centre: A ware, D shop wares,
     * E notice, I link outside the portal. The click is reported first.
     */
    public void openAdvertTarget(String sourceType, String sourceId, String linkPath) {
        CommonUtil.reportAdvertClick(this, sourceType, sourceId);
        try {
            if ("A".equals(sourceType)) {
                Intent intent = new Intent(this, ShopWareDetailActivity.class);
                intent.putExtra("ShopWareDetailFragment.shop_ware_id", Long.valueOf(sourceId));
                startActivity(intent);
            } else if ("D".equals(sourceType)) {
                Intent intent = new Intent(this, WaresSortActivity.class);
                intent.putExtra("WaresSortFragment.shop_id", sourceId);
                startActivity(intent);
            } else if ("E".equals(sourceType)) {
                queryNoticeDetail(sourceId);
            } else if ("I".equals(sourceType)) {
                // 站外鏈接交給系統瀏覽器
                if (linkPath != null && linkPath.trim().length() > 0) {
                    Uri uri = Uri.parse(linkPath);
                    if (!"www.portal.example".equalsIgnoreCase(uri.getHost())) {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                }
            }
        } catch (Exception e) {
            SystemUtil.reportException(this, e);
        }
    }

    private void queryNoticeDetail(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(true, "正在加载", true, RequestType.GET,
                Urls.queryPubById.getValue(), params, new MainNoticeDetailCallback(this)));
    }

    /**
     * Counts one more showing of an advert in the carousel, like FirstFragment does for the
     * welcome adverts: one {userNo, advertId, carouselNum} record per advert in "advertFlowCount".
     */
    public void recordAdvertFlow(String advertId) {
        if (advertId == null) {
            return;
        }
        JSONObject flowCount = null;
        try {
            flowCount = JSON.parseObject(AppPrefs.getString2(this, "advertFlowCount"));
        } catch (Exception e) {
            Log.e("MainActivity", "輪播記錄解析失敗", e);
        }
        if (flowCount == null) {
            flowCount = new JSONObject();
        }
        JSONObject record = flowCount.getJSONObject(advertId);
        if (record != null) {
            Integer count = record.getInteger("carouselNum");
            record.put("carouselNum", count == null ? 1 : count + 1);
            String userNo = record.getString("userNo");
            if (userNo == null || "".equals(userNo)) {
                record.put("userNo", UserSession.getHistoryUserNo());
            }
        } else {
            record = new JSONObject();
            record.put("userNo", UserSession.getHistoryUserNo());
            record.put("advertId", advertId);
            record.put("carouselNum", 1);
            flowCount.put(advertId, record);
        }
        AppPrefs.putString2(this, "advertFlowCount", flowCount.toJSONString());
    }

    /**
     * Sends the stored carousel records (updateAdvertFlowCount) and clears them once the server
     * took them.
     */
    private void uploadAdvertFlow() {
        JSONObject flowCount = null;
        try {
            flowCount = JSON.parseObject(AppPrefs.getString2(this, "advertFlowCount"));
        } catch (Exception e) {
            Log.e("MainActivity", "輪播記錄解析失敗", e);
        }
        if (flowCount == null || flowCount.isEmpty()) {
            return;
        }
        final JSONObject sent = flowCount;
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(this);
        builder.post();
        builder.setUrl(Urls.updateAdvertFlowCount.getValue());
        builder.setJsonData(JSON.toJSONString(flowCount.values()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    removeUploadedFlow(sent);
                }
            }
        });
        builder.send();
    }

    /**
     * Takes the counts the server took off the stored records, keeping showings counted since.
     */
    private void removeUploadedFlow(JSONObject sent) {
        JSONObject current = null;
        try {
            current = JSON.parseObject(AppPrefs.getString2(this, "advertFlowCount"));
        } catch (Exception e) {
            Log.e("MainActivity", "輪播記錄解析失敗", e);
        }
        if (current == null) {
            current = new JSONObject();
        }
        for (String advertId : sent.keySet()) {
            JSONObject now = current.getJSONObject(advertId);
            JSONObject old = sent.getJSONObject(advertId);
            if (now == null || old == null) {
                continue;
            }
            int left = now.getIntValue("carouselNum") - old.getIntValue("carouselNum");
            if (left > 0) {
                now.put("carouselNum", left);
            } else {
                current.remove(advertId);
            }
        }
        AppPrefs.putString2(this, "advertFlowCount", current.toJSONString());
    }

    /**
     * Face sign-in keeps location updates on while it is open (true); once it closes (false) they
     * are stopped after LOCATION_RESET_DELAY.
     */
    public void scheduleLocationReset(boolean inUse) {
        handler.removeCallbacks(locationResetTask);
        if (!inUse) {
            handler.postDelayed(locationResetTask, LOCATION_RESET_DELAY);
        }
    }

    /**
     * Makes sure the reference face "<empNo>_face" of the logged-in employee is cached: from the
     * photo file <img dir>/face/<empNo>.jpg, or else downloaded from the user's photoUrl.
     */
    private void loadFaceImage() {
        final LoginUser loginUser = UserSession.loadLoginUser(this);
        CommonHttpUtil.checkLogin(this, new StatusCallback() {
            @Override
            public void onResult(int status) {
                if (status != 1 || loginUser.getEmpNo() == null || "".equals(loginUser.getEmpNo())) {
                    return;
                }
                String empNo = loginUser.getEmpNo();
                String face = AppPrefs.getString2(MainActivity.this, empNo + "_face");
                if (face != null && !"".equals(face) && !"{}".equals(face)) {
                    return;
                }
                File file = new File(getDir("img", Context.MODE_PRIVATE).getAbsolutePath() + "/face/" + empNo + ".jpg");
                if (file.exists()) {
                    handler.post(new FaceUploadTask(MainActivity.this, file, empNo));
                } else {
                    new CommonUtil().queryUserInfo(MainActivity.this, new PhotoUrlCallback(MainActivity.this));
                }
            }
        });
    }

    /**
     * Scales the photo at path like the face sign-in does and stores it as Base64 under key.
     */
    void cacheFaceImage(String path, String key) {
        try {
            String compress = ImageCompressUtil.toBase64(ImageCompressUtil.compress(BitmapFactory.decodeFile(path), 110.0f, 190.0f));
            AppPrefs.putString2(this, key, compress);
        } catch (Exception e) {
            Log.e("MainActivity", "人臉圖片緩存失敗", e);
        }
    }

    /**
     * Downloads the employee photo to <img dir>/face/<empNo>.jpg; FaceImageDownloadCallback caches
     * it as the reference face.
     */
    static void downloadFaceImage(MainActivity activity, String photoUrl) {
        LoginUser loginUser = UserSession.loadLoginUser(activity);
        if (loginUser == null || loginUser.getEmpNo() == null) {
            return;
        }
        String empNo = loginUser.getEmpNo();
        File dir = new File(activity.getDir("img", Context.MODE_PRIVATE).getAbsolutePath() + "/face");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, empNo + ".jpg");
        activity.faceDownloader = new FileDownloader(new Handler());
        activity.faceDownloader.start();
        activity.faceDownloader.getLooper();
        activity.faceDownloader.download(file.getAbsolutePath(), Urls.base.getBaseDownloadUrl() + photoUrl,
                new FaceImageDownloadCallback(activity, empNo));
    }

    /**
     * Downloads the new apk named by the version check and installs it (ApkDownloadCallback).
     */
    static void downloadUpdate(MainActivity activity, String apkFileName) {
        String filePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filePath = activity.getExternalFilesDir(null).getAbsolutePath() + File.separator;
        } else {
            File dir = activity.getDir("apk", Context.MODE_PRIVATE);
            filePath = dir.getAbsolutePath() + File.separator;
            File[] files = dir.listFiles();
            if (files != null) {
                for (File old : files) {
                    old.delete();
                }
            }
        }
        File file = new File(filePath + apkFileName);
        CustomMask mask = null;
        try {
            mask = CustomMask.mask(activity, "程序下載中...");
            mask.setCanceledOnTouchOutside(false);
            mask.setCancelable(false);
        } catch (Exception e) {
            Log.e("MainActivity", "創建mask失敗", e);
        }
        activity.apkDownloader = new FileDownloader(new Handler());
        activity.apkDownloader.start();
        activity.apkDownloader.getLooper();
        activity.apkDownloader.download(file.getAbsolutePath(), Urls.base.getUpdateDownloadUrl() + apkFileName,
                new ApkDownloadCallback(activity, mask));
    }

    /**
     * "param": the welcome advert FirstFragment showed last (JSON), opened like a banner.
     * "MainActivity.queryOpenMsg": the pushed message whose notification was tapped.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String param = intent.getStringExtra("param");
        if (param != null) {
            intent.removeExtra("param");
            try {
                JSONObject advert = JSON.parseObject(param);
                String sourceType = advert.getString("sourceType");
                if (sourceType != null) {
                    openAdvertTarget(sourceType, advert.getString("sourceId"), advert.getString("linkPath"));
                }
            } catch (Exception e) {
                Log.e("MainActivity", "廣告數據異常", e);
            }
        }
        String openMsg = intent.getStringExtra("MainActivity.queryOpenMsg");
        if (openMsg != null) {
            intent.removeExtra("MainActivity.queryOpenMsg");
            openPushMessage(openMsg);
        }
    }

    /**
     * A message without taskType is an announcement (msgid = notice id), "activity" a party
     * activity (msgid = activity id); other messages are listed in the message centre.
     */
    private void openPushMessage(String messageJson) {
        JSONObject message;
        try {
            message = JSON.parseObject(messageJson);
        } catch (Exception e) {
            Log.e("MainActivity", "推送消息解析失敗", e);
            return;
        }
        if (message == null) {
            return;
        }
        String taskType = message.getString("taskType");
        String msgId = message.getString("msgid");
        if ((taskType == null || "".equals(taskType)) && msgId != null) {
            queryNoticeDetail(msgId);
        } else if ("activity".equals(taskType) && msgId != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("activityId", msgId);
            HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(true, "正在加载", true, RequestType.GET,
                    Urls.queryActivityByActivityId.getValue(), params, new MainActivityPartyCallback(this)));
        } else {
            startActivity(new Intent(this, NoticeActivity.class));
        }
    }
}
