package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.AlloanceActivity;
import com.valnovo.fujinfamily.activity.CardApplyDetailActivity;
import com.valnovo.fujinfamily.activity.CashgiftDetailActivity;
import com.valnovo.fujinfamily.activity.ConsultTelActivity;
import com.valnovo.fujinfamily.activity.GesturePointPasswordActivity;
import com.valnovo.fujinfamily.activity.CrashGiftApplyActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.PayActivity;
import com.valnovo.fujinfamily.activity.RepastActivity;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.salary_subsidy.activity.SalaryActivity;
import com.valnovo.fujinfamily.main.salary_subsidy.activity.SalaryReportsActivity;
import com.valnovo.fujinfamily.main.salary_subsidy.activity.SalaryReportsFormActivity;
import com.valnovo.fujinfamily.main.salary_subsidy.activity.SalarySpecificationActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E-payslip, salary reports, meal card, bank card, cash gift, older pay overview. */
@RunWith(RobolectricTestRunner.class)
public class SalaryJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void login(String empNo) throws Exception {
        TestSupport.startServer();
        String token = TestSupport.userToken(empNo, "pw-" + empNo, "137" + Math.abs(empNo.hashCode() % 100000000));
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
        AccountJobsTest.logIn(app, empNo, "pw-" + empNo, "137" + Math.abs(empNo.hashCode() % 100000000), extra);
        CommonHttpUtil.saveSessionId(app, Urls.base.getValue(), CommonHttpUtil.getToken(app));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    private static boolean hasRows(ListView l) {
        return l.getAdapter() != null && l.getAdapter().getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount();
    }

    private static void clickRow(ListView l, int index) {
        int p = l.getHeaderViewsCount() + index;
        l.performItemClick(l.getAdapter().getView(p, null, l), p, p);
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i))).append('|');
        return b.toString();
    }

    /** The e-salary terms are accepted, then the month's payslip is shown. */
    @Test
    public void eSalaryTermsAcceptedAndPayslipShown() throws Exception {
        login("J29A");
        SalarySpecificationActivity spec = Robolectric.buildActivity(SalarySpecificationActivity.class).setup().get();
        ((CheckBox) spec.findViewById(R.id.agree_checkbox)).setChecked(true);
        spec.findViewById(R.id.agreement_agree).performClick();
        TestSupport.idleUntil(spec::isFinishing, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(spec).getResultCode());
        assertTrue(UserSession.isAgreeEsalary(app));

        TestSupport.stubData("au/employeeSearch_querySalaryInfoStartDate", row("empNo", "J29A",
                "salaryStartDate", "2026-01-01T00:00:00", "salaryEndDate", "2026-11-01T00:00:00"));
        TestSupport.stubData("au/employeeSearch_querySalaryDetailByEmpNoAndDate", row("date", "2026-11-30", "empNo", "J29A",
                "salaryInfoId", 2611, "payYn", "Y", "signStatus", "0", "countDay", "21", "baseSal", "3000",
                "shouldPaySalay", "6123.5", "realPaySalary", "5480.2"));
        SalaryActivity salary = Robolectric.buildActivity(SalaryActivity.class).setup().get();
        TextView real = (TextView) salary.findViewById(R.id.real_pay_val_txt);
        TestSupport.idleUntil(() -> "5480.2".equals(real.getText().toString()), 15000);
        assertEquals("6123.5", ((TextView) salary.findViewById(R.id.total_pay_val_txt)).getText().toString());
        salary.findViewById(R.id.consult_tel).performClick();
        assertEquals(ConsultTelActivity.class.getName(), shadowOf(salary).getNextStartedActivity().getComponent().getClassName());
    }

    /** A payslip with only the real year bonus paid shows the year bonus block. */
    @Test
    public void eSalaryYearBonusShownWhenOnlyRealBonusGiven() throws Exception {
        MainActivity main = main("J29B", "isAgreeEsalary", "Y");
        TestSupport.stubData("au/employeeSearch_querySalaryInfoStartDate", row("empNo", "J29B",
                "salaryStartDate", "2026-01-01T00:00:00", "salaryEndDate", "2026-11-01T00:00:00"));
        TestSupport.stubData("au/employeeSearch_querySalaryDetailByEmpNoAndDate", row("date", "2026-11-30", "empNo", "J29B",
                "salaryInfoId", 2612, "payYn", "Y", "signStatus", "1", "realPaySalary", "5100.5", "yearPrizeRealPay", "1500"));
        TestSupport.tapHubItem(TestSupport.home(main), "薪資津貼", "電子薪資單");
        Intent gesture = TestSupport.nextStarted(main, GesturePointPasswordActivity.class);
        shadowOf(main).receiveResult(gesture, Activity.RESULT_OK, new Intent());
        SalaryActivity salary = Robolectric.buildActivity(SalaryActivity.class, TestSupport.nextStarted(main, SalaryActivity.class)).setup().get();
        TextView real = (TextView) salary.findViewById(R.id.real_pay_val_txt);
        TestSupport.idleUntil(() -> "5100.5".equals(real.getText().toString()), 15000);
        assertEquals(View.VISIBLE, salary.findViewById(R.id.year_bouns_container).getVisibility());
        assertEquals("1500", ((TextView) salary.findViewById(R.id.year_bonus_real_val_txt)).getText().toString());
    }

    /** From a salary notice: on a month with no payslip, tapping 簽收 leaves the screen as it is. */
    @Test
    public void noticeSalarySignOnMonthWithoutPayslip() throws Exception {
        login("J29C");
        TestSupport.stubData("au/employeeSearch_querySalaryInfoStartDate", row("empNo", "J29C",
                "salaryStartDate", "2026-01-01T00:00:00", "salaryEndDate", "2026-11-01T00:00:00"));
        // nothing opens this older salary screen: only NoticeDetailFragment starts it, and no screen shows that fragment
        Intent open = new Intent(app, com.valnovo.fujinfamily.activity.SalaryActivity.class);
        open.putExtra("com.valnovo.fujinfamily.activity.fragment.SalaryFragment.init_year", 2026);
        open.putExtra("com.valnovo.fujinfamily.activity.fragment.SalaryFragment.init_month", 11);
        Activity salary = Robolectric.buildActivity(com.valnovo.fujinfamily.activity.SalaryActivity.class, open).setup().get();
        View sign = salary.findViewById(R.id.qianshouBtn);
        TextView month = (TextView) salary.findViewById(R.id.datePickerTxt);
        TestSupport.idleUntil(() -> month.getText().length() > 0 && sign.isEnabled(), 15000);
        TestSupport.idle(500);
        sign.performClick();
        TestSupport.idle(500);
        assertTrue(!salary.isFinishing());
        assertEquals("", ((TextView) salary.findViewById(R.id.real_pay_val_txt)).getText().toString());
    }

    /** Two months are picked and the report between them shows the averages and sums. */
    @Test
    public void salaryReportBetweenTwoMonths() throws Exception {
        login("J30A");
        SalaryReportsActivity reports = Robolectric.buildActivity(SalaryReportsActivity.class).setup().get();
        reports.findViewById(R.id.query_btn).performClick();
        assertEquals("請選擇開始和結束月份！", ShadowToast.getTextOfLatestToast());
        for (int[] pick : new int[][]{{R.id.begin_date, 8}, {R.id.end_date, 9}}) {
            reports.findViewById(pick[0]).performClick();
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            dialog.updateDate(2026, pick[1], 1);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.idle(200);
        }
        reports.findViewById(R.id.query_btn).performClick();
        Intent next = shadowOf(reports).getNextStartedActivity();
        assertEquals(SalaryReportsFormActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2026/09", next.getStringExtra("SalaryReportsFormFragment.beginDate"));

        TestSupport.stubData("hr/wageInfo_querySalaryReport", new Object[]{
                row("date", "2026-09-30", "empNo", "J30A", "shouldPaySalay", "6000", "realPaySalary", "5000", "realPayBonus", "400"),
                row("date", "2026-10-31", "empNo", "J30A", "shouldPaySalay", "6200", "realPaySalary", "5200", "realPayBonus", "600")});
        SalaryReportsFormActivity form = Robolectric.buildActivity(SalaryReportsFormActivity.class, next).setup().get();
        TextView avg = (TextView) form.findViewById(R.id.avg_salary);
        TestSupport.idleUntil(() -> avg.getText().toString().startsWith("平均實發薪資"), 15000);
        assertEquals("平均實發薪資: 5100.0元", avg.getText().toString());
        assertEquals("實發獎金加總: 1000.0元", ((TextView) form.findViewById(R.id.cash_count)).getText().toString());
    }

    /** Today's meal-card consumption is listed and totalled. */
    @Test
    public void mealCardConsumptionOfToday() throws Exception {
        login("J31A");
        Calendar c = Calendar.getInstance();
        String today = String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        TestSupport.stubData("au/employeeSearch_queryPosXfdataByEmpNoAndDay", new Object[]{
                row("date", today + "T07:30:00", "empNo", "J31A", "xfusemoney", 5.5, "devName", "一餐廳"),
                row("date", today + "T12:10:00", "empNo", "J31A", "xfusemoney", 7.0, "devName", "二餐廳")});
        RepastActivity activity = Robolectric.buildActivity(RepastActivity.class).setup().get();
        TextView total = (TextView) activity.findViewById(R.id.heji);
        TestSupport.idleUntil(() -> total.getText().length() > 0, 15000);
        assertTrue(total.getText().toString(), total.getText().toString().matches("12\\.50?元"));
    }

    /** The bank-card change form refuses an empty and a malformed card number. */
    @Test
    public void bankCardChangeChecksCardNumber() throws Exception {
        login("J32A");
        CardApplyDetailActivity activity = Robolectric.buildActivity(CardApplyDetailActivity.class).setup().get();
        TestSupport.idle(1000);
        activity.findViewById(R.id.save_btn).performClick();
        assertEquals("輸入銀行卡賬號不能為空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.detail_nowbankno)).setText("12345");
        ((EditText) activity.findViewById(R.id.nowbankname)).setText("中國銀行");
        ((EditText) activity.findViewById(R.id.detail_nowperson)).setText("王小明");
        activity.findViewById(R.id.save_btn).performClick();
        assertEquals("銀行賬號格式不正確", ShadowToast.getTextOfLatestToast());
    }

    /** My cash-gift applications are listed and open; a new one saved without a type is refused. */
    @Test
    public void cashGiftApplicationsListedAndChecked() throws Exception {
        login("J33A");
        TestSupport.stubData("hr/cashgiftApply_queryCashgiftApply", row("empNo", "J33A", "formNo", "CG2612001",
                "cashType", "結婚", "status", "0", "applyEmpNo", "J33A", "applyEmpName", "測試J33A"));
        CrashGiftApplyActivity activity = Robolectric.buildActivity(CrashGiftApplyActivity.class).setup().get();
        ListView l = list(activity, R.id.cashgift_list);
        TestSupport.idleUntil(() -> hasRows(l), 15000);
        clickRow(l, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashgiftDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("fragment.cashgift").contains("CG2612001"));

        TestSupport.stubData("hr/personalApply_queryPersonalInfo", row("empNo", "J33A", "empName", "測試J33A",
                "mobilePhone", "13700000033", "infoLongevity", "3", "datBir", "1995-05-05T00:00:00", "datGroup", "2018-07-01T00:00:00"));
        CashgiftDetailActivity detail = Robolectric.buildActivity(CashgiftDetailActivity.class).setup().get();
        TextView type = (TextView) detail.findViewById(R.id.cashgiftTypeText);
        TestSupport.idleUntil(() -> "請選擇".equals(type.getText().toString()), 15000);
        detail.findViewById(R.id.saveBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("請選擇禮金類別!"));
    }

    /** An open cash-gift application without a stored age opens in its form. */
    @Test
    public void cashGiftApplicationWithoutAgeOpens() throws Exception {
        MainActivity main = main("J33C", "ownToTestDept", Boolean.TRUE);
        TestSupport.stubData("hr/cashgiftApply_queryCashgiftApply", row("empNo", "J33C", "formNo", "CG2612003",
                "cashType", "1", "status", "0", "applyEmpNo", "J33C", "applyEmpName", "測試J33C", "spouseName", "李小紅"));
        TestSupport.stubData("hr/personalApply_queryPersonalInfo", row("empNo", "J33C", "empName", "測試J33C",
                "mobilePhone", "13700000034", "infoLongevity", "3", "datBir", "1995-05-05T00:00:00", "datGroup", "2018-07-01T00:00:00"));
        CrashGiftApplyActivity activity = RowsJobsTest.openFromHub(main, TestSupport.home(main), "薪資津貼", "禮金申請", CrashGiftApplyActivity.class);
        ListView l = list(activity, R.id.cashgift_list);
        TestSupport.idleUntil(() -> hasRows(l), 15000);
        clickRow(l, 0);
        CashgiftDetailActivity detail = Robolectric.buildActivity(CashgiftDetailActivity.class,
                TestSupport.nextStarted(activity, CashgiftDetailActivity.class)).setup().get();
        TextView formNo = (TextView) detail.findViewById(R.id.formNoText);
        TestSupport.idleUntil(() -> "CG2612003".equals(formNo.getText().toString()), 15000);
        assertEquals("李小紅", ((TextView) detail.findViewById(R.id.partnerNameText)).getText().toString());
    }

    /** An open cash-gift application edited after 編輯 asks before Back throws the edits away. */
    @Test
    public void cashGiftEditsAskBeforeBackLeaves() throws Exception {
        MainActivity main = main("J33D", "ownToTestDept", Boolean.TRUE);
        TestSupport.stubData("hr/cashgiftApply_queryCashgiftApply", row("empNo", "J33D", "formNo", "CG2612004", "cashgiftApplyHId", 33004,
                "cashType", "1", "status", "0", "applyEmpNo", "J33D", "applyEmpName", "測試J33D", "spouseName", "李小紅", "spouseId", "110101199603071234"));
        TestSupport.stubData("hr/personalApply_queryPersonalInfo", row("empNo", "J33D", "empName", "測試J33D",
                "mobilePhone", "13700000035", "infoLongevity", "3", "datBir", "1995-05-05T00:00:00", "datGroup", "2018-07-01T00:00:00"));
        CrashGiftApplyActivity activity = RowsJobsTest.openFromHub(main, TestSupport.home(main), "薪資津貼", "禮金申請", CrashGiftApplyActivity.class);
        ListView l = list(activity, R.id.cashgift_list);
        TestSupport.idleUntil(() -> hasRows(l) && texts(l).contains("CG2612004"), 15000);
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (texts(l.getAdapter().getView(i, null, l)).contains("CG2612004")) l.performItemClick(null, i, i);
        CashgiftDetailActivity detail = Robolectric.buildActivity(CashgiftDetailActivity.class,
                TestSupport.nextStarted(activity, CashgiftDetailActivity.class)).setup().get();
        TestSupport.idleUntil(() -> "CG2612004".equals(((TextView) detail.findViewById(R.id.formNoText)).getText().toString()), 15000);
        TestSupport.idleUntil(() -> shadowOf(detail).getOptionsMenu() != null, 5000);
        detail.onOptionsItemSelected(shadowOf(detail).getOptionsMenu().findItem(R.id.menu_item_bianji));
        ((EditText) detail.findViewById(R.id.partnerNameText)).setText("王小花");
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(!detail.isFinishing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否放棄編輯內容"));
    }

    /** The older pay overview lists my allowances and opens one. */
    @Test
    public void oldPayOverviewOpensAllowance() throws Exception {
        login("J34A");
        TestSupport.stubData("au/employeeSearch_queryAlloanceByEmpNo", row("empNo", "J34A", "allowanceKind", "夜班津貼", "applyState", "Y"));
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        ListView l = (ListView) activity.findViewById(R.id.listAllowance);
        TestSupport.idleUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0, 15000);
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlloanceActivity.class.getName(), next.getComponent().getClassName());
        AlloanceActivity alloance = Robolectric.buildActivity(AlloanceActivity.class, next).setup().get();
        assertEquals("夜班津貼", ((TextView) alloance.findViewById(R.id.txt_alloance_kind)).getText().toString());
        assertEquals("已生效", ((TextView) alloance.findViewById(R.id.txt_alloance_state)).getText().toString());
    }
}
