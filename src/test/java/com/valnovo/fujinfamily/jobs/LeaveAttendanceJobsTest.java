package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.ApplyLeaveActivity;
import com.valnovo.fujinfamily.activity.ApplyLeaveDetailActivity;
import com.valnovo.fujinfamily.activity.AttendanceActivity;
import com.valnovo.fujinfamily.activity.CardExceptionApplyBActivity;
import com.valnovo.fujinfamily.activity.CardExceptionApplyHActivity;
import com.valnovo.fujinfamily.activity.LeaveActivity;
import com.valnovo.fujinfamily.activity.WorkOvertimeActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.fragment.MainFragment;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.workAttendance.activity.FaceSignActivity;
import com.valnovo.fujinfamily.main.workAttendance.activity.GuardCaptureActivity;
import com.valnovo.fujinfamily.main.workAttendance.activity.InOutGateActivity;
import android.location.LocationManager;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.util.zxing.activity.CaptureActivity;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Overtime, leave, attendance, card-swipe exceptions, sign-in and gate pass. */
@RunWith(RobolectricTestRunner.class)
public class LeaveAttendanceJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void login(String empNo) throws Exception {
        TestSupport.startServer();
        String token = TestSupport.userToken(empNo, "pw-" + empNo, "139" + Math.abs(empNo.hashCode() % 100000000));
        CommonHttpUtil.saveToken(app, token);
        CommonHttpUtil.saveSessionId(app, Urls.base.getValue(), token);
        LoginUser user = new LoginUser();
        user.setUserNo(empNo);
        user.setEmpNo(empNo);
        user.setEmpName("測試" + empNo);
        user.setDeptNo("D01");
        UserSession.saveLoginUser(app, user);
    }

    /** Logs in through the back end (extra fields for the user's record) and opens the main screen. */
    private MainActivity main(String empNo, Object... extra) throws Exception {
        TestSupport.startServer();
        AccountJobsTest.logIn(app, empNo, "pw-" + empNo, "139" + Math.abs(empNo.hashCode() % 100000000), extra);
        CommonHttpUtil.saveSessionId(app, Urls.base.getValue(), CommonHttpUtil.getToken(app));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String thisMonth(int day) {
        Calendar c = Calendar.getInstance();
        return String.format("%d-%02d-%02dT08:00:00", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, day);
    }

    private static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject overtime(int day, int hours) {
        return row("wkDate", thisMonth(day), "empNo", "J19A", "msttNo", "8", "wkTimeNum1", hours, "wkTimeNum2", hours,
                "bgTime1", thisMonth(day), "edTime1", thisMonth(day), "bgTime2", thisMonth(day), "edTime2", thisMonth(day));
    }

    /** The month's overtime hours minus the leave days taken in lieu are totalled. */
    @Test
    public void overtimeByMonthTotalsHours() throws Exception {
        login("J19A");
        JSONObject data = new JSONObject();
        data.put("omsList90Dayslist", new JSONArray().fluentAdd(overtime(2, 10))
                .fluentAdd(overtime(3, 6)));
        data.put("lavdetaillist", new JSONArray().fluentAdd(row("eclsDate", thisMonth(4), "empNo", "J19A", "lavDays", 1.0)));
        TestSupport.stubData("au/employeeSearch_queryOverTimeByEmpNoAndMonth", data);

        WorkOvertimeActivity activity = Robolectric.buildActivity(WorkOvertimeActivity.class).setup().get();
        TextView total = (TextView) activity.findViewById(R.id.total);
        TestSupport.idleUntil(() -> total.getText().length() > 0, 15000);
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("實報合計:8"));
    }

    /** A month picked in the dialog sets the arrows too: back on this month, next is disabled again. */
    @Test
    public void overtimeMonthPickedInDialogDisablesNextOnThisMonth() throws Exception {
        MainActivity main = main("J19B");
        WorkOvertimeActivity activity = RowsJobsTest.openFromHub(main, TestSupport.home(main), "加班請假", "加班信息", WorkOvertimeActivity.class);
        android.view.View next = activity.findViewById(R.id.nextMonthBtn);
        activity.findViewById(R.id.preMonthBtn).performClick();
        assertTrue(next.isEnabled());
        activity.findViewById(R.id.datePickerTxt).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance();
        picker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(300);
        assertTrue(!next.isEnabled());
    }

    /** The leave entitlements and balances are shown. */
    @Test
    public void leaveTypesShowEntitlements() throws Exception {
        login("J20A");
        JSONObject holiday = row("empNo", "J20A", "annualLeaveDaysRights", 7, "annualLeaveDaysSurplus", 2.5,
                "absenceLeaveRights", -1, "absenceLeaveSurplus", -1, "sickLeaveDaysRights", 30, "sickLeaveDaysSurplus", 28,
                "annualLeaveDaysPastRights", 0, "annualLeaveDaysPastSurplus", 0, "getYearC11NumRights", 0, "getYearC11NumSurplus", 0);
        TestSupport.stubData("au/employeeSearch_queryEmployeeHoliday", holiday);

        LeaveActivity activity = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        TestSupport.idleUntil(() -> activity.findViewById(R.id.annualLeaveDaysSurplus) != null
                && ((TextView) activity.findViewById(R.id.annualLeaveDaysSurplus)).getText().length() > 0, 15000);
        assertEquals("2.5", ((TextView) activity.findViewById(R.id.annualLeaveDaysSurplus)).getText().toString());
        assertEquals("無", ((TextView) activity.findViewById(R.id.absenceLeaveRights)).getText().toString());
    }

    /** My leave applications are listed and one opens in the detail form. */
    @Test
    public void applyLeaveListsApplicationsAndOpensOne() throws Exception {
        login("J21A");
        TestSupport.stubData("hr/LeaveApply_queryLeavesByPage", row("leaveFormNo", "LV2612001", "empNo", "J21A",
                "applyEmpNo", "J21A", "applyEmpName", "測試J21A", "leaveType", "Y", "leaveTypeValueDesc", "事假",
                "leaveApplyStatus", "0", "leaveStartTime", thisMonth(10), "leaveEndTime", thisMonth(11), "totalCount", 1));

        ApplyLeaveActivity activity = Robolectric.buildActivity(ApplyLeaveActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.qingjiashengqing_list)).getRefreshableView();
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                + list.getFooterViewsCount(), 15000);
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyLeaveDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("com.valnovo.fujinfamily.activity.fragment.ApplyLeaveDetailFragmentNew.LeaveApplyBStr")
                .contains("LV2612001"));
    }

    /** Rule: a new leave form saved without a reason is refused with the code's message. */
    @Test
    public void newLeaveWithoutReasonIsRefused() throws Exception {
        login("J21B");
        ApplyLeaveDetailActivity activity = Robolectric.buildActivity(ApplyLeaveDetailActivity.class).setup().get();
        TestSupport.idle(1500);
        activity.findViewById(R.id.detail_baocun).performClick();
        assertEquals("請填寫請假事由！", ShadowToast.getTextOfLatestToast());
        TestSupport.idle(100); // the tap's re-enabling task (ButterKnife) runs, or taps stay off for later tests
    }

    /** An open leave application is saved from its form, stored, and listed. */
    @Test
    public void leaveApplicationSavedAndListed() throws Exception {
        login("J21C");
        JSONObject slot = row("applyType", "1", "scheduleStartDate", thisMonth(20), "scheduleEndDate", thisMonth(20),
                "leaveStartTime", thisMonth(20), "leaveEndTime", thisMonth(20).replace("T08", "T17"), "applyDays", 1.0);
        JSONObject leave = row("leaveFormNo", "LV2612777", "leaveApplyStatus", "0", "leaveType", "Y", "leaveTypeValueDesc", "事假",
                "leaveReason", "家中有事", "agentEmpNo", "J21D", "agentEmpName", "代理人", "applyEmpNo", "J21C", "empNo", "J21C",
                "leaveApplyBBList", new JSONArray().fluentAdd(slot));
        Intent intent = new Intent(app, ApplyLeaveDetailActivity.class).putExtra(
                "com.valnovo.fujinfamily.activity.fragment.ApplyLeaveDetailFragmentNew.LeaveApplyBStr", leave.toJSONString());
        ApplyLeaveDetailActivity detail = Robolectric.buildActivity(ApplyLeaveDetailActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> shadowOf(detail).getOptionsMenu() != null, 5000);
        detail.onOptionsItemSelected(shadowOf(detail).getOptionsMenu().findItem(R.id.menu_item_bianji));
        detail.findViewById(R.id.detail_baocun).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"), 15000);

        ApplyLeaveActivity activity = Robolectric.buildActivity(ApplyLeaveActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.qingjiashengqing_list)).getRefreshableView();
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                + list.getFooterViewsCount(), 15000);
        assertTrue(com.alibaba.fastjson.JSON.toJSONString(list.getAdapter().getItem(list.getHeaderViewsCount())).contains("LV2612777"));
    }

    /** An open leave application's reason changed to a one-character reason is saved with that reason. */
    @Test
    public void leaveReasonChangedToShortReasonIsSaved() throws Exception {
        MainActivity main = main("J21E", "ownToTestDept", Boolean.TRUE);
        JSONObject slot = row("applyType", "1", "scheduleStartDate", thisMonth(21), "scheduleEndDate", thisMonth(21),
                "leaveStartTime", thisMonth(21), "leaveEndTime", thisMonth(21).replace("T08", "T17"), "applyDays", 1.0);
        TestSupport.stubData("hr/LeaveApply_queryLeavesByPage", row("leaveApplyBId", 2612778, "leaveFormNo", "LV2612778",
                "leaveApplyStatus", "0", "leaveType", "Y", "leaveTypeValueDesc", "事假", "leaveReason", "家中有事", "agentEmpNo", "J21D",
                "agentEmpName", "代理人", "applyEmpNo", "J21E", "empNo", "J21E", "leaveApplyBBList", new JSONArray().fluentAdd(slot)));
        MainFragment home = TestSupport.home(main);
        ApplyLeaveActivity leaves = RowsJobsTest.openFromHub(main, home, "加班請假", "請假申請", ApplyLeaveActivity.class);
        ListView rows = ((PullToRefreshListView) leaves.findViewById(R.id.qingjiashengqing_list)).getRefreshableView();
        TestSupport.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount()
                + rows.getFooterViewsCount(), 15000);
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, first);
        ApplyLeaveDetailActivity detail = Robolectric.buildActivity(ApplyLeaveDetailActivity.class,
                TestSupport.nextStarted(leaves, ApplyLeaveDetailActivity.class)).setup().get();
        TestSupport.idleUntil(() -> shadowOf(detail).getOptionsMenu() != null, 5000);
        detail.onOptionsItemSelected(shadowOf(detail).getOptionsMenu().findItem(R.id.menu_item_bianji));
        ((TextView) detail.findViewById(R.id.detail_yuanyin)).setText("病");
        detail.findViewById(R.id.detail_baocun).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"), 15000);

        ApplyLeaveActivity activity = RowsJobsTest.openFromHub(main, home, "加班請假", "請假申請", ApplyLeaveActivity.class);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.qingjiashengqing_list)).getRefreshableView();
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                + list.getFooterViewsCount(), 15000);
        JSONObject stored = (JSONObject) com.alibaba.fastjson.JSON.toJSON(list.getAdapter().getItem(list.getHeaderViewsCount()));
        assertEquals("LV2612778", stored.getString("leaveFormNo"));
        assertEquals("病", stored.getString("leaveReason"));
        TestSupport.idle(100);
    }

    private static String texts(android.view.View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i))).append('|');
        return b.toString();
    }

    /** The attendance of the chosen day is shown. */
    @Test
    public void attendanceByDayShowsTheDay() throws Exception {
        login("J22A");
        TestSupport.stubData("au/employeeSearch_queryAtteemploymentByEmpNoAndDateStr", row("attDate", thisMonth(1),
                "empNo", "J22A", "attStr", "07:58~17:31", "altStr", "[正常]", "lavStr", "未請假", "omsStr", "未提報加班",
                "workTypeStr", "常日班", "abnormal", false));
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        Intent intent = new Intent(app, AttendanceActivity.class)
                .putExtra("com.valnovo.fujinfamily.activity.fragment.AttendanceByDayFragment.init_Date", day.getTimeInMillis());
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> "07:58~17:31".equals(((TextView) activity.findViewById(R.id.txt_attendance)).getText().toString()), 15000);
        assertEquals("常日班", ((TextView) activity.findViewById(R.id.txt_day_type)).getText().toString());
    }

    /** Card-swipe exceptions are listed and one opens in the write-off form. */
    @Test
    public void cardExceptionsListedAndOpened() throws Exception {
        login("J24A");
        TestSupport.stubData("hr/CardExceptApply_queryCardExcepts", row("cardDate", thisMonth(3), "empNo", "J24A",
                "cardExceptApplyStatus", "0", "exceptType", "上班異常"));

        CardExceptionApplyHActivity activity = Robolectric.buildActivity(CardExceptionApplyHActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.card_exception_h_list)).getRefreshableView();
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                + list.getFooterViewsCount(), 15000);
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardExceptionApplyBActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("CardExceptionApplyBFragment").contains("J24A"));
    }

    /** Rule: a clock-in exception cannot be applied for a third time in one month. */
    @Test
    public void thirdClockInExceptionOfMonthIsRefused() throws Exception {
        login("J24B");
        TestSupport.stubData("hr/personalApply_queryPersonalInfo", row("empNo", "J24B", "empName", "測試J24B",
                "mobilePhone", "13900000024", "datBir", "1990-01-01T00:00:00"));
        JSONObject counts = new JSONObject();
        counts.put("exceptCount", new JSONArray().fluentAdd(row("empNo", "J24B", "exceptDate", thisMonth(5), "U", 2, "V", 0)));
        TestSupport.stubData("hr/CardExceptApply_queryCardExceptCount", counts);
        JSONObject exception = row("empNo", "J24B", "exceptionTypeNo", "U", "exceptionTypeDesc", "上班異常",
                "exceptionDate", thisMonth(5), "cardExceptApplyStatus", "0");
        Intent intent = new Intent(app, CardExceptionApplyBActivity.class).putExtra("CardExceptionApplyBFragment", exception.toJSONString());
        CardExceptionApplyBActivity activity = Robolectric.buildActivity(CardExceptionApplyBActivity.class, intent).setup().get();
        TestSupport.idle(2000);
        activity.findViewById(R.id.apply_save_btn).performClick();
        assertEquals("本月上班異常申請次數已超過兩次，不能提交！", ShadowToast.getTextOfLatestToast());
    }

    /** A scanned sign-in code is sent and the sign-in is confirmed; an empty code is refused. */
    @Test
    public void manualSignInByQrCode() throws Exception {
        login("J25A");
        CaptureActivity empty = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        empty.findViewById(R.id.capture_confirm).performClick();
        assertEquals("未識別到二維碼", ShadowToast.getTextOfLatestToast());

        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(app, CaptureActivity.class).putExtra("SCAN_RESULT", "SIGN-A1-20261217")).setup().get();
        TestSupport.idleUntil(activity::isFinishing, 15000);
        assertEquals("簽到成功", ShadowToast.getTextOfLatestToast());
    }

    /** Error path: with an expired login the back end's refusal is shown and the scanner stays open. */
    @Test
    public void manualSignInWithExpiredLoginShowsRefusal() throws Exception {
        TestSupport.startServer();
        CommonHttpUtil.saveToken(app, "expired-token");
        Robolectric.buildActivity(MainActivity.class).setup();
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(app, CaptureActivity.class).putExtra("SCAN_RESULT", "SIGN-A1-20261217")).setup().get();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("身份驗證失敗"), 15000);
        assertTrue(!activity.isFinishing());
    }

    /** My gate-pass QR code is drawn. */
    @Test
    public void gatePassShowsQrCode() throws Exception {
        login("J26A");
        InOutGateActivity activity = Robolectric.buildActivity(InOutGateActivity.class).setup().get();
        ImageView qr = (ImageView) activity.findViewById(R.id.iv_qr_image);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }

    /** At a location inside a face area the area is detected; this device then has no front camera. */
    @Test
    public void faceSignDetectsFaceArea() throws Exception {
        login("J27A");
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        TestSupport.stubData("hr/empManualSign_queryFaceArea", row("areaNo", "A1", "factoryAreaNo", "F1", "areaDesc", "A區大門",
                "longitude", 121.5, "latitude", 25.0));
        Robolectric.buildActivity(MainActivity.class).setup();
        FaceSignActivity activity = Robolectric.buildActivity(FaceSignActivity.class).setup().get();
        TestSupport.idle(500);
        AppPrefs.putString2(activity, "location", "121.5,25.0");
        TestSupport.idleUntil(() -> ShadowToast.showedToast("檢測到刷臉打卡區域！A區大門"), 15000);
        assertEquals("没有前置摄像头", ShadowToast.getTextOfLatestToast());
    }

    /** The phone 28 m east of a face area's point, within the 30 m scope, finds that area (人臉打卡 from the hub). */
    @Test
    public void faceSignFromHubDetectsFaceAreaEastOfItsPoint() throws Exception {
        MainActivity main = main("J27E");
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        TestSupport.stubData("hr/empManualSign_queryFaceArea", row("areaNo", "E1", "factoryAreaNo", "F3", "areaDesc", "E區東門",
                "longitude", 121.6, "latitude", 25.0));
        TestSupport.tapHubItem(TestSupport.home(main), "考勤出勤", "人臉打卡");
        FaceSignActivity activity = Robolectric.buildActivity(FaceSignActivity.class, TestSupport.nextStarted(main, FaceSignActivity.class)).setup().get();
        TestSupport.idle(500);
        // the phone's fix as the app's location listener stores it: longitude first (0.00028° of longitude at 25°N is 28 m)
        AppPrefs.putString2(activity, "location", "121.60028,25.0");
        TestSupport.idleUntil(() -> ShadowToast.showedToast("檢測到刷臉打卡區域！E區東門"), 15000);
    }

    /** The guard scans an employee's gate-pass code and the employee is shown. */
    @Test
    public void guardScanShowsEmployee() throws Exception {
        login("J28A");
        TestSupport.stubData("hr/empManualSign_queryEmployeeDetail", row("empNo", "J28X", "empName", "王小明"));
        GuardCaptureActivity activity = Robolectric.buildActivity(GuardCaptureActivity.class).setup().get();
        activity.handleQrResult(new Result("{t:'inoutDoor',d:{id:'J28X'}}", null, null, BarcodeFormat.QR_CODE));
        TextView name = (TextView) activity.findViewById(R.id.userName);
        TestSupport.idleUntil(() -> "王小明".equals(name.getText().toString()), 15000);
        assertEquals("J28X", ((TextView) activity.findViewById(R.id.userNo)).getText().toString());
    }
}
