package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.RadioButton;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.PaperQuestionActivity;
import com.valnovo.fujinfamily.activity.PaperResearchDetailActivity;
import com.valnovo.fujinfamily.activity.VoteDetailActivity;
import com.valnovo.fujinfamily.activity.VoteItemActivity;
import com.valnovo.fujinfamily.activity.VoteResultReportActivity;
import com.valnovo.fujinfamily.activity.RequestSongActivity;
import com.valnovo.fujinfamily.activity.SelectionSongActivity;
import com.valnovo.fujinfamily.activity.MovieSignUpActivity;
import com.valnovo.fujinfamily.activity.MovieSignUpRecordActivity;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.MovieInfo;
import com.valnovo.fujinfamily.bean.UserMovies;
import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Questionnaires, votes, radio song requests, movie sign-up. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private LoginUser login(String userNo, String phone) throws Exception {
        TestSupport.startServer();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        String token = TestSupport.userToken(userNo, "pw-" + userNo, phone);
        CommonHttpUtil.saveToken(app, token);
        CommonHttpUtil.saveSessionId(app, Urls.validToken.getValue(), token);
        JSONObject reply = JSON.parseObject(TestSupport.send("GET", "/fjzj/au/validToken.action?token=" + token, null));
        LoginUser user = reply.getObject("loginUserInfo", LoginUser.class);
        UserSession.saveLoginUser(app, user);
        return user;
    }

    private Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    private static boolean hasRows(ListView list) {
        return list != null && list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
    }

    private static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    @Test
    public void answerQuestionnaireFromListThroughDetailAndSubmit() throws Exception {
        login("PAPER53", "13800005301");
        JSONObject head = row("paperNo", "P53", "paperTitle", "食堂滿意度調查", "status", "1", "isRealName", "N", "attendance", "0");
                JSONObject body = row("paperNo", "P53", "paperBodyId", "B531", "itemNo", "1", "qustionTyp", "1",
                "questionDesc", "您對菜品滿意嗎？", "answerADesc", "滿意");
        TestSupport.stubData("au/questionnaire_queryAnswersByUserNo",
                row("paperHead", new JSONArray(java.util.Collections.singletonList(head)),
                        "paperBodies", new JSONArray(java.util.Collections.singletonList(body))));

        // the questionnaire list opens with its two tabs; the questionnaire itself is opened as a message does (SystemUtil "dcwj_no")
        com.valnovo.fujinfamily.activity.PaperResearchActivity list =
                Robolectric.buildActivity(com.valnovo.fujinfamily.activity.PaperResearchActivity.class).setup().get();
        assertEquals(2, ((android.widget.TabWidget) list.findViewById(R.id.tabPaper)).getTabCount());
        Intent toDetail = new Intent(app, PaperResearchDetailActivity.class).putExtra("PAPER_NO", "P53");
        PaperResearchDetailActivity detail = Robolectric.buildActivity(PaperResearchDetailActivity.class, toDetail).setup().get();
        TestSupport.idleUntil(() -> detail.findViewById(R.id.btnStart).getVisibility() == View.VISIBLE
                && "食堂滿意度調查".equals(((android.widget.TextView) detail.findViewById(R.id.paperTitle)).getText().toString()), 10000);
        detail.findViewById(R.id.btnStart).performClick();
        Intent toQuestions = nextStarted();
        assertEquals(PaperQuestionActivity.class.getName(), toQuestions.getComponent().getClassName());

        PaperQuestionActivity questions = Robolectric.buildActivity(PaperQuestionActivity.class, toQuestions).setup().get();
        ListView qList = (ListView) questions.findViewById(R.id.paperQuestion);
        TestSupport.idleUntil(() -> hasRows(qList), 10000);
        View submit = questions.findViewById(R.id.btnPostAnswers);
        submit.performClick();
        TestSupport.idleUntil(() -> "第1題還未填寫！".equals(ShadowToast.getTextOfLatestToast()), 10000);

        View item = qList.getAdapter().getView(qList.getHeaderViewsCount(), null, qList);
        RadioButton optionA = (RadioButton) item.findViewWithTag("A");
        optionA.setChecked(true);
        submit.performClick();
        TestSupport.idleUntil(() -> "您的問卷已提交，感謝您的參與！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(questions).getResultCode());
        String saved = TestSupport.send("GET", "/fjzj/au/questionnaire_queryAnswersByUserNo.action?paperNo=P53&token="
                + CommonHttpUtil.getToken(app), null);
        assertTrue(saved, saved.contains("ansA"));
    }
    @Test
    public void questionnaireSavesOtherTextAndOnlyTheStillCheckedChoices() throws Exception {
        login("PAPER57", "13800005701");
        JSONObject head = row("paperNo", "P57", "paperTitle", "午餐意見調查", "status", "1", "isRealName", "N", "attendance", "0");
        JSONArray bodies = new JSONArray();
        bodies.add(row("paperNo", "P57", "paperBodyId", "B571", "itemNo", "1", "qustionTyp", "1",
                "questionDesc", "您對午餐滿意嗎？", "answerADesc", "滿意", "answerBDesc", "其它^"));
        bodies.add(row("paperNo", "P57", "paperBodyId", "B572", "itemNo", "2", "qustionTyp", "2",
                "questionDesc", "您常點哪些？", "answerADesc", "湯", "answerBDesc", "飯", "answerCDesc", "麵"));
        TestSupport.stubData("au/questionnaire_queryAnswersByUserNo", row("paperHead", new JSONArray(java.util.Collections.singletonList(head)), "paperBodies", bodies));

        // opened as a message opens it (SystemUtil "dcwj_no")
        Intent toDetail = new Intent(app, PaperResearchDetailActivity.class).putExtra("PAPER_NO", "P57");
        PaperResearchDetailActivity detail = Robolectric.buildActivity(PaperResearchDetailActivity.class, toDetail).setup().get();
        TestSupport.idleUntil(() -> detail.findViewById(R.id.btnStart).getVisibility() == View.VISIBLE
                && "午餐意見調查".equals(((android.widget.TextView) detail.findViewById(R.id.paperTitle)).getText().toString()), 10000);
        detail.findViewById(R.id.btnStart).performClick();
        PaperQuestionActivity questions = Robolectric.buildActivity(PaperQuestionActivity.class, nextStarted()).setup().get();
        ListView qList = (ListView) questions.findViewById(R.id.paperQuestion);
        TestSupport.idleUntil(() -> hasRows(qList), 10000);

        View first = qList.getAdapter().getView(qList.getHeaderViewsCount(), null, qList);
        first.findViewWithTag("B").performClick(); // 其它^
        ((EditText) first.findViewWithTag("other")).setText("希望多些素菜");
        View second = qList.getAdapter().getView(qList.getHeaderViewsCount() + 1, null, qList);
        second.findViewWithTag("A").performClick();
        second.findViewWithTag("C").performClick();
        second.findViewWithTag("C").performClick(); // 麵 unticked again
        questions.findViewById(R.id.btnPostAnswers).performClick();
        TestSupport.idleUntil(() -> "您的問卷已提交，感謝您的參與！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        String saved = TestSupport.send("GET", "/fjzj/au/questionnaire_queryAnswersByUserNo.action?paperNo=P57&token="
                + CommonHttpUtil.getToken(app), null);
        assertTrue(saved, saved.contains("希望多些素菜"));
        assertTrue(saved, saved.contains("ansA"));
        assertTrue(saved, !saved.contains("ansC"));
    }

    @Test
    public void voteFromDetailWithinTheVoteLimitAndOpenResultReport() throws Exception {
        login("VOTE54", "13800005401");
        JSONObject head = row("paperNo", "V54", "paperTitle", "最佳員工評選", "status", "1", "isRealName", "N", "maxVoteNum", 1);
        JSONArray bodies = new JSONArray();
        bodies.add(row("paperNo", "V54", "paperBodyId", "VB541", "questionDesc", "張三"));
        bodies.add(row("paperNo", "V54", "paperBodyId", "VB542", "questionDesc", "李四"));
        TestSupport.stubData("au/vote_queryAnswersByUserNo",
                row("paperHead", new JSONArray(java.util.Collections.singletonList(head)), "paperBodies", bodies));

        // as the vote list (VoteFragment) opens a not-joined paper
        Intent toDetail = new Intent(app, VoteDetailActivity.class)
                .putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail", head.toJSONString())
                .putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", "N");
        VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class, toDetail).setup().get();
        detail.findViewById(R.id.watchVoteResult).performClick();
        Intent report = nextStarted();
        assertEquals(VoteResultReportActivity.class.getName(), report.getComponent().getClassName());
        detail.findViewById(R.id.btnStart).performClick();
        Intent toItems = nextStarted();
        assertEquals(VoteItemActivity.class.getName(), toItems.getComponent().getClassName());

        VoteItemActivity items = Robolectric.buildActivity(VoteItemActivity.class, toItems).setup().get();
        ListView list = (ListView) items.findViewById(R.id.paperQuestion);
        TestSupport.idleUntil(() -> hasRows(list), 10000);
        View submit = items.findViewById(R.id.btnPostAnswers);
        submit.performClick();
        TestSupport.idleUntil(() -> "請先進行投票！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        ((android.widget.CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.questionCbox)).setChecked(true);
        android.widget.CheckBox second = (android.widget.CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.questionCbox);
        second.setChecked(true);
        assertEquals("最多只能投1票！", ShadowToast.getTextOfLatestToast());
        assertTrue(!second.isChecked());
        submit.performClick();
        TestSupport.idleUntil(() -> "您的投票已提交，感謝您的參與！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(items).getResultCode());
    }
    @Test
    public void requestSongOnRadioThenSeeItInMyRequests() throws Exception {
        login("SONG55", "13800005501");
        // opened from the web page's "RequestSong" bridge call or a message of type G
        RequestSongActivity radio = Robolectric.buildActivity(RequestSongActivity.class).setup().get();
        TestSupport.idle(500);
        radio.findViewById(R.id.btnRequestSong).performClick();
        Intent toSelect = nextStarted();
        assertEquals(SelectionSongActivity.class.getName(), toSelect.getComponent().getClassName());

        SelectionSongActivity select = Robolectric.buildActivity(SelectionSongActivity.class, toSelect).setup().get();
        select.findViewById(R.id.btnSubmitSong).performClick();
        assertEquals("請輸入歌曲名稱！", ShadowToast.getTextOfLatestToast());
        ((EditText) select.findViewById(R.id.songName)).setText("朋友");
        ((EditText) select.findViewById(R.id.singer)).setText("周華健");
        ((EditText) select.findViewById(R.id.wishes)).setText("祝大家工作順利");
        select.findViewById(R.id.btnSubmitSong).performClick();
        TestSupport.idleUntil(() -> "點歌成功，請等待審核！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        shadowOf(radio).receiveResult(toSelect, Activity.RESULT_OK, null);
        ListView list = (ListView) radio.findViewById(R.id.requestSongList);
        TestSupport.idleUntil(() -> hasRows(list), 10000);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("祝大家工作順利", ((TextView) row.findViewById(R.id.request_wishes)).getText().toString());
    }
    /** The sign-up button of the film's row (bound from the adapter), once the film list has loaded. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View signUpButton(RecyclerView recycler, String film) throws Exception {
        TestSupport.idleUntil(() -> recycler.getChildCount() > 0 && ((BaseQuickAdapter<MovieInfo>) recycler.getAdapter())
                .getData().stream().anyMatch(m -> film.equals(m.getFilmName())), 10000);
        List<MovieInfo> films = ((BaseQuickAdapter<MovieInfo>) recycler.getAdapter()).getData();
        int row = 0;
        while (!film.equals(films.get(row).getFilmName())) {
            row++;
        }
        RecyclerView.Adapter adapter = recycler.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);
        return holder.itemView.findViewById(R.id.now_sign_up);
    }

    @Test
    public void signUpForMovieThenSeeTheSignUpRecord() throws Exception {
        login("MOVIE56", "13800005601");
        TestSupport.stubData("hr/MoviesApply_queryMovieInfoNew", row("movieInfoId", 5601, "filmName", "長津湖",
                "cinemaName", "園區影院", "ticketType", "B", "moviePrice", 20, "movieStartDate", "2026-12-01T00:00:00",
                "movieEndDate", "2099-12-31T00:00:00", "applyEndDate", "2099-12-30T00:00:00"));
        TestSupport.stubData("hr/certificateApply_queryColumnDesc", row("tableName", "HR_USER_MOVIES",
                "columnName", "BUSINESS_UNIT", "columnValue", "BU1", "valueDesc", "第一事業處"));

        // no screen of the app opens the movie sign-up: started directly
        MovieSignUpActivity movies = Robolectric.buildActivity(MovieSignUpActivity.class).setup().get();
        RecyclerView recycler = (RecyclerView) movies.findViewById(R.id.recyclerview);
        signUpButton(recycler, "長津湖").performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnSignUp).performClick();
        assertEquals("請選擇事業處！", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.businessUnit).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != dialog, 10000);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("第一事業處", ((TextView) dialog.findViewById(R.id.businessUnit)).getText().toString());
        ((EditText) dialog.findViewById(R.id.movieNum)).setText("2");
        dialog.findViewById(R.id.btnSignUp).performClick();
        TestSupport.idleUntil(() -> "報名成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        Intent toRecords = nextStarted();
        assertEquals(MovieSignUpRecordActivity.class.getName(), toRecords.getComponent().getClassName());

        MovieSignUpRecordActivity records = Robolectric.buildActivity(MovieSignUpRecordActivity.class, toRecords).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recyclerview);
        List<UserMovies>[] data = new List[1];
        TestSupport.idleUntil(() -> !(data[0] = ((BaseQuickAdapter<UserMovies>) list.getAdapter()).getData()).isEmpty(), 10000);
        assertEquals(2, data[0].get(0).getMovieNum());
    }
    @Test
    public void songRequestFormAsksForSingerTargetAndWishes() throws Exception {
        login("SONG55B", "13800005502");
        SelectionSongActivity select = Robolectric.buildActivity(SelectionSongActivity.class).setup().get();
        ((EditText) select.findViewById(R.id.songName)).setText("朋友");
        select.findViewById(R.id.btnSubmitSong).performClick();
        assertEquals("請輸入歌手！", ShadowToast.getTextOfLatestToast());
        ((EditText) select.findViewById(R.id.singer)).setText("周華健");
        ((RadioButton) select.findViewById(R.id.targetPerson)).setChecked(true);
        assertEquals(View.VISIBLE, select.findViewById(R.id.btnAddTarget).getVisibility());
        select.findViewById(R.id.btnSubmitSong).performClick();
        assertEquals("請添加點唱對象！", ShadowToast.getTextOfLatestToast());
        ((RadioButton) select.findViewById(R.id.targetAll)).setChecked(true);
        select.findViewById(R.id.btnSubmitSong).performClick();
        assertEquals("請輸入祝福語！", ShadowToast.getTextOfLatestToast());
        assertTrue(!select.isFinishing());
    }

    @Test
    public void movieSignUpAsksForDateUnitAndTicketCount() throws Exception {
        login("MOVIE56B", "13800005602");
        TestSupport.stubData("hr/MoviesApply_queryMovieInfoNew", row("movieInfoId", 5602, "filmName", "流浪地球",
                "ticketType", "A", "moviePrice", 30, "movieStartDate", "2026-12-01T00:00:00",
                "movieEndDate", "2099-12-31T00:00:00", "applyEndDate", "2099-12-30T00:00:00"));
        MovieSignUpActivity movies = Robolectric.buildActivity(MovieSignUpActivity.class).setup().get();
        RecyclerView recycler = (RecyclerView) movies.findViewById(R.id.recyclerview);
        signUpButton(recycler, "流浪地球").performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnSignUp).performClick();
        assertEquals("請先選擇觀影日期！", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.movieDate)).setText("2026-12-20");
        dialog.findViewById(R.id.btnSignUp).performClick();
        assertEquals("請先選擇事業處！", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.businessUnit)).setText("第一事業處");
        ((EditText) dialog.findViewById(R.id.movieNum)).setText("0");
        dialog.findViewById(R.id.btnSignUp).performClick();
        assertEquals("請輸入正確的票數！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
