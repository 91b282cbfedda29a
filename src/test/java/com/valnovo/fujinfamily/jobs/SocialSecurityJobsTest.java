package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.WomenRecordActivity;
import com.valnovo.fujinfamily.activity.WomenRecordDetailActivity;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.FundApplyActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.FundApplyListActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.HealthCheckResultActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.InsuReimburseListActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.InsuranceActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.InsuranceTransferActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.InsuranceTransferListActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.ReimburseArchiveListActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.SocialSecurityIndexActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Five insurances, health checks, female-worker filing, social-security self-service. */
@RunWith(RobolectricTestRunner.class)
public class SocialSecurityJobsTest {

    static Application login(String userNo, String phone, String sex) throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        CommonHttpUtil.saveToken(app, TestSupport.userToken(userNo, "pw-" + userNo, phone));
        LoginUser user = new LoginUser();
        user.setUserNo(userNo);
        user.setEmpNo(userNo);
        user.setEmpName("測試" + userNo);
        user.setEmpSex(sex);
        UserSession.saveLoginUser(app, user);
        return app;
    }

    static String allText(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(allText(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    static String listText(ListView list) {
        StringBuilder b = new StringBuilder();
        Adapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            b.append(allText(a.getView(i, null, list)));
        }
        return b.toString();
    }

    /**
     * ButterKnife ignores clicks until a runnable it posted after the previous click has run; one posted at the
     * end of an earlier test is dropped with that test's looper, so the flag is set back here.
     */
    static void clickableAgain() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONArray rows(Object... r) {
        JSONArray a = new JSONArray();
        for (Object o : r) {
            a.add(o);
        }
        return a;
    }

    /** The five-insurances screen shows the pension record the back end holds. */
    @Test
    public void insuranceShowsPensionRecord() throws Exception {
        Application app = login("SS35", "13800003501", "M");
        JSONObject pension = row("inssort", "A", "insNo", "INS-35-001", "codeal", 320.5, "inddeal", 160.2, "basmon", 4000,
                "insbaseMin", 3000, "balance", 12000, "monthNums", 36, "ynAbnor", "Y");
        JSONObject data = new JSONObject();
        data.put("insuranceMap", rows(row("A", pension)));
        data.put("insurancePolicyMap", rows(row("A", new JSONArray())));
        TestSupport.stubData("au/employeeSearch_queryInsurance", data);
        // the back end answers every user with the first insurance record entered: those another class entered go
        String token = CommonHttpUtil.getToken(app);
        for (int i = 0; i < 20; i++) {
            JSONObject first = JSON.parseObject(TestSupport.send("GET", "/fjzj/au/employeeSearch_queryInsurance.action?token="
                    + token, null)).getJSONObject("insuranceMap");
            if (first.getJSONObject("A") != null && pension.getString("insNo").equals(first.getJSONObject("A").getString("insNo"))) {
                break;
            }
            TestSupport.send("POST", "/fjzj/au/employeeSearch_deleteInsurance.action?token=" + token, row("id", first.get("id")).toJSONString());
        }

        Activity activity = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        TestSupport.idleUntil(() -> allText(activity.getWindow().getDecorView()).contains("INS-35-001"), 15000);
        assertTrue(allText(activity.getWindow().getDecorView()).contains("在保"));
    }

    /** The health-check screen lists this year's check from the back end. */
    @Test
    public void healthCheckListsThisYearsCheck() throws Exception {
        login("SS36", "13800003601", "M");
        TestSupport.stubData("au/employeeSearch_queryFirstCheckYear", row("firstCheckYear", ""));
        TestSupport.stubData("au/employeeSearch_queryUserHealthDeType", rows(row("userNo", "SS36", "detype", "入職體檢",
                "deorganization", "福州體檢中心", "deresult", "正常")));

        Activity activity = Robolectric.buildActivity(HealthCheckResultActivity.class).setup().get();
        TestSupport.idleUntil(() -> {
            ListView list = activity.findViewById(R.id.health_check_list);
            return list != null && listText(list).contains("福州體檢中心");
        }, 15000);
        assertTrue(((TextView) activity.findViewById(R.id.health_header)).getText().toString().endsWith("年體檢結果"));
    }

    /** The female-worker filing list shows the filing and a tap opens it in the detail form. */
    @Test
    public void womenRecordListsFilingAndOpensIt() throws Exception {
        login("SS37", "13800003701", "F");
        TestSupport.stubData("hr/specialWomanApply_querySpecialWomanApply", rows(row("userNo", "SS37", "empNo", "SS37",
                "applyType", "1", "specialWomanApplyStatus", "0", "specialWomanFormNo", "WR-37")));

        Activity activity = Robolectric.buildActivity(WomenRecordActivity.class).setup().get();
        ListView[] list = new ListView[1];
        TestSupport.idleUntil(() -> {
            list[0] = findList(activity.getWindow().getDecorView());
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > list[0].getHeaderViewsCount() + list[0].getFooterViewsCount();
        }, 15000);
        int pos = list[0].getHeaderViewsCount();
        list[0].performItemClick(list[0].getAdapter().getView(pos, null, list[0]), pos, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WomenRecordDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("com.valnovo.fujinfamily.activity.fragment.WomenRecordDetailFragment.SpecialWomanApplyBStr").contains("WR-37"));
    }

    static ListView findList(View v) {
        return findView(v, ListView.class);
    }

    /** The first view of the type under v (v itself included). */
    static <T extends View> T findView(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = findView(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The self-service index opens the housing-fund withdrawal records. */
    @Test
    public void socialSecurityIndexOpensFundRecords() throws Exception {
        login("SS38", "13800003801", "M");
        Activity activity = Robolectric.buildActivity(SocialSecurityIndexActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.social_security_list);
        assertTrue(listText(list).contains("公積金支取"));
        list.performItemClick(null, 6, 6);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FundApplyListActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A pension transfer is saved and submitted, then listed among the transfer records. */
    @Test
    public void insuranceTransferSavedSubmittedAndListed() throws Exception {
        login("SS39", "13800003901", "M");
        TestSupport.stubData("hr/certificateApply_queryColumnDesc", rows(row("tableName", "HR_INS_TRANSFER",
                "columnName", "TRANSFER_TYPE_A", "columnValue", "1", "valueDesc", "省內轉移")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceTransferActivity.class).putExtra("pType", "A");
        Activity form = Robolectric.buildActivity(InsuranceTransferActivity.class, intent).setup().get();
        TestSupport.idle(1500);

        form.findViewById(R.id.transfer_save_btn).performClick();
        assertEquals("請選擇轉移類別", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.transfer_type).performClick();
        TestSupport.idle(300);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ((EditText) form.findViewById(R.id.transfer_area)).setText("廈門市");
        form.findViewById(R.id.transfer_save_btn).performClick();
        TestSupport.idleUntil(() -> "保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 15000);
        form.findViewById(R.id.transfer_submit_btn).performClick();
        TestSupport.idleUntil(() -> form.isFinishing(), 15000);
        assertEquals("轉移申請已提交！", ShadowToast.getTextOfLatestToast());

        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), InsuranceTransferListActivity.class).putExtra("pType", "A");
        Activity records = Robolectric.buildActivity(InsuranceTransferListActivity.class, listIntent).setup().get();
        TestSupport.idleUntil(() -> listText(records.findViewById(R.id.pub_list)).contains("省內轉移"), 15000);
    }

    /** The reimbursement records list shows the claims with their amounts. */
    @Test
    public void reimbursementRecordsListed() throws Exception {
        login("SS40", "13800004001", "M");
        TestSupport.stubData("hr/insuReimburse_querySettleRecs", rows(row("empNo", "SS40", "insuranceType", "D",
                "treatReasonDesc", "門診", "treatHospital", "省立醫院", "settleAmount", 256.5, "statusDesc", "已保存")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuReimburseListActivity.class).putExtra("pType", "D");
        Activity activity = Robolectric.buildActivity(InsuReimburseListActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> listText(activity.findViewById(R.id.pub_list)).contains("省立醫院"), 15000);
        assertTrue(listText(activity.findViewById(R.id.pub_list)).contains("報銷金額：256.5"));
    }

    /** A withdrawal with only its reason chosen is refused with the form's list of missing fields. */
    @Test
    public void fundWithdrawalWithoutBankDataRefused() throws Exception {
        login("SS41", "13800004101", "M");
        TestSupport.stubData("hr/certificateApply_queryColumnDesc", rows(row("tableName", "HR_FUND_WITHDRAWAL",
                "columnName", "DREW_REASON", "columnValue", "C", "valueDesc", "退休支取")));
        Activity form = Robolectric.buildActivity(FundApplyActivity.class).setup().get();
        TestSupport.idle(1500);
        clickableAgain();
        form.findViewById(R.id.drew_reason).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        TestSupport.idle(100);
        assertTrue(form.findViewById(R.id.save_btn).isEnabled());
        form.findViewById(R.id.save_btn).performClick();
        TestSupport.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        String text = allText(dialog.getWindow().getDecorView());
        assertTrue(text, text.contains("銀行卡號不能為空") && text.contains("開戶人不能為空") && !text.contains("支取原因不能為空"));
    }

    /** The filing records list shows the work-injury filing with its form number. */
    @Test
    public void archiveRecordsListed() throws Exception {
        login("SS42", "13800004201", "M");
        TestSupport.stubData("hr/reimburseArchive_queryReportRecs", rows(row("empNo", "SS42", "insuranceType", "C",
                "reportTypeDesc", "工傷報備", "formNo", "RA-42")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReimburseArchiveListActivity.class).putExtra("pType", "C");
        Activity activity = Robolectric.buildActivity(ReimburseArchiveListActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> listText(activity.findViewById(R.id.pub_list)).contains("RA-42"), 15000);
    }
}
