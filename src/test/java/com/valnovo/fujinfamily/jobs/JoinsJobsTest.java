package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.ServiceLinkActivity;
import com.valnovo.fujinfamily.activity.fragment.MainFragment;
import com.valnovo.fujinfamily.bean.GrouponCategory;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.ccm.activity.FirstActivity;
import com.valnovo.fujinfamily.ccm.activity.IndexActivity;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home menu's "more" item, the e-learning entry, the mall tab's channels. */
@RunWith(RobolectricTestRunner.class)
public class JoinsJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    private static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** The home menu's 更多 opens the service list; a service of it opens its page. */
    @Test
    public void moreItemOpensServiceListAndAService() throws Exception {
        AccountJobsTest.logIn(app, "J21MORE", "j21morepw", "13802100001");
        TestSupport.stubData("au/queryAllWelcomeMenus", row("menuName", "加班請假", "level", 1, "id", 882101,
                "subMenus", new JSONArray().fluentAdd(row("menuName", "外出申請", "appPathKey", "M0014", "level", 2))));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            MainFragment home = TestSupport.home(main);
            ((View) TestSupport.withText(home.getView().findViewById(R.id.buttonsGroup), "更多").getParent()).performClick();
            Intent open = TestSupport.nextStarted(main, ServiceLinkActivity.class);
            ServiceLinkActivity services = Robolectric.buildActivity(ServiceLinkActivity.class, open).setup().get();
            GridView items = services.findViewById(R.id.service_item_grid);
            TestSupport.idleUntil(() -> items.getAdapter().getCount() == 1, 15000);
            items.performItemClick(null, 0, 0);
            Intent page = TestSupport.nextStarted(services, WebPageActivity.class);
            assertEquals(Urls.base.getValue() + "main/employeService/OutApplyList.jsp", page.getStringExtra("url"));
        } finally {
            TestSupport.send("POST", "/fjzj/au/deleteAllWelcomeMenus.action?token=" + CommonHttpUtil.getToken(app), "{\"id\":882101}");
        }
    }

    /** 教育訓練 › 云學堂 opens the e-learning start, which goes on to its index. */
    @Test
    public void cloudSchoolOpensELearningStart() throws Exception {
        AccountJobsTest.logIn(app, "J21YXT", "j21yxtpw", "13802100002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = TestSupport.home(main);
        TestSupport.tapHubItem(home, "教育訓練", "云學堂");
        Intent open = TestSupport.nextStarted(main, FirstActivity.class);
        Activity first = Robolectric.buildActivity(FirstActivity.class, open).setup().get();
        assertNotNull(TestSupport.nextStarted(first, IndexActivity.class));
    }

    /** The mall tab shows the channels the back end holds; 全部分類 opens the categories page. */
    @Test
    public void mallTabShowsChannelsFromBackEnd() throws Exception {
        TestSupport.stubData("grouponNau/waresCategory_queryMainCategorys", new JSONArray()
                .fluentAdd(row("categoryNo", "0000", "categoryName", "全部分類"))
                .fluentAdd(row("categoryNo", "C2174", "categoryName", "日用百貨")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mall).performClick();
        TestSupport.idle(300);
        Fragment hall = main.getSupportFragmentManager().findFragmentByTag("activity.groupon");
        ListView list = hall.getView().findViewById(R.id.listView);
        GridView[] channels = new GridView[1];
        TestSupport.idleUntil(() -> (channels[0] = channelGrid(list)) != null, 15000);
        ListAdapter grid = channels[0].getAdapter();
        for (int i = 0; i < grid.getCount(); i++) {
            if ("全部分類".equals(((GrouponCategory) grid.getItem(i)).getCategoryName())) {
                channels[0].performItemClick(null, i, i);
            }
        }
        Intent page = TestSupport.nextStarted(main, WebPageActivity.class);
        assertEquals(Urls.base.getValue() + "zlw/meetingPlace/allCategory.jsp", page.getStringExtra("url"));
    }

    /** The channel grid among the list's headers, once it has its categories. */
    private static GridView channelGrid(ListView list) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < list.getHeaderViewsCount(); i++) {
            GridView grid = a.getView(i, null, list).findViewById(R.id.gv_channel);
            if (grid != null && grid.getAdapter() != null) {
                return grid;
            }
        }
        return null;
    }
}
