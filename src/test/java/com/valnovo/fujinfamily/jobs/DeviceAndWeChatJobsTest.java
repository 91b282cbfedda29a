package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.pubModel.activity.WeChatLinkActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.uploadimgview.SystemPhotoGalleryParentActivity;
import com.valnovo.fujinfamily.view.uploadimgview.idcard.activity.IdCardActivity;
import com.valnovo.fujinfamily.wxapi.WXEntryActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** WeChat log-in and binding; the album and ID-card camera. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAndWeChatJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The log-in screen as the app opens it; the WeChat entry screen it starts registers the app with the SDK. */
    private UserLoginActivity openLogin() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, entry).setup();
        TestSupport.idleUntil(() -> CommonHttpUtil.getPublicKey() != null, 10000);
        login.findViewById(R.id.we_chat_loginButton).performClick();
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));
        return login;
    }

    /** WeChat's answer to the SendAuth request, handed to the app's entry screen as the SDK hands it. */
    private static void answerWeChat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "kuaimai_wx_login";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    private static JSONObject row(String... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        return o;
    }

    /** An unlinked WeChat user is sent to the binding screen; once bound, the next WeChat log-in lands logged in. */
    @Test
    public void weChatLoginBindsUnlinkedAccountThenLogsInDirectly() throws Exception {
        TestSupport.userToken("WX8A", "pw8wx", "13800081001");
        // WeChat's OAuth answers for the code (the sign-in service is not rebuilt)
        TestSupport.stubData("sns/oauth2/access_token", row("access_token", "AT8", "refresh_token", "RT8",
                "openid", "OPENID8", "scope", "snsapi_userinfo", "unionid", "UNION8"));
        TestSupport.stubData("sns/oauth2/refresh_token", row("refresh_token", "RT8", "openid", "OPENID8", "access_token", "AT8B"));
        TestSupport.stubData("sns/userinfo", row("access_token", "AT8B", "openid", "OPENID8", "nickname", "微信八",
                "sex", "1", "headimgurl", TestSupport.BASE + "/fjzj/resources/download/wx8.jpg", "unionid", "UNION8"));

        UserLoginActivity login = openLogin();
        answerWeChat(BaseResp.ErrCode.ERR_OK, "CODE8");
        Intent[] started = new Intent[1];
        TestSupport.idleUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
            if (next != null && next.requestCode == 15) {
                started[0] = next.intent;
            }
            return started[0] != null;
        }, 15000);
        Intent linkIntent = started[0];
        assertEquals(WeChatLinkActivity.class.getName(), linkIntent.getComponent().getClassName());

        WeChatLinkActivity link = Robolectric.buildActivity(WeChatLinkActivity.class, linkIntent).setup().get();
        assertEquals("微信八", ((TextView) link.findViewById(R.id.weChatUserName)).getText().toString());
        TestSupport.idleUntil(() -> link.findViewById(R.id.bundButton).isEnabled(), 10000);
        ((EditText) link.findViewById(R.id.userNoInput)).setText("wx8a");
        ((EditText) link.findViewById(R.id.userPassInput)).setText("pw8bad");
        link.findViewById(R.id.bundButton).performClick();
        TestSupport.idleUntil(() -> "绑定异常".equals(ShadowToast.getTextOfLatestToast()), 15000);
        ((EditText) link.findViewById(R.id.userPassInput)).setText("pw8wx");
        link.findViewById(R.id.bundButton).performClick();
        TestSupport.idleUntil(link::isFinishing, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(link).getResultCode());

        shadowOf(login).receiveResult(linkIntent, Activity.RESULT_OK, shadowOf(link).getResultIntent());
        TestSupport.idleUntil(login::isFinishing, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("WX8A", UserSession.getLoginUser(app).getUserNo());
        String boundToken = CommonHttpUtil.getToken(app);

        UserLoginActivity again = openLogin();
        answerWeChat(BaseResp.ErrCode.ERR_OK, "CODE8B");
        TestSupport.idleUntil(again::isFinishing, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertNotEquals(boundToken, CommonHttpUtil.getToken(app));
        assertEquals("WX8A", UserSession.getLoginUser(app).getUserNo());
    }

    /** A cancelled or refused WeChat log-in shows the code's message and gives the button back. */
    @Test
    public void weChatCancelOrDenialShowsItsMessage() throws Exception {
        UserLoginActivity login = openLogin();
        assertFalse(login.findViewById(R.id.we_chat_loginButton).isEnabled());
        answerWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("微信登錄已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.we_chat_loginButton).isEnabled());
        answerWeChat(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("微信登錄被拒絕", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    /** The device's pictures (MediaStore rows of test images). */
    public static class TestMediaProvider extends ContentProvider {
        static String[][] rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] r : rows) {
                c.addRow(r);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The album lists the device's pictures; the ticked one goes back to the opener as a path. */
    @Test
    public void albumHandsPickedPhotoPathBackToOpener() throws Exception {
        File a = new File(app.getFilesDir(), "a8.jpg");
        File b = new File(app.getFilesDir(), "b8.jpg");
        Files.write(a.toPath(), new byte[]{1});
        Files.write(b.toPath(), new byte[]{2});
        TestMediaProvider.rows = new String[][]{{a.getPath(), "a8.jpg", "Camera"}, {b.getPath(), "b8.jpg", "Screenshots"}};
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new TestMediaProvider());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SystemPhotoGalleryParentActivity gallery = Robolectric.buildActivity(SystemPhotoGalleryParentActivity.class).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.gallery_grid);
        TestSupport.idleUntil(() -> grid.getAdapter().getCount() == 2, 10000);
        grid.performItemClick(grid, 1, 1);
        assertEquals("確定(1)", ((TextView) gallery.findViewById(R.id.gallery_confirm)).getText().toString());
        gallery.findViewById(R.id.gallery_confirm).performClick();

        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        JSONObject picked = JSON.parseArray(shadowOf(gallery).getResultIntent().getStringExtra("SystemPhotoGalleryView.photo")).getJSONObject(0);
        assertEquals(b.getPath(), picked.getString("filePath"));
    }

    /** The ID-card shot (the test camera's blank picture) is cut to the frame, saved, and its path handed back. */
    @Test
    public void idCardShotHandsSavedImagePathBack() throws Exception {
        IdCardActivity card = Robolectric.buildActivity(IdCardActivity.class).setup().get();
        card.surfaceCreated(((android.view.SurfaceView) card.findViewById(R.id.idcard_preview)).getHolder());
        card.findViewById(R.id.idcard_take).performClick();
        assertTrue(card.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertTrue(new File(shadowOf(card).getResultIntent().getStringExtra("scan")).length() > 0);
    }
}
