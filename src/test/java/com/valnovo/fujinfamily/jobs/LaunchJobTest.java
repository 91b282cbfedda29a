package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.FirstActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.server.MsgService;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Start: with a stored token the launcher checks it, loads the adverts and the version record
 * from the back end, then (permissions granted) opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

    @Test
    public void launcherChecksTokenLoadsAdvertsAndOpensMainScreen() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        JSONObject advert = new JSONObject();
        advert.put("position", "A");
        advert.put("advertId", "AD1");
        advert.put("advertTitle", "迎新廣告");
        TestSupport.stubData("nau/welcomeService_queryAdvertByPosition", advert);
        JSONObject version = new JSONObject();
        version.put("appVersion", "1.0.0");
        version.put("appVersionCode", 1);
        TestSupport.stubData("login/queryAVersion", version);
        CommonHttpUtil.saveToken(app, TestSupport.userToken("LAUNCH1", "pw-launch", "13800000011"));

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        SharedPreferences prefs = first.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS);
        TestSupport.idleUntil(() -> prefs.getInt("loginValidToken", -1) == 1
                && prefs.getString("ImageFlowImages", "").contains("迎新廣告")
                && prefs.getString("validVersion", "").contains("1.0.0"), 15000);

        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 15000);
        assertNotNull(next[0].getComponent());
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(first.isFinishing());
    }

    /**
     * Start on a fresh install, before anyone has logged in: the message service the app starts at launch finds no
     * user number, asks itself to stop and stops, and the system's destroy of it goes through.
     */
    @Test
    public void messageServiceWithoutUserStopsOnFreshStart() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // a fresh install's process: no user number read yet (earlier tests of this JVM may have logged one in)
        ReflectionHelpers.setStaticField(UserSession.class, "historyUserNo", null);
        ServiceController<MsgService> service = Robolectric.buildService(MsgService.class,
                startedService(app, "MqttService.START")).create().startCommand(0, 1);
        service.withIntent(startedService(app, "MqttService.STOP")).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    /** The next service intent with the action that the app started, as the system would deliver it. */
    private static Intent startedService(Application app, String action) {
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            if (action.equals(s.getAction())) {
                return s;
            }
        }
        throw new AssertionError("no " + action);
    }
}
