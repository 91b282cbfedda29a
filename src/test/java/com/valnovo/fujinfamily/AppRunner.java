package com.valnovo.fujinfamily;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.valnovo.fujinfamily.activity.FirstActivity;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of the README's start command (not run by `mvn test`): launches the manifest's
 * launcher activity in Robolectric, grants the permissions the user would grant, lets the loopers
 * run so the app goes on by itself, opens each activity the app starts, and prints every screen
 * that opens (activity, fragments, visible texts). Runs for -Drun.seconds (default 40).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    private String lastScreen = "";

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        System.out.println("[app] " + app.getClass().getName() + " started");

        Deque<Activity> open = new ArrayDeque<>();
        open.push(Robolectric.buildActivity(FirstActivity.class).setup().get());
        long seconds = Long.getLong("run.seconds", 40);
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
            while (open.size() > 1 && open.peek().isFinishing()) {
                open.pop();
            }
            printScreen(open.peek());
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                continue;
            }
            String name = next.getComponent().getClassName();
            System.out.println("[app] opens " + name);
            Class<?> cls;
            try {
                cls = Class.forName(name);
            } catch (ClassNotFoundException e) {
                System.out.println("[app] " + name + " is not in the build: the run ends here");
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> activityClass = (Class<? extends Activity>) cls;
            open.push(Robolectric.buildActivity(activityClass, next).setup().get());
        }
        System.out.println("[app] run over");
    }

    private void printScreen(Activity activity) {
        StringBuilder sb = new StringBuilder("[screen] ").append(activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            List<String> names = new ArrayList<>();
            fragments(((FragmentActivity) activity).getSupportFragmentManager(), names);
            sb.append(" fragments=").append(names);
        }
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        sb.append(" texts=").append(texts);
        if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
            sb.append(" dialog=").append(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            sb.append(" toast=").append(ShadowToast.getTextOfLatestToast());
        }
        String screen = sb.toString();
        if (!screen.equals(lastScreen)) {
            System.out.println(screen);
            lastScreen = screen;
        }
    }

    private static void fragments(FragmentManager fm, List<String> names) {
        for (Fragment f : fm.getFragments()) {
            names.add(f.getClass().getSimpleName());
            fragments(f.getChildFragmentManager(), names);
        }
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }
}
