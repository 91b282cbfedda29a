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
import android.view.Window;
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
import com.valnovo.fujinfamily.activity.MyPromoterShopActivity;
import com.valnovo.fujinfamily.activity.OrderDetailActivity;
import com.valnovo.fujinfamily.activity.OrderEvolutionActivity;
import com.valnovo.fujinfamily.activity.OrderRefundActivity;
import com.valnovo.fujinfamily.activity.PayBackTypeActivity;
import com.valnovo.fujinfamily.activity.PopularizeAgreementActivity;
import com.valnovo.fujinfamily.activity.PromoterOrderDetailActivity;
import com.valnovo.fujinfamily.activity.PromoterOrdersActivity;
import com.valnovo.fujinfamily.activity.RefundDetailActivity;
import com.valnovo.fujinfamily.activity.RegisterPromoterActivity;
import com.valnovo.fujinfamily.activity.groupon.shopware.FragmentShopCommentActivity;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.ShopWareOrderActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.adapter.PagerFragmentAdapter;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.WaresCommets;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders, a comment with a photo, a refund, a promoter's shop with its logo. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void finishPendingRequests() throws Exception {
        TestSupport.idle(1500);
    }

    /** Logs the user in, opens the main screen and its person tab. */
    private MainActivity personTab(String userNo, String phone) throws Exception {
        TestSupport.startServer();
        AccountJobsTest.logIn(app, userNo, "pw-" + userNo, phone);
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
        return shopOrder(userNo, id, state, wareName, "B");
    }

    /** The same with the ware's consume manner: B goods delivered, A a voucher used in the shop; more wares follow the first. */
    private static JSONObject shopOrder(String userNo, long id, String state, String wareName, String manner, String... moreWares) throws Exception {
        JSONObject ware = new JSONObject();
        ware.put("shopWaresId", id + 1);
        ware.put("waresName", wareName);
        ware.put("consumeManner", manner);
        ware.put("state", "2"); // on sale
        ware.put("waresPrefPrice", 20f);
        ware.put("waresOldPrice", 25f);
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
        JSONArray items = new JSONArray();
        items.add(item);
        for (int k = 1; k <= moreWares.length; k++) { // each further ware of the order, with its own ids
            JSONObject more = JSONObject.parseObject(item.toJSONString());
            more.put("orderWaresInfoId", id + 2 + 10 * k);
            more.put("shopWaresId", id + 1 + 10 * k);
            more.getJSONObject("wares").fluentPut("shopWaresId", id + 1 + 10 * k).put("waresName", moreWares[k - 1]);
            items.add(more);
        }
        order.put("waresInfos", items);
        if ("3".equals(state)) { // shipped: received by itself in 7 days unless the user confirms or delays
            order.put("sysConRecTask", new JSONObject().fluentPut("delayTimes", 0).fluentPut("latestConfirmTime",
                    new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 7 * 86400000L))));
        }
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

    /** Taps the button of the dialog that shows the text, once it shows. */
    private static void tapDialog(String text) throws Exception {
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 10000);
        TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** Opens the person tab's entry and builds the screen it starts. */
    private static <T extends Activity> T open(MainActivity main, int entry, Class<T> cls) throws Exception {
        main.findViewById(entry).performClick();
        return Robolectric.buildActivity(cls, TestSupport.nextStarted(main, cls)).setup().get();
    }

    /** The first view of the class under v. */
    private static <T extends View> T first(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            T hit = first(((android.view.ViewGroup) v).getChildAt(i), cls);
            if (hit != null) return hit;
        }
        return null;
    }

    /** A photo on the phone, then the file picker the screen started: the photo ticked and taken. */
    private static void pickPhoto(Activity screen, String name) throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name + ".png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(FilePickerActivity.class, pick).setup().get();
        View root = picker.getWindow().getDecorView();
        ListView files = first(root, ListView.class);
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        first(root, Button.class).performClick();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** 延迟收货, then 确认收货 on a shipped order's detail, which moves it out of 待收货 into 待评价. */
    @Test
    public void delayedThenConfirmedReceiptMovesOrderToComment() throws Exception {
        MainActivity main = personTab("ORD80R", "13880080001");
        shopOrder("ORD80R", 80100L, "3", "待收的茶壺");
        MyOrderActivity myOrders = open(main, R.id.pending_consignee, MyOrderActivity.class);
        RecyclerView toReceive = tab(myOrders, 4);
        TestSupport.idleUntil(() -> rows(toReceive).size() == 1, 10000);
        row(toReceive, 0).performClick();
        Intent delayIntent = TestSupport.nextStarted(myOrders, OrderDetailActivity.class);
        Activity delay = Robolectric.buildActivity(OrderDetailActivity.class, delayIntent).setup().get();
        TestSupport.idle(300);
        TextView later = delay.findViewById(R.id.myorder_btn1);
        assertEquals("延迟收货", later.getText().toString());
        later.performClick();
        tapDialog("确定");
        assertTrue(delay.isFinishing());
        shadowOf(myOrders).receiveResult(delayIntent, shadowOf(delay).getResultCode(), null);
        TestSupport.idle(500);
        row(toReceive, 0).performClick();
        Intent detailIntent = TestSupport.nextStarted(myOrders, OrderDetailActivity.class);
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        TestSupport.idle(300);
        assertEquals("延迟收货(1)", ((TextView) detail.findViewById(R.id.myorder_btn1)).getText().toString());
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

    /** A shipped order's row in 待收货, and its detail, show its ware's old price beside the price paid. */
    @Test
    public void orderRowAndDetailShowWaresOldPrice() throws Exception {
        MainActivity main = personTab("ORD80O", "13880080003");
        shopOrder("ORD80O", 80300L, "3", "有原價的茶壺");
        MyOrderActivity myOrders = open(main, R.id.pending_consignee, MyOrderActivity.class);
        RecyclerView toReceive = tab(myOrders, 4);
        TestSupport.idleUntil(() -> rows(toReceive).size() == 1, 10000);
        assertEquals("25.0", ((TextView) row(toReceive, 0).findViewById(R.id.myorder_old_price)).getText().toString());
        row(toReceive, 0).performClick();
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                TestSupport.nextStarted(myOrders, OrderDetailActivity.class)).setup().get();
        TestSupport.idleUntil(() -> detail.findViewById(R.id.myorder_old_price) != null, 10000);
        assertEquals("25.0", ((TextView) detail.findViewById(R.id.myorder_old_price)).getText().toString());
    }

    /** 我的 › 待評價 › the one order's row › its detail's 评 价: the detail screen, which has started the comment screen. */
    private static Activity onlyOrderToComment(MainActivity main) throws Exception {
        MyOrderActivity myOrders = open(main, R.id.pending_evolute, MyOrderActivity.class);
        RecyclerView toComment = tab(myOrders, 5);
        TestSupport.idleUntil(() -> rows(toComment).size() == 1, 10000);
        row(toComment, 0).performClick();
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                TestSupport.nextStarted(myOrders, OrderDetailActivity.class)).setup().get();
        TestSupport.idle(300);
        detail.findViewById(R.id.myorder_btn2).performClick(); // 评 价
        return detail;
    }

    /** A received ware commented on with a photo picked; the comment shows in the ware's comments. */
    @Test
    public void commentWithPhotoShowsInWareComments() throws Exception {
        MainActivity main = personTab("ORD81C", "13880081001");
        JSONObject order = shopOrder("ORD81C", 81100L, "4", "收到的檯燈");
        TestSupport.stubData("grouponNau/Shop_queryShopWaresById", Collections.singletonMap("shopWares",
                Collections.singletonList(order.getJSONArray("waresInfos").getJSONObject(0).getJSONObject("wares"))));
        Activity detail = onlyOrderToComment(main);
        OrderEvolutionActivity evolution = Robolectric.buildActivity(OrderEvolutionActivity.class,
                TestSupport.nextStarted(detail, OrderEvolutionActivity.class)).setup().get();
        RecyclerView wares = evolution.findViewById(R.id.order_evolution_list);
        row(row(wares, 0).findViewById(R.id.order_evolution_photo), 0).findViewById(R.id.filePhoto).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_tuku).performClick();
        pickPhoto(evolution, "lamp81");
        WaresCommets comment = (WaresCommets) rows(wares).get(0);
        TestSupport.idleUntil(() -> {
            row(wares, 0); // the rows bind again with the picker's answer
            return comment.getImgGroupNo() != null;
        }, 15000);
        ((TextView) row(wares, 0).findViewById(R.id.order_evolution_input)).setText("燈光柔和，好評");
        evolution.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.commit_menu));
        TestSupport.idleUntil(evolution::isFinishing, 10000);
        assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());

        row(detail.findViewById(R.id.order_wares_list), 0).findViewById(R.id.myorder_wares_cont).performClick();
        Activity ware = Robolectric.buildActivity(ShopWareDetailActivity.class,
                TestSupport.nextStarted(detail, ShopWareDetailActivity.class)).setup().get();
        TestSupport.idle(500);
        ware.findViewById(R.id.shopware_all_commets).performClick();
        Activity comments = Robolectric.buildActivity(FragmentShopCommentActivity.class,
                TestSupport.nextStarted(ware, FragmentShopCommentActivity.class)).setup().get();
        ListView list = first(comments.getWindow().getDecorView(), ListView.class);
        WaresCommets[] shown = new WaresCommets[1];
        TestSupport.idleUntil(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
                if (list.getAdapter().getItem(i) instanceof WaresCommets) shown[0] = (WaresCommets) list.getAdapter().getItem(i);
            return shown[0] != null;
        }, 10000);
        assertEquals("燈光柔和，好評", shown[0].getCommentContent());
        assertEquals(comment.getImgGroupNo(), shown[0].getImgGroupNo());
    }

    /** On an order of two wares, the first rated three stars and a photo picked for the second: both are sent. */
    @Test
    public void commentKeepsFirstWaresRatingAndSecondWaresPhoto() throws Exception {
        MainActivity main = personTab("ORD81S", "13880081002");
        shopOrder("ORD81S", 81200L, "4", "收到的茶杯", "B", "收到的茶碟");
        Activity detail = onlyOrderToComment(main);
        OrderEvolutionActivity evolution = Robolectric.buildActivity(OrderEvolutionActivity.class,
                TestSupport.nextStarted(detail, OrderEvolutionActivity.class)).setup().get();
        RecyclerView wares = evolution.findViewById(R.id.order_evolution_list);
        assertEquals(2, rows(wares).size());
        ((android.widget.RatingBar) row(wares, 0).findViewById(R.id.order_evolution_rating)).setRating(3f);
        row(row(wares, 1).findViewById(R.id.order_evolution_photo), 0).findViewById(R.id.filePhoto).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_tuku).performClick();
        pickPhoto(evolution, "saucer81");
        WaresCommets cup = (WaresCommets) rows(wares).get(0), saucer = (WaresCommets) rows(wares).get(1);
        TestSupport.idleUntil(() -> {
            row(wares, 0); // the rows bind again with the picker's answer
            return saucer.getImgGroupNo() != null;
        }, 15000);
        evolution.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.commit_menu));
        TestSupport.idleUntil(evolution::isFinishing, 10000);
        assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(3f, cup.getFiveStarGrade(), 0f);
    }

    /** On an order of sixteen wares, the first ones rated and commented, then scrolled down to the last: it shows its own stars and no comment, and the photo picked there is its own. */
    @Test
    public void photoPickedOnWareReachedByScrollingIsThatWares() throws Exception {
        MainActivity main = personTab("ORD81P", "13880081003");
        shopOrder("ORD81P", 81300L, "4", "碗", "B", "筷", "匙", "盤", "杯", "壺", "碟", "盅", "勺", "鍋", "瓢", "盆", "罐", "甕", "瓶", "籃");
        Activity detail = onlyOrderToComment(main);
        OrderEvolutionActivity evolution = Robolectric.buildActivity(OrderEvolutionActivity.class,
                TestSupport.nextStarted(detail, OrderEvolutionActivity.class)).setup().get();
        RecyclerView wares = evolution.findViewById(R.id.order_evolution_list);
        for (int i = 0; row(wares, i) != null; i++) { // the wares shown first: rated two stars and commented
            ((android.widget.RatingBar) row(wares, i).findViewById(R.id.order_evolution_rating)).setRating(2f);
            ((TextView) row(wares, i).findViewById(R.id.order_evolution_input)).setText("一般");
        }
        wares.scrollBy(0, 100000);
        View last = row(wares, wares.getChildCount() - 1);
        assertEquals(15, wares.getChildAdapterPosition(last));
        assertEquals(5f, ((android.widget.RatingBar) last.findViewById(R.id.order_evolution_rating)).getRating(), 0f);
        assertEquals("", ((TextView) last.findViewById(R.id.order_evolution_input)).getText().toString());
        row(last.findViewById(R.id.order_evolution_photo), 0).findViewById(R.id.filePhoto).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_tuku).performClick();
        pickPhoto(evolution, "cup81");
        WaresCommets lastWare = (WaresCommets) rows(wares).get(15);
        TestSupport.idleUntil(() -> {
            row(wares, 0); // the rows bind again with the picker's answer
            return lastWare.getImgGroupNo() != null;
        }, 15000);
    }

    /** A refund asked for a shipped order: the order is 退款中 and listed under Person › 退款. */
    @Test
    public void refundedOrderIsListedUnderRefunds() throws Exception {
        MainActivity main = personTab("ORD82R", "13880082001");
        shopOrder("ORD82R", 82100L, "3", "破了的花瓶");
        TestSupport.stubData("hr/certificateApply_queryColumnDesc", new JSONObject()
                .fluentPut("tableName", "HR_REFUND_REASON").fluentPut("columnName", "REFUND_B")
                .fluentPut("columnValue", "REFUND11").fluentPut("valueDesc", "商品破損"));
        MyOrderActivity myOrders = open(main, R.id.pending_consignee, MyOrderActivity.class);
        RecyclerView toReceive = tab(myOrders, 4);
        TestSupport.idleUntil(() -> rows(toReceive).size() == 1, 10000);
        TextView refund = row(toReceive, 0).findViewById(R.id.myorder_btn);
        assertEquals(" 退款/退货 ", refund.getText().toString());
        refund.performClick();
        Activity type = Robolectric.buildActivity(PayBackTypeActivity.class,
                TestSupport.nextStarted(myOrders, PayBackTypeActivity.class)).setup().get();
        type.findViewById(R.id.pay_back_money).performClick(); // 仅退款
        Activity form = Robolectric.buildActivity(RefundDetailActivity.class,
                TestSupport.nextStarted(type, RefundDetailActivity.class)).setup().get();
        ListView reasons = form.findViewById(R.id.order_refund_);
        TestSupport.idleUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 1, 10000);
        reasons.getAdapter().getView(0, null, reasons).findViewById(R.id.refundone_checkbox).performClick();
        form.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.commit_menu));
        TestSupport.idleUntil(form::isFinishing, 10000);
        assertEquals("退款申请提交成功！", ShadowToast.getTextOfLatestToast());

        Activity refunds = open(main, R.id.pending_refund, OrderRefundActivity.class);
        RecyclerView list = refunds.findViewById(R.id.refund_list);
        TestSupport.idleUntil(() -> rows(list).size() == 1, 10000);
        OrderShopInfo refunding = (OrderShopInfo) rows(list).get(0);
        assertEquals("SO82100", refunding.getShopOrderNo());
        assertEquals("6", refunding.getState()); // 退款中
        assertTrue(refunding.getPayBackApply().getBackReason().contains("REFUND11"));
    }

    /** Person tab › 推廣員 › agree › the register form filled (logo picked and uploaded) and sent with 完成. */
    private Activity registerShop(MainActivity main, String logoFile, String name, String phone, String alipay) throws Exception {
        Activity agreement = open(main, R.id.item_promoter, PopularizeAgreementActivity.class);
        agreement.findViewById(R.id.agreement_agree).performClick();
        Activity register = Robolectric.buildActivity(RegisterPromoterActivity.class,
                TestSupport.nextStarted(agreement, RegisterPromoterActivity.class)).setup().get();
        TestSupport.idle(500);
        android.widget.ImageView logo = register.findViewById(R.id.reg_logo);
        Object before = logo.getDrawable();
        logo.performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_tuku).performClick();
        pickPhoto(register, logoFile);
        TestSupport.idleUntil(() -> logo.getDrawable() != before, 15000); // the uploaded logo shows
        ((TextView) register.findViewById(R.id.reg_name)).setText(name);
        ((TextView) register.findViewById(R.id.reg_phone)).setText(phone);
        ((TextView) register.findViewById(R.id.reg_alipay)).setText(alipay);
        register.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.commit_menu)); // 完成
        return register;
    }

    /** A promoter registers a shop with a logo picked through 上传图片 and reaches the new shop. */
    @Test
    public void promoterRegistersShopWithLogo() throws Exception {
        MainActivity main = personTab("PRO85", "13880085001");
        Activity register = registerShop(main, "logo85", "推廣八五小鋪", "13785858585", "pay85@example.com");
        TestSupport.idleUntil(register::isFinishing, 10000);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Activity shop = Robolectric.buildActivity(MyPromoterShopActivity.class,
                TestSupport.nextStarted(register, MyPromoterShopActivity.class)).setup().get();
        TextView name = shop.findViewById(R.id.pr_name);
        TestSupport.idleUntil(() -> "推廣八五小鋪".equals(name.getText().toString()), 10000);
    }

    /** After the promoter's order list loads its second page, a first-page row opens its own order. */
    @Test
    public void promoterOrderRowOpensItsOrderAfterNextPage() throws Exception {
        MainActivity main = personTab("PRO85P", "13880085002");
        JSONArray orders = new JSONArray();
        for (int i = 1; i <= 11; i++) {
            JSONObject order = new JSONObject();
            order.put("orderShopInfoId", 85300L + i);
            order.put("shopOrderNo", "PO853" + (i < 10 ? "0" : "") + i);
            order.put("state", "1");
            order.put("shopOrderPrice", 20f);
            order.put("waresInfos", Collections.singletonList(new JSONObject().fluentPut("wares",
                    new JSONObject().fluentPut("waresName", "推廣券" + i).fluentPut("consumeManner", "A"))));
            orders.add(order);
        }
        TestSupport.stubData("groupmember/promoterShop_queryProOrderByStatus", orders);
        Activity register = registerShop(main, "logo85p", "推廣八五訂單小鋪", "13785858586", "pay85p@example.com");
        Activity shop = Robolectric.buildActivity(MyPromoterShopActivity.class,
                TestSupport.nextStarted(register, MyPromoterShopActivity.class)).setup().get();
        shop.findViewById(R.id.pr_orders).performClick();
        Activity list = Robolectric.buildActivity(PromoterOrdersActivity.class,
                TestSupport.nextStarted(shop, PromoterOrdersActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.pro_orders_recyclerview);
        TestSupport.idleUntil(() -> rows(rows).size() == 10, 10000);
        rows.scrollToPosition(10);
        row(rows, 0); // the loading row at the end asks for the next page
        TestSupport.idleUntil(() -> rows(rows).size() == 11, 10000);
        rows.scrollToPosition(0);
        row(rows, 0).performClick();
        Intent detail = TestSupport.nextStarted(list, PromoterOrderDetailActivity.class);
        OrderShopInfo opened = detail.getExtras().getParcelable("PromoterOrderDetailFragment.OrderInfo");
        assertEquals("PO85301", opened.getShopOrderNo());
    }

    /** A promoter opens an order whose ware has no preferential price and sees the ware in it. */
    @Test
    public void promoterOrderWithoutPreferentialPriceShowsItsWare() throws Exception {
        MainActivity main = personTab("PRO85W", "13880085003");
        TestSupport.stubData("groupmember/promoterShop_queryProOrderByStatus", new JSONObject()
                .fluentPut("orderShopInfoId", 85401L).fluentPut("shopOrderNo", "PO85401").fluentPut("state", "1")
                .fluentPut("shopOrderPrice", 18f).fluentPut("shopInfo", new JSONObject().fluentPut("shopName", "茶葉店")).fluentPut("waresInfos", Collections.singletonList(new JSONObject()
                        .fluentPut("quantity", 1).fluentPut("payInfact", 18f).fluentPut("wares", new JSONObject()
                                .fluentPut("waresName", "推廣茶葉").fluentPut("consumeManner", "A").fluentPut("waresOrderAttr", new JSONArray())))));
        Activity register = registerShop(main, "logo85w", "推廣八五茶鋪", "13785858587", "pay85w@example.com");
        Activity shop = Robolectric.buildActivity(MyPromoterShopActivity.class,
                TestSupport.nextStarted(register, MyPromoterShopActivity.class)).setup().get();
        shop.findViewById(R.id.pr_orders).performClick();
        Activity list = Robolectric.buildActivity(PromoterOrdersActivity.class,
                TestSupport.nextStarted(shop, PromoterOrdersActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.pro_orders_recyclerview);
        int[] at = {-1};
        TestSupport.idleUntil(() -> { // orders entered before come first: the list is scrolled on, page after page
            List<?> shown = rows(rows);
            for (int i = 0; i < shown.size(); i++) if ("PO85401".equals(((OrderShopInfo) shown.get(i)).getShopOrderNo())) at[0] = i;
            if (at[0] < 0 && !shown.isEmpty()) {
                rows.scrollToPosition(shown.size());
                row(rows, 0); // the loading row at the end asks for the next page
            }
            return at[0] >= 0;
        }, 20000);
        rows.scrollToPosition(at[0]);
        row(rows, 0);
        rows.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
        Activity detail = Robolectric.buildActivity(PromoterOrderDetailActivity.class,
                TestSupport.nextStarted(list, PromoterOrderDetailActivity.class)).setup().get();
        RecyclerView wares = detail.findViewById(R.id.promoter_order_wares_list);
        assertEquals("推廣茶葉", ((TextView) row(wares, 0).findViewById(R.id.myorder_ware_name)).getText().toString());
    }

    /**
     * A ware bought again from a received order waits unpaid (the payment fails here); 删除 › 确定 on
     * its detail deletes it from 待付款.
     */
    @Test
    public void unpaidOrderDeletedFromItsDetail() throws Exception {
        MainActivity main = personTab("ORD80D", "13880080002");
        JSONObject ware = shopOrder("ORD80D", 80200L, "4", "再買一張電影券", "A")
                .getJSONArray("waresInfos").getJSONObject(0).getJSONObject("wares");
        ware.put("shopInfoId", 80203L);
        ware.put("shopInfo", new JSONObject().fluentPut("shopInfoId", 80203L).fluentPut("shopName", "店80200"));
        ware.put("attrGroups", Collections.singletonList(new JSONObject().fluentPut("attrGroupId", 80204L)
                .fluentPut("waresNum", 9).fluentPut("limitPurchaseNum", 0).fluentPut("buyNum", 0).fluentPut("waresPrefPrice", 20)));
        ware.put("waresNum", 9);
        TestSupport.stubData("grouponNau/Shop_queryShopWaresById", Collections.singletonMap("shopWares", Collections.singletonList(ware)));
        MyOrderActivity received = open(main, R.id.pending_evolute, MyOrderActivity.class);
        RecyclerView toComment = tab(received, 5);
        TestSupport.idleUntil(() -> rows(toComment).size() == 1, 10000);
        row(toComment, 0).performClick();
        Activity receivedDetail = Robolectric.buildActivity(OrderDetailActivity.class,
                TestSupport.nextStarted(received, OrderDetailActivity.class)).setup().get();
        TestSupport.idle(300);
        row(receivedDetail.findViewById(R.id.order_wares_list), 0).findViewById(R.id.myorder_wares_cont).performClick();
        Activity warePage = Robolectric.buildActivity(ShopWareDetailActivity.class,
                TestSupport.nextStarted(receivedDetail, ShopWareDetailActivity.class)).setup().get();
        TextView name = warePage.findViewById(R.id.ware_name);
        TestSupport.idleUntil(() -> "再買一張電影券".equals(name.getText().toString()), 10000);
        warePage.findViewById(R.id.buy).performClick();
        Activity buy = Robolectric.buildActivity(ShopWareOrderActivity.class,
                TestSupport.nextStarted(warePage, ShopWareOrderActivity.class)).setup().get();
        TextView title = buy.findViewById(R.id.shopware_ware_title);
        TestSupport.idleUntil(() -> "再買一張電影券".equals(title.getText().toString()), 10000);
        TestSupport.idle(500);
        buy.findViewById(R.id.shopware_insert_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alipay_layout).performClick();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); // 查看订单
        MyOrderActivity myOrders = Robolectric.buildActivity(MyOrderActivity.class,
                TestSupport.nextStarted(buy, MyOrderActivity.class)).setup().get();
        RecyclerView toPay = tab(myOrders, 1);
        TestSupport.idleUntil(() -> rows(toPay).size() == 1, 10000);
        row(toPay, 0).performClick();
        Intent detailIntent = TestSupport.nextStarted(myOrders, OrderDetailActivity.class);
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        TestSupport.idle(300);
        TextView delete = detail.findViewById(R.id.myorder_btn1);
        assertEquals(" 删 除 ", delete.getText().toString());
        delete.performClick();
        tapDialog("确定");
        TestSupport.idleUntil(detail::isFinishing, 10000);
        shadowOf(myOrders).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
        TestSupport.idleUntil(() -> rows(toPay).isEmpty(), 10000);
        assertEquals(1, rows(tab(myOrders, 0)).size()); // the received order stays
    }
}
