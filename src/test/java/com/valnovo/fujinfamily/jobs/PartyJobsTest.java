package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.ActivityPartyActivity;
import com.valnovo.fujinfamily.activity.ActivityPartyDetailActivity;
import com.valnovo.fujinfamily.activity.ActivityPartyRecordActivity;
import com.valnovo.fujinfamily.activity.DifficultHelpActivity;
import com.valnovo.fujinfamily.activity.DifficultHelpAllActivity;
import com.valnovo.fujinfamily.activity.GroupMemeberActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.MemberFundActivity;
import com.valnovo.fujinfamily.activity.PolicyActivity;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.activity.WomenPartyDetailActivity;
import com.valnovo.fujinfamily.activity.WomenRecordPartyActivity;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.UnionInfo;
import com.valnovo.fujinfamily.main.party_union_committee.activity.CommunityActivity;
import com.valnovo.fujinfamily.main.party_union_committee.activity.CommunityDetailActivity;
import com.valnovo.fujinfamily.main.party_union_committee.activity.CommunityJoinActivity;
import com.valnovo.fujinfamily.main.party_union_committee.activity.ComplainPartyActivity;
import com.valnovo.fujinfamily.main.party_union_committee.activity.ComplainPartyDetailActivity;
import com.valnovo.fujinfamily.main.party_union_committee.activity.ComplainPartyExampleListActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Party and union services opened from the main screen's 黨工團服務 group. */
@RunWith(RobolectricTestRunner.class)
public class PartyJobsTest {

    static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** Registers and logs in a user, keeping the token and the user as the app does after login. */
    static Application login(String userNo, String phone) throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        JSONObject body = row("userNo", userNo, "passwd", "pw-" + userNo);
        TestSupport.userToken(userNo, "pw-" + userNo, phone);
        JSONObject reply = JSON.parseObject(TestSupport.send("POST", "/fjzj/login/doLogin.action", body.toJSONString()));
        CommonHttpUtil.saveToken(app, reply.getString("token"));
        UserSession.saveLoginUser(app, JSON.parseObject(reply.getString("loginUserInfo"), LoginUser.class));
        return app;
    }

    static String texts(android.view.View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(android.view.View v, StringBuilder b) {
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), b);
            }
        }
    }

    /** 黨費查詢 lists the user's party-fee payments the back end holds. */
    @Test
    public void partyFeeQueryListsPayments() throws Exception {
        login("T13FEE", "13813000060");
        TestSupport.stubData("party/partyPayment_queryPayHistory",
                row("payMonth", "2026-05", "payAmount", "12.5", "payDate", "2026-05-20T10:00:00"));
        MemberFundActivity a = Robolectric.buildActivity(MemberFundActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.member_fund_recycler);
        TestSupport.idleUntil(() -> texts(list).contains("12.5元"), 15000);
        assertTrue(texts(list).contains("2026-05-20"));
        assertEquals("黨費查詢", a.getTitle().toString());
    }

    static JSONObject lists(String key, Object... rows) {
        JSONObject o = new JSONObject();
        JSONArray a = new JSONArray();
        for (Object r : rows) {
            a.add(r);
        }
        o.put(key, a);
        return o;
    }

    /** The employee record the application screens load (hr/personalApply_queryPersonalInfo, "emp"). */
    private static void stubEmployee(String empNo) throws Exception {
        TestSupport.stubData("hr/personalApply_queryPersonalInfo", lists("emp",
                row("empNo", empNo, "empName", "王小明", "departmentName", "工會辦", "telephone", "5888", "mobilePhone", "13900000000", "datBir", "1995-03-01T00:00:00", "ownerDept", "工會辦")));
    }

    private static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : d.getWindow().getDecorView();
    }

    /** Clicks the visible view whose text is the given text. */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (clickText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Picks the item of the latest list dialog by its text. */
    static void chooseItem(String item) throws Exception {
        TestSupport.idle(200);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getListView()
                : ((androidx.appcompat.app.AlertDialog) d).getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                TestSupport.idle(200);
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /** 困難幫扶 shows the user's applications by kind; 查看全部 lists them and a draft is deleted. */
    @Test
    public void hardshipAssistanceListsApplicationsAndDeletesADraft() throws Exception {
        login("T13HELP", "13813000061");
        TestSupport.stubData("party/succour_querySucApplyByEmp", lists("desttiuieSuccourApplyList",
                row("succourApplyId", 61001, "succourType", "1", "applyNo", "T13HELP", "applyEmpName", "測試T13HELP",
                        "empNo", "T13HELP", "empName", "父親", "state", "0", "checkMoney", "5000", "applyDate", "2026-06-01T00:00:00")));
        DifficultHelpActivity home = Robolectric.buildActivity(DifficultHelpActivity.class).setup().get();
        View pager = home.findViewById(R.id.help_viewpager);
        TestSupport.idleUntil(() -> texts(pager).contains("查看全部"), 15000);
        assertTrue(clickText(pager, "查看全部"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DifficultHelpAllActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("com.valnovo.fujinfamily.activity.fragment.DifficultHelpAllFragment.Type"));

        DifficultHelpAllActivity all = Robolectric.buildActivity(DifficultHelpAllActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) all.findViewById(R.id.difhelp_all_recycler);
        TestSupport.idleUntil(() -> texts(list).contains("T13HELP-父親") && texts(list).contains("開立"), 15000);
        View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.difdelete);
        delete.performClick();
        assertTrue(clickText(dialogView(), "是"));
        TestSupport.idleUntil(() -> "刪除成功！".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?>) list.getAdapter()).getData().size());
    }

    /** An empty complaint gives the code's message; a filled one is saved and listed for the user. */
    @Test
    public void complaintIsFiledAndListed() throws Exception {
        Application app = login("T13COMP", "13813000062");
        JSONArray descs = new JSONArray();
        descs.add(row("tableName", "FF_COMPLAINT_REC", "columnName", "TARGET_TYPE", "columnValue", "A", "valueDesc", "行政管理"));
        descs.add(row("tableName", "FF_COMPLAINT_REC", "columnName", "TARGETSCOPE", "columnValue", "A-1", "valueDesc", "總務處"));
        TestSupport.stubData("hr/certificateApply_queryColumnDesc", descs);
        Intent open = new Intent(app, ComplainPartyDetailActivity.class);
        open.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyDetailActivity.complain_type", "");
        Activity detail = Robolectric.buildActivity(ComplainPartyDetailActivity.class, open).setup().get();
        TestSupport.idle(1500);
        detail.findViewById(R.id.submit_btn).performClick();
        TestSupport.idle(100);
        assertEquals("請先選擇投訴類型！", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.detail_complaintype).performClick();
        chooseItem("投訴");
        detail.findViewById(R.id.detail_targettype).performClick();
        chooseItem("行政管理");
        detail.findViewById(R.id.detail_bu_type).performClick();
        chooseItem("總務處");
        ((TextView) detail.findViewById(R.id.detail_target)).setText("食堂窗口");
        ((EditText) detail.findViewById(R.id.complain_content)).setText("飯菜份量不足");
        detail.findViewById(R.id.submit_btn).performClick();
        TestSupport.idleUntil(detail::isFinishing, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        Intent listIntent = new Intent(app, ComplainPartyActivity.class);
        listIntent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type", "");
        Activity list = Robolectric.buildActivity(ComplainPartyActivity.class, listIntent).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.complain_recycler);
        TestSupport.idleUntil(() -> texts(rv).contains("T13COMP-測試T13COMP"), 15000);
    }

    /** Choosing another target type after a scope clears the scope; the complaint is filed with the new type's scope. */
    @Test
    public void complaintTargetTypeChangeClearsTheScope() throws Exception {
        TestSupport.startServer();
        MainActivity main = RowsJobsTest.mainAs("T13SWAP");
        Application app = RuntimeEnvironment.getApplication();
        JSONArray descs = new JSONArray();
        descs.add(row("tableName", "FF_COMPLAINT_REC", "columnName", "TARGET_TYPE", "columnValue", "A", "valueDesc", "行政管理"));
        descs.add(row("tableName", "FF_COMPLAINT_REC", "columnName", "TARGET_TYPE", "columnValue", "B", "valueDesc", "生活服務"));
        descs.add(row("tableName", "FF_COMPLAINT_REC", "columnName", "TARGETSCOPE", "columnValue", "A-1", "valueDesc", "總務處"));
        descs.add(row("tableName", "FF_COMPLAINT_REC", "columnName", "TARGETSCOPE", "columnValue", "B-1", "valueDesc", "宿舍區"));
        TestSupport.stubData("hr/certificateApply_queryColumnDesc", descs);
        Activity list = RowsJobsTest.openFromHub(main, TestSupport.home(main), "黨工團服務", "投訴舉報", ComplainPartyActivity.class);
        shadowOf(list).clickMenuItem(R.id.menu_item_button);
        Activity detail = Robolectric.buildActivity(ComplainPartyDetailActivity.class,
                TestSupport.nextStarted(list, ComplainPartyDetailActivity.class)).setup().get();
        TestSupport.idle(1500);

        detail.findViewById(R.id.detail_complaintype).performClick();
        chooseItem("投訴");
        detail.findViewById(R.id.detail_targettype).performClick();
        chooseItem("行政管理");
        detail.findViewById(R.id.detail_bu_type).performClick();
        chooseItem("總務處");
        detail.findViewById(R.id.detail_targettype).performClick();
        chooseItem("生活服務");
        ((TextView) detail.findViewById(R.id.detail_target)).setText("宿舍熱水");
        ((EditText) detail.findViewById(R.id.complain_content)).setText("熱水供應不足");
        detail.findViewById(R.id.submit_btn).performClick();
        TestSupport.idle(300);
        assertEquals("請先選擇投訴範圍部門！", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.detail_bu_type).performClick();
        chooseItem("宿舍區");
        detail.findViewById(R.id.submit_btn).performClick();
        TestSupport.idleUntil(detail::isFinishing, 15000);
        JSONArray filed = SocialSecurityApplyJobsTest.stored("party/partyComplaintRec_queryComplaints.action", CommonHttpUtil.getToken(app))
                .getJSONArray("complaintRecList");
        JSONObject rec = filed.getJSONObject(filed.size() - 1);
        assertEquals("B", rec.getString("targetType"));
        assertEquals("宿舍區", rec.getString("targetScope"));
    }

    /** A handled complaint is evaluated (choice required first); the example cases are listed. */
    @Test
    public void handledComplaintIsEvaluatedAndCasesShown() throws Exception {
        Application app = login("T13EVAL", "13813000063");
        String saved = TestSupport.send("POST", "/fjzj/party/partyComplaintRec_saveComplaint.action?token=" + CommonHttpUtil.getToken(app),
                new JSONObject().fluentPut("complain", row("complainType", "A", "targetType", "A", "targetScope", "總務處",
                        "complainContent", "宿舍漏水", "status", "4", "dealResult", "已維修")).toJSONString());
        JSONObject rec = JSON.parseObject(saved).getJSONObject("complain");
        Intent open = new Intent(app, ComplainPartyDetailActivity.class);
        open.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyDetailActivity.complain_type", "");
        open.putExtra("ComplainPartystr", rec.toJSONString());
        Activity detail = Robolectric.buildActivity(ComplainPartyDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.sure_btn).performClick();
        assertEquals("請先選擇您對處理結果的滿意度！", ShadowToast.getTextOfLatestToast());
        ((android.widget.RadioGroup) detail.findViewById(R.id.pingjia_group)).check(R.id.manyitxt);
        ((EditText) detail.findViewById(R.id.result_view)).setText("處理及時");
        detail.findViewById(R.id.sure_btn).performClick();
        TestSupport.idleUntil(() -> "感謝你的評價！".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertTrue(detail.isFinishing());

        TestSupport.stubData("party/partyComplaintRec_queryExcellentComplaints", lists("complaintRecList",
                row("complainTypeDesc", "投訴", "targetScope", "餐廳", "complainContent", "衛生差", "dealResult", "已整改")));
        Activity cases = Robolectric.buildActivity(ComplainPartyExampleListActivity.class).setup().get();
        ListView lv = (ListView) cases.findViewById(R.id.pub_list);
        TestSupport.idleUntil(() -> lv.getAdapter().getCount() > 0, 15000);
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("已整改"));
    }

    private static JSONObject activityInfo(long id, String name, String isEnter) {
        return row("activityInfoId", id, "activityName", name, "place", "體育館", "enterCount", 3, "enterLimit", 100,
                "isEnter", isEnter, "signStartTime", "2020-01-01T00:00:00", "signEndTime", "2099-12-31T00:00:00",
                "startTime", "2099-06-01T09:00:00", "endTime", "2099-06-01T17:00:00", "affixList", new JSONArray());
    }

    /** 活動前沿 lists the company activities; one is opened and the user signs up (a required field left empty first). */
    @Test
    public void companyActivityListedAndSignedUp() throws Exception {
        login("T13ACT", "13813000064");
        stubEmployee("T13ACT");
        TestSupport.stubData("party/activity_queryActivityList", lists("activityInfoList", activityInfo(63001, "端午龍舟賽", "N")));
        TestSupport.stubData("party/activity_queryActivityRequestByActivityId", lists("activityRequestList",
                row("activityRequestId", 63101, "activityInfoId", 63001, "requestName", "身份證號", "requestType", "A")));
        Activity records = Robolectric.buildActivity(ActivityPartyRecordActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) findFirst(records.getWindow().getDecorView(), RecyclerView.class);
        TestSupport.idleUntil(() -> texts(rv).contains("端午龍舟賽"), 15000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(ActivityPartyActivity.class.getName(), next.getComponent().getClassName());

        Activity info = Robolectric.buildActivity(ActivityPartyActivity.class, next).setup().get();
        TextView signUp = (TextView) info.findViewById(R.id.now_sign_up);
        assertEquals("立即報名", signUp.getText().toString());
        signUp.performClick();
        Intent form = shadowOf(info).getNextStartedActivity();
        assertEquals(ActivityPartyDetailActivity.class.getName(), form.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(ActivityPartyDetailActivity.class, form).setup().get();
        ListView fields = (ListView) detail.findViewById(R.id.listview);
        TestSupport.idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("T13ACT - 王小明")
                && fields.getAdapter() != null && fields.getAdapter().getCount() == 1, 15000);
        detail.findViewById(R.id.now_sommit).performClick();
        TestSupport.idle(100);
        assertTrue(texts(dialogView()).contains("身份證號不能為空！"));
        ((EditText) fields.getAdapter().getView(0, null, fields).findViewById(R.id.request_value)).setText("350100199001010011");
        detail.findViewById(R.id.now_sommit).performClick();
        TestSupport.idleUntil(detail::isFinishing, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /** An activity the user signed up for offers 取消報名; confirming cancels the entry. */
    @Test
    public void companyActivityEntryCancelled() throws Exception {
        Application app = login("T13ACT2", "13813000069");
        Intent open = new Intent(app, ActivityPartyActivity.class);
        open.putExtra("com.valnovo.fujinfamily.activity.fragment.ActivityPartyFragment.activitystr",
                activityInfo(63002, "中秋晚會", "Y").toJSONString());
        Activity info = Robolectric.buildActivity(ActivityPartyActivity.class, open).setup().get();
        TextView signUp = (TextView) info.findViewById(R.id.now_sign_up);
        assertEquals("取消報名", signUp.getText().toString());
        signUp.performClick();
        assertTrue(clickText(dialogView(), "確定"));
        TestSupport.idleUntil(info::isFinishing, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    /** An activity with no enter limit and no sign-up dates opens and shows 不限 with its sign-up count. */
    @Test
    public void companyActivityWithoutLimitOrSignUpDatesOpens() throws Exception {
        Application app = login("T13ACT3", "13813000163");
        JSONObject activity = activityInfo(63003, "新春團拜", "N");
        activity.remove("enterLimit");
        activity.remove("signStartTime");
        activity.remove("signEndTime");
        // opened from the tapped push message of the activity (MsgService's notification intent): a row added to
        // 活動前沿's list would come before the one companyActivityListedAndSignedUp opens as the first
        TestSupport.stubData("party/activity_queryActivityByActivityId", activity);
        // the session cookie the log-in answer sets (the activity is asked for without the token), as RowsJobsTest.mainAs keeps it
        CommonHttpUtil.saveSessionId(app, com.valnovo.fujinfamily.bean.Urls.base.getValue(), CommonHttpUtil.getToken(app));
        Intent tapped = new Intent(app, MainActivity.class).putExtra("MainActivity.queryOpenMsg",
                row("msgid", 63003, "taskType", "activity", "msgTitle", "新春團拜").toJSONString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        Activity info = Robolectric.buildActivity(ActivityPartyActivity.class,
                TestSupport.nextStarted(main, ActivityPartyActivity.class)).setup().get();
        assertEquals("不限 【已報名3人】", ((TextView) info.findViewById(R.id.detail_count)).getText().toString());
    }

    /** The party services need a session: without one the back end refuses and its message is shown. */
    @Test
    public void partyServiceWithoutSessionShowsServerMessage() throws Exception {
        Application app = login("T13NOSES", "13813000070");
        CommonHttpUtil.saveToken(app, "expired-token");
        MemberFundActivity a = Robolectric.buildActivity(MemberFundActivity.class).setup().get();
        TestSupport.idleUntil(() -> dialogView() != null && texts(dialogView()).contains("身份驗證失敗，請重新登錄"), 15000);
        assertTrue(texts(a.findViewById(R.id.member_fund_recycler)).contains("暫無數據"));
    }

    /** Taps the named club once the grid lists it among the clubs other cases stored. */
    private static void tapClub(GridView grid, String name) throws Exception {
        int[] at = {-1};
        TestSupport.idleUntil(() -> {
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                if (name.equals(((UnionInfo) grid.getAdapter().getItem(i)).getUnionName())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        }, 15000);
        grid.performItemClick(grid.getAdapter().getView(at[0], null, grid), at[0], 0);
    }

    /** 社團聯盟 lists the clubs, opens one, the join form is submitted to sign-off; a group's members are listed. */
    @Test
    public void clubBrowsedJoinedAndMembersListed() throws Exception {
        Application app = login("T13CLUB", "13813000065");
        stubEmployee("T13CLUB");
        TestSupport.stubData("party/union_queryAllUnions", lists("unions",
                row("unionInfoId", 64001, "unionName", "攝影社", "isUnionMember", "N", "unionManagerEmpNo", "M01",
                        "unionManagerEmpName", "李社長", "unionDesc", "拍照交流")));
        Activity clubs = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        GridView grid = (GridView) clubs.findViewById(R.id.grid_view);
        tapClub(grid, "攝影社");
        Intent next = shadowOf(clubs).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), next.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(CommunityDetailActivity.class, next).setup().get();
        TestSupport.idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("加入社團"), 15000);
        assertTrue(clickText(detail.getWindow().getDecorView(), "加入社團"));
        Intent join = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommunityJoinActivity.class.getName(), join.getComponent().getClassName());

        Activity joinScreen = Robolectric.buildActivity(CommunityJoinActivity.class, join).setup().get();
        TestSupport.idleUntil(() -> texts(joinScreen.getWindow().getDecorView()).contains("T13CLUB - 王小明"), 15000);
        joinScreen.findViewById(R.id.now_sommit).performClick();
        Intent[] flow = new Intent[1];
        TestSupport.idleUntil(() -> (flow[0] = shadowOf(joinScreen).getNextStartedActivity()) != null, 15000);
        assertEquals("UNION-FJZJ", flow[0].getStringExtra("FormNo"));
        assertNotNull(flow[0].getStringExtra("HId"));

        TestSupport.stubData("au/queryUnionMembers", lists("members", row("groupNo", "G64", "empNo", "E1", "empName", "張三")));
        Intent members = new Intent(app, GroupMemeberActivity.class);
        members.putExtra("GroupMemberFragment.groupNo", "G64");
        members.putExtra("GroupMemberFragment.groupName", "攝影一組");
        Activity group = Robolectric.buildActivity(GroupMemeberActivity.class, members).setup().get();
        TestSupport.idleUntil(() -> "攝影一組(1人)".contentEquals(((TextView) group.findViewById(R.id.group_name)).getText()), 15000);
    }

    /** A club's page left before its details arrive: the late answer is dropped, no error shows over the main screen. */
    @Test
    public void clubPageLeftBeforeItsDetailsArrive() throws Exception {
        TestSupport.startServer();
        MainActivity main = RowsJobsTest.mainAs("T13CLUBL");
        TestSupport.stubData("party/union_queryAllUnions", lists("unions",
                row("unionInfoId", 64002, "unionName", "書法社", "isUnionMember", "N", "unionManagerEmpNo", "M02",
                        "unionManagerEmpName", "陳社長", "unionDesc", "寫字交流")));
        Activity clubs = RowsJobsTest.openFromHub(main, TestSupport.home(main), "黨工團服務", "社團聯盟", CommunityActivity.class);
        GridView grid = (GridView) clubs.findViewById(R.id.grid_view);
        tapClub(grid, "書法社");

        // a slow network: the page's request is still running when the user goes back
        List<Runnable> running = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(running::add);
        ActivityController<CommunityDetailActivity> detail =
                Robolectric.buildActivity(CommunityDetailActivity.class, TestSupport.nextStarted(clubs, CommunityDetailActivity.class)).setup();
        detail.get().onBackPressed();
        detail.pause().stop().destroy();
        ShadowPausedAsyncTask.overrideExecutor(null);
        assertTrue(running.size() > 0);
        for (Runnable request : running) {
            new Thread(request).start();
        }
        TestSupport.idle(1500);
        assertFalse(ShadowToast.showedToast("数据返回格式异常，请重新打开页面再试！"));
    }

    /** The rest-room screen lists the user's bed applications; a new one needs a room and photos first. */
    @Test
    public void restRoomApplicationsListedAndNewFormChecked() throws Exception {
        Application app = login("T13ROOM", "13813000066");
        stubEmployee("T13ROOM");
        TestSupport.send("POST", "/fjzj/party/womanZone_saveBedApply.action?token=" + CommonHttpUtil.getToken(app),
                new JSONObject().fluentPut("apply", row("formNo", "W65001", "empNo", "T13ROOM", "roomName", "A區休息室",
                        "bedNo", "3", "state", "0", "areaType", "A")).toJSONString());
        Activity list = Robolectric.buildActivity(WomenRecordPartyActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.women_party_recycler);
        TestSupport.idleUntil(() -> texts(rv).contains("W65001") && texts(rv).contains("A區休息室"), 15000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(WomenPartyDetailActivity.class.getName(), next.getComponent().getClassName());

        Activity form = Robolectric.buildActivity(WomenPartyDetailActivity.class, new Intent(app, WomenPartyDetailActivity.class)).setup().get();
        TestSupport.idle(1000);
        form.findViewById(R.id.detail_positionno).performClick();
        TestSupport.idle(100);
        assertTrue(texts(dialogView()).contains("請先選擇活動室！"));
        form.findViewById(R.id.save_btn).performClick();
        assertTrue(texts(dialogView()).contains("請上傳本熱廠牌、關愛孕期/哺乳期標示牌照片！"));
    }

    /** A bed is booked: area type, room, free bed, dates and a photo picked, then the application is saved. */
    @Test
    public void restRoomBedBooked() throws Exception {
        Application app = login("T13BED", "13813000068");
        stubEmployee("T13BED");
        TestSupport.stubData("hr/certificateApply_queryColumnDesc", row("tableName", "PU_SPECIAL_WOMAN_ROOM",
                "columnName", "AREA_TYPE", "columnValue", "A", "valueDesc", "園區A"));
        TestSupport.stubData("party/womanZone_queryAvailableRoomByAreaType", lists("specialWomanRoomList",
                row("specialWomanRoomId", 6501, "roomName", "A區休息室1", "areaType", "A")));
        TestSupport.stubData("party/womanZone_queryAvailabelBedByRoomId", lists("specialWomanBedList",
                row("specialWomanBedId", 6511, "bedNo", "B1", "specialWomanRoomId", 6501)));
        androidx.fragment.app.FragmentActivity form = Robolectric.buildActivity(WomenPartyDetailActivity.class,
                new Intent(app, WomenPartyDetailActivity.class)).setup().get();
        TestSupport.idle(1000);
        form.findViewById(R.id.detail_areatype).performClick();
        chooseItem("園區A");
        TestSupport.idle(500);
        form.findViewById(R.id.detail_activityposition).performClick();
        chooseItem("A區休息室1");
        TestSupport.idle(500);
        form.findViewById(R.id.detail_positionno).performClick();
        chooseItem("B1");
        for (int id : new int[]{R.id.startdate, R.id.enddate}) {
            form.findViewById(id).performClick();
            TestSupport.idle(100);
            ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        java.io.File photo = java.io.File.createTempFile("badge", ".png");
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(photo));
        Intent picked = new Intent();
        picked.putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getPath())));
        form.getSupportFragmentManager().getFragments().get(0).onActivityResult(233, Activity.RESULT_OK, picked);
        View save = form.findViewById(R.id.save_btn);
        com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter files =
                (com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter) ((RecyclerView) form.findViewById(R.id.upload_image)).getAdapter();
        TestSupport.idleUntil(() -> save.isEnabled() && !files.isFileListEmpty(), 15000);
        save.performClick();
        TestSupport.idleUntil(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("B1", ((TextView) form.findViewById(R.id.detail_positionno)).getText().toString());
        Activity list = Robolectric.buildActivity(WomenRecordPartyActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.women_party_recycler);
        TestSupport.idleUntil(() -> texts(rv).contains("A區休息室1"), 15000);
    }

    /** 政策宣導 lists the policy menus with their documents; a document opens in the notice reader. */
    @Test
    public void policyDocumentsListedAndOpened() throws Exception {
        login("T13POL", "13813000067");
        JSONObject doc = row("htmlDocId", 66, "htmlTitle", "勞動法解讀", "source", "工會", "createDate", "2026-03-01T00:00:00",
                "htmlContentUrl", "doc/d66.html");
        JSONArray docs = new JSONArray();
        docs.add(doc);
        TestSupport.stubData("party/policyAnnounce_queryUnionMenu", lists("webMenuList", row("menuName", "工會政策", "htmlDocList", docs)));
        Activity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) policy.findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> texts(rv).contains("工會政策") && texts(rv).contains("勞動法解讀"), 15000);
        ListView docsView = (ListView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.policy_listview);
        docsView.performItemClick(docsView.getChildAt(0), 0, 0);
        Intent next = shadowOf(policy).getNextStartedActivity();
        assertEquals(PubNoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("勞動法解讀", next.getStringExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title"));
    }

    static View findFirst(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findFirst(g.getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
