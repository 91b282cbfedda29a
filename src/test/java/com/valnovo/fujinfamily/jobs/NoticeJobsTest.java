package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.view.View;
import android.view.ViewGroup;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.activity.WeatherActivity;
import com.valnovo.fujinfamily.activity.WorkOvertimeActivity;
import com.valnovo.fujinfamily.activity.fragment.MainFragment;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.valnovo.fujinfamily.activity.LeaveMessageActivity;
import com.valnovo.fujinfamily.activity.MyLeaveMessageActivity;
import com.valnovo.fujinfamily.activity.PubNoticeActivity;
import com.valnovo.fujinfamily.activity.SearchPubNoticeActivity;
import com.valnovo.fujinfamily.activity.fragment.PubNoticeDetailFragment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.fakes.RoboMenuItem;
import static org.junit.Assert.assertTrue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab, notices by category and search, reading a notice, comments. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Registers and logs in a user, storing the token and the login user as the app does. */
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

    private static JSONObject notice(long id, String title) {
        JSONObject n = new JSONObject();
        n.put("htmlDocId", id);
        n.put("htmlTitle", title);
        n.put("source", "工會");
        n.put("createDate", "2026-12-01 09:00:00");
        n.put("htmlContentUrl", "pub/notice" + id + ".html");
        return n;
    }

    private Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    @Test
    public void homeTabListsLatestNoticesAndOpensNoticeWeatherAndMenuItem() throws Exception {
        login("HOME12", "13800001201");
        TestSupport.stubData("au/announcement_queryGongNewestAnnounce", notice(1201, "工會最新公告"));
        for (long id : new long[]{1201, 1202}) {
            JSONObject advert = new JSONObject();
            advert.put("position", "D");
            advert.put("advertId", id);
            advert.put("advertTitle", "首頁廣告" + id);
            TestSupport.stubData("nau/welcomeService_queryAdvertByPosition", advert);
        }
        // the app starts at the launcher, which caches the home adverts, then opens the main screen
        com.valnovo.fujinfamily.activity.FirstActivity first = Robolectric.buildActivity(
                com.valnovo.fujinfamily.activity.FirstActivity.class).setup().get();
        TestSupport.idleUntil(() -> first.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS)
                .getString("MainFlowImages", "").contains("首頁廣告1202"), 15000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted(null, MainActivity.class)).setup().get();
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        ListView list = ((PullToRefreshListView) home.getView().findViewById(R.id.topPubnoticeList)).getRefreshableView();
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 10000);
        com.valnovo.fujinfamily.view.ImageFlow adverts = (com.valnovo.fujinfamily.view.ImageFlow) home.getView().findViewById(R.id.topAdvView);
        TestSupport.idleUntil(() -> adverts.getImageCount() >= 2, 10000);
        while (shadowOf(app).getNextStartedActivity() != null) { }

        Intent open = null;
        for (int i = list.getHeaderViewsCount(); open == null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            list.performItemClick(null, i, 0);
            Intent tapped = nextStarted();
            assertEquals(PubNoticeDetailActivity.class.getName(), tapped.getComponent().getClassName());
            if (tapped.getLongExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", 0) == 1201) open = tapped;
        }
        assertNotNull("notice 1201 is listed", open);

        home.getView().findViewById(R.id.userWeatherBtn).performClick();
        assertEquals(WeatherActivity.class.getName(), nextStarted().getComponent().getClassName());

        TestSupport.tapHubItem(home, "加班請假", "加班信息");
        assertEquals(WorkOvertimeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static ListView pageList(ViewPager pager, int index) {
        PullToRefreshListView page = (PullToRefreshListView) pager.getChildAt(index);
        return page == null ? null : page.getRefreshableView();
    }

    private static boolean hasRows(ListView list) {
        return list != null && list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
    }

    @Test
    public void noticesByCategoryTabAndSearchByKeyword() throws Exception {
        login("PUB13", "13800001301");
        JSONObject tab = new JSONObject();
        tab.put("menuName", "工會公告");
        tab.put("menuNo", "GH13");
        tab.put("userMenu", true);
        TestSupport.stubData("au/queryUserMenus", tab);
        TestSupport.stubData("au/announcement_queryNewestAnnounce", notice(1301, "最新通知十三"));
        JSONObject inCategory = notice(1302, "工會分類公告");
        inCategory.put("menuNo", "GH13");
        TestSupport.stubData("au/announcement_queryCategoryAnnounce", inCategory);
        TestSupport.stubData("au/announcement_queryConditionAnnounce", notice(1303, "年終聯歡晚會報名"));

        PubNoticeActivity pub = Robolectric.buildActivity(PubNoticeActivity.class).setup().get();
        ViewPager pager = (ViewPager) pub.findViewById(R.id.pubnoticeViewpager);
        TestSupport.idleUntil(() -> pager.getAdapter().getCount() == 2 && hasRows(pageList(pager, 0)), 10000);
        pager.setCurrentItem(1, false);
        TestSupport.idleUntil(() -> pager.getChildCount() > 1 && hasRows(pageList(pager, 1)), 10000);
        ListView category = pageList(pager, 1);
        assertEquals("工會分類公告", ((com.valnovo.fujinfamily.bean.PubNotice) category.getAdapter()
                .getItem(category.getHeaderViewsCount())).getHtmlTitle());

        pub.findViewById(R.id.searchEdit).performClick();
        Intent searchIntent = nextStarted();
        assertEquals(SearchPubNoticeActivity.class.getName(), searchIntent.getComponent().getClassName());
        SearchPubNoticeActivity search = Robolectric.buildActivity(SearchPubNoticeActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.search_pub_notice_edit)).setText("聯歡");
        search.findViewById(R.id.search_pub_notice_button).performClick();
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.search_pub_notice_list)).getRefreshableView();
        TestSupport.idleUntil(() -> hasRows(found), 10000);
        found.performItemClick(null, found.getHeaderViewsCount(), 0);
        Intent open = nextStarted();
        assertEquals(PubNoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1303L, open.getLongExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", 0));
    }

    /** 更多 › a tab holding a top notice shows it in one banner over the list, and still one after a pull to refresh. */
    @Test
    public void topNoticeBannerStaysOneAfterRefresh() throws Exception {
        TestSupport.startServer();
        JSONObject tab = new JSONObject();
        tab.put("menuName", "置頂公告40");
        tab.put("menuNo", "TOP40");
        tab.put("userMenu", true);
        tab.put("id", 4040);
        TestSupport.stubData("au/queryUserMenus", tab);
        JSONObject top = notice(4001, "置頂公告四十");
        top.put("menuNo", "TOP40");
        top.put("isTop", "Y");
        top.put("imgUrl", "pub/top40.jpg");
        TestSupport.stubData("au/announcement_queryCategoryAnnounce", top);
        MainActivity main = RowsJobsTest.mainAs("PUB40");
        TestSupport.home(main).getView().findViewById(R.id.moreInfoTxt).performClick();
        PubNoticeActivity pub = Robolectric.buildActivity(PubNoticeActivity.class,
                TestSupport.nextStarted(main, PubNoticeActivity.class)).setup().get();
        View tabs = pub.findViewById(R.id.titleScrollbar);
        TestSupport.idleUntil(() -> TestSupport.withText(tabs, "置頂公告40") != null, 10000);
        TestSupport.withText(tabs, "置頂公告40").performClick();
        ViewPager pager = (ViewPager) pub.findViewById(R.id.pubnoticeViewpager);
        PullToRefreshListView[] page = new PullToRefreshListView[1];
        ViewGroup[] banner = new ViewGroup[1];
        TestSupport.idleUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                page[0] = (PullToRefreshListView) pager.getChildAt(i);
                ListView list = page[0].getRefreshableView();
                for (int h = 0; h < list.getHeaderViewsCount(); h++) {
                    banner[0] = (ViewGroup) list.getAdapter().getView(h, null, list);
                    if ("imgflow".equals(banner[0].getTag()) && banner[0].getChildCount() > 0) return true;
                }
            }
            return false;
        }, 10000);
        page[0].performPull(PullToRefreshBase.Mode.PULL_FROM_START);
        TestSupport.idleUntil(() -> !page[0].isRefreshing(), 10000);
        int banners = banner[0].getChildCount();
        // every user's tab list shows the menu rows entered: this one goes, leaving the other cases their own tabs
        TestSupport.send("POST", "/fjzj/au/deleteUserMenus.action?id=4040&token=" + CommonHttpUtil.getToken(app), null);
        assertEquals(1, banners);
    }

    private static Intent detailIntent(long id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PubNoticeDetailActivity.class);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", id);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", title);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", "工會");
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", "2026年12月01日");
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", "pub/notice" + id + ".html");
        return intent;
    }

    @Test
    public void readNoticeShowsFirstCommentsLikesAndFavourites() throws Exception {
        login("READ14", "13800001401");
        JSONObject comment = new JSONObject();
        comment.put("htmlDocId", 1401);
        comment.put("htmlDocMessageId", "M1401");
        comment.put("messageContent", "支持工會活動");
        comment.put("userNoName", "老王");
        comment.put("priseNum", 2);
        TestSupport.stubData("nau/announcementMsg_queryMsgFirst3", comment);

        PubNoticeDetailActivity detail = Robolectric.buildActivity(PubNoticeDetailActivity.class, detailIntent(1401, "讀公告")).setup().get();
        ListView comments = (ListView) detail.findViewById(R.id.listview);
        TestSupport.idleUntil(() -> hasRows(comments), 10000);
        View row = comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments);
        assertEquals("支持工會活動", ((TextView) row.findViewById(R.id.txtpinglun)).getText().toString());
        row.findViewById(R.id.dianzan).performClick();
        assertEquals("3", ((TextView) row.findViewById(R.id.dianzannum)).getText().toString());

        PubNoticeDetailFragment fragment = (PubNoticeDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        TestSupport.idle(1000);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_share));
        TestSupport.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        String favs = TestSupport.send("GET", "/fjzj/au/personalsetupservice_queryUserFavoriteByEmpNo.action?token="
                + CommonHttpUtil.getToken(app), null);
        assertTrue(favs, favs.contains("1401"));
    }

    @Test
    public void commentOnNoticeThenSeeItInMyComments() throws Exception {
        login("MSG15", "13800001501");
        Intent intent = new Intent(app, LeaveMessageActivity.class);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.LeaveMessageFragment.htmlid", "1501");
        LeaveMessageActivity leave = Robolectric.buildActivity(LeaveMessageActivity.class, intent).setup().get();
        TestSupport.idle(1000);
        EditText edit = (EditText) leave.findViewById(R.id.liuyanedittext);
        edit.setText("請問報名截止日期？");
        leave.findViewById(R.id.detail_fasong).performClick();
        TestSupport.idleUntil(() -> "留言成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        ListView list = ((PullToRefreshListView) leave.findViewById(R.id.leavemessage_list)).getRefreshableView();
        TestSupport.idleUntil(() -> hasRows(list), 10000);
        assertEquals("1", ((TextView) leave.findViewById(R.id.liuyannum)).getText().toString());

        MyLeaveMessageActivity mine = Robolectric.buildActivity(MyLeaveMessageActivity.class).setup().get();
        ListView myList = ((PullToRefreshListView) mine.findViewById(R.id.my_leavemessage_list)).getRefreshableView();
        TestSupport.idleUntil(() -> hasRows(myList), 10000);
        View row = myList.getAdapter().getView(myList.getHeaderViewsCount(), null, myList);
        assertEquals("請問報名截止日期？", ((TextView) row.findViewById(R.id.txtpinglun)).getText().toString());
    }

    /** From the notice itself: a comment with "&" written under a notice of the home tab shows whole in 我的留言. */
    @Test
    public void commentUnderHomeNoticeShowsWholeInMyComments() throws Exception {
        TestSupport.startServer();
        TestSupport.stubData("au/announcement_queryGongNewestAnnounce", notice(3601, "年終聯歡晚會"));
        MainActivity main = RowsJobsTest.mainAs("MSG36");
        MainFragment home = TestSupport.home(main);
        ListView list = ((PullToRefreshListView) home.getView().findViewById(R.id.topPubnoticeList)).getRefreshableView();
        TestSupport.idleUntil(() -> hasRows(list), 10000);
        int row = list.getHeaderViewsCount();
        while (!"年終聯歡晚會".equals(((com.valnovo.fujinfamily.bean.PubNotice) list.getAdapter().getItem(row)).getHtmlTitle())) {
            row++;
        }
        list.performItemClick(null, row, 0);
        PubNoticeDetailActivity detail = Robolectric.buildActivity(PubNoticeDetailActivity.class,
                TestSupport.nextStarted(main, PubNoticeDetailActivity.class)).setup().get();
        TestSupport.idle(1000);
        detail.findViewById(R.id.liuyanedit).performClick();
        ((EditText) detail.findViewById(R.id.liuyanedittext)).setText("時間&地點在哪裡？");
        detail.findViewById(R.id.detail_fasong).performClick();
        TestSupport.idleUntil(() -> "留言成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);

        main.findViewById(R.id.tab_person).performClick();
        TestSupport.idle(300);
        main.findViewById(R.id.itemMessage).performClick();
        MyLeaveMessageActivity mine = Robolectric.buildActivity(MyLeaveMessageActivity.class,
                TestSupport.nextStarted(main, MyLeaveMessageActivity.class)).setup().get();
        ListView myList = ((PullToRefreshListView) mine.findViewById(R.id.my_leavemessage_list)).getRefreshableView();
        TestSupport.idleUntil(() -> hasRows(myList), 10000);
        View comment = myList.getAdapter().getView(myList.getHeaderViewsCount(), null, myList);
        assertEquals("時間&地點在哪裡？", ((TextView) comment.findViewById(R.id.txtpinglun)).getText().toString());
    }

    @Test
    public void searchWithoutKeywordOrWithoutMatchSaysSo() throws Exception {
        login("SRCH13", "13800001302");
        SearchPubNoticeActivity search = Robolectric.buildActivity(SearchPubNoticeActivity.class).setup().get();
        search.findViewById(R.id.search_pub_notice_button).performClick();
        assertEquals("請輸入搜索關鍵字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_pub_notice_edit)).setText("沒有這個標題XYZ");
        search.findViewById(R.id.search_pub_notice_button).performClick();
        TestSupport.idleUntil(() -> "暂无信息".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
