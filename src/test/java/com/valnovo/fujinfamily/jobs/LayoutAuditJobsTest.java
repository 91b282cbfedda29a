package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.fragment.MainFragment;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.PersonDegreeInfosActivity;
import com.valnovo.fujinfamily.activity.PersonInfoActivity;
import com.valnovo.fujinfamily.activity.PhotoCutActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs stopped by layouts that did not match the code using them: the mall's ware cell, the photo crop, the degree change. */
@RunWith(RobolectricTestRunner.class)
public class LayoutAuditJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void finishPendingRequests() throws Exception {
        TestSupport.idle(1000);
    }

    /** Taps the middle of target the way a finger does: down and up on the list row that shows it. */
    private static void tap(View row, View target) throws Exception {
        int[] r = new int[2];
        int[] t = new int[2];
        row.getLocationInWindow(r);
        target.getLocationInWindow(t);
        float x = t[0] - r[0] + target.getWidth() / 2f;
        float y = t[1] - r[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idle(200);
    }

    /** On the mall tab, a tap on a ware cell's title opens that ware's detail page. */
    @Test
    public void mallWareCellTapOpensWareDetail() throws Exception {
        TestSupport.startServer();
        JSONObject ware = new JSONObject();
        ware.put("shopWaresId", 7402L);
        ware.put("waresName", "網格測試毛巾");
        ware.put("waresPrefPrice", 9.9f);
        ware.put("saleNum", 3);
        TestSupport.stubData("grouponNau/Shop_queryGoodsWithConditions", ware);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mall).performClick();
        TestSupport.idle(300);
        Fragment hall = main.getSupportFragmentManager().findFragmentByTag("activity.groupon");
        ListView list = hall.getView().findViewById(R.id.listView);
        TestSupport.idleUntil(() -> list.getAdapter() != null, 10000);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // the filter bar over the wares: sort by sales asks the back end for the wares
        for (int i = 0; i < adapter.getHeadersCount(); i++) {
            View bar = adapter.getView(i, null, list).findViewById(R.id.fake_filterView);
            if (bar != null) {
                bar.findViewById(R.id.groupon_wares_sort_sell_num).performClick();
            }
        }
        // the ware's row (other wares the back end holds may be listed before it)
        int[] row = {-1};
        TestSupport.idleUntil(() -> {
            for (int r = adapter.getHeadersCount(); r < adapter.getCount() && row[0] < 0; r++) {
                if (TestSupport.withText(adapter.getView(r, null, list), "網格測試毛巾") != null) row[0] = r;
            }
            return row[0] >= 0;
        }, 15000);
        while (shadowOf(main).getNextStartedActivity() != null) { }

        list.setSelection(row[0]);
        TestSupport.idle(300);
        View title = TestSupport.withText(list, "網格測試毛巾");
        View cell = title;
        while (cell.getParent() != list) {
            cell = (View) cell.getParent();
        }
        tap(cell, title);

        Intent detail = TestSupport.nextStarted(main, ShopWareDetailActivity.class);
        assertEquals(7402L, detail.getLongExtra("ShopWareDetailFragment.shop_ware_id", 0L));
    }

    /** A good photo cropped under the frame comes back as a square picture (no "圖片裁切失敗"). */
    @Test
    public void photoCropReturnsPicture() throws Exception {
        TestSupport.startServer();
        Robolectric.buildActivity(MainActivity.class).setup();
        File photo = File.createTempFile("photo", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(800, 600, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // nothing in the app opens the crop screen yet: it is opened with the path its callers are to send
        Intent open = new Intent(app, PhotoCutActivity.class);
        open.putExtra("com.valnovo.fujinfamily.activity.PhotoCutFragment.photo_path", photo.getAbsolutePath());
        PhotoCutActivity cut = Robolectric.buildActivity(PhotoCutActivity.class, open).setup().get();
        TestSupport.idle(300);
        TestSupport.withText(cut.getWindow().getDecorView(), "確定").performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), cut.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        String path = shadowOf(cut).getResultIntent().getStringExtra("com.valnovo.fujinfamily.activity.PhotoCutFragment.photo_path");
        assertEquals(300, BitmapFactory.decodeFile(path).getWidth());
    }

    /** A degree-change application listed under 員工便利 › 個人信息修改 opens its form. */
    @Test
    public void degreeChangeApplicationOpens() throws Exception {
        TestSupport.startServer();
        AccountJobsTest.logIn(app, "LA48D", "la48dpw", "13800204801");
        JSONObject apply = new JSONObject();
        apply.put("empNo", "LA48D");
        apply.put("applyType", "D");
        apply.put("personalInfoFormNo", "PI-2048");
        apply.put("personalInfoApplStatus", "0");
        JSONArray applies = new JSONArray();
        applies.add(apply);
        TestSupport.stubData("hr/personalApply_queryPersonalApplys", applies);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = TestSupport.home(main);
        TestSupport.tapHubItem(home, "員工便利", "個人信息修改");
        Activity list = Robolectric.buildActivity(PersonInfoActivity.class, TestSupport.nextStarted(main, PersonInfoActivity.class)).setup().get();
        ListView[] rows = new ListView[1];
        TestSupport.idleUntil(() -> (rows[0] = firstList(list.getWindow().getDecorView())) != null
                && rows[0].getAdapter() != null && rows[0].getAdapter().getCount() > rows[0].getHeaderViewsCount(), 15000);
        int pos = rows[0].getHeaderViewsCount();
        rows[0].performItemClick(rows[0].getAdapter().getView(pos, null, rows[0]), pos, pos);

        Intent form = TestSupport.nextStarted(list, PersonDegreeInfosActivity.class);
        PersonDegreeInfosActivity degree = Robolectric.buildActivity(PersonDegreeInfosActivity.class, form).setup().get();
        TestSupport.idleUntil(() -> "PI-2048".equals(((TextView) degree.findViewById(R.id.detail_danhao)).getText().toString()), 15000);
    }

    private static ListView firstList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = firstList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }
}
