package com.valnovo.fujinfamily.jobs;

import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.findList;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.listText;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.row;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.rows;
import static com.valnovo.fujinfamily.jobs.PartyJobsTest.lists;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.AttendanceActivity;
import com.valnovo.fujinfamily.activity.ChuqinActivity;
import com.valnovo.fujinfamily.activity.DatingMemberMainActivity;
import com.valnovo.fujinfamily.activity.DatingSearchListActivity;
import com.valnovo.fujinfamily.activity.DormitoryActivity;
import com.valnovo.fujinfamily.activity.ExpressInfoActivity;
import com.valnovo.fujinfamily.activity.FavActivity;
import com.valnovo.fujinfamily.activity.LeaveActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.PersonShopcardActivity;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.activity.RepastActivity;
import com.valnovo.fujinfamily.activity.fragment.MainFragment;
import com.valnovo.fujinfamily.bean.Coupon;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.EcardPosXfdataByDay;
import com.valnovo.fujinfamily.bean.PubNotice;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.ccm.activity.CcmMainActivity;
import com.valnovo.fujinfamily.ccm.activity.FirstActivity;
import com.valnovo.fujinfamily.ccm.activity.IndexActivity;
import com.valnovo.fujinfamily.ccm.bean.ExamRecord;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs whose lists and counts must hold the user's own rows of their own kind. */
@RunWith(RobolectricTestRunner.class)
public class RowsJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        SocialSecurityJobsTest.clickableAgain();
    }

    /** Logs the user in through the back end and opens the main screen's home tab. */
    static MainActivity mainAs(String userNo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountJobsTest.logIn(app, userNo, "pw-" + userNo, "138" + Math.abs(userNo.hashCode() % 100000000));
        // the session cookie the log-in answer sets (the home tab asks for the newest notices without the token)
        CommonHttpUtil.saveSessionId(app, Urls.base.getValue(), CommonHttpUtil.getToken(app));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the hub picture and builds the screen the app starts from its intent. */
    static <T extends Activity> T openFromHub(MainActivity main, MainFragment home, String group, String item, Class<T> cls) throws Exception {
        TestSupport.tapHubItem(home, group, item);
        return Robolectric.buildActivity(cls, TestSupport.nextStarted(main, cls)).setup().get();
    }

    private static String thisMonth(int day) {
        Calendar c = Calendar.getInstance();
        return String.format("%d-%02d-%02dT08:00:00", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, day);
    }

    private static List<Object> data(RecyclerView list) {
        return list.getAdapter() == null ? new ArrayList<>() : new ArrayList<Object>(((BaseQuickAdapter<?>) list.getAdapter()).getData());
    }

    /** 按條件搜索 for ages 31 to 40 lists the member of 35 only, not those of 30 and 45. */
    @Test
    public void datingSearchByAgeListsMembersInRange() throws Exception {
        MainActivity main = mainAs("R22D1");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (Object[] m : new Object[][]{{"R22D2", "林三十", 30}, {"R22D3", "陳三五", 35}, {"R22D4", "王四五", 45}})
            TestSupport.stubData("hr/dating_queryMembers", row("empNo", m[0], "empName", m[1], "sex", "0",
                    "datBir", (year - (Integer) m[2]) + "-01-01T00:00:00", "loveDeclaration", m[1] + "的宣言"));

        Activity dating = openFromHub(main, TestSupport.home(main), "黨工團服務", "遇見ING", DatingMemberMainActivity.class);
        ((EditText) dating.findViewById(R.id.dating_search_age_min)).setText("31");
        ((EditText) dating.findViewById(R.id.dating_search_age_max)).setText("40");
        dating.findViewById(R.id.dating_search_btn).performClick();
        Activity results = Robolectric.buildActivity(DatingSearchListActivity.class,
                TestSupport.nextStarted(null, DatingSearchListActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.dating_search_recyclerview);
        TestSupport.idleUntil(() -> !data(list).isEmpty(), 15000);
        assertEquals(1, data(list).size());
        assertEquals("陳三五", ((DatingMember) data(list).get(0)).getEmpName());
    }

    /** 考勤班別's week and month lists show the attendance entered for them, not the day view's row of the same day. */
    @Test
    public void attendanceWeekAndMonthListTheirOwnRows() throws Exception {
        MainActivity main = mainAs("R22W1");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "T00:00:00";
        TestSupport.stubData("au/employeeSearch_queryAtteemploymentByEmpNoAndDateStr", row("empNo", "R22W1", "attDate", today,
                "attStr", "07:58~17:31", "workTypeStr", "常日班"));
        TestSupport.stubData("au/employeeSearch_queryAtteemploymentByEmpNoAndStartDateStrAndEndDateStr", rows(
                row("empNo", "R22W1", "attDate", today, "attStr", "08:00~17:30", "workTypeStr", "常日班"),
                row("empNo", "R22W2", "attDate", today, "attStr", "09:00~18:00", "workTypeStr", "常日班")));

        AttendanceActivity attendance = openFromHub(main, TestSupport.home(main), "考勤出勤", "考勤班別", AttendanceActivity.class);
        TestSupport.idleUntil(() -> "07:58~17:31".contentEquals(((TextView) attendance.findViewById(R.id.txt_attendance)).getText()), 15000);
        for (Object[] view : new Object[][]{{R.id.weekQueryBtn, "AttendanceByWeekFragment"}, {R.id.monthQueryBtn, "AttendanceByMonthFragment"}}) {
            attendance.findViewById((Integer) view[0]).performClick();
            TestSupport.idle(300);
            ListView list = attendance.getSupportFragmentManager().findFragmentByTag("com.valnovo.fujinfamily.activity." + view[1])
                    .getView().findViewById(R.id.listview_attendance);
            TestSupport.idleUntil(() -> listText(list).contains("08:00~17:30"), 15000);
            assertEquals((String) view[1], 1, list.getAdapter().getCount());
        }
    }

    /** 出勤統計 counts the month's attendance days from the user's own attendance records, besides the exception counts. */
    @Test
    public void attendanceStatisticsCountOwnAttendanceDays() throws Exception {
        MainActivity main = mainAs("R22A1");
        TestSupport.stubData("au/employeeSearch_queryAtteemploymentByEmpNoAndDateStr", rows(
                row("empNo", "R22A1", "attDate", thisMonth(2), "attStr", "07:58~17:31", "workTypeStr", "常日班"),
                row("empNo", "R22A1", "attDate", thisMonth(3), "attStr", "08:01~17:35", "workTypeStr", "常日班"),
                row("empNo", "R22A1", "attDate", thisMonth(4), "attStr", "07:55~17:30", "workTypeStr", "常日班"),
                row("empNo", "R22A2", "attDate", thisMonth(2), "attStr", "07:50~17:30", "workTypeStr", "常日班"),
                row("empNo", "R22A2", "attDate", thisMonth(3), "attStr", "07:52~17:30", "workTypeStr", "常日班")));
        TestSupport.stubData("au/employeeSearch_queryCountInfo", lists("atteemploymentList",
                row("empNo", "R22A1", "whatDate", thisMonth(3), "alt", "遲到,", "exceptionCount", "1")));

        Activity stats = openFromHub(main, TestSupport.home(main), "考勤出勤", "出勤統計", ChuqinActivity.class);
        TextView late = (TextView) stats.findViewById(R.id.chidao);
        TestSupport.idleUntil(() -> "1".contentEquals(late.getText()), 15000);
        assertEquals("3.0", ((TextView) stats.findViewById(R.id.daycount)).getText().toString());
    }

    /** 出勤統計 opens again when the screen is recreated (a rotation), with its month view shown. */
    @Test
    public void attendanceStatisticsSurvivesRotation() throws Exception {
        MainActivity main = mainAs("R22A3");
        TestSupport.tapHubItem(TestSupport.home(main), "考勤出勤", "出勤統計");
        org.robolectric.android.controller.ActivityController<ChuqinActivity> stats =
                Robolectric.buildActivity(ChuqinActivity.class, TestSupport.nextStarted(main, ChuqinActivity.class)).setup();
        stats.recreate();
        TestSupport.idle(300);
        androidx.fragment.app.Fragment month = stats.get().getSupportFragmentManager()
                .findFragmentByTag("com.valnovo.fujinfamily.activity.fragment.CountInfoByMonthFragment");
        assertNotNull(month);
        assertFalse(month.isHidden());
    }

    /** 員工便利 answers with the user's own rows (health report flag, stays, parcels), a colleague's stored first. */
    @Test
    public void employeeServicesShowOwnRows() throws Exception {
        MainActivity main = mainAs("R22E1");
        TestSupport.stubData("hr_nau/empTrend_queryIsTemp", rows(row("empNo", "R22E2", "isTemp", 1), row("empNo", "R22E1", "isTemp", 0)));
        TestSupport.stubData("au/employeeSearch_queryEmpDormitories", rows(
                row("empNo", "R22E2", "areaName", "南區宿舍", "dormRoomName", "S-201", "inDate", "2025-03-01T00:00:00", "isIn", "Y"),
                row("empNo", "R22E1", "areaName", "北區宿舍", "dormRoomName", "N-105", "inDate", "2025-04-01T00:00:00", "isIn", "Y")));
        TestSupport.stubData("au/employeeSearch_queryExpressInfoForInit", rows(
                row("empNo", "R22E2", "expressOrderNo", "SF2200002", "takenAddress", "南門收發室", "isEnable", "N", "createDate", "2026-01-05T10:00:00"),
                row("empNo", "R22E1", "expressOrderNo", "SF2200001", "takenAddress", "北門收發室", "isEnable", "N", "createDate", "2026-01-06T10:00:00")));
        MainFragment home = TestSupport.home(main);

        TestSupport.tapHubItem(home, "員工便利", "員工健康日報");
        TestSupport.idleUntil(() -> "暫未推廣至貴單位！".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertNull(shadowOf(main).getNextStartedActivity());

        Activity dorm = openFromHub(main, home, "員工便利", "住宿服務", DormitoryActivity.class);
        ListView stays = dorm.findViewById(R.id.dorm_list);
        TestSupport.idleUntil(() -> listText(stays).contains("北區宿舍"), 15000);
        assertFalse(listText(stays).contains("南區宿舍"));

        Activity express = openFromHub(main, home, "員工便利", "快遞信息", ExpressInfoActivity.class);
        ListView[] parcels = new ListView[1];
        TestSupport.idleUntil(() -> (parcels[0] = findList(express.getWindow().getDecorView())) != null
                && listText(parcels[0]).contains("SF2200001"), 15000);
        assertFalse(listText(parcels[0]).contains("SF2200002"));
    }

    /** Leave taken, meal-card consumption and shopping cards list the user's own rows of their own kind. */
    @Test
    public void leaveMealCardAndCouponsListOwnRows() throws Exception {
        MainActivity main = mainAs("R22L1");
        for (String[] lav : new String[][]{{"R22L2", "同事回鄉"}, {"R22L1", "自己看病"}})
            TestSupport.stubData("au/employeeSearch_queryLavDetailBetweenStartAndEndDate", row("empNo", lav[0], "lavCause", lav[1],
                    "lavHld", "Y", "lavDays", 1.0, "lavBegtime", thisMonth(5), "lavEndtime", thisMonth(5), "eclsDate", thisMonth(5)));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        TestSupport.stubData("au/employeeSearch_queryPosXfdataByEmpNoAndDay", rows(
                row("empNo", "R22L1", "date", today + "T07:30:00", "xfusemoney", 5.5, "devName", "一餐廳"),
                row("empNo", "R22L1", "date", today + "T12:10:00", "xfusemoney", 7.0, "devName", "二餐廳")));
        TestSupport.stubData("au/employeeSearch_queryPosXfdataByEmpNoAndDStartDateAndEndDate", row("empNo", "R22L1", "day", today + "T00:00:00",
                "child", rows(row("date", today + "T07:30:00", "xfusemoney", 5.5), row("date", today + "T12:10:00", "xfusemoney", 7.0))));
        TestSupport.stubData("grouponAu/coupon_queryUserCouponListByState", rows(row("userNo", "R22L2", "couponName", "同事的五元券", "state", "A", "faceValue", 5),
                row("userNo", "R22L1", "couponName", "自己的十元券", "state", "A", "faceValue", 10)));
        MainFragment home = TestSupport.home(main);

        Activity leave = openFromHub(main, home, "加班請假", "請假假別", LeaveActivity.class);
        ListView taken = leave.findViewById(R.id.listview);
        TestSupport.idleUntil(() -> listText(taken).contains("自己看病"), 15000);
        assertFalse(listText(taken).contains("同事回鄉"));

        RepastActivity meals = openFromHub(main, home, "薪資津貼", "餐卡消費", RepastActivity.class);
        ListView records = meals.findViewById(R.id.list_view);
        TestSupport.idleUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() > 0, 15000);
        assertEquals(2, records.getAdapter().getCount());
        meals.findViewById(R.id.weekQueryBtn).performClick();
        TestSupport.idle(300);
        ListView days = meals.getSupportFragmentManager().findFragmentByTag("com.valnovo.fujinfamily.activity.RepastByWeekFragment")
                .getView().findViewById(R.id.list_view);
        TestSupport.idleUntil(() -> days.getAdapter().getCount() > 0, 15000);
        for (int i = 0; i < days.getAdapter().getCount(); i++)
            assertNotNull(((EcardPosXfdataByDay) days.getAdapter().getItem(i)).getChild());

        main.findViewById(R.id.tab_person).performClick();
        TestSupport.idle(300);
        main.findViewById(R.id.item_shopcard).performClick();
        Activity cards = Robolectric.buildActivity(PersonShopcardActivity.class, TestSupport.nextStarted(main, PersonShopcardActivity.class)).setup().get();
        RecyclerView coupons = (RecyclerView) cards.findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> !data(coupons).isEmpty(), 15000);
        assertEquals(1, data(coupons).size());
        assertEquals("自己的十元券", ((Coupon) data(coupons).get(0)).getCouponName());
    }

    /** The ccm 考試 tab lists the user's test courses by name, not the course files of a courseware's detail. */
    @Test
    public void ccmTestTabListsTestCourses() throws Exception {
        TestSupport.stubData("au/ccm_queryTestCourse", lists("course", row("coursewareNo", "CW2293", "coursewareName", "消防安全",
                "testType", "1", "isSubmit", "Y", "allowRepeatTime", 1, "testTime", 0)));
        TestSupport.stubData("au/ccm_queryDetail", lists("courseList", row("coursewareNo", "CW2293", "fileInfoId", 22931, "fileName", "第一節"),
                row("coursewareNo", "CW2293", "fileInfoId", 22932, "fileName", "第二節")));
        TestSupport.stubData("au/ccm_queryTestPaper", row("coursewareNo", "CW2293", "_entity", "testPaper", "paperName", "消防考試",
                "testLength", 30, "totalScore", "100", "passScore", "60"));

        MainActivity main = mainAs("R22C1");
        Activity first = openFromHub(main, TestSupport.home(main), "教育訓練", "云學堂", FirstActivity.class);
        Activity index = Robolectric.buildActivity(IndexActivity.class, TestSupport.nextStarted(first, IndexActivity.class)).setup().get();
        Activity ccm = Robolectric.buildActivity(CcmMainActivity.class, TestSupport.nextStarted(index, CcmMainActivity.class)).setup().get();
        ccm.findViewById(R.id.rbtn_bottom_tab_test).performClick();
        TestSupport.idle(300);
        ListView courses = findList(ccm.findViewById(R.id.test_view_pager));
        TestSupport.idleUntil(() -> courses.getAdapter().getCount() > courses.getHeaderViewsCount() + courses.getFooterViewsCount(), 15000);
        assertEquals(1, courses.getAdapter().getCount() - courses.getHeaderViewsCount() - courses.getFooterViewsCount());
        assertEquals("消防安全", ((ExamRecord) courses.getAdapter().getItem(courses.getHeaderViewsCount())).getCoursewareName());
    }

    /** A notice favourited on its page is listed under my favourites with its title, though a colleague commented on it. */
    @Test
    public void favouriteNoticeListedWithItsTitle() throws Exception {
        String colleague = TestSupport.userToken("R22F2", "pw-R22F2", "13822001802");
        TestSupport.send("POST", "/fjzj/au/announcementMsg_saveReply.action?token=" + colleague + "&keyword=2218&message=%E6%94%AF%E6%8C%81", "");
        TestSupport.stubData("au/announcement_queryGongNewestAnnounce", row("htmlDocId", 2218, "htmlTitle", "年終聯歡會通知", "source", "工會",
                "createDate", thisMonth(1), "htmlContentUrl", "pub/notice2218.html"));
        MainActivity main = mainAs("R22F1");
        MainFragment home = TestSupport.home(main);
        ListView notices = ((PullToRefreshListView) home.getView().findViewById(R.id.topPubnoticeList)).getRefreshableView();
        TestSupport.idleUntil(() -> notices.getAdapter().getCount() > notices.getHeaderViewsCount() + notices.getFooterViewsCount(), 15000);
        Intent open = null;
        for (int i = notices.getHeaderViewsCount(); open == null && i < notices.getAdapter().getCount() - notices.getFooterViewsCount(); i++) {
            notices.performItemClick(null, i, i);
            Intent tapped = TestSupport.nextStarted(main, PubNoticeDetailActivity.class);
            if (tapped.getLongExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", 0) == 2218) open = tapped;
        }
        Activity notice = Robolectric.buildActivity(PubNoticeDetailActivity.class, open).setup().get();
        TestSupport.idle(1000);
        shadowOf(notice).clickMenuItem(R.id.menu_item_share);
        TestSupport.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000);

        main.findViewById(R.id.tab_person).performClick();
        TestSupport.idle(300);
        main.findViewById(R.id.itemFav).performClick();
        Activity fav = Robolectric.buildActivity(FavActivity.class, TestSupport.nextStarted(main, FavActivity.class)).setup().get();
        ViewPager pager = (ViewPager) fav.findViewById(R.id.viewpager);
        TestSupport.idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0, 10000);
        ListView docs = (ListView) ((android.view.ViewGroup) pager.getChildAt(0)).getChildAt(0);
        TestSupport.idleUntil(() -> docs.getAdapter() != null && docs.getAdapter().getCount() > docs.getHeaderViewsCount(), 10000);
        assertEquals("年終聯歡會通知", ((PubNotice) docs.getAdapter().getItem(docs.getHeaderViewsCount())).getHtmlTitle());
    }
}
