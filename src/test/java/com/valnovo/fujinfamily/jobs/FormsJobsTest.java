package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.ApplyLeaveActivity;
import com.valnovo.fujinfamily.activity.ApplyLeaveDetailActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.NoticeActivity;
import com.valnovo.fujinfamily.activity.NoticeDetailActivity;
import com.valnovo.fujinfamily.activity.ProveOpenActivity;
import com.valnovo.fujinfamily.activity.ProveOpenDetailActivity;
import com.valnovo.fujinfamily.activity.PubNoticeActivity;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.activity.SettingActivity;
import com.valnovo.fujinfamily.activity.base.ViewPagerActivity;
import com.valnovo.fujinfamily.activity.fragment.MainFragment;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.ccm.activity.TestPageActivity;
import com.valnovo.fujinfamily.ccm.activity.fragment.TestPageFragment;
import com.valnovo.fujinfamily.main.salary_subsidy.activity.SalaryActivity;
import com.valnovo.fujinfamily.main.salary_subsidy.activity.SalarySignNameActivity;
import com.valnovo.fujinfamily.main.salary_subsidy.activity.SalarySpecificationActivity;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.pubModel.fragment.WebPageFragment;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The forms' layouts, menus and page script match the code using them. */
@RunWith(RobolectricTestRunner.class)
public class FormsJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    private MainActivity mainScreen(String userNo, String phone, Object... extra) throws Exception {
        AccountJobsTest.logIn(app, userNo, "pw-" + userNo, phone, extra);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static <T extends Activity> T open(Class<T> cls, Activity from) throws Exception {
        return Robolectric.buildActivity(cls, TestSupport.nextStarted(from, cls)).setup().get();
    }

    private static void tapInDialog(String text) {
        TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    private static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** On a new leave form the reason picker asks for the leave type first. */
    @Test
    public void leaveReasonBeforeTypeAsksForTheType() throws Exception {
        MainActivity main = mainScreen("I20L21", "13820002101", "ownToTestDept", Boolean.TRUE);
        TestSupport.tapHubItem(TestSupport.home(main), "加班請假", "請假申請");
        ApplyLeaveActivity leaves = open(ApplyLeaveActivity.class, main);
        shadowOf(leaves).clickMenuItem(R.id.menu_item_new_qingjia);
        tapInDialog("確認");
        ApplyLeaveDetailActivity form = open(ApplyLeaveDetailActivity.class, leaves);
        TestSupport.idle(500);
        form.findViewById(R.id.select_reason).performClick();
        assertEquals("請先選擇假別！", ShadowToast.getTextOfLatestToast());
    }

    /** A certificate application without a chosen type is refused and nothing is stored. */
    @Test
    public void blankCertificateApplicationIsRefused() throws Exception {
        MainActivity main = mainScreen("I20C47", "13820004701");
        TestSupport.tapHubItem(TestSupport.home(main), "員工便利", "證明開立申請");
        ProveOpenActivity list = open(ProveOpenActivity.class, main);
        shadowOf(list).clickMenuItem(R.id.menu_item_new_qingjia);
        ProveOpenDetailActivity form = open(ProveOpenDetailActivity.class, list);
        TestSupport.idle(500);
        ((EditText) form.findViewById(R.id.detail_yuanyin)).setText("辦理簽證");
        form.findViewById(R.id.save_btn).performClick();
        TestSupport.idle(500);
        assertTrue(PartyJobsTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("請選擇證明類別！"));
        String stored = TestSupport.send("GET", "/fjzj/hr/certificateApply_queryCertificateApply.action?token="
                + CommonHttpUtil.getToken(app), null);
        assertFalse(stored, stored.contains("辦理簽證"));
    }

    /** In the message centre 编辑 shows the edit bar, 全选 checks every message and 删除 removes them. */
    @Test
    public void messageCentreSelectsAllAndDeletes() throws Exception {
        MainActivity main = mainScreen("I20M16", "13820001601");
        for (int id = 2016; id <= 2017; id++) {
            TestSupport.stubData("au/personalsetupservice_queryUserMessagesByType", row("userNo", "I20M16", "userMessageId", id,
                    "superTaskType", "S", "typeName", "快遞通知", "taskType", "B", "msgId", "EXP" + id,
                    "messageSubject", "您有快遞到達", "isReaded", "N"));
        }
        main.findViewById(R.id.tab_person).performClick();
        TestSupport.idle(300);
        main.findViewById(R.id.userMsgBtn).performClick();
        NoticeActivity centre = open(NoticeActivity.class, main);
        ListView types = (ListView) centre.findViewById(R.id.notice_type_list);
        TestSupport.idleUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0, 10000);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        NoticeDetailActivity detail = open(NoticeDetailActivity.class, centre);
        ListView messages = (ListView) detail.findViewById(R.id.listView);
        TestSupport.idleUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 2, 10000);

        detail.onOptionsItemSelected(shadowOf(detail).getOptionsMenu().findItem(R.id.menu_item_bianji));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.notice_linear).getVisibility());
        TextView selectAll = detail.findViewById(R.id.quanxuan);
        selectAll.performClick();
        TestSupport.idle(300);
        assertEquals("取消全选", selectAll.getText().toString());
        assertTrue(((CheckBox) messages.getChildAt(1).findViewById(R.id.notice_check_box)).isChecked());
        detail.findViewById(R.id.deleteBtn).performClick();
        TestSupport.idleUntil(() -> messages.getAdapter().getCount() == 0, 10000);
        // the list empties at once; the delete request is answered later
        String left = "/fjzj/au/personalsetupservice_queryUserMessagesByType.action?superTaskType=S&token=" + CommonHttpUtil.getToken(app);
        TestSupport.idleUntil(() -> !TestSupport.send("GET", left, null).contains("EXP2016") && !TestSupport.send("GET", left, null).contains("EXP2017"), 10000);
    }

    /** The month's payslip is signed on the pad and the signature is uploaded. */
    @Test
    public void payslipSignatureIsSaved() throws Exception {
        MainActivity main = mainScreen("I20S29", "13820002901");
        TestSupport.stubData("au/employeeSearch_querySalaryInfoStartDate", row("empNo", "I20S29",
                "salaryStartDate", "2026-01-01T00:00:00", "salaryEndDate", "2026-11-01T00:00:00"));
        TestSupport.stubData("au/employeeSearch_querySalaryDetailByEmpNoAndDate", row("date", "2026-11-30", "empNo", "I20S29",
                "salaryInfoId", 2029, "payYn", "Y", "signStatus", "0", "countDay", "21", "baseSal", "3000",
                "shouldPaySalay", "6123.5", "realPaySalary", "5480.2"));
        TestSupport.tapHubItem(TestSupport.home(main), "薪資津貼", "電子薪資單");
        Intent terms = TestSupport.nextStarted(main, SalarySpecificationActivity.class);
        SalarySpecificationActivity spec = Robolectric.buildActivity(SalarySpecificationActivity.class, terms).setup().get();
        ((CheckBox) spec.findViewById(R.id.agree_checkbox)).setChecked(true);
        spec.findViewById(R.id.agreement_agree).performClick();
        TestSupport.idleUntil(spec::isFinishing, 15000);
        shadowOf(main).receiveResult(terms, shadowOf(spec).getResultCode(), shadowOf(spec).getResultIntent());
        // agreeing leads on through the gesture check, as opening the payslip does
        Intent gesture = TestSupport.nextStarted(main, com.valnovo.fujinfamily.activity.GesturePointPasswordActivity.class);
        shadowOf(main).receiveResult(gesture, Activity.RESULT_OK, new Intent());
        SalaryActivity salary = open(SalaryActivity.class, main);
        View sign = salary.findViewById(R.id.qianshouBtn);
        TestSupport.idleUntil(() -> sign.getVisibility() == View.VISIBLE && sign.isEnabled(), 15000);
        sign.performClick();

        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        SalarySignNameActivity pad = open(SalarySignNameActivity.class, salary);
        View line = pad.findViewById(R.id.view);
        long t = SystemClock.uptimeMillis();
        line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 30, 0));
        pad.findViewById(R.id.save).performClick();
        TestSupport.idleUntil(() -> pad.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 15000);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), pad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        assertEquals(11, shadowOf(pad).getResultIntent().getIntExtra("SignNameActivitymonth", 0));
    }

    /** The unsigned month signed from the back-press reminder is shown with its own feedback month. */
    @Test
    public void payslipSignedFromBackReminderShowsItsFeedbackMonth() throws Exception {
        MainActivity main = mainScreen("I20S30", "13820003001", "isAgreeEsalary", "Y");
        TestSupport.stubData("au/employeeSearch_querySalaryInfoStartDate", row("empNo", "I20S30",
                "salaryStartDate", "2026-01-01T00:00:00", "salaryEndDate", "2026-11-01T00:00:00"));
        TestSupport.stubData("au/employeeSearch_querySalaryDetailByEmpNoAndDate", row("date", "2026-11-30", "empNo", "I20S30",
                "salaryInfoId", 2030, "payYn", "Y", "signStatus", "0", "realPaySalary", "5480.2"));
        TestSupport.stubData("au/employeeSearch_querySalaryDetailByEmpNoAndDate", row("date", "2026-10-31", "empNo", "I20S30",
                "salaryInfoId", 2031, "payYn", "Y", "signStatus", "1", "realPaySalary", "5300.5"));
        TestSupport.tapHubItem(TestSupport.home(main), "薪資津貼", "電子薪資單");
        Intent gesture = TestSupport.nextStarted(main, com.valnovo.fujinfamily.activity.GesturePointPasswordActivity.class);
        shadowOf(main).receiveResult(gesture, Activity.RESULT_OK, new Intent());
        SalaryActivity salary = open(SalaryActivity.class, main);
        TextView real = salary.findViewById(R.id.real_pay_val_txt);
        TextView feedbackMonth = salary.findViewById(R.id.salary_feedback_date);
        TestSupport.idleUntil(() -> "5480.2".equals(real.getText().toString()), 15000);
        salary.findViewById(R.id.preMonthBtn).performClick();
        TestSupport.idleUntil(() -> "5300.5".equals(real.getText().toString()), 15000);
        assertEquals("2026年10", feedbackMonth.getText().toString());

        salary.onBackPressed();
        assertTrue(PartyJobsTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认签收"));
        Intent toPad = TestSupport.nextStarted(salary, SalarySignNameActivity.class);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        SalarySignNameActivity pad = Robolectric.buildActivity(SalarySignNameActivity.class, toPad).setup().get();
        View line = pad.findViewById(R.id.view);
        long t = SystemClock.uptimeMillis();
        line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 30, 0));
        pad.findViewById(R.id.save).performClick();
        TestSupport.idleUntil(pad::isFinishing, 15000);
        shadowOf(salary).receiveResult(toPad, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        TestSupport.idleUntil(() -> "5480.2".equals(real.getText().toString()), 15000);
        assertEquals("2026年11", feedbackMonth.getText().toString());
    }

    /** The question page the step text (e.g. "2/2") names. */
    private static View shownQuestion(FragmentActivity exam) {
        String step = ((TextView) exam.findViewById(R.id.test_head_step)).getText().toString();
        int position = Integer.parseInt(step.substring(0, step.indexOf('/'))) - 1;
        for (Fragment f : exam.getSupportFragmentManager().getFragments())
            if (f instanceof TestPageFragment && f.getArguments().getInt("TestPageFragment.position") == position) return f.getView();
        throw new AssertionError("no question " + step + " in " + exam.getSupportFragmentManager().getFragments());
    }

    /** The exam's previous and next buttons carry their words and move between the questions. */
    @Test
    public void examButtonsShowWordsAndMove() throws Exception {
        MainActivity main = mainScreen("I20E93", "13820009301");
        TestSupport.stubData("au/ccm_queryTestPaper", row("coursewareNo", "CW2093", "_entity", "testPaper",
                "paperName", "安全考試", "testLength", 30, "totalScore", "100", "passScore", "60"));
        TestSupport.stubData("au/ccm_queryTestPaper", PartyJobsTest.lists("qsbs",
                row("coursewareNo", "CW2093", "qsBsHeadId", 9311, "qsDesc", "安全帽要戴嗎？", "qsType", "1", "questionItems",
                        JSON.parseArray("[{\"qsBsBodyId\":1,\"ansDesc\":\"要\"},{\"qsBsBodyId\":2,\"ansDesc\":\"不要\"}]")),
                row("coursewareNo", "CW2093", "qsBsHeadId", 9312, "qsDesc", "滅火器放哪？", "qsType", "1", "questionItems",
                        JSON.parseArray("[{\"qsBsBodyId\":3,\"ansDesc\":\"門口\"},{\"qsBsBodyId\":4,\"ansDesc\":\"倉庫\"}]"))));
        TestSupport.tapHubItem(TestSupport.home(main), "教育訓練", "签到&报名");
        WebPageActivity page = open(WebPageActivity.class, main);
        WebView web = page.findViewById(R.id.web_view);
        ((WebPageFragment.JsBridge) shadowOf(web).getJavascriptInterface("android")).messageHandlers("ccmExam",
                "{\"testType\":\"1\",\"coursewareNo\":\"CW2093\",\"coursewareName\":\"安全生產\",\"allowRepeatTime\":1,\"testTime\":0}");
        TestPageActivity exam = open(TestPageActivity.class, page);
        TestSupport.idleUntil(() -> "總分：100".contentEquals(((TextView) exam.findViewById(R.id.test_pager_TotalScore)).getText()), 15000);
        exam.findViewById(R.id.test_startbtn).performClick();
        TextView step = exam.findViewById(R.id.test_head_step);
        TestSupport.idleUntil(() -> "1/2".contentEquals(step.getText()), 5000);
        TestSupport.idle(300);

        Button next = shownQuestion(exam).findViewById(R.id.test_down);
        assertEquals("下一題", next.getText().toString());
        next.performClick();
        TestSupport.idleUntil(() -> "2/2".contentEquals(step.getText()), 5000);
        Button previous = shownQuestion(exam).findViewById(R.id.test_up);
        assertEquals("上一題", previous.getText().toString());
        previous.performClick();
        TestSupport.idleUntil(() -> "1/2".contentEquals(step.getText()), 5000);
    }

    /**
     * With pictures loaded on tap (settings, no Wi-Fi), a notice picture is loaded by a first tap and a second
     * tap opens its preview at the picture's own address. The page's script runs in Rhino against the app's bridge.
     */
    @Test
    public void noticePictureOpensItsPreview() throws Exception {
        TestSupport.stubData("au/announcement_queryNewestAnnounce", row("htmlDocId", 2014, "htmlTitle", "廠區停車公告",
                "source", "總務", "createDate", "2026-12-01T09:00:00", "htmlContentUrl", "pub/notice2014.html"));
        TestSupport.send("POST", "/stub/file/pub/notice2014.html", JSON.toJSONString(row("body", "<p>新車位</p>IMGREF0",
                "imgs", JSON.parseArray("[{\"ref\":\"IMGREF0\",\"src\":\"pub/park2014.jpg\"}]"))));
        MainActivity main = mainScreen("I20N14", "13820001401");
        MainFragment home = TestSupport.home(main);
        main.findViewById(R.id.tab_person).performClick();
        TestSupport.idle(300);
        main.findViewById(R.id.itemSetting).performClick();
        SettingActivity settings = open(SettingActivity.class, main);
        settings.findViewById(R.id.itemImage).performClick();
        main.findViewById(R.id.tab_home).performClick();
        home.getView().findViewById(R.id.moreInfoTxt).performClick();
        PubNoticeActivity pub = open(PubNoticeActivity.class, main);
        ViewPager pager = pub.findViewById(R.id.pubnoticeViewpager);
        ListView[] notices = new ListView[1];
        TestSupport.idleUntil(() -> pager.getChildCount() > 0 && (notices[0] = ((PullToRefreshListView) pager.getChildAt(0)).getRefreshableView())
                .getAdapter() != null && notices[0].getAdapter().getCount() > notices[0].getHeaderViewsCount() + notices[0].getFooterViewsCount(), 10000);
        int row = notices[0].getHeaderViewsCount();
        while (!"廠區停車公告".equals(((com.valnovo.fujinfamily.bean.PubNotice) notices[0].getAdapter().getItem(row)).getHtmlTitle())) row++;
        notices[0].performItemClick(null, row, 0);
        PubNoticeDetailActivity notice = open(PubNoticeDetailActivity.class, pub);
        ShadowWebView web = shadowOf((WebView) notice.findViewById(R.id.webViewContent));
        TestSupport.idleUntil(() -> web.getLastLoadDataWithBaseURL() != null && web.getLastLoadDataWithBaseURL().data.contains("img_0"), 10000);
        String page = web.getLastLoadDataWithBaseURL().data;
        Matcher script = Pattern.compile("<script>(.*?)</script>", Pattern.DOTALL).matcher(page);
        Matcher tap = Pattern.compile("onClick=\"(window\\.js\\.onImgClick\\([^\"]*\\))\"").matcher(page);
        assertTrue(page, script.find() && tap.find());

        Context js = Context.enter();
        try {
            js.setOptimizationLevel(-1);
            ScriptableObject scope = js.initStandardObjects();
            ScriptableObject.putProperty(scope, "bridge", Context.javaToJS(web.getJavascriptInterface("jv"), scope));
            ScriptableObject.putProperty(scope, "baseURI", web.getLastLoadDataWithBaseURL().baseUrl);
            js.evaluateString(scope, "var window = {jv: bridge}; var img = {id: 'img_0', src: 'file:///android_asset/no_pic32.png', style: {}};"
                    + "var document = {baseURI: baseURI, getElementById: function (id) { return id == img.id ? img : null; }};", "page", 1, null);
            js.evaluateString(scope, script.group(1), "js.js", 1, null);
            js.evaluateString(scope, tap.group(1), "tap", 1, null);
            js.evaluateString(scope, tap.group(1), "tap", 1, null);
        } finally {
            Context.exit();
        }
        Intent preview = TestSupport.nextStarted(notice, ViewPagerActivity.class);
        assertEquals(Urls.wwwbaseLoad.getRealValue() + "pub/park2014.jpg", preview.getStringArrayExtra("IMG_URLS")[0]);
    }
}
