package com.valnovo.fujinfamily.jobs;

import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.allText;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.listText;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.row;
import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.DatingMemberMainActivity;
import com.valnovo.fujinfamily.activity.DatingTop5Activity;
import com.valnovo.fujinfamily.activity.GesturePointPasswordActivity;
import com.valnovo.fujinfamily.activity.InReJobsDetailsActivity;
import com.valnovo.fujinfamily.activity.InReJobsListActivity;
import com.valnovo.fujinfamily.activity.InReMattersActivity;
import com.valnovo.fujinfamily.activity.InnerRecruitDetailActivity;
import com.valnovo.fujinfamily.activity.LeaveActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.VoteActivity;
import com.valnovo.fujinfamily.activity.fragment.MainFragment;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.InsuranceActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tab strips and views of dating, recruitment, votes, insurance and leave, each reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TabsJobsTest {

    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** Logs the user in, builds the main screen and taps the hub group's picture. */
    private void tapFromMain(String userNo, String group, String item) throws Exception {
        AccountJobsTest.logIn(app, userNo, "pw-" + userNo, "139" + Math.abs(userNo.hashCode() % 100000000));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.tapHubItem(TestSupport.home(main), group, item);
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) throws Exception {
        return Robolectric.buildActivity(cls, TestSupport.nextStarted(from, cls)).setup().get();
    }

    private static JSONObject member(String empNo, String name, String sex) {
        return row("empNo", empNo, "empName", name, "sex", sex, "likeNum", 1);
    }

    /** 遇見ING › 人氣榜 opens with the girls' and the boys' lists. */
    @Test
    public void datingTop5OpensWithBothLists() throws Exception {
        TestSupport.stubData("hr/dating_queryTop5", row("datMemberGirlList", rows(member("T20G", "周小雯", "0")),
                "datMemberBoyList", rows(member("T20B", "鄭大明", "1"))));
        tapFromMain("T20A67", "黨工團服務", "遇見ING");
        Activity dating = open(main, DatingMemberMainActivity.class);
        dating.findViewById(R.id.dating_main_top5).performClick();
        Activity top5 = open(dating, DatingTop5Activity.class);
        ListView girls = top5.findViewById(R.id.dating_top_girl);
        ListView boys = top5.findViewById(R.id.dating_top_boy);
        TestSupport.idleUntil(() -> listText(girls).contains("周小雯") && listText(boys).contains("鄭大明"), 15000);
    }

    /** 員工便利 › 內部招募, 同意, then a post of the list opens with its content, and 我要應聘 opens the application. */
    @Test
    public void recruitmentPostOpensFromItsRow() throws Exception {
        TestSupport.stubData("hr/job_queryRecommendJobList", rows(row("type", "招募", "jobInfoId", 2049, "jobName", "模具設計師",
                "jobType", "B", "requireDeptName", "模具處", "requireNum", 2, "expireDate", "2099-12-31T00:00:00",
                "jobContent", "設計模具；審核圖紙", "jobDemand", "三年經驗", "contectEmpName", "林主管")));
        tapFromMain("T20A49", "員工便利", "內部招募");
        Activity notice = open(main, InReMattersActivity.class);
        notice.findViewById(R.id.okBtn).performClick();
        Activity jobs = open(notice, InReJobsListActivity.class);
        RecyclerView list = jobs.findViewById(R.id.in_re_jobs_list);
        TestSupport.idleUntil(() -> layOut(list).contains("模具設計師"), 15000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (allText(list.getChildAt(i)).contains("模具設計師")) list.getChildAt(i).performClick();
        }
        Activity post = open(jobs, InReJobsDetailsActivity.class);
        assertEquals("設計模具；\n審核圖紙；\n", ((TextView) post.findViewById(R.id.job_content)).getText().toString());
        assertEquals("林主管", ((TextView) post.findViewById(R.id.contact_man)).getText().toString());
        assertEquals("我要應聘", ((TextView) post.findViewById(R.id.confirm)).getText().toString());
        post.findViewById(R.id.confirm).performClick();
        assertNotNull(TestSupport.nextStarted(post, InnerRecruitDetailActivity.class));
    }

    /** Lays the list out as the screen does, and gives the texts its rows show. */
    private static String layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return allText(list);
    }

    /** 公共信息 › 投票 opens its list with the two tabs, and 已參與 switches to the joined list. */
    @Test
    public void voteListOpensAndTabsSwitch() throws Exception {
        tapFromMain("T20A54", "公共信息", "投票");
        Activity votes = open(main, VoteActivity.class);
        ViewPager pager = votes.findViewById(R.id.paperViewpager);
        assertNotNull(TestSupport.withText(votes.findViewById(R.id.tabPaper), "未參與"));
        ((View) TestSupport.withText(votes.findViewById(R.id.tabPaper), "已參與").getParent()).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    /** 保險醫療 › 五險一金查询 names the five kinds in its tab strip, and a tab tap switches to that kind. */
    @Test
    public void insuranceTabsNameTheKindsAndSwitch() throws Exception {
        TestSupport.stubData("au/employeeSearch_queryInsurance", row("insuranceMap", rows(row("A", row("inssort", "A",
                "insNo", "INS-20-A", "codeal", 12, "inddeal", 6, "basmon", 3000, "balance", 0))), "insurancePolicyMap", rows(row("A", rows()))));
        tapFromMain("T20A35", "保險醫療", "五險一金查询");
        Intent gesture = TestSupport.nextStarted(main, GesturePointPasswordActivity.class);
        shadowOf(main).receiveResult(gesture, Activity.RESULT_OK, new Intent());
        Activity insurance = open(main, InsuranceActivity.class);
        View tabs = insurance.findViewById(R.id.tab_ins);
        for (String kind : new String[]{"養老", "失業", "工傷", "醫療", "公積金"}) {
            assertNotNull(kind, TestSupport.withText(tabs, kind));
        }
        ViewPager pager = insurance.findViewById(R.id.ins_viewPager);
        TestSupport.idleUntil(() -> pager.getAdapter() != null, 15000);
        TestSupport.withText(tabs, "工傷").performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    /** 加班請假 › 請假假別: the 本年請假 tab switches to the leaves taken, 假別 back to the entitlements. */
    @Test
    public void leaveTabsSwitchToLeavesTaken() throws Exception {
        tapFromMain("T20A20", "加班請假", "請假假別");
        Activity leave = open(main, LeaveActivity.class);
        ViewPager pager = leave.findViewById(R.id.leave_pager);
        View tabs = leave.findViewById(R.id.tabs);
        ((View) TestSupport.withText(tabs, "本年請假").getParent()).performClick();
        assertEquals(1, pager.getCurrentItem());
        ((View) TestSupport.withText(tabs, "假別").getParent()).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
