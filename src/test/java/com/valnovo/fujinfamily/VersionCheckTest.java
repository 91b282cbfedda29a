package com.valnovo.fujinfamily;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.util.AppPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The main screen's version check: a newer version code offers the update, with the size formatted by
 * SystemUtil.formatFileSize and CommonUtil.formatDecimal; the same version offers nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    private AlertDialog openMainWithCachedVersion(int versionCode, long apkSize) throws Exception {
        TestSupport.startServer();
        JSONObject version = new JSONObject();
        version.put("appVersion", "1.1.0");
        version.put("appVersionCode", versionCode);
        version.put("apkSize", apkSize);
        version.put("apkFileName", "fjzj-1.1.0.apk");
        AppPrefs.putString2(RuntimeEnvironment.getApplication(), "validVersion", version.toJSONString());
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle(500);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newerVersionOffersUpdateWithFormattedSize() throws Exception {
        AlertDialog dialog = openMainWithCachedVersion(2, 5L * 1024 * 1024 + 300 * 1024);
        String message = String.valueOf(shadowOf(dialog).getMessage());
        assertTrue(message, message.contains("最新版本: 1.1.0"));
        assertTrue(message, message.contains("5.29MB"));
    }

    @Test
    public void sameVersionOffersNothing() throws Exception {
        assertNull(openMainWithCachedVersion(1, 1024));
    }
}
