package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.MyOrderActivity;
import com.valnovo.fujinfamily.activity.OrderDetailActivity;
import com.valnovo.fujinfamily.activity.OrderEvolutionActivity;
import com.valnovo.fujinfamily.adapter.PagerFragmentAdapter;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import droidninja.filepicker.FilePickerActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 80, 81, 82 and 85 (issue 23): my orders, a comment with a photo, a refund, a promoter's shop with its logo. */
@RunWith(RobolectricTestRunner.class)
public class Issue23OrdersJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void finishPendingRequests() throws Exception {
        TestSupport.idle(1500);
    }

    /** Logs the user in, opens the main screen and its person tab. */
    private MainActivity personTab(String userNo, String phone) throws Exception {
        TestSupport.startServer();
        Issue08AccountJobsTest.logIn(app, userNo, "pw-" + userNo, phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_person).performClick();
        TestSupport.idle(300);
        while (shadowOf(main).getNextStartedActivity() != null) { }
        return main;
    }

    /**
     * A shop order the seller has shipped (state 3) or the user has received (4): paid outside the app (its
     * payments do not go through here) and shipped by the shop, so no screen of the app creates it.
     */
    private static JSONObject shopOrder(String userNo, long id, String state, String wareName) throws Exception {
        JSONObject ware = new JSONObject();
        ware.put("shopWaresId", id + 1);
        ware.put("waresName", wareName);
        ware.put("consumeManner", "B");
        ware.put("state", "2"); // on sale
        ware.put("waresPrefPrice", 20f);
        ware.put("waresOrderAttr", new JSONArray());
        JSONObject item = new JSONObject();
        item.put("orderWaresInfoId", id + 2);
        item.put("shopWaresId", id + 1);
        item.put("quantity", 1);
        item.put("wares", ware);
        JSONObject shop = new JSONObject();
        shop.put("shopInfoId", id + 3);
        shop.put("shopName", "店" + id);
        JSONObject order = new JSONObject();
        order.put("orderShopInfoId", id);
        order.put("shopOrderNo", "SO" + id);
        order.put("userNo", userNo);
        order.put("state", state);
        order.put("isFavorPay", "N");
        order.put("shopOrderPrice", 20f);
        order.put("shopInfoId", id + 3);
        order.put("shopInfo", shop);
        order.put("waresInfos", Collections.singletonList(item));
        TestSupport.stubData("grouponAu/Order_queryOrdersByStatus", order);
        return order;
    }

    /** The order list of one status tab of my orders, once that tab is chosen. */
    private static RecyclerView tab(Activity myOrders, int index) throws Exception {
        ((TabLayout) myOrders.findViewById(R.id.myorder_tablayout)).getTabAt(index).select();
        TestSupport.idle(300);
        ViewPager pager = myOrders.findViewById(R.id.myorder_viewpager);
        return ((PagerFragmentAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.order_list);
    }

    private static List<?> rows(RecyclerView list) {
        return list.getAdapter() == null ? Collections.emptyList() : ((BaseQuickAdapter<?>) list.getAdapter()).getData();
    }

    /** Lays a list out and returns its row's view. */
    private static View row(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(row);
    }

    /** Taps the button of the latest dialog that shows the text. */
    private static void tapDialog(String text) {
        TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** Opens the person tab's entry and builds the screen it starts. */
    private static <T extends Activity> T open(MainActivity main, int entry, Class<T> cls) throws Exception {
        main.findViewById(entry).performClick();
        return Robolectric.buildActivity(cls, TestSupport.nextStarted(main, cls)).setup().get();
    }

    /** Job 80: 确认收货 on a shipped order's detail moves it out of 待收货 into 待评价. */
    @Test
    public void confirmedReceiptMovesOrderToComment() throws Exception {
        MainActivity main = personTab("ORD80R", "13880080001");
        shopOrder("ORD80R", 80100L, "3", "待收的茶壺");
        MyOrderActivity myOrders = open(main, R.id.pending_consignee, MyOrderActivity.class);
        RecyclerView toReceive = tab(myOrders, 4);
        TestSupport.idleUntil(() -> rows(toReceive).size() == 1, 10000);
        row(toReceive, 0).performClick();
        Intent detailIntent = TestSupport.nextStarted(myOrders, OrderDetailActivity.class);
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        TestSupport.idle(300);
        TextView confirm = detail.findViewById(R.id.myorder_btn2);
        assertEquals("确认收货", confirm.getText().toString());
        confirm.performClick();
        TestSupport.nextStarted(detail, OrderEvolutionActivity.class); // on to the comment
        shadowOf(myOrders).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
        TestSupport.idleUntil(() -> rows(toReceive).isEmpty(), 10000);
        RecyclerView toComment = tab(myOrders, 5);
        TestSupport.idleUntil(() -> rows(toComment).size() == 1, 10000);
        assertEquals("4", ((OrderShopInfo) rows(toComment).get(0)).getState());
    }
}
