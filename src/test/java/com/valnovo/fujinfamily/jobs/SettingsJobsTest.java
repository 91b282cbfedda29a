package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.AboutActivity;
import com.valnovo.fujinfamily.activity.GesturePointPasswordActivity;
import com.valnovo.fujinfamily.activity.MyinfoCardActivity;
import com.valnovo.fujinfamily.activity.ServiceLinkActivity;
import com.valnovo.fujinfamily.activity.SettingActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, personal centre and business card, the service menus. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** Push switch starts the message service, image switch stored; turning the gesture lock off needs the gesture screen; about opens. */
    @Test
    public void settingsSwitchesAndAbout() throws Exception {
        AccountJobsTest.logIn(app, "SET8", "set8pw", "13800080030");
        SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
        boolean images = AppPrefs.isImageRefEnabled(app);
        ((CompoundButton) set.findViewById(R.id.itemImage)).setChecked(!images);
        assertEquals(!images, AppPrefs.isImageRefEnabled(app));
        CompoundButton push = set.findViewById(R.id.itemNotice);
        push.setChecked(false);
        push.setChecked(true);
        boolean started = false;
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            started |= "MqttService.START".equals(s.getAction());
        }
        assertTrue(started);
        assertTrue(app.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).getBoolean("com.valnovo.fujinfamily.util.AppConfig.message_ref", false));

        CompoundButton gesture = set.findViewById(R.id.itemGesture);
        assertTrue(gesture.isChecked());
        gesture.setChecked(false);
        Intent gate = shadowOf(set).getNextStartedActivity();
        assertEquals(GesturePointPasswordActivity.class.getName(), gate.getComponent().getClassName());
        assertTrue(AppPrefs.isGestureEnabled(app));
        shadowOf(set).receiveResult(gate, Activity.RESULT_OK, new Intent());
        assertFalse(AppPrefs.isGestureEnabled(app));
        assertFalse(gesture.isChecked());

        set.findViewById(R.id.itemAbout).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clearing the cache deletes the cached files after confirming. */
    @Test
    public void settingsClearCache() throws Exception {
        SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
        File cached = new File(set.getCacheDir(), "cached-page.bin");
        Files.write(cached.toPath(), new byte[2048]);
        set.findViewById(R.id.itemCache).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("確定清空緩存?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestSupport.idle(200);
        assertFalse(cached.exists());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("成功釋放"));
    }

    /** The update check offers the newer version the back end publishes. */
    @Test
    public void settingsUpdateCheckOffersNewerVersion() throws Exception {
        JSONObject version = new JSONObject();
        version.put("appVersion", "9.9.9");
        version.put("appVersionCode", 999);
        version.put("apkFileName", "fjf-9.9.9.apk");
        version.put("id", 880099);
        TestSupport.stubData("login/queryAVersion", version);
        try {
            SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
            set.findViewById(R.id.itemRefresh).performClick();
            TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("最新版本: 9.9.9"), 15000);
        } finally {
            // other tests of this JVM expect the launcher's version record
            TestSupport.send("POST", "/fjzj/login/deleteAVersion.action", "{\"id\":880099}");
        }
    }

    /** Accepting the offered update downloads the APK from the back end and hands it to the installer. */
    @Test
    public void settingsUpdateDownloadsApkAndInstalls() throws Exception {
        TestSupport.send("POST", "/stub/file/app/fjf-9.9.8.apk", "apk-body-998");
        JSONObject version = new JSONObject();
        version.put("appVersion", "9.9.8");
        version.put("appVersionCode", 998);
        version.put("apkFileName", "fjf-9.9.8.apk");
        version.put("id", 880097);
        TestSupport.stubData("login/queryAVersion", version);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // FileProvider keeps the roots of its first use; each Robolectric test has new storage dirs
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        try {
            SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
            set.findViewById(R.id.itemRefresh).performClick();
            TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("最新版本: 9.9.8"), 15000);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.idle(100);
            AlertDialog mobile = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(mobile).getMessage().toString().startsWith("您當前使用的是移動網絡"));
            mobile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            TestSupport.idleUntil(() -> shadowOf(set).peekNextStartedActivity() != null, 15000);
            Intent install = shadowOf(set).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("/external_files/fjf-9.9.8.apk", install.getData().getPath());
            java.io.InputStream in = app.getContentResolver().openInputStream(install.getData());
            assertEquals("apk-body-998", new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
        } finally {
            TestSupport.send("POST", "/fjzj/login/deleteAVersion.action", "{\"id\":880097}");
        }
    }

    /**
     * The business card the person tab opens (with the log-in user it holds) shows the user and the
     * QR code of the vCard the back end returns. (The person tab itself cannot be shown: see the report.)
     */
    @Test
    public void businessCardShowsUserAndQrCode() throws Exception {
        JSONObject user = AccountJobsTest.logIn(app, "PERS8", "pers8pw", "13800080031", "deptNo", "D808");
        JSONObject card = new JSONObject();
        card.put("message", "BEGIN:VCARD\nFN:測試PERS8\nEND:VCARD");
        TestSupport.stubData("au/queryUserVcardInfo", card);
        Intent open = new Intent(app, MyinfoCardActivity.class);
        open.putExtra("com.valnovo.fujinfamily.activity.UserInfoFragment.userinfo", user.toJSONString());
        MyinfoCardActivity cardScreen = Robolectric.buildActivity(MyinfoCardActivity.class, open).setup().get();
        assertEquals("測試PERS8", ((TextView) cardScreen.findViewById(R.id.cardUserName)).getText().toString());
        assertEquals("D808", ((TextView) cardScreen.findViewById(R.id.cardDeptNo)).getText().toString());
        assertEquals("13800080031", ((TextView) cardScreen.findViewById(R.id.cardPhone)).getText().toString());
        TestSupport.idleUntil(() -> ((ImageView) cardScreen.findViewById(R.id.cardQrCode)).getDrawable() != null, 15000);
    }

    /** The personal-centre tab of the main screen shows the logged-in user and opens settings. */
    @Test
    public void personTabShowsUserAndOpensSettings() throws Exception {
        AccountJobsTest.logIn(app, "TAB8", "tab8pw", "13800080033");
        com.valnovo.fujinfamily.activity.MainActivity main =
                Robolectric.buildActivity(com.valnovo.fujinfamily.activity.MainActivity.class).setup().get();
        main.findViewById(R.id.tab_person).performClick();
        TestSupport.idle(300);
        TextView userNo = main.findViewById(R.id.txtUserNo);
        TestSupport.idleUntil(() -> userNo.getText().toString().contains("TAB8"), 10000);
        main.findViewById(R.id.itemSetting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** All services listed by category (the way into the web pages); a tap opens its page in WebPageActivity. */
    @Test
    public void serviceMenusListAndOpenWebPage() throws Exception {
        AccountJobsTest.logIn(app, "MENU8", "menu8pw", "13800080032");
        JSONObject out = new JSONObject();
        out.put("menuName", "外出申請");
        out.put("appPathKey", "M0014");
        out.put("level", 2);
        JSONObject group = new JSONObject();
        group.put("menuName", "加班請假");
        group.put("level", 1);
        group.put("subMenus", new JSONArray(java.util.Collections.singletonList(out)));
        group.put("id", 880098);
        TestSupport.stubData("au/queryAllWelcomeMenus", group);
        try {
            openServiceMenu();
        } finally {
            TestSupport.send("POST", "/fjzj/au/deleteAllWelcomeMenus.action?token=" + CommonHttpUtil.getToken(app), "{\"id\":880098}");
        }
    }

    private void openServiceMenu() throws Exception {
        JSONArray selected = new JSONArray();
        JSONObject home = new JSONObject();
        home.put("title", "薪資津貼");
        home.put("flag", "xzjt");
        selected.add(home);
        Intent open = new Intent(app, ServiceLinkActivity.class);
        open.putExtra("com.valnovo.fujinfamily.activity.ServiceLinkFragment.selected_json", selected.toJSONString());
        ServiceLinkActivity services = Robolectric.buildActivity(ServiceLinkActivity.class, open).setup().get();
        assertEquals("首頁：薪資津貼", ((TextView) services.findViewById(R.id.service_selected_text)).getText().toString());
        ListView categories = services.findViewById(R.id.service_category_list);
        GridView items = services.findViewById(R.id.service_item_grid);
        TestSupport.idleUntil(() -> items.getAdapter().getCount() == 1, 15000);
        assertEquals(1, categories.getAdapter().getCount());

        items.performItemClick(null, 0, 0);
        Intent page = shadowOf(services).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Urls.base.getValue() + "main/employeService/OutApplyList.jsp", page.getStringExtra("url"));
    }
}
