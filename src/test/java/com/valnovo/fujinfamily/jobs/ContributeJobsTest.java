package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.activity.ContributeCommentActivity;
import com.valnovo.fujinfamily.main.employeService.activity.ContributeIndexActivity;
import com.valnovo.fujinfamily.main.employeService.activity.ContributeMainTextActivity;
import com.valnovo.fujinfamily.main.employeService.activity.ContributeSecondCommentActivity;
import com.valnovo.fujinfamily.main.employeService.activity.ContributeThemeActivity;
import com.valnovo.fujinfamily.main.employeService.activity.ContributeRecordActivity;
import com.valnovo.fujinfamily.main.employeService.activity.Contribute_depart_rankActivity;
import com.valnovo.fujinfamily.main.employeService.activity.Contribute_higherUpsActivity;
import org.robolectric.fakes.RoboMenuItem;
import com.valnovo.fujinfamily.main.employeService.activity.IwantContributeActivity;
import com.valnovo.fujinfamily.main.employeService.bean.ContMessage;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeInfo;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;
import org.robolectric.shadows.ShadowDialog;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reading and commenting contributions, writing one, rankings and the leaders page. */
@RunWith(RobolectricTestRunner.class)
public class ContributeJobsTest {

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

    private static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?>) list.getAdapter()).getData();
    }

    /** Rows bound straight from the adapter: the generated layout leaves these lists no height. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static android.view.View rowView(RecyclerView list, int position) throws Exception {
        TestSupport.idleUntil(() -> data(list).size() > position, 10000);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void readContributionsByThemeCommentAndReply() throws Exception {
        login("CONT57", "13800005701");
        TestSupport.stubData("hr/Contribute_queryContributeInfo", row("contributeInfoList",
                new JSONArray(java.util.Collections.singletonList(row("contributeInfoId", 5701, "contributeSubject", "安全生產")))));
        TestSupport.stubData("hr/Contribute_queryContributeRecordByTypeNo", row("userContributeId", 57011, "contributeInfoId", 5701,
                "contributeName", "安全第一", "contributeSubject", "安全生產", "contributeType", "A",
                "contributeArticle", "安全生產人人有責", "empNo", "E5700", "empName", "王五", "status", "S"));

        // Main › 文宣傳媒 opens the contributions home
        ContributeIndexActivity index = Robolectric.buildActivity(ContributeIndexActivity.class).setup().get();
        RecyclerView themes = (RecyclerView) index.findViewById(R.id.contribute_theme_list);
        rowView(themes, 0).performClick();
        Intent toTheme = nextStarted();
        assertEquals(ContributeThemeActivity.class.getName(), toTheme.getComponent().getClassName());

        ContributeThemeActivity theme = Robolectric.buildActivity(ContributeThemeActivity.class, toTheme).setup().get();
        RecyclerView works = (RecyclerView) theme.findViewById(R.id.recyclerview);
        rowView(works, 0).findViewById(R.id.into_button).performClick();
        Intent toText = nextStarted();
        assertEquals(ContributeMainTextActivity.class.getName(), toText.getComponent().getClassName());

        ContributeMainTextActivity text = Robolectric.buildActivity(ContributeMainTextActivity.class, toText).setup().get();
        assertEquals("安全生產人人有責", ((TextView) text.findViewById(R.id.article_content)).getText().toString());
        text.findViewById(R.id.article_comment_layout).performClick();
        Intent toComments = nextStarted();
        assertEquals(ContributeCommentActivity.class.getName(), toComments.getComponent().getClassName());

        ContributeCommentActivity comments = Robolectric.buildActivity(ContributeCommentActivity.class, toComments).setup().get();
        TestSupport.idle(500);
        comments.findViewById(R.id.comment_send).performClick();
        assertEquals("請輸入評論內容！", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.comment_input)).setText("寫得很好");
        comments.findViewById(R.id.comment_send).performClick();
        RecyclerView commentList = (RecyclerView) comments.findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> !data(commentList).isEmpty(), 10000);
        assertEquals("寫得很好", ((ContMessage) data(commentList).get(0)).getMsgContent());
        assertEquals(1, shadowOf(comments).getResultIntent().getIntExtra("commentCount", -1));

        rowView(commentList, 0).findViewById(R.id.comment_reply_count).performClick();
        Intent toReplies = nextStarted();
        assertEquals(ContributeSecondCommentActivity.class.getName(), toReplies.getComponent().getClassName());
        ContributeSecondCommentActivity replies = Robolectric.buildActivity(ContributeSecondCommentActivity.class, toReplies).setup().get();
        TestSupport.idle(500);
        ((EditText) replies.findViewById(R.id.comment_input)).setText("謝謝支持");
        replies.findViewById(R.id.comment_send).performClick();
        RecyclerView replyList = (RecyclerView) replies.findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> data(replyList).size() == 1
                && "謝謝支持".equals(((ContMessage) data(replyList).get(0)).getMsgContent()), 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(replies).getResultCode());
    }
    /** Whether a shown text view (a Snackbar message) holds the text. */
    private static boolean showsText(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (showsText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void writeSaveAndSubmitArticleThenSeeItInMyContributions() throws Exception {
        login("CONT58", "13800005801");
        TestSupport.stubData("hr/personalApply_queryPersonalInfo", row("emp", new JSONArray(java.util.Collections.singletonList(
                row("empNo", "CONT58", "empName", "投稿人", "departmentName", "宣傳科", "departmentNo", "D58", "telephone", "5858")))));
        ContributeInfo theme = JSON.parseObject("{\"contributeInfoId\":5801,\"contributeSubject\":\"廠區風景\"}", ContributeInfo.class);

        // as the contributions home opens a theme
        Intent toTheme = new Intent(app, ContributeThemeActivity.class).putExtra("ContributeThemeFragment.subjectInfo", (android.os.Parcelable) theme);
        ContributeThemeActivity themeScreen = Robolectric.buildActivity(ContributeThemeActivity.class, toTheme).setup().get();
        themeScreen.findViewById(R.id.btn_contribute).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent toForm = nextStarted();
        assertEquals(IwantContributeActivity.class.getName(), toForm.getComponent().getClassName());
        assertEquals("A", toForm.getStringExtra("com.valnovo.fujinfamily.activity.fragment.IWantContributeFragment.types"));

        IwantContributeActivity form = Robolectric.buildActivity(IwantContributeActivity.class, toForm).setup().get();
        android.view.View root = form.getWindow().getDecorView();
        TestSupport.idleUntil(() -> "宣傳科".equals(((EditText) form.findViewById(R.id.place_name)).getText().toString()), 10000);
        form.findViewById(R.id.save_btn).performClick();
        TestSupport.idleUntil(() -> showsText(root, "請填寫投稿名稱"), 10000);
        TestSupport.idleUntil(() -> !showsText(root, "請填寫投稿名稱"), 10000);  // the message leaves before the next try

        ((EditText) form.findViewById(R.id.article_name)).setText("晨光下的廠房");
        ((EditText) form.findViewById(R.id.article_content)).setText("清晨的陽光灑在廠房上。");
        form.findViewById(R.id.save_btn).performClick();
        TestSupport.idleUntil(() -> showsText(root, "保存成功！"), 10000);
        form.findViewById(R.id.submit_btn).performClick();
        TestSupport.idleUntil(form::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        ContributeRecordActivity mine = Robolectric.buildActivity(ContributeRecordActivity.class).setup().get();
        RecyclerView records = (RecyclerView) mine.findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> !data(records).isEmpty(), 10000);
        ContributeUserInfo record = (ContributeUserInfo) data(records).get(0);
        assertEquals("晨光下的廠房", record.getContributeName());
        assertEquals("S", record.getStatus());
        assertEquals(5801L, record.getContributeInfoId());
    }
    /** A contribution written and submitted through the form is no ranking row; the month's and year's rankings list departments. */
    @Test
    public void departmentRankingsByMonthAndYearAndLeadersPage() throws Exception {
        TestSupport.startServer();
        AccountJobsTest.logIn(app, "CONT59", "pw-CONT59", "13800005901");
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.CHINA);
        java.util.Calendar lastMonth = java.util.Calendar.getInstance();
        lastMonth.add(java.util.Calendar.MONTH, -1);
        JSONArray ranks = new JSONArray();
        ranks.add(row("topDeptName", "宣傳科", "deptConNum", 12, "accessNum", 36, "contributeDate", f.format(new java.util.Date())));
        ranks.add(row("topDeptName", "品保部", "deptConNum", 7, "accessNum", 14, "contributeDate", f.format(lastMonth.getTime())));
        // read by both the month and the year queries (one collection in the stand-in)
        TestSupport.stubData("hr/Contribute_queryContributeNumByMonth", ranks);
        TestSupport.stubData("hr/Contribute_queryContributeInfo", row("contributeInfoList",
                new JSONArray(java.util.Collections.singletonList(row("contributeInfoId", 5901, "contributeSubject", "廠區風景")))));
        TestSupport.stubData("hr/personalApply_queryPersonalInfo", row("emp", new JSONArray(java.util.Collections.singletonList(
                row("empNo", "CONT59", "empName", "投稿人", "departmentName", "宣傳科", "departmentNo", "D59", "telephone", "5959")))));

        com.valnovo.fujinfamily.activity.MainActivity main = Robolectric.buildActivity(com.valnovo.fujinfamily.activity.MainActivity.class).setup().get();
        TestSupport.tapHubItem(TestSupport.home(main), "教育訓練", "文宣傳媒");
        ContributeIndexActivity index = Robolectric.buildActivity(ContributeIndexActivity.class,
                TestSupport.nextStarted(main, ContributeIndexActivity.class)).setup().get();
        rowView((RecyclerView) index.findViewById(R.id.contribute_theme_list), 0).performClick();
        ContributeThemeActivity theme = Robolectric.buildActivity(ContributeThemeActivity.class,
                TestSupport.nextStarted(index, ContributeThemeActivity.class)).setup().get();
        theme.findViewById(R.id.btn_contribute).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        IwantContributeActivity form = Robolectric.buildActivity(IwantContributeActivity.class,
                TestSupport.nextStarted(theme, IwantContributeActivity.class)).setup().get();
        TestSupport.idleUntil(() -> "宣傳科".equals(((EditText) form.findViewById(R.id.place_name)).getText().toString()), 10000);
        ((EditText) form.findViewById(R.id.article_name)).setText("車間一角");
        ((EditText) form.findViewById(R.id.article_content)).setText("機器整齊地排列著。");
        form.findViewById(R.id.save_btn).performClick();
        TestSupport.idleUntil(() -> showsText(form.getWindow().getDecorView(), "保存成功！"), 10000);
        form.findViewById(R.id.submit_btn).performClick();
        TestSupport.idleUntil(form::isFinishing, 10000);

        index.findViewById(R.id.contribute_dept_rank).performClick();
        Intent toRank = TestSupport.nextStarted(index, Contribute_depart_rankActivity.class);
        index.findViewById(R.id.contribute_higher_ups).performClick();
        Robolectric.buildActivity(Contribute_higherUpsActivity.class, TestSupport.nextStarted(index, Contribute_higherUpsActivity.class)).setup();

        Contribute_depart_rankActivity rank = Robolectric.buildActivity(Contribute_depart_rankActivity.class, toRank).setup().get();
        RecyclerView month = (RecyclerView) rank.findViewById(R.id.rank_list);
        TestSupport.idleUntil(() -> !data(month).isEmpty(), 10000);
        TestSupport.idle(300);
        assertEquals(1, data(month).size());
        assertEquals("宣傳科", ((ContributeUserInfo) data(month).get(0)).getTopDeptName());
        rank.findViewById(R.id.preMonthCq).performClick();
        TestSupport.idleUntil(() -> data(month).size() == 1
                && "品保部".equals(((ContributeUserInfo) data(month).get(0)).getTopDeptName()), 10000);

        RoboMenuItem toYear = new RoboMenuItem(R.id.menu_item_qiehuan);
        toYear.setTitle("年度");
        rank.onOptionsItemSelected(toYear);
        TestSupport.idle(300);
        android.view.View yearView = rank.getSupportFragmentManager()
                .findFragmentByTag("com.valnovo.fujinfamily.activity.DepartRankByYearFragment").getView();
        RecyclerView year = (RecyclerView) yearView.findViewById(R.id.rank_list);
        TestSupport.idleUntil(() -> !data(year).isEmpty(), 10000);
        assertEquals("宣傳科", ((ContributeUserInfo) data(year).get(0)).getTopDeptName());
        for (Object r : data(year)) assertTrue(((ContributeUserInfo) r).getTopDeptName() != null);
        assertEquals("月度", toYear.getTitle().toString());
    }

    /** A department whose views are counted but whose article count is missing shows 無 for both in the month's ranking. */
    @Test
    public void departmentRankingRowWithoutArticleCount() throws Exception {
        TestSupport.startServer();
        AccountJobsTest.logIn(app, "CONT5A", "pw-CONT5A", "13800005910");
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
        TestSupport.stubData("hr/Contribute_queryContributeNumByMonth", row("topDeptName", "總務科", "accessNum", 20, "contributeDate", now));
        TestSupport.stubData("hr/Contribute_queryContributeInfo", row("contributeInfoList",
                new JSONArray(java.util.Collections.singletonList(row("contributeInfoId", 5910, "contributeSubject", "節能減碳")))));

        com.valnovo.fujinfamily.activity.MainActivity main = Robolectric.buildActivity(com.valnovo.fujinfamily.activity.MainActivity.class).setup().get();
        TestSupport.tapHubItem(TestSupport.home(main), "教育訓練", "文宣傳媒");
        ContributeIndexActivity index = Robolectric.buildActivity(ContributeIndexActivity.class,
                TestSupport.nextStarted(main, ContributeIndexActivity.class)).setup().get();
        index.findViewById(R.id.contribute_dept_rank).performClick();
        Contribute_depart_rankActivity rank = Robolectric.buildActivity(Contribute_depart_rankActivity.class,
                TestSupport.nextStarted(index, Contribute_depart_rankActivity.class)).setup().get();
        RecyclerView month = (RecyclerView) rank.findViewById(R.id.rank_list);
        int[] at = {-1};
        TestSupport.idleUntil(() -> {
            for (int i = 0; i < data(month).size(); i++)
                if ("總務科".equals(((ContributeUserInfo) data(month).get(i)).getTopDeptName())) at[0] = i;
            return at[0] >= 0;
        }, 10000);
        android.view.View shown = rowView(month, at[0]);
        assertEquals("無", ((TextView) shown.findViewById(R.id.contri_write_num)).getText().toString());
        assertEquals("20", ((TextView) shown.findViewById(R.id.contri_access_num)).getText().toString());
        assertEquals("無", ((TextView) shown.findViewById(R.id.contri_rate)).getText().toString());
    }
}
