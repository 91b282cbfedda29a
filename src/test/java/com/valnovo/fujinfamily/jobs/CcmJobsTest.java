package com.valnovo.fujinfamily.jobs;

import static com.valnovo.fujinfamily.jobs.PartyJobsTest.lists;
import static com.valnovo.fujinfamily.jobs.PartyJobsTest.login;
import static com.valnovo.fujinfamily.jobs.PartyJobsTest.row;
import static com.valnovo.fujinfamily.jobs.PartyJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.ccm.activity.CcmMainActivity;
import com.valnovo.fujinfamily.ccm.activity.CourseReportActivity;
import com.valnovo.fujinfamily.ccm.activity.CoursewareListActivity;
import com.valnovo.fujinfamily.ccm.activity.DetailActivity;
import com.valnovo.fujinfamily.ccm.activity.PassChangeActivity;
import com.valnovo.fujinfamily.ccm.activity.RegistActivity;
import com.valnovo.fujinfamily.ccm.activity.EvolutionActivity;
import com.valnovo.fujinfamily.ccm.activity.FirstActivity;
import com.valnovo.fujinfamily.ccm.activity.IndexActivity;
import com.valnovo.fujinfamily.ccm.activity.PDFViewActivity;
import com.valnovo.fujinfamily.ccm.activity.PasswordForgetActivity;
import com.valnovo.fujinfamily.ccm.activity.RankActivity;
import com.valnovo.fujinfamily.ccm.activity.SearchActivity;
import com.valnovo.fujinfamily.ccm.activity.StuLogActivity;
import com.valnovo.fujinfamily.ccm.activity.TestPageActivity;
import com.valnovo.fujinfamily.ccm.activity.UserFavActivity;
import com.valnovo.fujinfamily.ccm.activity.UserLoginActivity;
import com.valnovo.fujinfamily.ccm.activity.VideoPlayActivity;
import com.valnovo.fujinfamily.ccm.net.LoginDbHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The ccm e-learning sub-app. */
@RunWith(RobolectricTestRunner.class)
public class CcmJobsTest {

    private static void stubCourses() throws Exception {
        TestSupport.stubData("au/ccm_queryCourseware", lists("coursewares",
                row("coursewareNo", "CW1601", "coursewareName", "安全生產第一課", "classNo", "C16", "className", "安全", "totalClickNum", 3, "createDate", "2026-01-05T09:00:00", "isAllowParticipant", "Y")));
    }

    /** The texts of every row the list holds, laid out or not (rows another class entered may come first). */
    private static String rowTexts(PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        StringBuilder b = new StringBuilder();
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            b.append(texts(rows.getAdapter().getView(i, null, rows)));
        }
        return b.toString();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The ccm log in: an empty user number gives the code's message, a right password opens the ccm main screen. */
    @Test
    public void ccmLoginOpensMainScreen() throws Exception {
        TestSupport.startServer();
        TestSupport.userToken("T16LOGIN", "pw-16", "13816000090");
        Activity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        TestSupport.idleUntil(() -> a.findViewById(R.id.loginButton).isEnabled(), 15000);
        a.findViewById(R.id.loginButton).performClick();
        assertEquals("請輸入用戶名", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.userNoInput)).setText("t16login");
        ((EditText) a.findViewById(R.id.userPassInput)).setText("pw-16");
        a.findViewById(R.id.loginButton).performClick();
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 15000);
        Intent main = next(a);
        assertEquals(CcmMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("T16LOGIN", main.getStringExtra("userNo"));
        assertEquals("登錄成功", ShadowToast.getTextOfLatestToast());
    }

    /** A log in is recorded on the phone without the password as typed. */
    @Test
    public void ccmLoginRecordKeepsNoPlainPassword() throws Exception {
        TestSupport.startServer();
        TestSupport.userToken("T16KEEP", "pw-16k", "13816000091");
        Activity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        TestSupport.idleUntil(() -> a.findViewById(R.id.loginButton).isEnabled(), 15000);
        ((EditText) a.findViewById(R.id.userNoInput)).setText("T16KEEP");
        ((EditText) a.findViewById(R.id.userPassInput)).setText("pw-16k");
        a.findViewById(R.id.loginButton).performClick();
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 15000);
        String kept = new LoginDbHelper(a).findLoginInfoByUserNo("T16KEEP").getPassword();
        assertTrue(kept != null && !kept.contains("pw-16k"));
    }

    /** The ccm home lists the coursewares; the category tab lists classes and opens a class's courseware list. */
    @Test
    public void mainTabsListCoursesAndCategories() throws Exception {
        login("T16MAIN", "13816000091");
        stubCourses();
        TestSupport.stubData("au/ccm_queryCoursewareClass", lists("coursewareClasses", row("classNo", "C16", "className", "安全")));
        Activity main = Robolectric.buildActivity(CcmMainActivity.class).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.ccm_main_list);
        TestSupport.idleUntil(() -> rowTexts(list).contains("安全生產第一課"), 15000);

        main.findViewById(R.id.rbtn_bottom_tab_category).performClick();
        TestSupport.idle(200);
        ListView classes = (ListView) main.findViewById(R.id.category_list);
        TestSupport.idleUntil(() -> classes.getAdapter().getCount() == 1, 15000);
        classes.performItemClick(classes.getAdapter().getView(0, null, classes), 0, 0);
        Intent open = next(main);
        assertEquals(CoursewareListActivity.class.getName(), open.getComponent().getClassName());

        main.findViewById(R.id.rbtn_bottom_tab_test).performClick();
        TestSupport.idle(300);
        assertEquals(2, ((android.widget.TabWidget) main.findViewById(R.id.tab_test)).getTabCount());

        Activity cls = Robolectric.buildActivity(CoursewareListActivity.class, open).setup().get();
        PullToRefreshListView clsList = (PullToRefreshListView) cls.findViewById(R.id.courseware_list);
        TestSupport.idleUntil(() -> rowTexts(clsList).contains("安全生產第一課"), 15000);
    }

    /** The course detail shows the courseware, favourites it, and opens its video in the player. */
    @Test
    public void courseDetailFavouritesAndPlaysVideo() throws Exception {
        login("T16STUDY", "13816000092");
        stubCourses();
        TestSupport.stubData("au/ccm_queryDetail", lists("courseList",
                row("coursewareNo", "CW1601", "fileInfoId", 16001, "fileName", "第一節", "fileUrl", "course/a16.mp4")));
        Intent in = new Intent().putExtra("com.valnovo.fujinfamily.ccm.activity.DetailFragment.courseware_no", "CW1601");
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class, in).setup().get();
        TextView title = (TextView) d.findViewById(R.id.coursewareTitleTextView);
        TestSupport.idleUntil(() -> "安全生產第一課".contentEquals(title.getText()), 15000);

        shadowOf(d).clickMenuItem(R.id.insert_fav);
        TestSupport.idleUntil(() -> TestSupport.send("GET", "/fjzj/au/ccm_queryFav.action?token="
                + com.valnovo.fujinfamily.util.CommonHttpUtil.getToken(d), null).contains("CW1601"), 15000);

        // the device has its storage card in
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ListView files = (ListView) d.findViewById(R.id.coursewareList);
        TestSupport.idleUntil(() -> files.getAdapter() != null && files.getAdapter().getCount() == 1, 15000);
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        Intent play = next(d);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("com.jit.video.VideoPlayActivity.media_url").endsWith("course/a16.mp4"));
    }

    /** The detail of a course the user may take lists its attachments. */
    @Test
    public void courseDetailListsAttachments() throws Exception {
        login("T16S4ATT", "13816004402");
        TestSupport.stubData("au/ccm_queryCourseware", lists("coursewares", row("coursewareNo", "CW16441", "coursewareName", "用電安全",
                "className", "安全", "totalClickNum", 1, "createDate", "2026-01-05T09:00:00", "isAllowParticipant", "Y")));
        TestSupport.stubData("au/ccm_queryDetail", lists("appendixList",
                row("coursewareNo", "CW16441", "fileInfoId", 164411, "fileName", "用電守則.pdf", "fileUrl", "course/rules16441.pdf")));
        Intent in = new Intent().putExtra("com.valnovo.fujinfamily.ccm.activity.DetailFragment.courseware_no", "CW16441");
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class, in).setup().get();
        TextView title = (TextView) d.findViewById(R.id.coursewareTitleTextView);
        TestSupport.idleUntil(() -> "用電安全".contentEquals(title.getText()), 15000);
        ListView attaches = (ListView) d.findViewById(R.id.coursewareAttaches);
        assertEquals(1, attaches.getAdapter().getCount());
        assertTrue(texts(attaches.getAdapter().getView(0, null, attaches)).contains("用電守則.pdf"));
    }

    /** The course report test opened by the web bridge's ccmExam: an empty report is refused, a written one is submitted. */
    @Test
    public void courseReportIsRefusedEmptyAndSubmittedWritten() throws Exception {
        login("T16EXAM", "13816000093");
        Intent in = new Intent().putExtra("jsonStr",
                "{\"testType\":\"2\",\"coursewareNo\":\"CW1601\",\"coursewareName\":\"安全生產第一課\",\"allowRepeatTime\":2,\"testTime\":0}");
        Activity r = Robolectric.buildActivity(CourseReportActivity.class, in).setup().get();
        r.findViewById(R.id.report_submit).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你還未填寫心得，不能提交！"));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) r.findViewById(R.id.report_content)).setText("注意安全，人人有責");
        r.findViewById(R.id.report_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        TestSupport.idleUntil(r::isFinishing, 15000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
    }

    /** My study tab shows the user, opens the study log (listing the user's courses) and the favourites (listing a favourited course). */
    @Test
    public void myStudyShowsStudyLogAndFavourites() throws Exception {
        login("T16MINE", "13816000094");
        stubCourses();
        TestSupport.stubData("au/ccm_queryStuLog", lists("userStuLog",
                row("userNo", "T16MINE", "coursewareNo", "CW1601", "coursewareName", "安全生產第一課", "stuRate", 40, "stuScore", "2", "status", "5", "stuTime", "2026-02-01T10:00:00")));
        Activity main = Robolectric.buildActivity(CcmMainActivity.class).setup().get();
        main.findViewById(R.id.rbtn_bottom_tab_personal).performClick();
        TestSupport.idleUntil(() -> main.findViewById(R.id.userInfoMangerItem) != null && "T16MINE - 測試T16MINE"
                .contentEquals(((TextView) main.findViewById(R.id.userInfoMangerItem)).getText()), 15000);
        main.findViewById(R.id.stuLogMangerItem).performClick();
        Intent log = next(main);
        assertEquals(StuLogActivity.class.getName(), log.getComponent().getClassName());
        Activity l = Robolectric.buildActivity(StuLogActivity.class, log).setup().get();
        ListView logs = (ListView) l.findViewById(R.id.stuLogListView);
        TestSupport.idleUntil(() -> logs.getAdapter() != null && logs.getAdapter().getCount() == 1, 15000);
        assertTrue(texts(logs.getAdapter().getView(0, null, logs)).contains("安全生產第一課"));

        TestSupport.send("POST", "/fjzj/au/ccm_addFav.action?coursewareNo=CW1601&token="
                + com.valnovo.fujinfamily.util.CommonHttpUtil.getToken(main), null);
        main.findViewById(R.id.favMangerItem).performClick();
        Intent fav = next(main);
        Activity f = Robolectric.buildActivity(UserFavActivity.class, fav).setup().get();
        PullToRefreshListView favs = (PullToRefreshListView) f.findViewById(R.id.user_fav_list);
        TestSupport.idleUntil(() -> texts(favs).contains("安全生產第一課"), 15000);
    }

    /** Register from the ccm login: a bad staff number is refused; a new account is registered and logged in. */
    @Test
    public void registerFromLoginThenLogsIn() throws Exception {
        TestSupport.startServer();
        Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        TestSupport.idleUntil(() -> login.findViewById(R.id.loginButton).isEnabled(), 15000);
        login.findViewById(R.id.registBtn).performClick();
        Intent open = next(login);
        assertEquals(RegistActivity.class.getName(), open.getComponent().getClassName());

        Activity reg = Robolectric.buildActivity(RegistActivity.class, open).setup().get();
        ((EditText) reg.findViewById(R.id.registUserNoInput)).setText("t16");
        reg.findViewById(R.id.registSubmitBtn).performClick();
        assertEquals("工號:格式不正確(大寫字母+數字/數字)", ((TextView) reg.findViewById(R.id.registValidHint)).getText().toString());

        ((EditText) reg.findViewById(R.id.registUserNoInput)).setText("t1600090");
        ((EditText) reg.findViewById(R.id.registEmpNameInput)).setText("陳學員");
        ((EditText) reg.findViewById(R.id.registPhoneInput)).setText("13816000190");
        ((EditText) reg.findViewById(R.id.registPassInput)).setText("abc123");
        ((EditText) reg.findViewById(R.id.registPassRepeatInput)).setText("abc123");
        reg.findViewById(R.id.registSubmitBtn).performClick();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 0, 15000);
        assertEquals("註冊成功，請使用新賬號登錄", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);
        assertTrue(reg.isFinishing());

        shadowOf(login).receiveResult(open, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        TestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 15000);
        Intent main = next(login);
        assertEquals(CcmMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("T1600090", main.getStringExtra("userNo"));
    }

    /** Change password from the personal tab: a too simple one is refused, a good one is taken and logs in. */
    @Test
    public void changePasswordFromPersonalTab() throws Exception {
        login("T16PASS", "13816000095");
        Activity main = Robolectric.buildActivity(CcmMainActivity.class).setup().get();
        main.findViewById(R.id.rbtn_bottom_tab_personal).performClick();
        TestSupport.idle(200);
        main.findViewById(R.id.passChangeMangerItem).performClick();
        Intent open = next(main);
        Activity pc = Robolectric.buildActivity(PassChangeActivity.class, open).setup().get();
        ((EditText) pc.findViewById(R.id.userPassOldInput)).setText("pw-T16PASS");
        ((EditText) pc.findViewById(R.id.userPassInput)).setText("123456");
        ((EditText) pc.findViewById(R.id.passRepeatInput)).setText("123456");
        pc.findViewById(R.id.submitBtn).performClick();
        assertEquals("密碼太過簡單(建議:包含數字、字母等)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) pc.findViewById(R.id.userPassInput)).setText("new16pass");
        ((EditText) pc.findViewById(R.id.passRepeatInput)).setText("new16pass");
        pc.findViewById(R.id.submitBtn).performClick();
        TestSupport.idleUntil(() -> "密碼修改成功，請使用新密碼登錄".equals(String.valueOf(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 15000);
        String reply = TestSupport.send("POST", "/fjzj/login/doLogin.action", "{\"userNo\":\"T16PASS\",\"passwd\":\"new16pass\"}");
        assertTrue(reply, reply.contains("\"loginSuccess\":true"));
    }

    /** The course exam opened by ccmExam (testType 1): submitting before the paper is answered is refused; the paper loads and starts. */
    @Test
    public void courseExamLoadsPaperAndStarts() throws Exception {
        login("T16TEST", "13816000096");
        TestSupport.stubData("au/ccm_queryTestPaper", row("coursewareNo", "CW1693", "_entity", "testPaper",
                "paperName", "安全考試", "testLength", 30, "totalScore", "100", "passScore", "60"));
        TestSupport.stubData("au/ccm_queryTestPaper", lists("qsbs", row("coursewareNo", "CW1693", "qsBsHeadId", 9301,
                "qsDesc", "安全帽要戴嗎？", "qsType", "1", "questionItems",
                com.alibaba.fastjson.JSON.parseArray("[{\"qsBsBodyId\":1,\"ansDesc\":\"要\"},{\"qsBsBodyId\":2,\"ansDesc\":\"不要\"}]"))));
        Intent in = new Intent().putExtra("jsonStr",
                "{\"testType\":\"1\",\"coursewareNo\":\"CW1693\",\"coursewareName\":\"安全生產\",\"allowRepeatTime\":1,\"testTime\":0}");
        TestPageActivity t = Robolectric.buildActivity(TestPageActivity.class, in).setup().get();
        TextView total = (TextView) t.findViewById(R.id.test_pager_TotalScore);
        TestSupport.idleUntil(() -> "總分：100".contentEquals(total.getText()), 15000);
        assertEquals("安全考試", ((TextView) t.findViewById(R.id.test_head_title)).getText().toString());

        t.findViewById(R.id.test_startbtn).performClick();
        TestSupport.idle(200);
        assertTrue(texts(t.findViewById(R.id.frame)).contains("1/1"));
        t.findViewById(R.id.test_submit).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您還有未做的題目，確定要提交嗎？"));
    }

    /** Rating a course: no stars is refused; a rating with a comment is stored and handed back to the detail. */
    @Test
    public void rateAndCommentCourse() throws Exception {
        login("T16RATE", "13816000097");
        Intent in = new Intent()
                .putExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.course_no", "CW1692")
                .putExtra("com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment.title", "安全生產");
        Activity e = Robolectric.buildActivity(EvolutionActivity.class, in).setup().get();
        ((EditText) e.findViewById(R.id.evlution_content)).setText("講得很清楚");
        e.findViewById(R.id.evalution_submit).performClick();
        assertEquals("評分不能為0", ShadowToast.getTextOfLatestToast());

        ((android.widget.RatingBar) e.findViewById(R.id.evalution_rating)).setRating(4);
        e.findViewById(R.id.evalution_submit).performClick();
        TestSupport.idleUntil(e::isFinishing, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        assertTrue(shadowOf(e).getResultIntent().getStringExtra("comments").contains("講得很清楚"));
    }

    /** The study ranking lists learners with enough study time, numbered in order, and the user's own rank. */
    @Test
    public void rankingListsLearnersAndOwnRank() throws Exception {
        login("T16RANK", "13816000098");
        TestSupport.stubData("au/ccm_queryStudyRankings", lists("userStudyRankings",
                row("empNo", "T16RANK", "empName", "林一", "studyLength", 7200000, "rankingNum", 1),
                row("empNo", "T16RANKB", "empName", "林二", "studyLength", 3600000, "rankingNum", 2),
                row("empNo", "T16RANKC", "empName", "林三", "studyLength", 500, "rankingNum", 3)));
        Activity r = Robolectric.buildActivity(RankActivity.class).setup().get();
        TextView mine = (TextView) r.findViewById(R.id.my_sort_num);
        TestSupport.idleUntil(() -> "1".contentEquals(mine.getText()), 15000);
        String shown = texts(r.findViewById(R.id.rank_list));
        assertTrue(shown, shown.contains("林一") && shown.contains("林二") && !shown.contains("林三"));
    }

    /** The yearly ranking chosen from the menu starts its picker at this year; confirming it shows this year's ranking. */
    @Test
    public void yearlyRankingPickerStartsAtThisYear() throws Exception {
        android.app.Application app = login("T16S4Y", "13816004401");
        Activity r = Robolectric.buildActivity(RankActivity.class).setup().get();
        TestSupport.idle(200);
        shadowOf(r).clickMenuItem(R.id.menu_item_more);
        ((android.view.View) TestSupport.withText(shadowOf(app).getLatestPopupWindow().getContentView(), "年排行").getParent()).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.query_by_picker).performClick();
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        assertEquals(year + "年總排名", ((TextView) r.findViewById(R.id.total_sort_title)).getText().toString());
    }

    /** Leaving the video player logs the study time of the file to the server's study record. */
    @Test
    public void leavingVideoLogsStudyTime() throws Exception {
        login("T16VIDEO", "13816000099");
        TestSupport.stubData("au/ccm_queryIosStudyLengthById", row("_entity", "file", "cid", "16099", "fileInfoId", "16099",
                "coursewareNo", "CW1699", "coursewareListId", 169901, "userStuLogId", 169902, "userStuLogDetailId", 169903,
                "studyLength", 0, "studyRate", 0));
        Intent in = new Intent()
                .putExtra("com.jit.video.VideoPlayActivity.media_url", TestSupport.BASE + "/fjzj/resources/download/course/v16.mp4")
                .putExtra("com.jit.video.VideoPlayActivity.media_title", "第一節")
                .putExtra("com.jit.video.VideoPlayActvitiy.media_coursewareno", "CW1699")
                .putExtra("com.jit.video.VideoPlayActivity.media_fileinfo_id", "16099");
        Activity v = Robolectric.buildActivity(VideoPlayActivity.class, in).setup().get();
        TestSupport.idle(300);
        v.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());
        String token = com.valnovo.fujinfamily.util.CommonHttpUtil.getToken(v);
        TestSupport.idleUntil(() -> TestSupport.send("GET", "/fjzj/au/ccm_queryIosStudyLengthById.action?cid=16099&token=" + token, null)
                .contains("\"stuLogId\":\"169902\""), 15000);
        String record = TestSupport.send("GET", "/fjzj/au/ccm_queryIosStudyLengthById.action?cid=16099&token=" + token, null);
        assertTrue(record, record.contains("\"studyTime\""));
    }

    /** The ccm start checks the version, then the saved token: a valid one leads to the ccm main screen, an invalid one to log in. */
    @Test
    public void startLeadsToMainWhenTokenValidElseToLogin() throws Exception {
        android.app.Application app = login("T16START", "13816000089");
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        TestSupport.idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null, 15000);
        Intent index = next(first);
        assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
        assertEquals(1, index.getIntExtra("com.valnovo.fujinfamily.ccm.activity.fragment.type", -1));
        Activity idx = Robolectric.buildActivity(IndexActivity.class, index).setup().get();
        TestSupport.idle(1200);
        assertEquals(CcmMainActivity.class.getName(), next(idx).getComponent().getClassName());

        com.valnovo.fujinfamily.util.CommonHttpUtil.saveToken(app, "expired-token");
        Activity again = Robolectric.buildActivity(FirstActivity.class).setup().get();
        TestSupport.idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null, 15000);
        assertEquals(0, next(again).getIntExtra("com.valnovo.fujinfamily.ccm.activity.fragment.type", -1));
    }

    /** Turning the phone while the ccm start waits its second: the turned screen goes on to the ccm main screen. */
    @Test
    public void startGoesOnAfterTurningThePhoneWhileWaiting() throws Exception {
        login("T16TURN", "13816004405");
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        TestSupport.idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null, 15000);
        org.robolectric.android.controller.ActivityController<IndexActivity> idx =
                Robolectric.buildActivity(IndexActivity.class, next(first)).setup();
        idx.recreate();
        TestSupport.idle(1200);
        assertEquals(CcmMainActivity.class.getName(), next(idx.get()).getComponent().getClassName());
    }

    /** Offline, the ccm log in cannot get its key and retries; turned within the retry's delay, the turned screen gets the key once back online. */
    @Test
    public void loginKeyRetriesAfterTurningThePhoneOffline() throws Exception {
        TestSupport.startServer();
        android.net.ConnectivityManager net = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setDefaultNetworkActive(false);
        org.robolectric.android.controller.ActivityController<UserLoginActivity> login =
                Robolectric.buildActivity(UserLoginActivity.class).setup();
        TestSupport.idle(100);
        assertEquals("獲取密鑰請求失敗，系統重新請求中", ShadowToast.getTextOfLatestToast());
        login.recreate();
        TestSupport.idle(1500);
        shadowOf(net).setDefaultNetworkActive(true);
        TestSupport.idleUntil(() -> login.get().findViewById(R.id.loginButton).isEnabled(), 15000);
        assertEquals("獲得密鑰成功，請輸入用戶名密碼", ShadowToast.getTextOfLatestToast());
    }

    /** Search from the ccm main screen: an empty key gives the code's message; a key lists only the matching courses. */
    @Test
    public void searchListsMatchingCourses() throws Exception {
        login("T16SEARCH", "13816000088");
        stubCourses();
        TestSupport.stubData("au/ccm_queryCourseware", lists("coursewares",
                row("coursewareNo", "CW1602", "coursewareName", "消防演練課", "classNo", "C16", "className", "安全")));
        Activity main = Robolectric.buildActivity(CcmMainActivity.class).setup().get();
        main.findViewById(R.id.rbtn_bottom_tab_search).performClick();
        Intent open = next(main);
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("請輸入搜索關鍵字", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.search_input)).setText("消防");
        search.findViewById(R.id.search_btn).performClick();
        PullToRefreshListView list = (PullToRefreshListView) search.findViewById(R.id.search_list);
        TestSupport.idleUntil(() -> texts(list).contains("消防演練課"), 15000);
        assertTrue(!texts(list).contains("安全生產第一課"));
    }

    /** Forgotten password from the ccm login: the account's phone is found, an SMS code is sent, the new password is set and used to log in. */
    @Test
    public void forgottenPasswordIsResetBySmsCodeThenLogsIn() throws Exception {
        login("T1600088", "13816000088");
        Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        TestSupport.idleUntil(() -> login.findViewById(R.id.loginButton).isEnabled(), 15000);
        ((EditText) login.findViewById(R.id.userNoInput)).setText("T1600088");
        login.findViewById(R.id.forgetPassBtn).performClick();
        Intent open = next(login);
        assertEquals(PasswordForgetActivity.class.getName(), open.getComponent().getClassName());

        Activity f = Robolectric.buildActivity(PasswordForgetActivity.class, open).setup().get();
        f.findViewById(R.id.submitBtn).performClick();
        EditText phone = (EditText) f.findViewById(R.id.mobilPhoneInput);
        TestSupport.idleUntil(() -> "138****0088".contentEquals(phone.getText()), 15000);
        f.findViewById(R.id.smsBtn).performClick();
        TestSupport.idleUntil(() -> cn.smssdk.SMSSDK.getIssuedCode("86", "13816000088") != null, 15000);

        ((EditText) f.findViewById(R.id.validCodeEdit)).setText(cn.smssdk.SMSSDK.getIssuedCode("86", "13816000088"));
        ((EditText) f.findViewById(R.id.userPassInput)).setText("reset88pw");
        ((EditText) f.findViewById(R.id.passRepeatInput)).setText("reset88pw");
        f.findViewById(R.id.submitBtn).performClick();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "密碼重置成功，請使用新密碼登錄".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 15000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);

        shadowOf(login).receiveResult(open, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        TestSupport.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 15000);
        assertEquals(CcmMainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    /** Forgotten password: after the account's phone is found, a staff number without an account leaves no phone to send the code to. */
    @Test
    public void forgottenPasswordSendsNoCodeAfterAnUnknownNumber() throws Exception {
        login("T1644004", "13816004404");
        Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        TestSupport.idleUntil(() -> login.findViewById(R.id.loginButton).isEnabled(), 15000);
        ((EditText) login.findViewById(R.id.userNoInput)).setText("T1644004");
        login.findViewById(R.id.forgetPassBtn).performClick();
        Activity f = Robolectric.buildActivity(PasswordForgetActivity.class, next(login)).setup().get();
        f.findViewById(R.id.submitBtn).performClick();
        EditText phone = (EditText) f.findViewById(R.id.mobilPhoneInput);
        // The screen's own look-ups run one after another; the submit's answer, the last one, fills passValid.
        TextView passValid = (TextView) f.findViewById(R.id.passValid);
        TestSupport.idleUntil(() -> "138****4404".contentEquals(phone.getText()) && "密碼:不能為空".contentEquals(passValid.getText())
                && f.findViewById(R.id.validCodeEdit).isFocused(), 15000);

        EditText userNo = (EditText) f.findViewById(R.id.userNoInput);
        userNo.requestFocus();
        userNo.setText("T1644099");
        f.findViewById(R.id.validCodeEdit).requestFocus();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "用戶不存在".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), 15000);
        f.findViewById(R.id.smsBtn).performClick();
        TestSupport.idle(500);
        assertEquals("手機號不能為空", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(null, cn.smssdk.SMSSDK.getIssuedCode("86", "13816004404"));
    }

    /** Puts a file on the stand-in's download area (a multipart upload) and returns its path there. */
    private static String uploadFile(String token, String name, byte[] content) throws Exception {
        java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(TestSupport.BASE
                + "/fjzj/au_file/upload.action?token=" + token).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "multipart/form-data; boundary=B16");
        try (java.io.OutputStream out = con.getOutputStream()) {
            out.write(("--B16\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\nContent-Type: application/pdf\r\n\r\n").getBytes("UTF-8"));
            out.write(content);
            out.write("\r\n--B16--\r\n".getBytes("UTF-8"));
        }
        java.io.InputStream in = con.getInputStream();
        String reply = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        return com.alibaba.fastjson.JSON.parseObject(reply).getString("filePath");
    }

    /**
     * Puts the PDF file "%PDF-1.4 course" on the stand-in as the one course file of courseware no, opens the course
     * detail and taps the file; on the mobile network it asks first and, on going on, downloads it and starts the viewer.
     */
    private static Intent openPdfCourseFile(android.app.Application app, String no, String fileInfoId) throws Exception {
        String path = uploadFile(com.valnovo.fujinfamily.util.CommonHttpUtil.getToken(app), "p" + fileInfoId + ".pdf", "%PDF-1.4 course".getBytes("UTF-8"));
        TestSupport.stubData("au/ccm_queryCourseware", lists("coursewares", row("coursewareNo", no, "coursewareName", "消防手冊",
                "className", "安全", "totalClickNum", 1, "createDate", "2026-01-05T09:00:00", "isAllowParticipant", "Y")));
        TestSupport.stubData("au/ccm_queryDetail", lists("courseList",
                row("coursewareNo", no, "fileInfoId", fileInfoId, "fileName", "手冊" + fileInfoId + ".pdf", "fileUrl", path)));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Intent in = new Intent().putExtra("com.valnovo.fujinfamily.ccm.activity.DetailFragment.courseware_no", no);
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class, in).setup().get();
        ListView files = (ListView) d.findViewById(R.id.coursewareList);
        TestSupport.idleUntil(() -> files.getAdapter() != null && files.getAdapter().getCount() == 1, 15000);
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("當前為3G/4G/E網絡,將會產生額外的流量,是否繼續操作？", String.valueOf(shadowOf(ask).getMessage()));
        ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null, 15000);
        return next(d);
    }

    /** A PDF course file on a mobile network asks first, then is downloaded and handed to the PDF viewer. */
    @Test
    public void pdfCourseFileIsDownloadedForTheViewer() throws Exception {
        Intent view = openPdfCourseFile(login("T16PDF", "13816000087"), "CW1687", "16087");
        assertEquals(PDFViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("16087", view.getStringExtra("com.valnovo.fujinfamily.ccm.activity.PDF_fileinfo_id"));
    }

    /** Leaving a course PDF that showed no page (the viewer could not draw it) does not record it as fully read. */
    @Test
    public void leavingAPdfThatShowedNoPageRecordsNoReading() throws Exception {
        android.app.Application app = login("T16S4PDF", "13816004403");
        TestSupport.stubData("au/ccm_queryIosStudyLengthById", row("_entity", "file", "cid", "16443", "fileInfoId", "16443",
                "coursewareNo", "CW16443", "coursewareListId", 164431, "userStuLogId", 164432, "userStuLogDetailId", 164433,
                "studyLength", 0, "studyRate", 10, "playTime", 600));
        Intent view = openPdfCourseFile(app, "CW16443", "16443");
        Activity pdf = Robolectric.buildActivity(PDFViewActivity.class, view).setup().get();
        TestSupport.idle(600);
        pdf.finish();
        String token = com.valnovo.fujinfamily.util.CommonHttpUtil.getToken(app);
        TestSupport.idleUntil(() -> TestSupport.send("GET", "/fjzj/au/ccm_queryIosStudyLengthById.action?cid=16443&token=" + token, null)
                .contains("\"stuLogId\":\"164432\""), 15000);
        String record = TestSupport.send("GET", "/fjzj/au/ccm_queryIosStudyLengthById.action?cid=16443&token=" + token, null);
        // the rate read before (10) stays
        assertEquals(record, 10, com.alibaba.fastjson.JSON.parseObject(record).getJSONObject("file").getIntValue("studyRate"));
    }

    /** Server error answer: registering a staff number that already has an account shows the back end's message. */
    @Test
    public void registeringAnExistingAccountShowsServerMessage() throws Exception {
        login("T1600086", "13816000086");
        Activity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.registUserNoInput)).setText("T1600086");
        ((EditText) reg.findViewById(R.id.registEmpNameInput)).setText("重複");
        ((EditText) reg.findViewById(R.id.registPhoneInput)).setText("13816000186");
        ((EditText) reg.findViewById(R.id.registPassInput)).setText("abc123");
        ((EditText) reg.findViewById(R.id.registPassRepeatInput)).setText("abc123");
        reg.findViewById(R.id.registSubmitBtn).performClick();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "用戶已存在".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 15000);
        assertTrue(!reg.isFinishing());
    }
}
