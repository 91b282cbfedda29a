package com.valnovo.fujinfamily.jobs;

import static com.valnovo.fujinfamily.jobs.PartyJobsTest.lists;
import static com.valnovo.fujinfamily.jobs.PartyJobsTest.row;
import static com.valnovo.fujinfamily.jobs.PartyJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.CardExceptionApplyBActivity;
import com.valnovo.fujinfamily.activity.CardExceptionApplyHActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.PaperQuestionActivity;
import com.valnovo.fujinfamily.activity.PaperResearchActivity;
import com.valnovo.fujinfamily.activity.PaperResearchDetailActivity;
import com.valnovo.fujinfamily.activity.WomenPartyDetailActivity;
import com.valnovo.fujinfamily.activity.WomenRecordPartyActivity;
import com.valnovo.fujinfamily.activity.WorkOvertimeActivity;
import com.valnovo.fujinfamily.activity.fragment.MainFragment;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.view.wheel.WheelView;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Overtime half hours, card-exception early save and door record, questionnaire options, rest-room dates. */
@RunWith(RobolectricTestRunner.class)
public class SlipsJobsTest {

    private MainActivity main;

    /** Logs in (the user's record given the extra fields) and opens the main screen's home tab. */
    private MainFragment home(String userNo, String phone, Object... extra) throws Exception {
        TestSupport.startServer();
        AccountJobsTest.logIn(RuntimeEnvironment.getApplication(), userNo, "pw-" + userNo, phone, extra);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return TestSupport.home(main);
    }

    /** Builds the activity the app started from the intent it started it with. */
    private static <T extends FragmentActivity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String thisMonth(int day) {
        Calendar c = Calendar.getInstance();
        return String.format("%d-%02d-%02dT08:00:00", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, day);
    }

    private static ListView rows(FragmentActivity a, int id) throws Exception {
        ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        TestSupport.idleUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 15000);
        return list;
    }

    /** Taps the row that shows the text. */
    private static void tapRow(ListView list, String text) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (("|" + texts(row)).contains("|" + text + "|")) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** 加班請假 › 加班信息 shows a month's half hours of overtime on the row and in the total. */
    @Test
    public void overtimeShowsHalfHours() throws Exception {
        MainFragment home = home("I21B19", "13821001901");
        TestSupport.stubData("au/employeeSearch_queryOverTimeByEmpNoAndMonth", lists("omsList90Dayslist",
                row("wkDate", thisMonth(2), "empNo", "I21B19", "msttNo", "8", "wkTimeNum1", 3.5, "wkTimeNum2", 3.5,
                        "bgTime1", thisMonth(2), "edTime1", thisMonth(2), "bgTime2", thisMonth(2), "edTime2", thisMonth(2))));
        TestSupport.tapHubItem(home, "加班請假", "加班信息");
        WorkOvertimeActivity overtime = open(WorkOvertimeActivity.class, TestSupport.nextStarted(main, WorkOvertimeActivity.class));
        TextView total = overtime.findViewById(R.id.total);
        TestSupport.idleUntil(() -> total.getText().length() > 0, 15000);
        assertEquals("實報合計:3.5H", total.getText().toString());
        ListView list = overtime.findViewById(R.id.listview);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("3.5H", ((TextView) first.findViewById(R.id.txt_over_time_hour_real)).getText().toString());
    }

    /**
     * 考勤出勤 › 刷卡異常核銷, a row: 保存 opens once a time is picked and a photo added; a time picked
     * outside the 7-hour window puts the placeholder back with 保存 still on, and that save is refused, no crash.
     */
    @Test
    public void cardExceptionEarlySaveIsRefused() throws Exception {
        CardExceptionApplyBActivity form = cardExceptionForm("I21B24", "13821002401");
        TextView time = form.findViewById(R.id.card_exception_actual_work_time);
        View save = form.findViewById(R.id.apply_save_btn);
        assertEquals("點擊選擇日期時間", time.getText().toString());
        assertFalse(save.isEnabled());
        pickTime(time, 9);
        SocialSecurityApplyJobsTest.attachPhoto(form, R.id.upload_image);
        assertTrue(save.isEnabled());
        pickTime(time, 20);
        assertEquals("所選時間不在上班前後7個小時內", ShadowToast.getTextOfLatestToast());
        assertEquals("點擊選擇日期時間", time.getText().toString());
        assertTrue(save.isEnabled());
        save.performClick();
        TestSupport.idle(500);
        assertEquals("請選擇實際上/下班時間", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(1, SocialSecurityApplyJobsTest.stored("hr/CardExceptApply_queryCardExcepts.action",
                CommonHttpUtil.getToken(form)).getJSONArray("cardException").size());
    }

    /**
     * A time picked near the employee's door record shows that record as the entrance time and place and
     * opens 保存 without a photo; 保存 stores the exception with it.
     */
    @Test
    public void cardExceptionTimeWithDoorRecordEnablesSaveAndSaves() throws Exception {
        String day = thisMonth(5).substring(0, 10);
        CardExceptionApplyBActivity form = cardExceptionForm("I21C24", "13821002402");
        TestSupport.stubData("hr/CardExceptApply_queryMenJin", lists("menJinRecords", row("empNo", "I21C24",
                "cardtime", day + "T09:20:00", "pos", "A區大門")));
        TestSupport.stubData("hr/CardExceptApply_queryIdNoArea", row("empNo", "I21C24", "idNoArea", "-A-"));
        View save = form.findViewById(R.id.apply_save_btn);
        pickTime(form.findViewById(R.id.card_exception_actual_work_time), 9);
        assertEquals(day + " 09:20:00", ((TextView) form.findViewById(R.id.menjindate)).getText().toString());
        assertEquals("A區大門", ((TextView) form.findViewById(R.id.menjinadress)).getText().toString());
        assertTrue(save.isEnabled());
        save.performClick();
        TestSupport.idle(500);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        JSONArray stored = SocialSecurityApplyJobsTest.stored("hr/CardExceptApply_queryCardExcepts.action",
                CommonHttpUtil.getToken(form)).getJSONArray("cardException");
        assertEquals(2, stored.size());
        assertTrue(stored.toJSONString(), stored.toJSONString().contains("\"entranceGuardPos\":\"A區大門\""));
    }

    /** Logs in, enters the employee's exception of the 5th with its shift, opens 考勤出勤 › 刷卡異常核銷 and its row. */
    private CardExceptionApplyBActivity cardExceptionForm(String empNo, String phone) throws Exception {
        MainFragment home = home(empNo, phone, "ownToTestDept", true);
        String day = thisMonth(5).substring(0, 10);
        TestSupport.stubData("hr/CardExceptApply_queryCardExcepts", row("empNo", empNo, "exceptionTypeNo", "U",
                "exceptionTypeDesc", "上班異常", "exceptionDate", thisMonth(5), "cardExceptApplyStatus", "0"));
        TestSupport.stubData("hr/personalApply_queryPersonalInfo", lists("emp", row("empNo", empNo,
                "empName", "測試" + empNo, "mobilePhone", phone, "datBir", "1990-01-01T00:00:00")));
        TestSupport.stubData("hr/CardExceptApply_queryCardExceptCount", lists("exceptCount", row("empNo", empNo,
                "exceptDate", thisMonth(5), "U", 0, "V", 0)));
        TestSupport.stubData("hr/LeaveApply_queryEmpClsInfo", lists("empWorkClass", row("empNo", empNo,
                "date", day, "workStartTimeAm", day + " 08:00", "workEndTimePm", day + " 17:00")));
        TestSupport.tapHubItem(home, "考勤出勤", "刷卡異常核銷");
        CardExceptionApplyHActivity list = open(CardExceptionApplyHActivity.class, TestSupport.nextStarted(main, CardExceptionApplyHActivity.class));
        tapRow(rows(list, R.id.card_exception_h_list), "上班異常");
        CardExceptionApplyBActivity form = open(CardExceptionApplyBActivity.class, TestSupport.nextStarted(list, CardExceptionApplyBActivity.class));
        TestSupport.idleUntil(() -> "上班未刷卡".equals(((TextView) form.findViewById(R.id.card_exception_reason)).getText().toString()), 15000);
        return form;
    }

    /** Taps the actual-time text and confirms the time picker at the hour given on the 5th. */
    private static void pickTime(TextView time, int hour) throws Exception {
        time.performClick();
        TestSupport.idle(100);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.daywheel)).setCurrentItem(4);
        ((WheelView) picker.findViewById(R.id.hourwheel)).setCurrentItem(hour);
        ((android.app.AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(1000);
    }

    /** 公共信息 › 調查問卷, a paper, 開始答題: a question shows every one of its options. */
    @Test
    public void questionShowsAllItsOptions() throws Exception {
        MainFragment home = home("I21B53", "13821005301");
        TestSupport.stubData("au/questionnaire_queryPaperNoJoinWhenLogin", lists("paperHeads", row("paperNo", "P21B53",
                "paperTitle", "食堂滿意度", "status", "1", "isRealName", "N", "startDate", thisMonth(1))));
        TestSupport.stubData("au/questionnaire_queryAnswersByUserNo", lists("paperBodies", row("paperNo", "P21B53",
                "paperBodyId", "5301", "itemNo", "1", "qustionTyp", "1", "questionDesc", "午餐口味如何？",
                "answerADesc", "很好", "answerBDesc", "好", "answerCDesc", "一般", "answerDDesc", "差")));
        TestSupport.tapHubItem(home, "公共信息", "調查問卷");
        PaperResearchActivity papers = open(PaperResearchActivity.class, TestSupport.nextStarted(main, PaperResearchActivity.class));
        tapRow(rows(papers, R.id.paperList), "[匿名調查]食堂滿意度");
        PaperResearchDetailActivity detail = open(PaperResearchDetailActivity.class, TestSupport.nextStarted(papers, PaperResearchDetailActivity.class));
        detail.findViewById(R.id.btnStart).performClick();
        PaperQuestionActivity paper = open(PaperQuestionActivity.class, TestSupport.nextStarted(detail, PaperQuestionActivity.class));
        ListView questions = paper.findViewById(R.id.paperQuestion);
        TestSupport.idleUntil(() -> questions.getAdapter() != null
                && questions.getAdapter().getCount() > questions.getHeaderViewsCount() + questions.getFooterViewsCount(), 15000);
        String shown = "|" + texts(questions.getAdapter().getView(questions.getHeaderViewsCount(), null, questions));
        for (String option : new String[]{"很好", "好", "一般", "差"}) {
            assertTrue(shown, shown.contains("|" + option + "|"));
        }
    }

    /** 黨工團服務 › 三期女工活動室申請, 新增: the saved booking holds the dates picked. */
    @Test
    public void restRoomBookingStoresPickedDates() throws Exception {
        MainFragment home = home("I21B65", "13821006501");
        TestSupport.stubData("hr/personalApply_queryPersonalInfo", lists("emp", row("empNo", "I21B65",
                "empName", "測試I21B65", "mobilePhone", "13821006501", "datBir", "1995-03-01T00:00:00")));
        TestSupport.stubData("hr/certificateApply_queryColumnDesc", row("tableName", "PU_SPECIAL_WOMAN_ROOM",
                "columnName", "AREA_TYPE", "columnValue", "Q", "valueDesc", "園區Q"));
        TestSupport.stubData("party/womanZone_queryAvailableRoomByAreaType", lists("specialWomanRoomList",
                row("specialWomanRoomId", 6521, "roomName", "Q區休息室", "areaType", "Q")));
        TestSupport.stubData("party/womanZone_queryAvailabelBedByRoomId", lists("specialWomanBedList",
                row("specialWomanBedId", 6522, "bedNo", "Q1", "specialWomanRoomId", 6521)));
        TestSupport.tapHubItem(home, "黨工團服務", "三期女工活動室申請");
        WomenRecordPartyActivity list = open(WomenRecordPartyActivity.class, TestSupport.nextStarted(main, WomenRecordPartyActivity.class));
        shadowOf(list).clickMenuItem(R.id.menu_item_button);
        FragmentActivity form = open(WomenPartyDetailActivity.class, TestSupport.nextStarted(list, WomenPartyDetailActivity.class));
        TestSupport.idle(1000);
        form.findViewById(R.id.detail_areatype).performClick();
        PartyJobsTest.chooseItem("園區Q");
        form.findViewById(R.id.detail_activityposition).performClick();
        PartyJobsTest.chooseItem("Q區休息室");
        form.findViewById(R.id.detail_positionno).performClick();
        PartyJobsTest.chooseItem("Q1");
        int[][] picked = {{R.id.startdate, 2027, 0, 11}, {R.id.enddate, 2027, 0, 20}};
        for (int[] p : picked) {
            form.findViewById(p[0]).performClick();
            TestSupport.idle(100);
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            dialog.updateDate(p[1], p[2], p[3]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.idle(100);
        }
        SocialSecurityApplyJobsTest.attachPhoto(form, R.id.upload_image);
        View save = form.findViewById(R.id.save_btn);
        TestSupport.idleUntil(save::isEnabled, 15000);
        save.performClick();
        TestSupport.idleUntil(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals("2027年01月11日", ((TextView) form.findViewById(R.id.startdate)).getText().toString());
        assertEquals("2027年01月20日", ((TextView) form.findViewById(R.id.enddate)).getText().toString());
    }
}
