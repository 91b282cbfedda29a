package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.ApplyLeaveActivity;
import com.valnovo.fujinfamily.activity.DormitoryActivity;
import com.valnovo.fujinfamily.activity.GesturePointPasswordActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.NoticeDetailActivity;
import com.valnovo.fujinfamily.activity.ServiceLinkActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.AddressSelectedActivity;
import com.valnovo.fujinfamily.activity.shopcart.ShopCartOrderActivity;
import com.valnovo.fujinfamily.ccm.activity.CcmMainActivity;
import com.valnovo.fujinfamily.activity.fragment.MainFragment;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.party_union_committee.activity.ComplainPartyDetailActivity;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.pubModel.activity.WebPageTaxActivity;
import com.valnovo.fujinfamily.pubModel.fragment.WebPageFragment;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The web pages: each opener starts WebPageActivity / WebPageTaxActivity on its page. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    private static String page(String path) {
        return Urls.base.getValue() + path;
    }

    private static Intent next(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 15000);
        return next[0];
    }

    private static void assertPage(String what, Intent open, Class<?> screen, String path) {
        assertEquals(what, screen.getName(), open.getComponent().getClassName());
        assertEquals(what, page(path), open.getStringExtra("url"));
    }

    /**
     * The main screen's top button (the assistant) and the
     * hub windows' pictures open WebPageActivity on their pages; the first page loads in the WebView.
     */
    @Test
    public void hubPicturesOpenTheirPages() throws Exception {
        AccountJobsTest.logIn(app, "WEBW1", "webw1pw", "13800080301", "isCc", "Y", "infoLongevity", "師級");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = TestSupport.home(main);
        home.getView().findViewById(R.id.assistantBtn).performClick();
        Intent assistant = next(main);
        assertPage("助手", assistant, WebPageActivity.class, "main/employeService/assistant.jsp");
        WebPageActivity shown = Robolectric.buildActivity(WebPageActivity.class, assistant).setup().get();
        assertEquals(page("main/employeService/assistant.jsp?jumpView=Y"),
                shadowOf((WebView) shown.findViewById(R.id.web_view)).getLastLoadedUrl());

        String[][] items = {
                {"薪資津貼", "銀行卡變更申請", "main/salary_tax/bankCardList.jsp"},
                {"考勤出勤", "人臉識別簽卡區域維護申請", "main/system/faceAreaApply.jsp"},
                {"考勤出勤", "考勤异常处理", "main/attendanceExpDeal/attendanceExpDealList.jsp"},
                {"加班請假", "外出申請", "main/employeService/OutApplyList.jsp"},
                {"加班請假", "假別取消申請", "main/overtime_leave/leaveCancleList.jsp"},
                {"加班請假", "特殊長假申請", "main/overtime_leave/leaveLongList.jsp"},
                {"加班請假", "育兒假申請", "main/overtime_leave/leaveChildcareAppList.jsp"},
                {"教育訓練", "签到&报名", "main/training_rewardsPunishes/todayCoursewareList.jsp"},
                {"教育訓練", "晨光電台", "main/employeService/fjzs/musicFirst.jsp"},
                {"保險醫療", "在線咨詢預約", "main/insuranceHealthcare/consultAppointList.jsp"},
                {"公共信息", "师级干部职业发展调查表", "main/employeService/survey/qualitySurveyList.jsp"},
                {"員工便利", "员级员工自离辦理", "main/employeService/leaveOffice/selfInform.jsp"},
                {"員工便利", "信託服務", "main/employeService/chinaTrustGroupList.jsp"},
                {"員工便利", "员级员工辭職申請", "main/employeService/leaveOffice/inform.jsp"},
                {"員工便利", "保密協議", "main/employeService/confAgree/confAgreeInfoList.jsp"},
                {"員工便利", "電子合同", "main/employeService/contract/ContractList.jsp"},
        };
        for (String[] item : items) {
            TestSupport.tapHubItem(home, item[0], item[1]);
            assertPage(item[1], next(main), WebPageActivity.class, item[2]);
        }
    }

    /** The tax declaration and daily-wage pages open only after the gesture check (daily wage: isCc "Y" only). */
    @Test
    public void taxAndDailyWagePagesOpenAfterTheGesture() throws Exception {
        AccountJobsTest.logIn(app, "WEBW2", "webw2pw", "13800080302", "isCc", "Y");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = TestSupport.home(main);
        String[][] items = {
                {"年所得超12萬申報", "IncomeTax/incometaxfirst.jsp"},
                {"日結薪", "main/salary_day/index.jsp"},
                {"日結薪報表", "main/salary_day/chargeSearch.jsp"},
        };
        for (String[] item : items) {
            TestSupport.tapHubItem(home, "薪資津貼", item[0]);
            Intent gesture = next(main);
            assertEquals(item[0], GesturePointPasswordActivity.class.getName(), gesture.getComponent().getClassName());
            shadowOf(main).receiveResult(gesture, Activity.RESULT_OK, new Intent());
            Intent open = next(main);
            assertTrue(item[0], WebPageActivity.class.isAssignableFrom(Class.forName(open.getComponent().getClassName())));
            assertEquals(item[0], page(item[1]), open.getStringExtra("url"));
        }
        // the daily wage's menu code (pushed messages, adverts) takes the same guarded way
        home.openMenuByCode("rijiexin");
        assertEquals(GesturePointPasswordActivity.class.getName(), next(main).getComponent().getClassName());

        AccountJobsTest.logIn(app, "WEBW2B", "webw2pw", "13800080303");
        TestSupport.tapHubItem(home, "薪資津貼", "日結薪");
        assertEquals("暫未推廣至貴部門！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** Without a gesture set up, the tax declaration opens straight in WebPageTaxActivity and loads there. */
    @Test
    public void taxPageLoadsInTaxScreenWithoutGesture() throws Exception {
        AccountJobsTest.logIn(app, "WEBW2C", "webw2pw", "13800080304");
        app.getSharedPreferences("AppConfig.preference_name", Context.MODE_PRIVATE).edit()
                .putBoolean("com.valnovo.fujinfamily.util.AppConfig.is_gesture", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = TestSupport.home(main);
        TestSupport.tapHubItem(home, "薪資津貼", "年所得超12萬申報");
        Intent open = next(main);
        assertPage("12萬", open, WebPageTaxActivity.class, "IncomeTax/incometaxfirst.jsp");
        WebPageTaxActivity tax = Robolectric.buildActivity(WebPageTaxActivity.class, open).setup().get();
        WebView web = tax.findViewById(R.id.web_view);
        assertEquals(page("IncomeTax/incometaxfirst.jsp?jumpView=Y"), shadowOf(web).getLastLoadedUrl());
        assertEquals(CommonHttpUtil.getToken(app), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
    }

    /** A menu code tapped while logged out asks for the log-in, then opens its page. */
    @Test
    public void menuCodesOpenTheirPagesAfterLogIn() throws Exception {
        AccountJobsTest.logIn(app, "WEBW3", "webw3pw", "13800080305");
        LoginUser me = UserSession.getLoginUser(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = TestSupport.home(main);
        String[][] codes = {
                {"waichu", "main/employeService/OutApplyList.jsp"},
                {"jiabiequxiao", "main/overtime_leave/leaveCancleList.jsp"},
                {"teshuchangjia", "main/overtime_leave/leaveLongList.jsp"},
                {"yuerjia", "main/overtime_leave/leaveChildcareAppList.jsp"},
                {"yinhangka", "main/salary_tax/bankCardList.jsp"},
                {"qiandao_baoming", "main/training_rewardsPunishes/todayCoursewareList.jsp"},
                {"fujinzhisheng", "main/employeService/fjzs/musicFirst.jsp"},
                {"faceadd", "main/system/faceAreaApply.jsp"},
                {"kaoqinexp", "main/attendanceExpDeal/attendanceExpDealList.jsp"},
                {"zaixianyuyue", "main/insuranceHealthcare/consultAppointList.jsp"},
                {"zilibanli", "main/employeService/leaveOffice/selfInform.jsp"},
                {"xintuofuwu", "main/employeService/chinaTrustGroupList.jsp"},
                {"cizhishenqing", "main/employeService/leaveOffice/inform.jsp"},
                {"baomixieyi", "main/employeService/confAgree/confAgreeInfoList.jsp"},
                {"dianzihetong", "main/employeService/contract/ContractList.jsp"},
        };
        for (String[] code : codes) {
            UserSession.saveLoginUser(app, new LoginUser());
            home.openMenuByCode(code[0]);
            Intent login = next(main);
            assertEquals(code[0], UserLoginActivity.class.getName(), login.getComponent().getClassName());
            UserSession.saveLoginUser(app, me);
            shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
            assertPage(code[0], next(main), WebPageActivity.class, code[1]);
        }
        UserSession.saveLoginUser(app, new LoginUser());
        home.openMenuByCode("12w_geshui");
        Intent login = next(main);
        UserSession.saveLoginUser(app, me);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertPage("12w_geshui", next(main), WebPageTaxActivity.class, "IncomeTax/incometaxfirst.jsp");
    }

    /** The payslip asks for the gesture also when it is opened by logging in first, and after the e-salary terms are agreed. */
    @Test
    public void payslipAsksForGestureAfterLogInAndAfterAgreeing() throws Exception {
        AccountJobsTest.logIn(app, "WEBW21", "webw21pw", "13800080321", "isAgreeEsalary", "Y");
        LoginUser me = UserSession.getLoginUser(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = TestSupport.home(main);
        UserSession.saveLoginUser(app, new LoginUser());
        home.openMenuByCode("xinzidan");
        Intent login = next(main);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        UserSession.saveLoginUser(app, me);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
        Intent gesture = next(main);
        assertEquals(GesturePointPasswordActivity.class.getName(), gesture.getComponent().getClassName());
        shadowOf(main).receiveResult(gesture, Activity.RESULT_CANCELED, new Intent());

        UserSession.setAgreeEsalary(app, false);
        home.openMenuByCode("xinzidan");
        Intent terms = next(main);
        assertEquals(com.valnovo.fujinfamily.main.salary_subsidy.activity.SalarySpecificationActivity.class.getName(),
                terms.getComponent().getClassName());
        UserSession.setAgreeEsalary(app, true);
        shadowOf(main).receiveResult(terms, Activity.RESULT_OK, new Intent());
        assertEquals(GesturePointPasswordActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** Exam appointment and others: the item asks the back end first and opens the page its answer picks. */
    @Test
    public void queriedItemsOpenThePageTheAnswerPicks() throws Exception {
        AccountJobsTest.logIn(app, "WEBW4", "webw4pw", "13800080306");
        TestSupport.stubData("hr/physApply_queryPhysListByEmpNo", row("empNo", "WEBW4", "userNo", "WEBW4", "status", "2"));
        TestSupport.stubData("hr/degree_queryVerifyStatusByEmpNo", row("empNo", "WEBW4", "userNo", "WEBW4", "status", 2));
        TestSupport.stubData("hr_nau/empTrend_queryIsTemp", row("empNo", "WEBW4", "isTemp", 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = TestSupport.home(main);
        String[][] items = {
                {"保險醫療", "體檢預約", "main/phys_apply/physApplyDetail.jsp?status=2"},
                {"員工便利", "學歷交驗", "main/personalInfo/degree/recommendDetail.jsp"},
                {"員工便利", "員工健康日報", "main/employeService/empGoDaily.jsp"},
        };
        for (String[] item : items) {
            TestSupport.tapHubItem(home, item[0], item[1]);
            assertPage(item[1], next(main), WebPageActivity.class, item[2]);
        }
    }

    /** Complaint and others: an item of a list or detail screen opens its page with the record's value. */
    @Test
    public void screenItemsOpenPagesWithTheirRecord() throws Exception {
        AccountJobsTest.logIn(app, "WEBW5", "webw5pw", "13800080307");
        TestSupport.stubData("hr/LeaveApply_queryLeavesByPage", row("leaveFormNo", "LV2680801", "empNo", "WEBW5",
                "applyEmpNo", "WEBW5", "leaveType", "Y", "leaveTypeValueDesc", "事假", "leaveApplyStatus", "2", "leaveStartTime", "2026-12-10T08:00:00", "leaveEndTime", "2026-12-10T17:00:00", "totalCount", 1));
        ApplyLeaveActivity leaves = Robolectric.buildActivity(ApplyLeaveActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) leaves.findViewById(R.id.qingjiashengqing_list)).getRefreshableView();
        TestSupport.idleUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 15000);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.link_changeLeave).performClick();
        assertPage("假別變更", next(leaves), WebPageActivity.class, "main/overtime_leave/leaveChange.jsp?formNo=LV2680801");

        TestSupport.stubData("au/employeeSearch_queryEmpDormitories", new JSONArray().fluentAdd(row("empNo", "WEBW5",
                "areaName", "南區宿舍", "dormRoomName", "C-101", "inDate", "2025-03-01T00:00:00", "isIn", "Y")));
        DormitoryActivity dorm = Robolectric.buildActivity(DormitoryActivity.class).setup().get();
        ListView rooms = dorm.findViewById(R.id.dorm_list);
        TestSupport.idleUntil(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() > 0, 15000);
        dorm.findViewById(R.id.shenqingtxt).performClick();
        assertPage("住宿申請", next(dorm), WebPageActivity.class, "main/employeService/dormitory/dormitoryApplyList.jsp?isIn=Y");

        Intent open = new Intent(app, ComplainPartyDetailActivity.class);
        open.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyDetailActivity.complain_type", "");
        open.putExtra("ComplainPartystr", row("complaintRecId", 80801, "complainType", "A", "targetType", "A",
                "complainContent", "食堂衛生", "status", "2").toJSONString());
        Activity complaint = Robolectric.buildActivity(ComplainPartyDetailActivity.class, open).setup().get();
        TestSupport.idle(500);
        View link = complaint.findViewById(R.id.link_process);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        assertPage("處理進度", next(complaint), WebPageActivity.class, "main/party_union_committee/PersonalTSWork.jsp?state=2");
    }

    /** Dormitory application for a user with no stay: the list is bound empty and the page opens with isIn=N. */
    @Test
    public void dormitoryApplicationWithoutStayOpensWithIsInN() throws Exception {
        MainActivity main = RowsJobsTest.mainAs("WEBW20");
        DormitoryActivity dorm = RowsJobsTest.openFromHub(main, TestSupport.home(main), "員工便利", "住宿服務", DormitoryActivity.class);
        ListView rooms = dorm.findViewById(R.id.dorm_list);
        // the list's loading mask closes once the back end has answered
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 15000);
        assertEquals(0, rooms.getAdapter().getCount());
        dorm.findViewById(R.id.shenqingtxt).performClick();
        assertPage("住宿申請", next(dorm), WebPageActivity.class, "main/employeService/dormitory/dormitoryApplyList.jsp?isIn=N");
    }

    /** Abdication notice and others: the personal-centre tab's entries open their pages. */
    @Test
    public void personTabEntriesOpenTheirPages() throws Exception {
        AccountJobsTest.logIn(app, "WEBW6", "webw6pw", "13800080308");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_person).performClick();
        TestSupport.idle(300);
        TextView userNo = main.findViewById(R.id.txtUserNo);
        TestSupport.idleUntil(() -> userNo.getText().toString().contains("WEBW6"), 10000);
        while (shadowOf(main).getNextStartedActivity() != null) { }
        Object[][] entries = {
                {R.id.txtUserNo, "main/personalInfo/personalInfo.jsp", null},
                {R.id.item_set_get_record_layout, "main/iec/setAndGetRecord/setAndGetRecord.jsp", null},
                {R.id.paper_research_btn, "register/index2.jsp", null},
                {R.id.paper_gaozhi_btn, "register/abdicateDemissionNotice.jsp", null},
                {R.id.item_group, "grouponAu/myGroupPurchaseWelcome.action", "orderList"},
                {R.id.item_duobao, "zlw/bonus/myOrderRecord.jsp", "orderList"},
        };
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            Intent open = next(main);
            assertPage((String) entry[1], open, WebPageActivity.class, (String) entry[1]);
            assertEquals((String) entry[1], entry[2], open.getStringExtra("pageType"));
        }
    }

    /** Message 011 (consult appointment) and message N (labour-support consent): a message opens its page. */
    @Test
    public void messagesOpenTheirPages() throws Exception {
        AccountJobsTest.logIn(app, "WEBW7", "webw7pw", "13800080309");
        TestSupport.stubData("au/personalsetupservice_queryUserMessagesByType", new JSONArray()
                .fluentAdd(row("userNo", "WEBW7", "userMessageId", 80871, "superTaskType", "W", "typeName", "預約通知",
                        "taskType", "E", "subTaskType", "011", "msgId", "CA80871", "messageSubject", "咨詢預約已受理", "isReaded", "Y"))
                .fluentAdd(row("userNo", "WEBW7", "userMessageId", 80872, "superTaskType", "W", "typeName", "預約通知",
                        "taskType", "N", "msgId", "SB80872", "messageSubject", "人力支援同意書", "isReaded", "Y")));
        TestSupport.stubData("hr/Notice_queryNoticeByBId", row("bid", "CA80871", "noticeType", "011"));
        Intent intent = new Intent(app, NoticeDetailActivity.class);
        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.messageType", "W");
        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.title", "預約通知");
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        ListView messages = (ListView) detail.findViewById(R.id.listView);
        TestSupport.idleUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() >= 2, 10000);
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            messages.performItemClick(messages.getAdapter().getView(i, null, messages), i, i);
            Intent open = next(detail);
            assertEquals(WebPageActivity.class.getName(), open.getComponent().getClassName());
            opened.add(open.getStringExtra("url") + " " + open.getStringExtra("param"));
        }
        assertTrue(opened.toString(), opened.contains(
                page("main/insuranceHealthcare/consultAppoint.jsp?consultAppointId=CA80871") + " null"));
        assertTrue(opened.toString(), opened.contains(
                page("manSupport/manSupportConsent.jsp") + " isMessage=Y&supportBId=SB80872"));
    }

    /** Generic menu jump: a service menu with parameters opens jump.jsp, which loads with them. */
    @Test
    public void serviceMenuWithParametersLoadsJumpPage() throws Exception {
        AccountJobsTest.logIn(app, "WEBW8", "webw8pw", "13800080310");
        JSONObject menu = row("menuName", "人力支援", "appPathKey", "M0099", "level", 2, "parameterIn", "{\"menuCode\":\"RLZY\"}");
        TestSupport.stubData("au/queryAllWelcomeMenus", row("menuName", "員工便利", "level", 1, "id", 880808,
                "subMenus", new JSONArray().fluentAdd(menu)));
        try {
            JSONArray selected = new JSONArray().fluentAdd(row("title", "員工便利", "flag", "ygbl"));
            Intent open = new Intent(app, ServiceLinkActivity.class);
            open.putExtra("com.valnovo.fujinfamily.activity.ServiceLinkFragment.selected_json", selected.toJSONString());
            ServiceLinkActivity services = Robolectric.buildActivity(ServiceLinkActivity.class, open).setup().get();
            GridView items = services.findViewById(R.id.service_item_grid);
            TestSupport.idleUntil(() -> items.getAdapter().getCount() == 1, 15000);
            items.performItemClick(null, 0, 0);
            Intent jump = next(services);
            assertPage("jump", jump, WebPageActivity.class, "main/employeService/jump.jsp");
            WebPageActivity shown = Robolectric.buildActivity(WebPageActivity.class, jump).setup().get();
            assertEquals(page("main/employeService/jump.jsp?jumpView=Y&menuCode=RLZY"),
                    shadowOf((WebView) shown.findViewById(R.id.web_view)).getLastLoadedUrl());
        } finally {
            TestSupport.send("POST", "/fjzj/au/deleteAllWelcomeMenus.action?token=" + CommonHttpUtil.getToken(app), "{\"id\":880808}");
        }
    }

    /** Mall search: the mall tab's search box shows the search page in place of the mall. */
    @Test
    public void mallSearchShowsSearchPage() throws Exception {
        AccountJobsTest.logIn(app, "WEBW9", "webw9pw", "13800080311");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mall).performClick();
        TestSupport.idle(300);
        Fragment hall = main.getSupportFragmentManager().findFragmentByTag("activity.groupon");
        // the search box answers once the mall has loaded from the back end
        TestSupport.idleUntil(() -> ((ListView) hall.getView().findViewById(R.id.listView)).getAdapter() != null, 15000);
        hall.getView().findViewById(R.id.grouopn_wares_condition_input).performClick();
        TestSupport.idle(300);
        Fragment search = main.getSupportFragmentManager().findFragmentByTag("shopSearch");
        assertNotNull(search);
        WebView web = search.getView().findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(page("zlw/other/search.jsp?userNo=")));
    }

    /** Pay results: when a bonus-draw payment ends, the result window's 查看订单 opens my bonus-draw orders. */
    @Test
    public void payResultOpensMyBonusOrdersPage() throws Exception {
        AccountJobsTest.logIn(app, "WEBW10", "webw10pw", "13800080312");
        Intent open = new Intent(app, WebPageActivity.class);
        open.putExtra("url", page("zlw/bonus/bonusDetail.jsp"));
        open.putExtra("pageType", "bonus");
        WebPageActivity bonus = Robolectric.buildActivity(WebPageActivity.class, open).setup().get();
        WebView web = bonus.findViewById(R.id.web_view);
        ((WebPageFragment.JsBridge) shadowOf(web).getJavascriptInterface("android")).messageHandlers("pay", "app_id=stand-in&biz_content=W18");
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 查看订单
        Intent orders = next(bonus);
        assertPage("查看订单", orders, WebPageActivity.class, "zlw/bonus/myOrderRecord.jsp");
        assertEquals("orderList", orders.getStringExtra("pageType"));
    }

    /** A page's gift purchase paid through Alipay, which cannot pay here: the order screen stays on the failure and hands the page no order as paid. */
    @Test
    public void pagePurchaseWhosePaymentFailsHandsBackNoOrder() throws Exception {
        AccountJobsTest.logIn(app, "WEBW13", "webw13pw", "13800080315");
        TestSupport.send("POST", "/fjzj/grouponAu/userAddress_saveAddress.action?token=" + CommonHttpUtil.getToken(app),
                "{\"data\":{\"consignee\":\"禮品買家\",\"phone\":\"13800080315\",\"addressType\":\"B\",\"addressDetail\":\"禮品路13號\",\"isDefault\":\"Y\"}}");
        Intent open = new Intent(app, WebPageActivity.class);
        open.putExtra("url", page("zlw/meetingPlace/allCategory.jsp"));
        WebPageActivity gifts = Robolectric.buildActivity(WebPageActivity.class, open).setup().get();
        WebView web = gifts.findViewById(R.id.web_view);
        ((WebPageFragment.JsBridge) shadowOf(web).getJavascriptInterface("android")).messageHandlers("purchaseGoods",
                "[{\"helpGiftId\":8131,\"shopWare\":{\"shopWaresId\":8132,\"shopInfoId\":8130,\"waresName\":\"網頁禮品茶具\","
                + "\"waresPrefPrice\":36,\"buyQuantity\":1,\"consumeManner\":\"B\",\"buyWaresStock\":{\"attrGroupId\":8133},"
                + "\"shopInfo\":{\"shopInfoId\":8130,\"shopName\":\"禮品店8130\"}}}]");
        Intent toOrder = TestSupport.nextStarted(gifts, ShopCartOrderActivity.class);
        Activity order = Robolectric.buildActivity(ShopCartOrderActivity.class, toOrder).setup().get();
        order.findViewById(R.id.shopware_address_container).performClick(); // the address picker
        Intent pick = TestSupport.nextStarted(order, AddressSelectedActivity.class);
        Activity picker = Robolectric.buildActivity(AddressSelectedActivity.class, pick).setup().get();
        RecyclerView addresses = picker.findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> laidOut(addresses) != null && TestSupport.withText(addresses, "禮品買家") != null, 10000);
        View mine = TestSupport.withText(addresses, "禮品買家"); // my address, whichever row it is
        while (mine.getParent() != addresses) mine = (View) mine.getParent();
        mine.performClick();
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestSupport.idle(500);
        laidOut(order.findViewById(R.id.cart_order_list)); // binds the shop's remark box
        order.findViewById(R.id.shopware_insert_order).performClick(); // the pay choice, once the login is checked
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alipay_layout) != null, 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.alipay_layout).performClick();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000);
        assertTrue(!"支付成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertTrue(!order.isFinishing()); // the failure is shown on the order screen, nothing handed back yet
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 结束
        TestSupport.idle(300);
        assertTrue(order.isFinishing());
        assertTrue(!shadowOf(order).getResultIntent().hasExtra("webpagefragment.ordershopno")); // no order handed to the page as paid
    }

    /** A page's picture upload with cutting: the one photo picked in the album goes to the crop screen through the app's file provider. */
    @Test
    public void pagePictureToCutGoesToCropThroughFileProvider() throws Exception {
        AccountJobsTest.logIn(app, "WEBW12", "webw12pw", "13800080314");
        Intent open = new Intent(app, WebPageActivity.class);
        open.putExtra("url", page("zlw/person/personInfo.jsp"));
        WebPageActivity form = Robolectric.buildActivity(WebPageActivity.class, open).setup().get();
        WebView web = form.findViewById(R.id.web_view);
        ((WebPageFragment.JsBridge) shadowOf(web).getJavascriptInterface("android")).messageHandlers("uploadPicture",
                "{\"type\":\"uploadPicture\",\"isNeedCut\":\"Y\"}");
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_tuku).performClick();
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        File photo = new File(app.getFilesDir(), "w12.jpg");
        Files.write(photo.toPath(), "w12-photo".getBytes("UTF-8"));
        JSONObject picked = new JSONObject();
        picked.put("filePath", photo.getPath());
        picked.put("fileName", "w12.jpg");
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putExtra("SystemPhotoGalleryView.photo", new JSONArray(java.util.Collections.singletonList(picked)).toJSONString()));
        TestSupport.idleUntil(() -> shadowOf(form).peekNextStartedActivityForResult() != null, 15000);

        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals("content", crop.getData().getScheme());
        java.io.InputStream in = app.getContentResolver().openInputStream(crop.getData());
        assertEquals("w12-photo", new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
    }

    /** Course score: a paper test's row in the e-learning score list opens its score detail page. */
    @Test
    public void courseScoreRowOpensScoreDetailPage() throws Exception {
        AccountJobsTest.logIn(app, "WEBW11", "webw11pw", "13800080313");
        TestSupport.stubData("au/ccm_queryTestScore", PartyJobsTest.lists("score", row("userNo", "WEBW11",
                "coursewareNo", "CW8007", "coursewareName", "安全生產", "testType", "1", "testScore", 80, "passScore", 60,
                "totalScore", 100, "stuScore", "2", "allowRepeatTime", 2, "testTime", 1, "isSubmit", "Y")));
        Activity ccm = Robolectric.buildActivity(CcmMainActivity.class).setup().get();
        ccm.findViewById(R.id.rbtn_bottom_tab_test).performClick();
        TestSupport.idle(300);
        ViewPager pager = ccm.findViewById(R.id.test_view_pager);
        pager.setCurrentItem(1);
        ListView[] scores = new ListView[1];
        TestSupport.idleUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView l = ((PullToRefreshListView) pager.getChildAt(i)).getRefreshableView();
                if (l.getAdapter() != null && l.getAdapter().getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount()) scores[0] = l;
            }
            return scores[0] != null;
        }, 15000);
        ListView list = scores[0];
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.result_layout).performClick();
        assertPage("學分", next(ccm), WebPageActivity.class, "main/training_rewardsPunishes/scoreDetail.jsp?coursewareNo=CW8007");
    }

    /** Lays a list out and returns its first row, or null while it has none. */
    private static View laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    private static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }
}
