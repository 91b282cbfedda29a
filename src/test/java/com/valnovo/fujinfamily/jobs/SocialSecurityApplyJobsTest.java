package com.valnovo.fujinfamily.jobs;

import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.allText;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.clickableAgain;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.findList;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.listText;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.row;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.FragmentWorkflowActivity;
import com.valnovo.fujinfamily.activity.WomenRecordActivity;
import com.valnovo.fujinfamily.activity.WomenRecordDetailActivity;
import com.valnovo.fujinfamily.bean.Area;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.HealthCheckResultActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.InsuReimburseActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.InsuReimburseListActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.ReimburseArchiveActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.ReimburseArchiveListActivity;
import com.valnovo.fujinfamily.pubModel.activity.SignNameActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Health checks, female-worker filing, claims and filing records: the application forms behind the lists (create, attach, save, submit, list). */
@RunWith(RobolectricTestRunner.class)
public class SocialSecurityApplyJobsTest {

    /** Registers an employee with the record the forms read (seniority, id number, post) and logs in. */
    static Application employee(String userNo, String phone, String sex) throws Exception {
        TestSupport.startServer();
        clickableAgain();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.send("POST", "/fjzj/nau/insertUserInfo.action", row("userNo", userNo, "passwd", "pw", "mobilePhoneNo", phone,
                "empName", "測試" + userNo, "empSex", sex, "userSeniority", 4.5, "idNumber", "350100199001011234",
                "workPosition", "作業員", "workProperty", "直接").toJSONString());
        JSONObject reply = JSON.parseObject(TestSupport.send("POST", "/fjzj/login/doLogin.action", row("userNo", userNo, "passwd", "pw").toJSONString()));
        CommonHttpUtil.saveToken(app, reply.getString("token"));
        UserSession.saveLoginUser(app, JSON.parseObject(reply.getString("loginUserInfo"), LoginUser.class));
        return app;
    }

    static void columns(String table, String column, String value, String desc) throws Exception {
        TestSupport.stubData("hr/certificateApply_queryColumnDesc", row("tableName", table, "columnName", column,
                "columnValue", value, "valueDesc", desc));
    }

    /** Picks the item of the latest platform list dialog. */
    static void choose(int which) throws Exception {
        TestSupport.idle(200);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, which, which);
        TestSupport.idle(100);
    }

    /** Opens the list's new-form menu item and builds the form the list starts. */
    static FragmentActivity newForm(Class<? extends Activity> listClass, String pType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), listClass).putExtra("pType", pType);
        Activity list = Robolectric.buildActivity(listClass, intent).setup().get();
        shadowOf(list).clickMenuItem(R.id.menu_item_new_qingjia);
        Intent form = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(pType, form.getStringExtra("pType"));
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(form.getComponent().getClassName()).asSubclass(FragmentActivity.class), form).setup().get();
        TestSupport.idle(1500);
        return activity;
    }

    /** The attachment grid's add tile, the photo-album choice, and the picker's answer with a real PNG. */
    static void attachPhoto(FragmentActivity form, int gridId) throws Exception {
        RecyclerView grid = form.findViewById(gridId);
        TestSupport.idleUntil(() -> grid.getChildCount() > 0, 5000);
        grid.getChildAt(0).findViewById(R.id.filePhoto).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.pop_tuku).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("claim", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath())));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, picked);
        BaseDefaultFileAdapter files = (BaseDefaultFileAdapter) grid.getAdapter();
        TestSupport.idleUntil(() -> !files.isFileListEmpty() && files.getAffixGroupNo() != null, 15000);
    }

    static JSONObject stored(String path, String token) throws Exception {
        return JSON.parseObject(TestSupport.send("GET", "/fjzj/" + path + (path.contains("?") ? "&" : "?") + "token=" + token, null));
    }

    /** Work injury: the claim is filled with the injury data and a photo, submitted, stored and listed. */
    @Test
    public void workInjuryClaimSubmittedWithPhotoAndListed() throws Exception {
        Application app = employee("AJ40E", "13811004001", "M");
        columns("HR_INS_SETTLEMENT", "TREAT_REASON_E", "A", "工作中受傷");
        columns("HR_INS_SETTLEMENT", "TREAT_HOSPITAL", "01", "福州市第一醫院");
        columns("HR_INS_SETTLEMENT", "INJURED_LEVEL", "9", "九級");
        columns("HR_INS_SETL_REPORT", "INJURED_PART", "H", "手部");
        FragmentActivity form = newForm(InsuReimburseListActivity.class, "E");
        assertEquals(InsuReimburseActivity.class, form.getClass());

        form.findViewById(R.id.treat_reason).performClick();
        choose(0);
        form.findViewById(R.id.select_treat_hospital).performClick();
        choose(0);
        form.findViewById(R.id.injured_level).performClick();
        choose(0);
        form.findViewById(R.id.injured_time).performClick();
        TestSupport.idle(200);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.select_injured_part).performClick();
        TestSupport.idle(200);
        AlertDialog parts = ShadowAlertDialog.getLatestAlertDialog();
        parts.getListView().performItemClick(null, 0, 0);
        parts.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        attachPhoto(form, R.id.upload_image);

        form.findViewById(R.id.submit_btn).performClick();
        TestSupport.idleUntil(form::isFinishing, 15000);
        JSONObject claim = stored("hr/insuReimburse_querySettleRecs.action?insuranceType=E", CommonHttpUtil.getToken(app))
                .getJSONArray("insSettlements").getJSONObject(0);
        assertEquals("1", claim.getString("state"));
        assertTrue(claim.toJSONString(), "A".equals(claim.getString("treatReason")) && "9".equals(claim.getString("injuredLevel"))
                && claim.getString("injuredPart").startsWith("手部") && claim.getString("affixGroupNo") != null);

        Intent listIntent = new Intent(app, InsuReimburseListActivity.class).putExtra("pType", "E");
        Activity records = Robolectric.buildActivity(InsuReimburseListActivity.class, listIntent).setup().get();
        TestSupport.idleUntil(() -> listText(records.findViewById(R.id.pub_list)).contains("福州市第一醫院"), 15000);
    }

    /** Group insurance: the seniority's cap is shown, a missing treatment date is refused, then submitted with a photo. */
    @Test
    public void groupInsuranceClaimNeedsTreatDateThenSubmitted() throws Exception {
        Application app = employee("AJ40G", "13811004003", "M");
        columns("HR_INS_SETTLEMENT", "TREAT_REASON_G", "A", "集團門診");
        columns("HR_INS_SETTLEMENT", "TREAT_HOSPITAL", "01", "福州市第一醫院");
        columns("HR_INS_SETTLEMENT", "CLINIC_SETL_AMOUNT", "3-5", "100,3000");
        FragmentActivity form = newForm(InsuReimburseListActivity.class, "G");

        form.findViewById(R.id.treat_reason).performClick();
        choose(0);
        assertEquals("100元/天   :   3000元/年", ((TextView) form.findViewById(R.id.settle_upper_limit)).getText().toString());
        form.findViewById(R.id.select_treat_hospital).performClick();
        choose(0);
        attachPhoto(form, R.id.upload_image);
        form.findViewById(R.id.submit_btn).performClick();
        TestSupport.idle(300);
        String refused = allText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(refused, refused.contains("請選擇就診日期") && !refused.contains("附件不能為空"));
        ShadowDialog.getLatestDialog().dismiss();

        form.findViewById(R.id.treat_date).performClick();
        TestSupport.idle(200);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);
        form.findViewById(R.id.submit_btn).performClick();
        TestSupport.idleUntil(form::isFinishing, 15000);
        JSONObject claim = stored("hr/insuReimburse_querySettleRecs.action?insuranceType=G", CommonHttpUtil.getToken(app))
                .getJSONArray("insSettlements").getJSONObject(0);
        assertTrue(claim.toJSONString(), claim.get("treatDate") != null && "福州市第一醫院".equals(claim.getString("treatHospital"))
                && claim.getString("affixGroupNo") != null && "1".equals(claim.getString("status")));
    }

    /** Picks in the app's list-selector dialog fragment (group, then item). */
    static void pickInSelector(int... positions) throws Exception {
        TestSupport.idle(300);
        Dialog selector = ShadowDialog.getLatestDialog();
        for (int p : positions) {
            findList(selector.getWindow().getDecorView()).performItemClick(null, p, p);
            TestSupport.idle(100);
        }
    }

    /** Medical: the two-level reason picker, an empty hospital refused with the form's message, then submitted. */
    @Test
    public void medicalClaimNeedsHospitalThenSubmitted() throws Exception {
        Application app = employee("AJ40D", "13811004002", "M");
        columns("HR_INS_SETTLEMENT", "TREAT_REASON_D", "1", "門診");
        columns("HR_INS_SETTLEMENT", "TREAT_REASON_D_1", "11", "普通門診");
        FragmentActivity form = newForm(InsuReimburseListActivity.class, "D");

        form.findViewById(R.id.treat_reason).performClick();
        pickInSelector(0, 0);
        assertEquals("普通門診", ((TextView) form.findViewById(R.id.treat_reason)).getText().toString());
        form.findViewById(R.id.submit_btn).performClick();
        TestSupport.idle(300);
        String refused = allText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(refused, refused.contains("就診醫院不能為空") && !refused.contains("就診原因不能為空"));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) form.findViewById(R.id.treat_hospital)).setText("福建省立醫院");
        form.findViewById(R.id.submit_btn).performClick();
        TestSupport.idleUntil(form::isFinishing, 15000);
        JSONObject claim = stored("hr/insuReimburse_querySettleRecs.action?insuranceType=D", CommonHttpUtil.getToken(app))
                .getJSONArray("insSettlements").getJSONObject(0);
        assertTrue(claim.toJSONString(), "11".equals(claim.getString("treatReason")) && "1".equals(claim.getString("status")));
        Intent listIntent = new Intent(app, InsuReimburseListActivity.class).putExtra("pType", "D");
        Activity records = Robolectric.buildActivity(InsuReimburseListActivity.class, listIntent).setup().get();
        TestSupport.idleUntil(() -> listText(records.findViewById(R.id.pub_list)).contains("福建省立醫院"), 15000);
    }

    /** Work-injury report: report type, hospital, injury time and part, a photo; saved, submitted, listed. */
    @Test
    public void workInjuryReportSavedSubmittedAndListed() throws Exception {
        Application app = employee("AJ42E", "13811004201", "M");
        columns("HR_INS_SETL_REPORT", "REPORT_TYPE_E", "A", "工傷報備");
        columns("HR_INS_SETL_REPORT", "REPORT_HOSPITAL", "01", "福州市第二醫院");
        columns("HR_INS_SETL_REPORT", "INJURED_PART", "H", "手部");
        FragmentActivity form = newForm(ReimburseArchiveListActivity.class, "E");
        assertEquals(ReimburseArchiveActivity.class, form.getClass());

        form.findViewById(R.id.rei_report_types).performClick();
        choose(0);
        form.findViewById(R.id.select_report_hospital).performClick();
        choose(0);
        form.findViewById(R.id.injured_time).performClick();
        TestSupport.idle(200);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.select_injured_part).performClick();
        TestSupport.idle(200);
        AlertDialog parts = ShadowAlertDialog.getLatestAlertDialog();
        parts.getListView().performItemClick(null, 0, 0);
        parts.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        attachPhoto(form, R.id.rei_upload_image);

        form.findViewById(R.id.rei_save_btn).performClick();
        TestSupport.idleUntil(() -> "保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 15000);
        assertEquals(View.VISIBLE, form.findViewById(R.id.rei_button_layout).getVisibility());
        form.findViewById(R.id.rei_submit_btn).performClick();
        TestSupport.idleUntil(form::isFinishing, 15000);
        assertEquals("備案申請已提交！", ShadowToast.getTextOfLatestToast());
        JSONObject report = stored("hr/reimburseArchive_queryReportRecs.action?insuranceType=E", CommonHttpUtil.getToken(app))
                .getJSONArray("insSetlReports").getJSONObject(0);
        assertTrue(report.toJSONString(), "A".equals(report.getString("reportType")) && "福州市第二醫院".equals(report.getString("reportHospital"))
                && report.getString("injuredPart").startsWith("手部") && report.get("injuredTime") != null
                && report.getString("affixGroupNo") != null && "1".equals(report.getString("status")));
        Intent listIntent = new Intent(app, ReimburseArchiveListActivity.class).putExtra("pType", "E");
        Activity records = Robolectric.buildActivity(ReimburseArchiveListActivity.class, listIntent).setup().get();
        TestSupport.idleUntil(() -> ((ListView) records.findViewById(R.id.pub_list)).getAdapter().getCount() == 1, 15000);
    }

    /** Maternity filing: the hospital from the area/hospital selector, a photo; saved, submitted, stored. */
    @Test
    public void maternityFilingSavedAndSubmitted() throws Exception {
        Application app = employee("AJ42B", "13811004202", "F");
        columns("HR_INS_SETL_REPORT", "REPORT_TYPE_B", "A", "生育備案");
        columns("HR_INS_SETL_REPORT", "REPORT_HOSPITAL_AREA", "01", "鼓樓區");
        columns("HR_INS_SETL_REPORT", "REPORT_HOSPITAL_AREA_01", "0101", "福建省婦幼保健院");
        FragmentActivity form = newForm(ReimburseArchiveListActivity.class, "B");

        form.findViewById(R.id.rei_save_btn).performClick();
        assertEquals("請選擇備案類型", ShadowToast.getTextOfLatestToast());
        TestSupport.idle(100);
        form.findViewById(R.id.rei_report_types).performClick();
        choose(0);
        form.findViewById(R.id.select_report_hospital).performClick();
        pickInSelector(0, 0);
        assertEquals("福建省婦幼保健院", ((TextView) form.findViewById(R.id.report_hospital)).getText().toString());
        attachPhoto(form, R.id.rei_upload_image);
        form.findViewById(R.id.rei_save_btn).performClick();
        TestSupport.idleUntil(() -> "保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 15000);
        form.findViewById(R.id.rei_submit_btn).performClick();
        TestSupport.idleUntil(form::isFinishing, 15000);
        JSONObject filing = stored("hr/reimburseArchive_queryReportRecs.action?insuranceType=B", CommonHttpUtil.getToken(app))
                .getJSONArray("insSetlReports").getJSONObject(0);
        assertTrue(filing.toJSONString(), "A".equals(filing.getString("reportType")) && "福建省婦幼保健院".equals(filing.getString("reportHospital"))
                && "1".equals(filing.getString("status")));
    }

    /** A check is confirmed by hand signature (an empty pad is refused); the signature is uploaded and stored. */
    @Test
    public void healthCheckSignedAndSignatureStored() throws Exception {
        Application app = employee("AJ36", "13811003601", "M");
        TestSupport.stubData("au/employeeSearch_queryFirstCheckYear", row("firstCheckYear", ""));
        TestSupport.stubData("au/employeeSearch_queryUserHealthDeType", rows(row("userNo", "AJ36", "dateId", "D3601",
                "detype", "年度體檢", "deorganization", "福州美年體檢中心", "deresult", "正常")));
        Activity health = Robolectric.buildActivity(HealthCheckResultActivity.class).setup().get();
        TestSupport.idleUntil(() -> health.findViewById(R.id.health_check_list) != null
                && listText(health.findViewById(R.id.health_check_list)).contains("福州美年體檢中心"), 15000);
        ListView list = health.findViewById(R.id.health_check_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (allText(row).contains("福州美年體檢中心")) {
                ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1).performClick();
            }
        }
        Intent toSign = shadowOf(health).getNextStartedActivityForResult().intent;
        assertEquals(SignNameActivity.class.getName(), toSign.getComponent().getClassName());

        Activity sign = Robolectric.buildActivity(SignNameActivity.class, toSign).setup().get();
        sign.findViewById(R.id.save).performClick();
        assertEquals("您没有签名~", ShadowToast.getTextOfLatestToast());
        View pad = sign.findViewById(R.id.view);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 60, 50, 0));
        sign.findViewById(R.id.save).performClick();
        assertTrue(sign.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        Intent signed = shadowOf(sign).getResultIntent();
        assertTrue(((File) signed.getSerializableExtra("SignNameFile")).length() > 0);

        shadowOf(health).receiveResult(toSign, Activity.RESULT_OK, signed);
        TestSupport.idleUntil(() -> "簽名成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 15000);
        JSONObject file = stored("hr/queryAffix.action?userNo=AJ36", CommonHttpUtil.getToken(app)).getJSONArray("fileInfoList").getJSONObject(0);
        assertTrue(file.toJSONString(), "fileInfo".equals(file.getString("fieldName")) && file.getString("fileOldName").endsWith(".jpg")
                && file.getIntValue("fileSize") > 0);
    }

    /** The type needs the building first; a pregnancy filing is filled, saved with a photo, stored, handed to sign-off; a second one is refused. */
    @Test
    public void pregnancyFilingSavedSignedAndSecondRefused() throws Exception {
        Application app = employee("AJ37", "13811003701", "F");
        TestSupport.stubData("hr/specialWomanApply_queryAreas", row("areaNo", "A37", "areaName", "A區", "loftList",
                rows(row("loftNo", "L37", "loftName", "1棟", "floorList", rows(row("floorNo", "F37", "floorName", "3樓"))))));
        TestSupport.stubData("hr/personalApply_queryPersonalInfo", row("empNo", "AJ37", "empName", "測試AJ37", "deptNo", "D37",
                "mobilePhone", "13811003701", "workPosition", "作業員", "workProperty", "直接"));
        Activity list = Robolectric.buildActivity(WomenRecordActivity.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.menu_item_new_qingjia);
        Intent toForm = shadowOf(list).getNextStartedActivityForResult().intent;
        FragmentActivity form = Robolectric.buildActivity(WomenRecordDetailActivity.class, toForm).setup().get();
        TestSupport.idle(1500);
        form.findViewById(R.id.beiantype).performClick();
        assertTrue(allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("請先選擇所在樓棟！"));
        ShadowDialog.getLatestDialog().dismiss();

        form.findViewById(R.id.detail_workarea).performClick();
        TestSupport.idle(200);
        AlertDialog where = ShadowAlertDialog.getLatestAlertDialog();
        ListView areas = where.findViewById(R.id.area);
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            // other cases may have entered areas of the same names: the filing's own is A37
            if ("A37".equals(((Area) areas.getAdapter().getItem(i)).getAreaNo())) areas.performItemClick(null, i, i);
        }
        where.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);
        assertEquals("A區 - 1棟 - 3樓", ((TextView) form.findViewById(R.id.detail_workarea)).getText().toString());
        form.findViewById(R.id.beiantype).performClick();
        choose(0);
        form.findViewById(R.id.is_wei).performClick();
        choose(1);
        form.findViewById(R.id.detail_huaiyuncishu).performClick();
        choose(0);
        form.findViewById(R.id.detail_huaiyundate).performClick();
        TestSupport.idle(200);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        attachPhoto(form, R.id.upload_image);
        assertTrue(form.findViewById(R.id.save_btn).isEnabled());
        form.findViewById(R.id.save_btn).performClick();
        TestSupport.idleUntil(() -> "保存成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 15000);
        JSONObject filing = stored("hr/specialWomanApply_querySpecialWomanApply.action", CommonHttpUtil.getToken(app))
                .getJSONArray("womanBs").getJSONObject(0);
        assertTrue(filing.toJSONString(), "1".equals(filing.getString("applyType")) && "F37".equals(filing.getString("floorNo"))
                && "N".equals(filing.getString("isDangerousPost")) && filing.getString("affixGroupNo") != null);

        form.findViewById(R.id.detail_qianshou).performClick();
        TestSupport.idle(1500);
        Intent signOff = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(FragmentWorkflowActivity.class.getName(), signOff.getComponent().getClassName());
        assertEquals(filing.getString("specialWomanApplyHId"), signOff.getStringExtra("HId"));

        Activity again = Robolectric.buildActivity(WomenRecordActivity.class).setup().get();
        TestSupport.idleUntil(() -> findList(again.getWindow().getDecorView()).getAdapter().getCount() > 2, 15000);
        shadowOf(again).clickMenuItem(R.id.menu_item_new_qingjia);
        FragmentActivity second = Robolectric.buildActivity(WomenRecordDetailActivity.class,
                shadowOf(again).getNextStartedActivityForResult().intent).setup().get();
        TestSupport.idle(1500);
        second.findViewById(R.id.detail_workarea).performClick();
        TestSupport.idle(200);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);
        second.findViewById(R.id.beiantype).performClick();
        choose(0);
        String refused = allText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(refused, refused.contains("有懷孕類別的申請單正在處理中"));
    }
}
