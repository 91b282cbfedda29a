package com.valnovo.fujinfamily.jobs;

import static com.valnovo.fujinfamily.jobs.SocialSecurityJobsTest.row;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.MyMenuActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The full menu grid (MyMenuActivity) shows the back end's menu groups and their menus. */
@RunWith(RobolectricTestRunner.class)
public class MenuGridJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /** Two groups with their menus: the grid lists each group's title followed by its menus' names. */
    @Test
    public void gridShowsEachGroupWithItsMenus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountJobsTest.logIn(app, "MENU29", "menu29pw", "13800290029");
        TestSupport.stubData("au/queryAllWelcomeMenus", row("menuName", "生活服務", "level", 2, "id", 882901, "subMenus",
                new JSONArray().fluentAdd(row("menuName", "健康打卡", "level", 3)).fluentAdd(row("menuName", "宿舍報修", "level", 3))));
        TestSupport.stubData("au/queryAllWelcomeMenus", row("menuName", "交通", "level", 2, "id", 882902, "subMenus",
                new JSONArray().fluentAdd(row("menuName", "班車查詢", "level", 3))));
        try {
            // nothing in the app opens this screen (it is only in the manifest), so the test starts it
            MyMenuActivity grid = Robolectric.buildActivity(MyMenuActivity.class).setup().get();
            RecyclerView list = grid.findViewById(R.id.all_menu_recycler_view);
            TestSupport.idleUntil(() -> list.getChildCount() == 5, 15000);
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < list.getChildCount(); i++) {
                // a group's title, or else a menu cell's name
                TextView title = list.getChildAt(i).findViewById(R.id.menu_group_title);
                TextView name = title != null ? title : list.getChildAt(i).findViewById(R.id.menu_name);
                shown.append(name.getText()).append('|');
            }
            assertEquals("生活服務|健康打卡|宿舍報修|交通|班車查詢|", shown.toString());
        } finally {
            for (int id : new int[] {882901, 882902}) {
                TestSupport.send("POST", "/fjzj/au/deleteAllWelcomeMenus.action?token=" + CommonHttpUtil.getToken(app), "{\"id\":" + id + "}");
            }
        }
    }
}
