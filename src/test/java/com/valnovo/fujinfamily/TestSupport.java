package com.valnovo.fujinfamily;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.fragment.MainFragment;
import com.valnovo.fujinfamily.bean.Picture;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import server.StandInServer;

/** Shared by the tests: the back-end stand-in on the port the build points the app at, and looper waits. */
public final class TestSupport {

    public static final String BASE = System.getProperty("fjf.server", "http://127.0.0.1:8089");
    private static StandInServer server;

    private TestSupport() {
    }

    /** Starts the stand-in once per test JVM (on fjf.server's port) with a fresh data folder. */
    public static synchronized void startServer() throws Exception {
        // A snackbar an earlier test left showing stays queued in the sandbox's shared SnackbarManager, on a
        // window no longer drawn; the next test's messages would wait behind it.
        Object snackbars = ReflectionHelpers.callStaticMethod(
                Class.forName("com.google.android.material.snackbar.SnackbarManager"), "getInstance");
        ReflectionHelpers.setField(snackbars, "currentSnackbar", null);
        ReflectionHelpers.setField(snackbars, "nextSnackbar", null);
        // ButterKnife turns clicks back on from a main-looper task; a test that ended before it ran left them off.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        if (server != null) {
            return;
        }
        File data = Files.createTempDirectory("standin").toFile();
        try {
            server = StandInServer.start(new URL(BASE).getPort(), data);
        } catch (BindException alreadyRunning) {
            // started by an earlier test class of this JVM (another Robolectric sandbox)
        }
    }

    /** Enters reference data that no screen of the app creates: POST /stub/data/<query path>. */
    public static JSONObject stubData(String queryPath, Object data) throws Exception {
        return JSON.parseObject(send("POST", "/stub/data/" + queryPath, JSON.toJSONString(data)));
    }

    /** The plain SMS code the stand-in issued for a phone number (it only sends the app the md5). */
    public static String smsCode(String phone) throws Exception {
        return JSON.parseObject(send("GET", "/stub/sms?telphone=" + phone, null)).getString("code");
    }

    /** Registers a user through the app's registration endpoint (plain password) and returns a fresh login token. */
    public static String userToken(String userNo, String password, String phone) throws Exception {
        JSONObject user = new JSONObject();
        user.put("userNo", userNo);
        user.put("passwd", password);
        user.put("mobilePhoneNo", phone);
        user.put("empName", "測試" + userNo);
        send("POST", "/fjzj/nau/insertUserInfo.action", user.toJSONString());
        JSONObject login = new JSONObject();
        login.put("userNo", userNo);
        login.put("passwd", password);
        return JSON.parseObject(send("POST", "/fjzj/login/doLogin.action", login.toJSONString())).getString("token");
    }

    public static String send(String method, String path, String body) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(BASE + path).openConnection();
        con.setRequestMethod(method);
        if (body != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = con.getResponseCode();
        InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; in != null && (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    /** Runs the main looper (and gives background threads time) until the condition holds. */
    public static void idleUntil(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while (virtual time), letting background work finish. */
    public static void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The main screen's home tab, once the launch requests are answered (activities it started are dropped). */
    public static MainFragment home(MainActivity main) throws Exception {
        idle(300);
        while (shadowOf(main).getNextStartedActivity() != null) { }
        return (MainFragment) main.getSupportFragmentManager().findFragmentByTag("0");
    }

    /** The first view under v that shows the text. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = withText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        return null;
    }

    /** Taps the group button of the main screen's menu hub, then the picture named item in the window it opens. */
    public static void tapHubItem(MainFragment home, String group, String item) throws Exception {
        ((View) withText(home.getView().findViewById(com.valnovo.fujinfamily.R.id.buttonsGroup), group).getParent()).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewPager pager = window.getContentView().findViewById(com.valnovo.fujinfamily.R.id.viewpager_id);
        for (int g = 0; g < pager.getAdapter().getCount(); g++) {
            // the pager fills its pages only once attached to a window: take each page's grid from its adapter
            GridView grid = (GridView) pager.getAdapter().instantiateItem(new ViewPager(RuntimeEnvironment.getApplication()), g);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (item.equals(((Picture) grid.getAdapter().getItem(i)).getTitle())) {
                    grid.performItemClick(null, i, i);
                    window.dismiss();
                    return;
                }
            }
        }
        throw new AssertionError("no picture " + item + " in " + group);
    }

    /** The next activity that the app (or the given activity) starts of the class, waiting for it. */
    public static Intent nextStarted(Activity from, Class<?> cls) throws Exception {
        Intent[] next = new Intent[1];
        idleUntil(() -> {
            Intent i = from != null ? shadowOf(from).getNextStartedActivity()
                    : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                next[0] = i;
            }
            return next[0] != null;
        }, 15000);
        return next[0];
    }
}
