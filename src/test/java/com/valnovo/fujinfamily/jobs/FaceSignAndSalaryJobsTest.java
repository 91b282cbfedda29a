package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.CardApplyActivity;
import com.valnovo.fujinfamily.activity.CardApplyDetailActivity;
import com.valnovo.fujinfamily.activity.CashgiftDetailActivity;
import com.valnovo.fujinfamily.activity.CrashGiftApplyActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.RepastActivity;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.workAttendance.activity.FaceSignActivity;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.uploadimgview.ImageCompressUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Face sign-in with a front camera, meal card by period, bank-card and cash-gift saves. */
@RunWith(RobolectricTestRunner.class)
public class FaceSignAndSalaryJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void login(String empNo) throws Exception {
        TestSupport.startServer();
        String token = TestSupport.userToken(empNo, "pw-" + empNo, "136" + Math.abs(empNo.hashCode() % 100000000));
        CommonHttpUtil.saveToken(app, token);
        CommonHttpUtil.saveSessionId(app, Urls.base.getValue(), token);
        LoginUser user = new LoginUser();
        user.setUserNo(empNo);
        user.setEmpNo(empNo);
        user.setEmpName("測試" + empNo);
        user.setDeptNo("D01");
        UserSession.saveLoginUser(app, user);
    }

    private static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the add tile of the form's photo list, picks 圖庫 and answers the picker with a real image file. */
    private void attachPhoto(Activity activity, String name) throws Exception {
        RecyclerView photos = (RecyclerView) activity.findViewById(R.id.upload_image);
        photos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 480, 200);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filePhoto).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.pop_tuku).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(picker);
        File photo = new File(app.getCacheDir(), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));
        FileAdapter files = (FileAdapter) photos.getAdapter();
        TestSupport.idleUntil(() -> !files.isFileListEmpty(), 15000);
    }

    private static JSONObject day(String day, double... amounts) {
        JSONArray child = new JSONArray();
        for (double a : amounts) child.add(row("date", day, "xfusemoney", a, "devName", "一餐廳"));
        return row("day", day, "child", child);
    }

    /** The week, month and date-range views list the consumption days of their period and total them. */
    @Test
    public void mealCardConsumptionByWeekMonthAndRange() throws Exception {
        login("S2S31");
        Calendar c = Calendar.getInstance();
        String today = String.format("%d-%02d-%02dT00:00:00", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        TestSupport.stubData("au/employeeSearch_queryPosXfdataByEmpNoAndDStartDateAndEndDate", new Object[]{
                day(today, 5.5, 7.0), day("2025-03-10T00:00:00", 9.0)});
        RepastActivity activity = Robolectric.buildActivity(RepastActivity.class).setup().get();

        activity.findViewById(R.id.weekQueryBtn).performClick();
        TestSupport.idle(300);
        View week = activity.getSupportFragmentManager().findFragmentByTag("com.valnovo.fujinfamily.activity.RepastByWeekFragment").getView();
        TestSupport.idleUntil(() -> ((TextView) week.findViewById(R.id.heji)).getText().length() > 0, 15000);
        assertTrue(((TextView) week.findViewById(R.id.heji)).getText().toString().matches("12\\.50?元"));
        assertEquals(1, ((ListView) week.findViewById(R.id.list_view)).getAdapter().getCount());

        activity.findViewById(R.id.monthQueryBtn).performClick();
        TestSupport.idle(300);
        View month = activity.getSupportFragmentManager().findFragmentByTag("com.valnovo.fujinfamily.activity.RepastByMonthFragment").getView();
        TestSupport.idleUntil(() -> ((TextView) month.findViewById(R.id.heji)).getText().length() > 0, 15000);
        assertTrue(((TextView) month.findViewById(R.id.heji)).getText().toString().matches("12\\.50?元"));

        activity.findViewById(R.id.rangeQueryBtn).performClick();
        TestSupport.idle(500);
        View range = activity.getSupportFragmentManager().findFragmentByTag("com.valnovo.fujinfamily.activity.RepastByDateAreaFragment").getView();
        ListView rangeList = (ListView) range.findViewById(R.id.list_view);
        TestSupport.idleUntil(() -> rangeList.getAdapter() != null, 5000);
        com.prolificinteractive.materialcalendarview.MaterialCalendarView calendar =
                (com.prolificinteractive.materialcalendarview.MaterialCalendarView) rangeList.getAdapter().getView(0, null, rangeList).findViewById(R.id.calendarView);
        for (int d : new int[]{1, 31}) {
            calendar.getTitle().performClick();
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            dialog.updateDate(2025, 2, d);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.idle(200);
        }
        TextView total = (TextView) range.findViewById(R.id.heji);
        TestSupport.idleUntil(() -> total.getText().length() > 0, 15000);
        assertTrue(total.getText().toString(), total.getText().toString().matches("9(\\.00?)?元"));
        assertEquals(1, rangeList.getAdapter().getCount() - rangeList.getHeaderViewsCount());
    }

    /** A filled bank-card change form with a photo is saved, stored at the back end and listed. */
    @Test
    public void bankCardChangeSavedWithPhotoAndListed() throws Exception {
        login("S2S32");
        TestSupport.stubData("hr/personalApply_queryPersonalInfo", row("empNo", "S2S32", "empName", "測試S2S32",
                "mobilePhone", "13600000032", "deptNo", "D01", "datBir", "1992-02-02T00:00:00"));
        CardApplyDetailActivity form = Robolectric.buildActivity(CardApplyDetailActivity.class).setup().get();
        TextView user = (TextView) form.findViewById(R.id.detail_yonghu);
        TestSupport.idleUntil(() -> user.getText().toString().startsWith("S2S32"), 15000);
        type(form, R.id.detail_nowbankno, "6222021234567890123");
        type(form, R.id.nowbankname, "中國銀行");
        type(form, R.id.detail_nowperson, "王小明");
        type(form, R.id.subbranch_code, "104391000018");
        type(form, R.id.subbranch_name, "中國銀行晉城分行");
        type(form, R.id.subbranch_prov, "山西省");
        type(form, R.id.subbranch_city, "晉城市");
        form.findViewById(R.id.save_btn).performClick();
        assertEquals("至少上傳一張圖片!", ShadowToast.getTextOfLatestToast());

        attachPhoto(form, "s2s32-card.jpg");
        form.findViewById(R.id.save_btn).performClick();
        TestSupport.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 15000);

        CardApplyActivity list = Robolectric.buildActivity(CardApplyActivity.class).setup().get();
        ListView l = ((PullToRefreshListView) list.findViewById(R.id.cardshengqing_list)).getRefreshableView();
        TestSupport.idleUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount(), 15000);
        JSONObject stored = JSON.parseObject(JSON.toJSONString(l.getAdapter().getItem(l.getHeaderViewsCount())));
        assertEquals("6222021234567890123", stored.getString("currentBankCardNo"));
        assertEquals("S2S32", stored.getString("empNo"));
        assertNotNull(stored.getString("affixGroupNo"));
    }

    /** A marriage cash-gift form (spouse not an employee) with a photo is saved, stored and listed. */
    @Test
    public void cashGiftApplicationSavedWithPhotoAndListed() throws Exception {
        login("S2S33");
        TestSupport.stubData("hr/personalApply_queryPersonalInfo", row("empNo", "S2S33", "empName", "測試S2S33", "empSex", "M",
                "mobilePhone", "13600000033", "deptNo", "D01", "infoLongevity", "師級", "idLongevity", "L3",
                "datBir", "1995-05-05T00:00:00", "datGroup", "2018-07-01T00:00:00"));
        TestSupport.stubData("hr/cashgiftApply_queryCashByLongevity", row("cashType", "1", "idLongevity", "L3", "cash", "800"));
        CashgiftDetailActivity form = Robolectric.buildActivity(CashgiftDetailActivity.class).setup().get();
        TextView type = (TextView) form.findViewById(R.id.cashgiftTypeText);
        TestSupport.idleUntil(() -> "請選擇".equals(type.getText().toString()), 15000);

        type.performClick();
        ListView types = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        TextView pay = (TextView) form.findViewById(R.id.cashgifPayText);
        TestSupport.idleUntil(() -> "800".equals(pay.getText().toString()), 15000);
        form.findViewById(R.id.iscompanyclient).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        form.findViewById(R.id.marryDateText).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2025, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(form, R.id.partnerNameText, "李小紅");
        type(form, R.id.partnerIdCardNoText, "11010119960307123X");
        attachPhoto(form, "s2s33-marriage.jpg");
        View save = form.findViewById(R.id.saveBtn);
        assertTrue(save.isEnabled());
        save.performClick();
        TestSupport.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 15000);

        CrashGiftApplyActivity list = Robolectric.buildActivity(CrashGiftApplyActivity.class).setup().get();
        ListView l = ((PullToRefreshListView) list.findViewById(R.id.cashgift_list)).getRefreshableView();
        TestSupport.idleUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount(), 15000);
        JSONObject stored = JSON.parseObject(JSON.toJSONString(l.getAdapter().getItem(l.getHeaderViewsCount())));
        assertEquals("1", stored.getString("cashType"));
        assertEquals("李小紅", stored.getString("spouseName"));
        assertNotNull(stored.getString("appendix"));
    }

    /** Inside a face area, the front camera's frames pass the liveness check, match the badge photo and sign in. */
    @Test
    @Config(qualifiers = "w180dp-h140dp")
    public void faceSignWithFrontCameraMatchesBadgePhotoAndSignsIn() throws Exception {
        FaceSignActivity activity = openFaceSign("S2S27");
        // the camera stand-in's frames are black pictures of the camera view's size, here within the 190x110 the app
        // scales the badge photo to: a black badge photo of that size, JPEG-encoded as the app encodes frames, is the same
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        while ((activity.findViewById(R.id.camera_view) == null || activity.findViewById(R.id.camera_view).getWidth() == 0)
                && System.currentTimeMillis() < end) {
            looper.runOneTask();
            Thread.sleep(5);
        }
        View camera = activity.findViewById(R.id.camera_view);
        writeBadge("S2S27", camera.getWidth(), camera.getHeight());
        TestSupport.idleUntil(() -> signs("S2S27").size() > 0, 15000);
        JSONObject sign = signs("S2S27").getJSONObject(0);
        assertEquals("C7", sign.getString("areaNo"));
        assertEquals("F2", sign.getString("signAddress"));
        assertEquals("S2S27", sign.getString("empNo"));
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "人臉識別簽卡成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 15000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(200);
        assertTrue(activity.isFinishing());
    }

    /** Error path: a badge photo unlike the camera's frames scores low, the app's message asks for a new scan. */
    @Test
    public void faceSignWithOtherBadgePhotoAsksToScanAgain() throws Exception {
        writeBadge("S2S27B", 110, 190);
        openFaceSign("S2S27B");
        TestSupport.idleUntil(() -> "对比相似度太低，请重新扫脸！".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(0, signs("S2S27B").size());
    }

    /** Logs in, enters a face area at the phone's location and opens the face sign-in screen there. */
    private FaceSignActivity openFaceSign(String empNo) throws Exception {
        login(empNo);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        TestSupport.stubData("hr/empManualSign_queryFaceArea", row("areaNo", "C7", "factoryAreaNo", "F2", "areaDesc", "C區側門",
                "longitude", 113.0, "latitude", 23.0));
        Robolectric.buildActivity(MainActivity.class).setup();
        FaceSignActivity activity = Robolectric.buildActivity(FaceSignActivity.class).setup().get();
        TestSupport.idle(500);
        AppPrefs.putString2(activity, "location", "113.0,23.0");
        return activity;
    }

    /** The badge photo at img/face/<empNo>.jpg: a black picture, JPEG-encoded by the app's ImageCompressUtil. */
    private void writeBadge(String empNo, int width, int height) throws Exception {
        File badge = new File(app.getDir("img", android.content.Context.MODE_PRIVATE), "face/" + empNo + ".jpg");
        badge.getParentFile().mkdirs();
        Bitmap black = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        java.nio.file.Files.write(badge.toPath(), ImageCompressUtil.bitmapToBytes(black));
    }

    /** The face sign-ins the stand-in stored for an employee. */
    private JSONArray signs(String empNo) throws Exception {
        return JSON.parseObject(TestSupport.send("GET", "/fjzj/hr/empManualSign_queryFaceManualSign.action?empNo=" + empNo
                + "&token=" + CommonHttpUtil.getToken(app), null)).getJSONArray("data");
    }
}
