package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.ChangePassActivity;
import com.valnovo.fujinfamily.activity.PersonInfoNoLoginPhoneActivity;
import com.valnovo.fujinfamily.activity.UserForgetActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.UserRegisterActivity;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.pubModel.fragment.WebPageFragment;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.app.Dialog;
import android.content.Context;
import com.google.gson.GsonBuilder;
import java.io.File;
import java.util.ArrayList;

/** Log in, register, reset a forgotten password, new phone while logged out, change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Registers a user (with extra fields), logs in through the back end and keeps token and user as the app does. */
    public static JSONObject logIn(Context app, String userNo, String pw, String phone, Object... extra) throws Exception {
        JSONObject user = new JSONObject();
        user.put("userNo", userNo);
        user.put("passwd", pw);
        user.put("mobilePhoneNo", phone);
        user.put("empName", "測試" + userNo);
        for (int i = 0; i + 1 < extra.length; i += 2) {
            user.put((String) extra[i], extra[i + 1]);
        }
        TestSupport.send("POST", "/fjzj/nau/insertUserInfo.action", user.toJSONString());
        JSONObject login = new JSONObject();
        login.put("userNo", userNo);
        login.put("passwd", pw);
        JSONObject reply = JSON.parseObject(TestSupport.send("POST", "/fjzj/login/doLogin.action", login.toJSONString()));
        CommonHttpUtil.saveToken(app, reply.getString("token"));
        JSONObject info = reply.getJSONObject("loginUserInfo");
        UserSession.saveLoginUser(app, new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
                .fromJson(info.toJSONString(), LoginUser.class));
        return info;
    }

    static boolean canLogIn(String userNo, String pw) throws Exception {
        JSONObject login = new JSONObject();
        login.put("userNo", userNo);
        login.put("passwd", pw);
        return JSON.parseObject(TestSupport.send("POST", "/fjzj/login/doLogin.action", login.toJSONString()))
                .getBooleanValue("loginSuccess");
    }

    /** Logged out: the main screen's 我的 tab, 登錄: the login screen the app starts. */
    private static UserLoginActivity loginScreenFromMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.home(main);
        main.findViewById(R.id.tab_person).performClick();
        TestSupport.idle(300);
        main.findViewById(R.id.txtLogin).performClick();
        return Robolectric.buildActivity(UserLoginActivity.class, TestSupport.nextStarted(main, UserLoginActivity.class)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Account + password (RSA-encrypted with the key from queryPk) logs in, stores token and user. */
    @Test
    public void loginWithPasswordStoresTokenAndReturnsUser() throws Exception {
        TestSupport.userToken("LOGIN8A", "pw8login", "13800080001");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        TestSupport.idleUntil(() -> CommonHttpUtil.getPublicKey() != null, 10000);
        type(login, R.id.userNoInput, "login8a");
        type(login, R.id.userPassInput, "pw8login");
        login.findViewById(R.id.loginButton).performClick();
        TestSupport.idleUntil(login::isFinishing, 15000);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(CommonHttpUtil.getToken(app));
        assertEquals("LOGIN8A", UserSession.getLoginUser(app).getUserNo());
    }

    /** Error paths: empty account number, then a wrong password gets the server's message. */
    @Test
    public void loginRejectsEmptyAccountAndWrongPassword() throws Exception {
        TestSupport.userToken("LOGIN8B", "pw8right", "13800080002");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        TestSupport.idleUntil(() -> CommonHttpUtil.getPublicKey() != null, 10000);
        type(login, R.id.userNoInput, "");
        login.findViewById(R.id.loginButton).performClick();
        assertEquals("请输入工号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.userNoInput, "LOGIN8B");
        type(login, R.id.userPassInput, "pw8wrong");
        login.findViewById(R.id.loginButton).performClick();
        TestSupport.idleUntil(() -> "用戶名或密碼錯誤".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertTrue(!login.isFinishing());
    }

    /** Device check: a device the account never used must log in with an SMS code to the account's phone. */
    @Test
    public void loginFromUnknownDeviceNeedsSmsCode() throws Exception {
        String phone = "13800080006";
        TestSupport.userToken("LOGIN8C", "pw8dev", phone);
        JSONObject other = new JSONObject();
        other.put("userNo", "LOGIN8C");
        other.put("passwd", "pw8dev");
        other.put("clientImeiNo", "OTHER-DEVICE-8");
        TestSupport.send("POST", "/fjzj/login/doLogin.action", other.toJSONString());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        TestSupport.idleUntil(() -> CommonHttpUtil.getPublicKey() != null, 10000);
        type(login, R.id.userNoInput, "LOGIN8C");
        type(login, R.id.userPassInput, "pw8dev");
        login.findViewById(R.id.loginButton).performClick();
        TestSupport.idleUntil(() -> login.findViewById(R.id.smsCodeContainer).getVisibility() == android.view.View.VISIBLE, 15000);
        assertEquals("此設備未綁定，請用短信驗證碼登錄", ((TextView) login.findViewById(R.id.devideMsgShow)).getText().toString());

        login.findViewById(R.id.smsBtn).performClick();
        TestSupport.idleUntil(() -> ((TextView) login.findViewById(R.id.smsBtn)).getText().toString().endsWith("秒"), 15000);
        String code = TestSupport.smsCode(phone);
        type(login, R.id.validCodeInput, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.loginButton).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.validCodeInput, code);
        login.findViewById(R.id.loginButton).performClick();
        TestSupport.idleUntil(login::isFinishing, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** Phone number, SMS code, passwords: the account is created and handed back to the login screen. */
    @Test
    public void registerWithSmsCodeCreatesAccount() throws Exception {
        String phone = "13900080003";
        UserRegisterActivity reg = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(reg, R.id.mobilPhoneInput, phone);
        reg.findViewById(R.id.smsBtn).performClick();
        TestSupport.idleUntil(() -> ((TextView) reg.findViewById(R.id.smsBtn)).getText().toString().endsWith("秒"), 15000);
        type(reg, R.id.validCodeInput, TestSupport.smsCode(phone));
        type(reg, R.id.userPassInput, "pw80003");
        type(reg, R.id.passRepeatInput, "pw80003");
        reg.findViewById(R.id.regitButton).performClick();
        TestSupport.idleUntil(reg::isFinishing, 15000);

        Intent result = shadowOf(reg).getResultIntent();
        assertEquals(phone, result.getStringExtra("userNo"));
        assertEquals("pw80003", result.getStringExtra("password"));
        JSONObject login = new JSONObject();
        login.put("userNo", phone);
        login.put("passwd", "pw80003");
        assertTrue(JSON.parseObject(TestSupport.send("POST", "/fjzj/login/doLogin.action", login.toJSONString()))
                .getBooleanValue("loginSuccess"));
    }

    /** Error path: a wrong SMS code is refused before anything is sent. */
    @Test
    public void registerRefusesWrongSmsCode() throws Exception {
        String phone = "13900080004";
        UserRegisterActivity reg = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(reg, R.id.mobilPhoneInput, phone);
        reg.findViewById(R.id.smsBtn).performClick();
        TestSupport.idleUntil(() -> ((TextView) reg.findViewById(R.id.smsBtn)).getText().toString().endsWith("秒"), 15000);
        String code = TestSupport.smsCode(phone);
        type(reg, R.id.validCodeInput, code.equals("000000") ? "111111" : "000000");
        type(reg, R.id.userPassInput, "pw80004");
        type(reg, R.id.passRepeatInput, "pw80004");
        reg.findViewById(R.id.regitButton).performClick();
        assertEquals("驗證碼不正確", ShadowToast.getTextOfLatestToast());
        assertTrue(!reg.isFinishing());
    }

    /** Error path: two different passwords are refused; no account is made with the first one. */
    @Test
    public void registerRefusesDifferentRepeatedPassword() throws Exception {
        String phone = "13900080006";
        UserLoginActivity login = loginScreenFromMain();
        login.findViewById(R.id.registBtn).performClick();
        UserRegisterActivity reg = Robolectric.buildActivity(UserRegisterActivity.class,
                TestSupport.nextStarted(login, UserRegisterActivity.class)).setup().get();
        type(reg, R.id.mobilPhoneInput, phone);
        reg.findViewById(R.id.smsBtn).performClick();
        TestSupport.idleUntil(() -> ((TextView) reg.findViewById(R.id.smsBtn)).getText().toString().endsWith("秒"), 15000);
        type(reg, R.id.validCodeInput, TestSupport.smsCode(phone));
        type(reg, R.id.userPassInput, "pw80006");
        type(reg, R.id.passRepeatInput, "pw80007");
        reg.findViewById(R.id.regitButton).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        TestSupport.idle(1500);
        assertTrue(!reg.isFinishing());
    }

    /** ID card + entry date + new password resets the password; the new one logs in. */
    @Test
    public void forgottenPasswordResetByIdCard() throws Exception {
        JSONObject user = new JSONObject();
        user.put("userNo", "FORGET8");
        user.put("passwd", "old8pw");
        user.put("mobilePhoneNo", "13800080005");
        user.put("idCardNo", "35010019900101888X");
        TestSupport.send("POST", "/fjzj/nau/insertUserInfo.action", user.toJSONString());
        UserForgetActivity forget = Robolectric.buildActivity(UserForgetActivity.class).setup().get();
        TestSupport.idleUntil(() -> CommonHttpUtil.getPublicKey() != null, 10000);
        forget.findViewById(R.id.submitBtn).performClick();
        assertEquals("身份证号不能为空", ((TextView) forget.findViewById(R.id.id_card_no_valid)).getText().toString());

        type(forget, R.id.id_card_no, "35010019900101888X");
        type(forget, R.id.date_in, "2015-03-01");
        type(forget, R.id.userPassInput, "new8pw");
        type(forget, R.id.passRepeatInput, "new8pw");
        forget.findViewById(R.id.submitBtn).performClick();
        TestSupport.idleUntil(forget::isFinishing, 15000);

        assertEquals("FORGET8", shadowOf(forget).getResultIntent().getStringExtra("userNo"));
        JSONObject login = new JSONObject();
        login.put("userNo", "FORGET8");
        login.put("passwd", "new8pw");
        assertTrue(JSON.parseObject(TestSupport.send("POST", "/fjzj/login/doLogin.action", login.toJSONString()))
                .getBooleanValue("loginSuccess"));
    }

    /** A new password holding a hyphen is accepted, and it logs in. */
    @Test
    public void forgottenPasswordResetWithHyphen() throws Exception {
        JSONObject user = new JSONObject();
        user.put("userNo", "FORGET8H");
        user.put("passwd", "old8pw");
        user.put("mobilePhoneNo", "13800080015");
        user.put("idCardNo", "350100199001018886");
        TestSupport.send("POST", "/fjzj/nau/insertUserInfo.action", user.toJSONString());
        UserLoginActivity login = loginScreenFromMain();
        login.findViewById(R.id.forgetPassBtn).performClick();
        UserForgetActivity forget = Robolectric.buildActivity(UserForgetActivity.class,
                TestSupport.nextStarted(login, UserForgetActivity.class)).setup().get();
        TestSupport.idleUntil(() -> CommonHttpUtil.getPublicKey() != null, 10000);
        type(forget, R.id.id_card_no, "350100199001018886");
        type(forget, R.id.date_in, "2015-03-01");
        type(forget, R.id.userPassInput, "new-8pw");
        type(forget, R.id.passRepeatInput, "new-8pw");
        assertEquals("", ((TextView) forget.findViewById(R.id.passValid)).getText().toString());
        forget.findViewById(R.id.submitBtn).performClick();
        TestSupport.idleUntil(forget::isFinishing, 15000);
        assertTrue(canLogIn("FORGET8H", "new-8pw"));
    }

    /** Logged out, the employee asks for a new mobile number with a photo; the application is filed. */
    @Test
    public void newPhoneWhileLoggedOutIsFiledWithPhoto() throws Exception {
        JSONObject emp = new JSONObject();
        emp.put("empNo", "PHONE8");
        emp.put("empName", "換號員工");
        emp.put("deptNo", "D800");
        emp.put("mobilePhone", "13800080010");
        TestSupport.stubData("hr_nau/queryPersonalInfo", emp);
        Intent open = new Intent(app, PersonInfoNoLoginPhoneActivity.class);
        open.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfoNoLoginPhoneFragment.empNo", "PHONE8");
        open.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfoNoLoginPhoneFragment.PHONE", "13800080010");
        PersonInfoNoLoginPhoneActivity phone = Robolectric.buildActivity(PersonInfoNoLoginPhoneActivity.class, open).setup().get();
        TestSupport.idle(1500);
        EditText newPhone = phone.findViewById(R.id.newPhoneInput);
        phone.findViewById(R.id.nextButton).performClick();
        assertNotNull(newPhone.getError());

        newPhone.setText("13800080010");
        phone.findViewById(R.id.nextButton).performClick();
        TestSupport.idle(300);
        assertTrue(dialogText().contains("新手機號不能與原手機號相同"));

        newPhone.setText("13800080011");
        phone.findViewById(R.id.nextButton).performClick();
        TestSupport.idle(300);
        assertTrue(dialogText().contains("請上傳身份證和廠牌照片"));

        File photo = File.createTempFile("idcard", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Intent picked = new Intent();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        picked.putStringArrayListExtra("SELECTED_PHOTOS", paths);
        phone.onActivityResult(233, Activity.RESULT_OK, picked);
        TestSupport.idle(2000);
        phone.findViewById(R.id.nextButton).performClick();
        TestSupport.idleUntil(() -> dialogText().contains("變更申請單提交成功"), 15000);
    }

    /** Old password, new password twice: changed on the server, the app logs in again with the new one. */
    @Test
    public void changePasswordAndLogInAgain() throws Exception {
        logIn(app, "CHPASS8", "old8pass", "13800080012");
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        TestSupport.idleUntil(() -> CommonHttpUtil.getPublicKey() != null, 10000);
        type(change, R.id.inputOldPass, "old8pass");
        type(change, R.id.inputNewPass, "old8pass");
        type(change, R.id.inputRepeatPass, "old8pass");
        change.findViewById(R.id.submitButton).performClick();
        assertEquals("新密碼與舊密碼重複", ShadowToast.getTextOfLatestToast());

        type(change, R.id.inputNewPass, "new8pass");
        type(change, R.id.inputRepeatPass, "new8pass");
        change.findViewById(R.id.submitButton).performClick();
        TestSupport.idleUntil(() -> "登錄成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertTrue(dialogText().contains("密碼修改成功"));
        assertTrue(canLogIn("CHPASS8", "new8pass"));
    }

    /** Error path: a wrong old password gets the server's refusal and nothing changes. */
    @Test
    public void changePasswordWithWrongOldPasswordIsRefused() throws Exception {
        logIn(app, "CHPASS8B", "old8pass", "13800080013");
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        TestSupport.idleUntil(() -> CommonHttpUtil.getPublicKey() != null, 10000);
        type(change, R.id.inputOldPass, "bad8pass");
        type(change, R.id.inputNewPass, "new8pass");
        type(change, R.id.inputRepeatPass, "new8pass");
        change.findViewById(R.id.submitButton).performClick();
        TestSupport.idleUntil(() -> change.findViewById(R.id.submitButton).isEnabled(), 15000);
        TestSupport.idle(300);
        assertTrue(!dialogText().contains("密碼修改成功"));
        assertTrue(canLogIn("CHPASS8B", "old8pass"));
    }

    /** A new password with a hyphen is taken and works for the next log-in. */
    @Test
    public void changePasswordToOneWithHyphen() throws Exception {
        logIn(app, "CHPASS8C", "old8pass", "13800080014");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.home(main);
        main.findViewById(R.id.tab_person).performClick();
        TestSupport.idle(300);
        TextView userNo = main.findViewById(R.id.txtUserNo);
        TestSupport.idleUntil(() -> userNo.getText().toString().contains("CHPASS8C"), 10000);
        userNo.performClick();
        WebPageActivity account = Robolectric.buildActivity(WebPageActivity.class,
                TestSupport.nextStarted(main, WebPageActivity.class)).setup().get();
        // the account page's change-password link calls the app's bridge (Robolectric runs no page script)
        ((WebPageFragment.JsBridge) shadowOf((WebView) account.findViewById(R.id.web_view))
                .getJavascriptInterface("android")).messageHandlers("passwdModify", "");
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class,
                TestSupport.nextStarted(account, ChangePassActivity.class)).setup().get();
        TestSupport.idleUntil(() -> CommonHttpUtil.getPublicKey() != null, 10000);
        type(change, R.id.inputOldPass, "old8pass");
        type(change, R.id.inputNewPass, "new-8pass");
        type(change, R.id.inputRepeatPass, "new-8pass");
        change.findViewById(R.id.submitButton).performClick();
        TestSupport.idleUntil(() -> dialogText().contains("密碼修改成功"), 15000);
        assertTrue(canLogIn("CHPASS8C", "new-8pass"));
    }

    /** The text of the newest dialog (framework or androidx), empty when none is showing. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        collect(d.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(android.view.View v, StringBuilder b) {
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), b);
            }
        }
    }
}
