package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.BundPhoneActivity;
import com.valnovo.fujinfamily.activity.GesturePasswordRegisterActivity;
import com.valnovo.fujinfamily.activity.GesturePointPasswordActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.NoteCheckActivity;
import com.valnovo.fujinfamily.activity.UserInfoActivity;
import com.valnovo.fujinfamily.activity.fragment.MainFragment;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.InsuranceActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Own profile (bind phone), gesture password and SMS check. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The profile shows the user; a user without a phone binds one with an SMS code. */
    @Test
    public void profileShowsUserAndBindsPhone() throws Exception {
        JSONObject user = AccountJobsTest.logIn(app, "PROF8", "prof8pw", "");
        Intent open = new Intent(app, UserInfoActivity.class);
        open.putExtra("com.valnovo.fujinfamily.activity.UserInfoFragment.userinfo", user.toJSONString());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        assertEquals("PROF8", ((TextView) info.findViewById(R.id.userNoTxt)).getText().toString());
        assertEquals("測試PROF8", ((TextView) info.findViewById(R.id.empNameTxt)).getText().toString());
        View bind = info.findViewById(R.id.bund);
        assertEquals(View.VISIBLE, bind.getVisibility());
        bind.performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(BundPhoneActivity.class.getName(), started.getComponent().getClassName());

        String phone = "13700080020";
        BundPhoneActivity bund = Robolectric.buildActivity(BundPhoneActivity.class, started).setup().get();
        ((EditText) bund.findViewById(R.id.mobilephone)).setText(phone);
        bund.findViewById(R.id.smsBtn).performClick();
        TestSupport.idleUntil(() -> ((TextView) bund.findViewById(R.id.smsBtn)).getText().toString().endsWith("秒"), 15000);
        ((EditText) bund.findViewById(R.id.validCodeInput)).setText(TestSupport.smsCode(phone));
        TestSupport.idle(300);
        bund.findViewById(R.id.regitButton).performClick();
        TestSupport.idleUntil(bund::isFinishing, 15000);
        Intent result = shadowOf(bund).getResultIntent();
        assertEquals(phone, result.getStringExtra("phone"));
        String stored = TestSupport.send("GET", "/fjzj/au/queryUser.action?token=" + CommonHttpUtil.getToken(app), null);
        assertEquals(phone, JSON.parseObject(stored).getJSONObject("loginUserInfo").getString("mobilePhoneNo"));

        shadowOf(info).receiveResult(started, Activity.RESULT_OK, result);
        assertEquals(phone, ((TextView) info.findViewById(R.id.userTelTxt)).getText().toString());
        assertEquals(View.GONE, bind.getVisibility());
    }

    /** Error path: a code other than the one sent is refused and the phone stays unbound. */
    @Test
    public void bindPhoneRefusesWrongCode() throws Exception {
        JSONObject user = AccountJobsTest.logIn(app, "PROF9", "prof9pw", "");
        Intent open = new Intent(app, UserInfoActivity.class);
        open.putExtra("com.valnovo.fujinfamily.activity.UserInfoFragment.userinfo", user.toJSONString());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        info.findViewById(R.id.bund).performClick();
        String phone = "13700080026";
        BundPhoneActivity bund = Robolectric.buildActivity(BundPhoneActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) bund.findViewById(R.id.mobilephone)).setText(phone);
        bund.findViewById(R.id.smsBtn).performClick();
        TestSupport.idleUntil(() -> ((TextView) bund.findViewById(R.id.smsBtn)).getText().toString().endsWith("秒"), 15000);
        String code = TestSupport.smsCode(phone);
        ((EditText) bund.findViewById(R.id.validCodeInput)).setText(code.equals("000000") ? "111111" : "000000");
        TestSupport.idle(300);
        bund.findViewById(R.id.regitButton).performClick();
        TestSupport.idle(1000);
        assertEquals("驗證碼不正確", ShadowToast.getTextOfLatestToast());
        String stored = TestSupport.send("GET", "/fjzj/au/queryUser.action?token=" + CommonHttpUtil.getToken(app), null);
        assertEquals("", JSON.parseObject(stored).getJSONObject("loginUserInfo").getString("mobilePhoneNo"));
    }

    /** A new portrait sent after the session ended on the server is refused: the server's message is shown. */
    @Test
    public void portraitRefusedByTheServerShowsItsMessage() throws Exception {
        JSONObject user = AccountJobsTest.logIn(app, "PROF7", "prof7pw", "");
        Intent open = new Intent(app, UserInfoActivity.class);
        open.putExtra("com.valnovo.fujinfamily.activity.UserInfoFragment.userinfo", user.toJSONString());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        TestSupport.idle(300);
        // the session ends on the server (logged out on another phone)
        TestSupport.send("POST", "/fjzj/au/logout.action?token=" + CommonHttpUtil.getToken(app), null);

        info.findViewById(R.id.userImg).performClick();
        android.app.AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        pick.findViewById(R.id.imageBtn).performClick();
        Intent gallery = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        android.graphics.Bitmap cropped = android.graphics.Bitmap.createBitmap(150, 150, android.graphics.Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != pick, 15000);
        assertEquals("身份驗證失敗，請重新登錄", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    /** With no gesture yet, the gesture screen opens registration; drawn twice it is saved, then it unlocks. */
    @Test
    public void gesturePasswordIsRegisteredThenVerified() throws Exception {
        AccountJobsTest.logIn(app, "GEST8", "gest8pw", "13800080021");
        GesturePointPasswordActivity gate = Robolectric.buildActivity(GesturePointPasswordActivity.class).setup().get();
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(gate).getNextStartedActivity()) != null, 15000);
        assertEquals(GesturePasswordRegisterActivity.class.getName(), next[0].getComponent().getClassName());

        GesturePasswordRegisterActivity reg = Robolectric.buildActivity(GesturePasswordRegisterActivity.class, next[0]).setup().get();
        draw(reg, 1, 2, 3, 6);
        TestSupport.idle(1500);
        draw(reg, 1, 2, 3, 6);
        TestSupport.idleUntil(reg::isFinishing, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        GesturePointPasswordActivity again = Robolectric.buildActivity(GesturePointPasswordActivity.class).setup().get();
        TestSupport.idle(1500);
        draw(again, 1, 4, 7);
        TestSupport.idleUntil(() -> "输入错误，您还有4次机会".equals(ShadowToast.getTextOfLatestToast()), 5000);
        TestSupport.idle(1500);
        draw(again, 1, 2, 3, 6);
        TestSupport.idleUntil(again::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    /** With a gesture set, the insurance menu asks for it first and opens the insurance screen once it passes. */
    @Test
    public void insuranceMenuIsGuardedByGesture() throws Exception {
        AccountJobsTest.logIn(app, "GEST8C", "gest8pw", "13800080024");
        TestSupport.send("POST", "/fjzj/au/saveFjzjUserHandSecret.action?token=" + CommonHttpUtil.getToken(app),
                "{\"password\":\"" + AppUtil.md5("1236", 32) + "\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle(300);
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        home.openMenuByCode("wuxianyijing");
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 15000);
        assertEquals(GesturePointPasswordActivity.class.getName(), next[0].getComponent().getClassName());
        shadowOf(main).receiveResult(next[0], Activity.RESULT_OK, new Intent());
        assertEquals(InsuranceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A user the back end marks for SMS checking (and no gesture yet) gets the SMS check first. */
    @Test
    public void insuranceMenuNeedsSmsCheckWhenMarked() throws Exception {
        AccountJobsTest.logIn(app, "GEST8D", "gest8pw", "13800080025", "isCheck", "Y");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle(300);
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        home.openMenuByCode("wuxianyijing");
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 15000);
        assertEquals(NoteCheckActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** Rule: a pattern of fewer than 4 points is refused at registration. */
    @Test
    public void gesturePasswordNeedsFourPoints() throws Exception {
        AccountJobsTest.logIn(app, "GEST8B", "gest8pw", "13800080022");
        GesturePasswordRegisterActivity reg = Robolectric.buildActivity(GesturePasswordRegisterActivity.class).setup().get();
        draw(reg, 1, 2, 3);
        assertTrue(((TextView) reg.findViewById(R.id.valid_password)).getText().toString().contains("最少链接4个点"));
        assertTrue(!reg.isFinishing());
    }

    /** The SMS check sends a code to the user's phone; a wrong code is refused, the right one passes. */
    @Test
    public void smsCheckPassesWithTheSentCode() throws Exception {
        String phone = "13800080023";
        AccountJobsTest.logIn(app, "NOTE8", "note8pw", phone);
        NoteCheckActivity check = Robolectric.buildActivity(NoteCheckActivity.class).setup().get();
        check.findViewById(R.id.smsBtn).performClick();
        TestSupport.idleUntil(() -> ((TextView) check.findViewById(R.id.smsBtn)).getText().toString().endsWith("秒"), 15000);
        String code = TestSupport.smsCode(phone);
        ((EditText) check.findViewById(R.id.validCodeInput)).setText(code.equals("000000") ? "111111" : "000000");
        check.findViewById(R.id.submitBtn).performClick();
        assertEquals("驗證碼不正確", ShadowToast.getTextOfLatestToast());

        ((EditText) check.findViewById(R.id.validCodeInput)).setText(code);
        check.findViewById(R.id.submitBtn).performClick();
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    /** Draws a gesture over the numbered points (1-3 down the first column) on the screen's gesture view. */
    static void draw(Activity a, int... points) {
        ViewGroup container = a.findViewById(R.id.gesture_view);
        View line = container.getChildAt(0);
        int cell = AppUtil.getScreenSize(a)[0] / 3;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int n = points[i] - 1;
            float x = (n / 3) * cell + cell / 2f;
            float y = (n % 3) * cell + cell / 2f;
            line.onTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        line.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
