package com.valnovo.fujinfamily.jobs;

import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.row;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.rows;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.allText;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.listText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.LibrarySearchActivity;
import com.valnovo.fujinfamily.activity.LibrarySearchInfoActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.PaperQuestionActivity;
import com.valnovo.fujinfamily.activity.PaperResearchActivity;
import com.valnovo.fujinfamily.activity.PaperResearchDetailActivity;
import com.valnovo.fujinfamily.activity.PaperResultReportActivity;
import com.valnovo.fujinfamily.activity.VoteActivity;
import com.valnovo.fujinfamily.activity.VoteDetailActivity;
import com.valnovo.fujinfamily.activity.VoteItemActivity;
import com.valnovo.fujinfamily.activity.VoteResultReportActivity;
import com.valnovo.fujinfamily.activity.fragment.MainFragment;
import android.view.ViewGroup;
import android.widget.Button;
import com.valnovo.fujinfamily.activity.LibraryAllBookActivity;
import com.valnovo.fujinfamily.activity.LibraryFirstActivity;
import com.valnovo.fujinfamily.activity.LibraryPersonInfoActivity;
import com.valnovo.fujinfamily.activity.ProveOpenActivity;
import com.valnovo.fujinfamily.activity.ProveOpenDetailActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.FundApplyActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.FundApplyListActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.SocialSecurityIndexActivity;
import com.valnovo.fujinfamily.pubModel.activity.SignNameActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import com.valnovo.fujinfamily.activity.FragmentWorkflowActivity;
import com.valnovo.fujinfamily.activity.WomenRecordActivity;
import com.valnovo.fujinfamily.activity.WomenRecordDetailActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Fund withdrawal, certificates, filing sign-off, questionnaires, votes and the library against the stand-in's computed answers. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** Logs in through the back end (extra fields go into the user's record) and opens the main screen. */
    private MainActivity main(String userNo, Object... extra) throws Exception {
        AccountJobsTest.logIn(app, userNo, "pw-" + userNo, "1380022" + String.format("%04d", Math.abs(userNo.hashCode()) % 10000), extra);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The list of a questionnaire or vote screen's page: noJoinList (未參與) or joinedList (已參與). */
    private static ListView paperList(FragmentActivity screen, String field) {
        Fragment f = screen.getSupportFragmentManager().getFragments().get(0);
        return ((PullToRefreshListView) ReflectionHelpers.getField(f, field)).getRefreshableView();
    }

    private static void tapRow(ListView list, String text) throws Exception {
        TestSupport.idleUntil(() -> listText(list).contains(text), 15000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (allText(v).contains(text)) {
                list.performItemClick(v, i, i);
                return;
            }
        }
    }

    /** The not-joined list shows both questionnaires; one answered moves to the joined list and its result counts the answer. */
    @Test
    public void questionnaireListsShowPapersAndTheAnsweredOneMovesToJoinedWithItsResult() throws Exception {
        MainActivity main = main("Q22A");
        TestSupport.stubData("au/questionnaire_queryPaperNoJoinWhenLogin", row(
                "paperHeads", rows(row("paperNo", "P22A", "paperTitle", "食堂滿意度調查", "status", "1", "isRealName", "N"),
                        row("paperNo", "P22B", "paperTitle", "宿舍環境調查", "status", "1", "isRealName", "N")),
                "paperBodies", rows(row("paperNo", "P22A", "paperBodyId", "B22A1", "itemNo", "1", "qustionTyp", "1",
                        "questionDesc", "您對菜品滿意嗎？", "answerADesc", "滿意", "answerBDesc", "不滿意"))));
        TestSupport.tapHubItem(TestSupport.home(main), "公共信息", "調查問卷");
        PaperResearchActivity papers = Robolectric.buildActivity(PaperResearchActivity.class,
                TestSupport.nextStarted(main, PaperResearchActivity.class)).setup().get();
        ListView noJoin = paperList(papers, "noJoinList");
        TestSupport.idleUntil(() -> listText(noJoin).contains("宿舍環境調查"), 15000);
        tapRow(noJoin, "食堂滿意度調查");

        Intent toDetail = TestSupport.nextStarted(papers, PaperResearchDetailActivity.class);
        PaperResearchDetailActivity detail = Robolectric.buildActivity(PaperResearchDetailActivity.class, toDetail).setup().get();
        detail.findViewById(R.id.btnStart).performClick();
        Intent toQuestions = TestSupport.nextStarted(detail, PaperQuestionActivity.class);
        PaperQuestionActivity questions = Robolectric.buildActivity(PaperQuestionActivity.class, toQuestions).setup().get();
        ListView q = questions.findViewById(R.id.paperQuestion);
        TestSupport.idleUntil(() -> q.getAdapter() != null && q.getAdapter().getCount() > q.getHeaderViewsCount(), 15000);
        ((RadioButton) q.getAdapter().getView(q.getHeaderViewsCount(), null, q).findViewWithTag("B")).setChecked(true);
        questions.findViewById(R.id.btnPostAnswers).performClick();
        TestSupport.idleUntil(() -> "您的問卷已提交，感謝您的參與！".equals(ShadowToast.getTextOfLatestToast()), 15000);
        shadowOf(detail).receiveResult(toQuestions, Activity.RESULT_OK, null);
        shadowOf(papers).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);

        ListView joined = paperList(papers, "joinedList");
        TestSupport.idleUntil(() -> listText(joined).contains("食堂滿意度調查") && !listText(noJoin).contains("食堂滿意度調查"), 15000);
        assertTrue(listText(noJoin).contains("宿舍環境調查"));
        assertFalse(listText(joined).contains("宿舍環境調查"));

        tapRow(joined, "食堂滿意度調查");
        PaperResearchDetailActivity joinedDetail = Robolectric.buildActivity(PaperResearchDetailActivity.class,
                TestSupport.nextStarted(papers, PaperResearchDetailActivity.class)).setup().get();
        joinedDetail.findViewById(R.id.watchPaperResult).performClick();
        PaperResultReportActivity report = Robolectric.buildActivity(PaperResultReportActivity.class,
                TestSupport.nextStarted(joinedDetail, PaperResultReportActivity.class)).setup().get();
        String url = shadowOf((WebView) report.findViewById(R.id.webViewReport)).getLastLoadedUrl();
        String page = TestSupport.send("GET", url.substring(TestSupport.BASE.length()), null);
        assertTrue(page, page.contains("您對菜品滿意嗎？") && page.contains("<td>滿意</td><td>0</td>") && page.contains("<td>不滿意</td><td>1</td>"));
    }

    /** 投票's 未參與 page has its own 暫無數據 text for when it lists nothing. */
    @Test
    public void voteNotJoinedPageHasItsNoDataText() throws Exception {
        MainActivity main = main("V22E");
        TestSupport.tapHubItem(TestSupport.home(main), "公共信息", "投票");
        VoteActivity votes = Robolectric.buildActivity(VoteActivity.class, TestSupport.nextStarted(main, VoteActivity.class)).setup().get();
        TestSupport.idle(1000);
        Fragment f = votes.getSupportFragmentManager().getFragments().get(0);
        assertTrue(allText(ReflectionHelpers.getField(f, "noJoinList")).contains("暫無數據"));
        assertTrue(allText(ReflectionHelpers.getField(f, "joinedList")).contains("暫無數據"));
    }

    /** A vote from the list is cast; the result page counts the ballots per candidate. */
    @Test
    public void voteCastFromListAndResultCountsBallots() throws Exception {
        MainActivity main = main("V22A");
        TestSupport.stubData("au/vote_queryPaperNoJoinWhenLogin", row(
                "paperHeads", rows(row("paperNo", "V22A", "paperTitle", "最佳員工評選", "status", "1", "isRealName", "N", "maxVoteNum", 1)),
                "paperBodies", rows(row("paperNo", "V22A", "paperBodyId", "VB22A1", "questionDesc", "張三"),
                        row("paperNo", "V22A", "paperBodyId", "VB22A2", "questionDesc", "李四"))));
        TestSupport.tapHubItem(TestSupport.home(main), "公共信息", "投票");
        VoteActivity votes = Robolectric.buildActivity(VoteActivity.class, TestSupport.nextStarted(main, VoteActivity.class)).setup().get();
        ListView noJoin = paperList(votes, "noJoinList");
        tapRow(noJoin, "最佳員工評選");

        Intent toDetail = TestSupport.nextStarted(votes, VoteDetailActivity.class);
        VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class, toDetail).setup().get();
        detail.findViewById(R.id.btnStart).performClick();
        Intent toItems = TestSupport.nextStarted(detail, VoteItemActivity.class);
        VoteItemActivity items = Robolectric.buildActivity(VoteItemActivity.class, toItems).setup().get();
        ListView candidates = items.findViewById(R.id.paperQuestion);
        TestSupport.idleUntil(() -> listText(candidates).contains("李四"), 15000);
        for (int i = 0; i < candidates.getAdapter().getCount(); i++) {
            View v = candidates.getAdapter().getView(i, null, candidates);
            if (allText(v).contains("李四")) {
                ((CheckBox) v.findViewById(R.id.questionCbox)).setChecked(true);
            }
        }
        items.findViewById(R.id.btnPostAnswers).performClick();
        TestSupport.idleUntil(() -> "您的投票已提交，感謝您的參與！".equals(ShadowToast.getTextOfLatestToast()), 15000);
        shadowOf(detail).receiveResult(toItems, Activity.RESULT_OK, null);
        shadowOf(votes).receiveResult(toDetail, Activity.RESULT_OK, null);

        ListView joined = paperList(votes, "joinedList");
        tapRow(joined, "最佳員工評選");
        VoteDetailActivity joinedDetail = Robolectric.buildActivity(VoteDetailActivity.class,
                TestSupport.nextStarted(votes, VoteDetailActivity.class)).setup().get();
        joinedDetail.findViewById(R.id.watchVoteResult).performClick();
        VoteResultReportActivity report = Robolectric.buildActivity(VoteResultReportActivity.class,
                TestSupport.nextStarted(joinedDetail, VoteResultReportActivity.class)).setup().get();
        String url = shadowOf((WebView) report.findViewById(R.id.webViewReport)).getLastLoadedUrl();
        String page = TestSupport.send("GET", url.substring(TestSupport.BASE.length()), null);
        assertTrue(page, page.contains("<td>李四</td><td>1</td>") && page.contains("<td>張三</td><td>0</td>"));
    }

    /** A search for one title lists that book only. */
    @Test
    public void librarySearchFindsTheOneTitle() throws Exception {
        MainActivity main = main("L22A");
        TestSupport.stubData("party/library_queryLibers", row("bkLiberList", rows(
                row("code", "B22A1", "name", "浮生六記", "author", "沈復", "status", "SHORT_LOAN", "shortloanamount", 2),
                row("code", "B22A2", "name", "浮世繪集", "author", "佚名", "status", "SHORT_LOAN", "shortloanamount", 1))));
        TestSupport.tapHubItem(TestSupport.home(main), "黨工團服務", "數字圖書館");
        Activity home = Robolectric.buildActivity(LibraryFirstActivity.class,
                TestSupport.nextStarted(main, LibraryFirstActivity.class)).setup().get();
        home.findViewById(R.id.editTxt).performClick();
        LibrarySearchActivity search = Robolectric.buildActivity(LibrarySearchActivity.class,
                TestSupport.nextStarted(home, LibrarySearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.searchedit)).setText("浮生");
        search.findViewById(R.id.sousuotxt).performClick();
        LibrarySearchInfoActivity found = Robolectric.buildActivity(LibrarySearchInfoActivity.class,
                TestSupport.nextStarted(search, LibrarySearchInfoActivity.class)).setup().get();
        View pager = found.findViewById(R.id.activity_viewpager);
        TestSupport.idleUntil(() -> allText(pager).contains("浮生六記"), 15000);
        TestSupport.idle(300);
        List<?> books = ((BaseQuickAdapter<?>) SocialSecurityJobsTest.findView(pager, RecyclerView.class).getAdapter()).getData();
        assertEquals(1, books.size());
        assertTrue(JSON.toJSONString(books.get(0)).contains("浮生六記"));
    }

    /** A book pre-loaned from the library shows in my library with its name, day and status; a loan renewed shows its new date. */
    @Test
    public void myLibraryShowsThePreloanAndTheRenewedLoan() throws Exception {
        MainActivity main = main("L22B");
        TestSupport.stubData("party/library_queryLibers", row("bkLiberList", rows(
                row("code", "B22B1", "name", "圍城", "author", "錢鍾書", "status", "SHORT_LOAN", "shortloanamount", 2))));
        TestSupport.stubData("party/library_queryLoanRecs", row("loanrecordList", rows(
                row("id", 22731, "userNo", "L22B", "code", "B22B2", "name", "邊城", "islongloan", 0, "isrenew", 0,
                        "startdate", "2026-12-01T00:00:00", "plandate", "2027-01-01T00:00:00"))));
        TestSupport.tapHubItem(TestSupport.home(main), "黨工團服務", "數字圖書館");
        Activity home = Robolectric.buildActivity(LibraryFirstActivity.class,
                TestSupport.nextStarted(main, LibraryFirstActivity.class)).setup().get();
        home.findViewById(R.id.alltxt).performClick();
        Activity all = Robolectric.buildActivity(LibraryAllBookActivity.class,
                TestSupport.nextStarted(home, LibraryAllBookActivity.class)).setup().get();
        ListView books = ((PullToRefreshListView) all.findViewById(R.id.bookList)).getRefreshableView();
        TestSupport.idleUntil(() -> listText(books).contains("圍城"), 15000);
        Button preloan = button(rowOf(books, "圍城"), "預  約");
        preloan.performClick();
        TestSupport.idleUntil(() -> "已預約".contentEquals(preloan.getText()), 15000);

        home.findViewById(R.id.peopletxt).performClick();
        Activity me = Robolectric.buildActivity(LibraryPersonInfoActivity.class,
                TestSupport.nextStarted(home, LibraryPersonInfoActivity.class)).setup().get();
        ListView preloans = me.findViewById(R.id.yuyuetushulistview);
        TestSupport.idleUntil(() -> listText(preloans).contains("B22B1 - 圍城"), 15000);
        assertTrue(listText(preloans), listText(preloans).contains(new SimpleDateFormat("yyyy.MM.dd").format(new Date()))
                && listText(preloans).contains("|預約|"));
        ListView loans = me.findViewById(R.id.nowtushulistview);
        TestSupport.idleUntil(() -> listText(loans).contains("2027.01.01"), 15000);
        loans.getAdapter().getView(0, null, loans).findViewById(R.id.detail_xujie).performClick();
        TestSupport.idleUntil(() -> listText(loans).contains("2027.02.01"), 15000);
        assertEquals(View.GONE, loans.getAdapter().getView(0, null, loans).findViewById(R.id.detail_xujie).getVisibility());
    }

    /** A certificate application is saved and submitted; its status moves on to 待接單 in the list. */
    @Test
    public void certificateApplicationSubmittedMovesOn() throws Exception {
        MainActivity main = main("C22A");
        SocialSecurityApplyJobsTest.columns("HR_CERTIFICATE_APPLY_B", "CERTIFICATE_TYPE", "A", "在職證明");
        TestSupport.tapHubItem(TestSupport.home(main), "員工便利", "證明開立申請");
        Activity list = Robolectric.buildActivity(ProveOpenActivity.class, TestSupport.nextStarted(main, ProveOpenActivity.class)).setup().get();
        shadowOf(list).clickMenuItem(R.id.menu_item_new_qingjia);
        Intent toForm = TestSupport.nextStarted(list, ProveOpenDetailActivity.class);
        Activity form = Robolectric.buildActivity(ProveOpenDetailActivity.class, toForm).setup().get();
        TestSupport.idle(1500);
        form.findViewById(R.id.detail_qingjialeixing).performClick();
        PartyJobsTest.chooseItem("在職證明");
        ((EditText) form.findViewById(R.id.detail_yuanyin)).setText("辦理銀行貸款");
        form.findViewById(R.id.save_btn).performClick();
        TestSupport.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        TestSupport.idle(300);
        form.findViewById(R.id.submit_btn).performClick();
        TestSupport.idleUntil(form::isFinishing, 15000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        shadowOf(list).receiveResult(toForm, shadowOf(form).getResultCode(), null);
        ListView rows = SocialSecurityJobsTest.findList(list.getWindow().getDecorView());
        TestSupport.idleUntil(() -> listText(rows).contains("待接單"), 15000);
        assertFalse(listText(rows).contains("開立"));
    }

    /** 保險醫療 › 社保自主服務申請 › the withdrawal row › the list's new-form menu: the form the app starts. */
    private static Intent newWithdrawalForm(MainActivity main) throws Exception {
        TestSupport.tapHubItem(TestSupport.home(main), "保險醫療", "社保自主服務申請");
        Activity index = Robolectric.buildActivity(SocialSecurityIndexActivity.class,
                TestSupport.nextStarted(main, SocialSecurityIndexActivity.class)).setup().get();
        ((ListView) index.findViewById(R.id.social_security_list)).performItemClick(null, 6, 6);
        Activity list = Robolectric.buildActivity(FundApplyListActivity.class,
                TestSupport.nextStarted(index, FundApplyListActivity.class)).setup().get();
        shadowOf(list).clickMenuItem(R.id.menu_item_new_qingjia);
        return TestSupport.nextStarted(list, FundApplyActivity.class);
    }

    /** A withdrawal with its photo is submitted: saved once, then the signature opens. */
    @Test
    public void fundWithdrawalSavedOnceThenSignatureOpens() throws Exception {
        MainActivity main = main("F22A");
        SocialSecurityApplyJobsTest.columns("HR_FUND_WITHDRAWAL", "DREW_REASON", "B", "購房支取");
        SocialSecurityApplyJobsTest.columns("HR_FUND_WITHDRAWAL", "BANK_NAME", "ICBC", "工商銀行");
        FragmentActivity form = Robolectric.buildActivity(FundApplyActivity.class, newWithdrawalForm(main)).setup().get();
        TestSupport.idle(1500);
        form.findViewById(R.id.drew_reason).performClick();
        PartyJobsTest.chooseItem("購房支取");
        form.findViewById(R.id.bank_name).performClick();
        PartyJobsTest.chooseItem("工商銀行");
        TestSupport.idle(500);
        ((EditText) form.findViewById(R.id.bank_card_no)).setText("6222021234567890");
        ((EditText) form.findViewById(R.id.bank_card_owner)).setText("測試F22A");
        SocialSecurityApplyJobsTest.attachPhoto(form, R.id.upload_image);
        form.findViewById(R.id.submit_btn).performClick();

        TestSupport.nextStarted(form, SignNameActivity.class);
        JSONArray stored = SocialSecurityApplyJobsTest.stored("hr/fundApply_queryFundApplyRecs.action", CommonHttpUtil.getToken(app))
                .getJSONArray("fundWithdrawals");
        assertEquals(1, stored.size());
        assertEquals("B", stored.getJSONObject(0).getString("drewReason"));
    }

    /** For a rent withdrawal the contract date and the contract end date are picked from a date dialog. */
    @Test
    public void fundWithdrawalRentDatesArePicked() throws Exception {
        MainActivity main = main("F22R");
        SocialSecurityApplyJobsTest.columns("HR_FUND_WITHDRAWAL", "DREW_REASON", "A", "租房支取");
        FragmentActivity form = Robolectric.buildActivity(FundApplyActivity.class, newWithdrawalForm(main)).setup().get();
        TestSupport.idle(1500);
        form.findViewById(R.id.drew_reason).performClick();
        PartyJobsTest.chooseItem("租房支取");
        assertEquals(View.VISIBLE, form.findViewById(R.id.public_houses_layout).getVisibility());

        int[][] picks = {{R.id.rent_contract_date, 2025, 2, 1}, {R.id.rent_end_date, 2026, 11, 31}};
        for (int[] pick : picks) {
            form.findViewById(pick[0]).performClick();
            TestSupport.idle(200);
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            dialog.updateDate(pick[1], pick[2], pick[3]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.idle(200);
        }
        assertEquals("2025-03-01", ((TextView) form.findViewById(R.id.rent_contract_date)).getText().toString());
        assertEquals("2026-12-31", ((TextView) form.findViewById(R.id.rent_end_date)).getText().toString());
    }

    /** A new withdrawal form left at once, after its notice, closes without touching its released buttons. */
    @Test
    public void fundWithdrawalFormLeftAtOnce() throws Exception {
        MainActivity main = main("F22Q");
        org.robolectric.android.controller.ActivityController<FundApplyActivity> form = Robolectric.buildActivity(FundApplyActivity.class,
                newWithdrawalForm(main)).setup();
        assertTrue(PartyJobsTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "確定"));
        form.get().onBackPressed();
        assertTrue(form.get().isFinishing());
        form.pause().stop().destroy();
        TestSupport.idle(1500);
    }

    /** 查看進度 on a new filing not yet saved has no progress to open; the form stays. */
    @Test
    public void newFilingProgressTapKeepsTheForm() throws Exception {
        MainActivity main = main("W22C", "ownToTestDept", false);
        TestSupport.tapHubItem(TestSupport.home(main), "保險醫療", "三期女工備案申請");
        Activity list = Robolectric.buildActivity(WomenRecordActivity.class, TestSupport.nextStarted(main, WomenRecordActivity.class)).setup().get();
        shadowOf(list).clickMenuItem(R.id.menu_item_new_qingjia);
        FragmentActivity form = Robolectric.buildActivity(WomenRecordDetailActivity.class,
                TestSupport.nextStarted(list, WomenRecordDetailActivity.class)).setup().get();
        TestSupport.idle(1500);
        form.findViewById(R.id.detail_jindu).performClick();
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    /** A closed (結案) pregnancy filing the back end holds without its expected birth date is listed. */
    @Test
    public void closedFilingWithoutBirthDateIsListed() throws Exception {
        MainActivity main = main("W22D", "ownToTestDept", false);
        TestSupport.stubData("hr/specialWomanApply_querySpecialWomanApply", rows(row("userNo", "W22D", "empNo", "W22D",
                "applyType", "1", "specialWomanApplyStatus", "4", "specialWomanFormNo", "WR-22D", "pregnancyDate", "2026-06-01T00:00:00")));
        TestSupport.tapHubItem(TestSupport.home(main), "保險醫療", "三期女工備案申請");
        Activity list = Robolectric.buildActivity(WomenRecordActivity.class, TestSupport.nextStarted(main, WomenRecordActivity.class)).setup().get();
        View decor = list.getWindow().getDecorView();
        TestSupport.idleUntil(() -> SocialSecurityJobsTest.findList(decor) != null
                && listText(SocialSecurityJobsTest.findList(decor)).contains("WR-22D"), 15000);
        assertTrue(listText(SocialSecurityJobsTest.findList(decor)).contains("結案"));
    }

    /** A saved filing handed to sign-off is being signed (簽核中); its 簽核進度 opens the progress, not the editable sign-off. */
    @Test
    public void filingHandedToSignOffShowsSigningAndOpensProgress() throws Exception {
        // the log-in answer's ownToTestDept, which the main screen asks for before the filing menu
        MainActivity main = main("W22A", "ownToTestDept", false);
        TestSupport.stubData("hr/specialWomanApply_queryAreas", row("areaNo", "A22", "areaName", "A區", "loftList",
                rows(row("loftNo", "L22", "loftName", "1棟", "floorList", rows(row("floorNo", "F22", "floorName", "3樓"))))));
        TestSupport.stubData("hr/personalApply_queryPersonalInfo", row("empNo", "W22A", "empName", "測試W22A", "deptNo", "D22",
                "mobilePhone", "13800222201", "workPosition", "作業員", "workProperty", "直接"));
        TestSupport.stubData("workflow/workFlow_queryFormModel", rows(row("formNo", "HR005-FJZJ-NEW", "modelType", "TaskModel",
                "modelId", "M22", "modelName", "主管審核", "isEdit", "N", "signActores", rows(row("actorEmpNo", "W22B", "actorEmpName", "王主管")))));
        TestSupport.tapHubItem(TestSupport.home(main), "保險醫療", "三期女工備案申請");
        Activity list = Robolectric.buildActivity(WomenRecordActivity.class, TestSupport.nextStarted(main, WomenRecordActivity.class)).setup().get();
        shadowOf(list).clickMenuItem(R.id.menu_item_new_qingjia);
        Intent toForm = TestSupport.nextStarted(list, WomenRecordDetailActivity.class);
        FragmentActivity form = Robolectric.buildActivity(WomenRecordDetailActivity.class, toForm).setup().get();
        TestSupport.idle(1500);
        form.findViewById(R.id.detail_workarea).performClick();
        TestSupport.idle(200);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);
        form.findViewById(R.id.beiantype).performClick();
        SocialSecurityApplyJobsTest.choose(0);
        form.findViewById(R.id.is_wei).performClick();
        SocialSecurityApplyJobsTest.choose(1);
        form.findViewById(R.id.detail_huaiyuncishu).performClick();
        SocialSecurityApplyJobsTest.choose(0);
        form.findViewById(R.id.detail_huaiyundate).performClick();
        TestSupport.idle(200);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SocialSecurityApplyJobsTest.attachPhoto(form, R.id.upload_image);
        form.findViewById(R.id.save_btn).performClick();
        TestSupport.idleUntil(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()), 15000);

        form.findViewById(R.id.detail_qianshou).performClick();
        Intent toSignOff = TestSupport.nextStarted(form, FragmentWorkflowActivity.class);
        Activity signOff = Robolectric.buildActivity(FragmentWorkflowActivity.class, toSignOff).setup().get();
        TestSupport.idleUntil(() -> allText(signOff.getWindow().getDecorView()).contains("王主管"), 15000);
        signOff.onOptionsItemSelected(shadowOf(signOff).getOptionsMenu().findItem(R.id.menu_item_queren));
        TestSupport.idleUntil(signOff::isFinishing, 15000);
        shadowOf(form).receiveResult(toSignOff, shadowOf(signOff).getResultCode(), null);
        shadowOf(list).receiveResult(toForm, shadowOf(form).getResultCode(), null);

        ListView rows = SocialSecurityJobsTest.findList(list.getWindow().getDecorView());
        TestSupport.idleUntil(() -> listText(rows).contains("簽核中"), 15000);
        tapRow(rows, "簽核中");
        Activity filing = Robolectric.buildActivity(WomenRecordDetailActivity.class,
                TestSupport.nextStarted(list, WomenRecordDetailActivity.class)).setup().get();
        TestSupport.idle(1000);
        filing.findViewById(R.id.detail_jindu).performClick();
        Activity progress = Robolectric.buildActivity(FragmentWorkflowActivity.class,
                TestSupport.nextStarted(filing, FragmentWorkflowActivity.class)).setup().get();
        assertEquals(null, shadowOf(progress).getOptionsMenu().findItem(R.id.menu_item_queren));
    }

    /** The row of a list showing the text, as its adapter makes it. */
    private static View rowOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (allText(v).contains(text)) {
                return v;
            }
        }
        throw new AssertionError("no row " + text);
    }


    private static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText()) && v.getVisibility() == View.VISIBLE) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
