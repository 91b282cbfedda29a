package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.WaresCategoryInfo;
import com.valnovo.fujinfamily.activity.TuanDetailActivity;
import com.valnovo.fujinfamily.bean.Cart;
import com.valnovo.fujinfamily.activity.shopcart.ShopCartActivity;
import com.valnovo.fujinfamily.activity.CommetSingleActivity;
import com.valnovo.fujinfamily.activity.OrderRefundActivity;
import com.valnovo.fujinfamily.activity.groupon.bonusgoods.BonusBuyRecordActivity;
import com.valnovo.fujinfamily.activity.groupon.bonusgoods.BonusGoodsDetailActivity;
import com.valnovo.fujinfamily.activity.PopularizeAgreementActivity;
import com.valnovo.fujinfamily.activity.RegisterPromoterActivity;
import org.robolectric.fakes.RoboMenuItem;
import com.valnovo.fujinfamily.bean.ZlwChat;
import com.valnovo.fujinfamily.activity.groupon.ChatForGrouponActivity;
import com.valnovo.fujinfamily.activity.groupon.GrounponMsgChatListActivity;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.activity.MyOrderActivity;
import com.valnovo.fujinfamily.activity.OrderDetailActivity;
import com.valnovo.fujinfamily.bean.Coupon;
import com.valnovo.fujinfamily.activity.PersonShopcardActivity;
import com.valnovo.fujinfamily.activity.groupon.map.LocationMapActivity;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.ShopCouponActivity;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.ShopInfoDetailActivity;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.util.UserSession;
import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.activity.groupon.shopware.GrouponShopwareActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.AddToCartActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;

/** Group-buy mall, cart, orders, payment, promoter, bonus draws, seller chat. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets the requests a test started finish inside that test (their masks and dialogs belong to its windows). */
    @After
    public void finishPendingRequests() throws Exception {
        TestSupport.idle(1500);
    }

    /** Registers and logs a user in through the back end, and makes the app use that login. */
    private String login(String userNo) throws Exception {
        TestSupport.startServer();
        TestSupport.userToken(userNo, "pw-" + userNo, "137" + Math.abs(userNo.hashCode() % 100000000));
        JSONObject body = new JSONObject();
        body.put("userNo", userNo);
        body.put("passwd", "pw-" + userNo);
        JSONObject reply = JSON.parseObject(TestSupport.send("POST", "/fjzj/login/doLogin.action", body.toJSONString()));
        CommonHttpUtil.saveToken(app, reply.getString("token"));
        UserSession.saveLoginUser(app, reply.getObject("loginUserInfo", LoginUser.class));
        return reply.getString("token");
    }

    private static JSONObject shop(long id, String name) {
        JSONObject shop = new JSONObject();
        shop.put("shopInfoId", id);
        shop.put("shopName", name);
        shop.put("addressCounty", "龍華區");
        shop.put("addressDetail", "廠區商業街" + id + "號");
        shop.put("telephoneNo", "0755-1234567");
        return shop;
    }

    private static JSONObject ware(long id, String name, float price) {
        JSONObject w = new JSONObject();
        w.put("shopWaresId", id);
        w.put("shopInfoId", 900L);
        w.put("waresName", name);
        w.put("waresPrefPrice", price);
        w.put("waresOldPrice", price + 10);
        w.put("waresNum", 50);
        w.put("state", "B");
        return w;
    }

    /** Collects the texts of every TextView under a view. */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The row of the category of that name in the filter's category list, or -1 while it is not listed. */
    private static int categoryRow(ListView categories, String name) {
        for (int i = 0; categories.getAdapter() != null && i < categories.getAdapter().getCount(); i++) {
            if (name.equals(((WaresCategoryInfo) categories.getAdapter().getItem(i)).getCategoryName())) return i;
        }
        return -1;
    }

    private static String listTexts(ListView list) {
        ListAdapter a = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            sb.append(texts(a.getView(i, null, list)));
        }
        return sb.toString();
    }

    /** The mall tab loads its headers, then the filtered wares list from the back end. */
    @Test
    public void mallTabListsWaresFromServer() throws Exception {
        TestSupport.startServer();
        JSONObject ware = ware(7401L, "商城測試牙膏", 12.5f);
        ware.remove("shopInfoId"); // the mall asks with shopInfoId 0 = every shop
        TestSupport.stubData("grouponNau/Shop_queryGoodsWithConditions", ware);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mall).performClick();
        TestSupport.idle(300);
        Fragment hall = main.getSupportFragmentManager().findFragmentByTag("activity.groupon");
        ListView list = (ListView) hall.getView().findViewById(R.id.listView);
        TestSupport.idleUntil(() -> list.getAdapter() != null && listTexts(list).contains("商城測試牙膏"), 15000);
        assertTrue(listTexts(list).contains("12.5"));
    }

    /** A category without wares, chosen in the mall tab's filter, shows the list's no-data row. */
    @Test
    public void mallCategoryWithoutWaresShowsTheNoDataRow() throws Exception {
        TestSupport.startServer();
        BuyJobsTest.homeCategories(); // the first group stays 家居, whichever case enters its categories first
        JSONObject category = new JSONObject();
        category.put("categoryNo", "C749");
        category.put("categoryName", "空貨架");
        TestSupport.stubData("grouponNau/waresCategory_queryWaresCategory", category);
        JSONObject ware = ware(7490L, "別的貨架的杯子", 8f);
        ware.remove("shopInfoId");
        ware.put("category", "C748");
        TestSupport.stubData("grouponNau/Shop_queryGoodsWithConditions", ware);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mall).performClick();
        TestSupport.idle(300);
        Fragment hall = main.getSupportFragmentManager().findFragmentByTag("activity.groupon");
        ListView list = (ListView) hall.getView().findViewById(R.id.listView);
        TestSupport.idleUntil(() -> list.getAdapter() != null && listTexts(list).contains("別的貨架的杯子"), 15000);
        android.widget.HeaderViewListAdapter adapter = (android.widget.HeaderViewListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getHeadersCount(); i++) {
            View bar = adapter.getView(i, null, list).findViewById(R.id.fake_filterView);
            if (bar != null) {
                bar.findViewById(R.id.groupon_wares_filter).performClick();
            }
        }
        TestSupport.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null, 5000);
        ListView categories = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listViewLeft);
        TestSupport.idleUntil(() -> categoryRow(categories, "空貨架") >= 0, 10000);
        int row = categoryRow(categories, "空貨架");
        categories.performItemClick(categories.getAdapter().getView(row, null, categories), row, row);
        // the one row left is the no-data row, laid out in the list
        TestSupport.idleUntil(() -> adapter.getWrappedAdapter().getCount() == 1 && list.findViewById(R.id.rl_root_view) != null, 15000);
        assertEquals(list.getWidth(), list.findViewById(R.id.rl_root_view).getWidth());
    }

    /** A shop's page shows the shop, adds it to the favourites and opens the map. */
    @Test
    public void shopPageShowsShopFavouritesAndOpensMap() throws Exception {
        login("MALL77");
        JSONObject shop = shop(7700L, "廠區水果店");
        shop.put("id", 7700L); // the page asks for the shop by "id"
        TestSupport.stubData("grouponNau/Shop_queryShopInfoById", shop);
        Intent intent = new Intent(app, ShopInfoDetailActivity.class);
        intent.putExtra("ShopInfoDetailFragment.shop_info_id", 7700L);
        ShopInfoDetailActivity activity = Robolectric.buildActivity(ShopInfoDetailActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.shop_name);
        TestSupport.idleUntil(() -> "廠區水果店".equals(name.getText().toString()), 15000);
        assertTrue(((TextView) activity.findViewById(R.id.shop_address)).getText().toString().contains("廠區商業街7700號"));

        activity.findViewById(R.id.detail_shoucang_img).performClick();
        TestSupport.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(TestSupport.send("POST", "/fjzj/au/personalsetupservice_queryUserFavoriteByEmpNo.action?token="
                + CommonHttpUtil.getToken(app), "{}").contains("7700"));

        activity.findViewById(R.id.shop_position).performClick();
        assertEquals(LocationMapActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A shop's page opens its coupons; claiming one shows 领取成功. */
    @Test
    public void shopCouponClaimedFromShopPage() throws Exception {
        login("MALL77C");
        JSONObject shop = shop(7710L, "廠區文具店");
        shop.put("id", 7710L);
        TestSupport.stubData("grouponNau/Shop_queryShopInfoById", shop);
        JSONObject coupon = new JSONObject();
        coupon.put("shopCouponId", 7711L);
        coupon.put("shopInfoId", 7710L);
        coupon.put("couponName", "文具滿五十減五");
        coupon.put("moneyLimit", 50);
        coupon.put("faceValue", 5);
        coupon.put("singleAmountLimit", 1);
        TestSupport.stubData("grouponAu/coupon_queryShopCouponList", coupon);
        // the main screen stays below the mall's screens; the shop page opens as a ware's 商家 link opens it
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(app, ShopInfoDetailActivity.class);
        intent.putExtra("ShopInfoDetailFragment.shop_info_id", 7710L);
        ShopInfoDetailActivity activity = Robolectric.buildActivity(ShopInfoDetailActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.shop_name);
        TestSupport.idleUntil(() -> "廠區文具店".equals(name.getText().toString()), 15000);

        activity.findViewById(R.id.shop_coupon_get).performClick();
        Activity coupons = Robolectric.buildActivity(ShopCouponActivity.class,
                TestSupport.nextStarted(activity, ShopCouponActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.coupon_recyclerview);
        TestSupport.idleUntil(() -> list.findViewById(R.id.shop_coupon_recive) != null, 15000);
        list.findViewById(R.id.shop_coupon_recive).performClick();
        TestSupport.idleUntil(() -> TestSupport.withText(coupons.getWindow().getDecorView(), "领取成功") != null, 15000);
    }

    /** My shopping cards: the "未使用" tab lists the user's unused coupons only. */
    @Test
    public void shopCardsListUnusedCoupons() throws Exception {
        login("m084");
        JSONObject unused = new JSONObject();
        unused.put("userNo", "m084");
        unused.put("couponName", "未用滿百減十券");
        unused.put("state", "A");
        unused.put("faceValue", 10);
        JSONObject used = new JSONObject();
        used.put("userNo", "m084");
        used.put("couponName", "已用五元券");
        used.put("state", "B");
        used.put("faceValue", 5);
        TestSupport.stubData("grouponAu/coupon_queryUserCouponListByState", java.util.Arrays.asList(unused, used));
        Activity activity = Robolectric.buildActivity(PersonShopcardActivity.class).setup().get();
        TestSupport.idle(300);
        RecyclerView coupons = (RecyclerView) activity.findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> coupons.getAdapter() != null
                && ((BaseQuickAdapter<?>) coupons.getAdapter()).getData().size() > 0, 10000);
        java.util.List<?> shown = ((BaseQuickAdapter<?>) coupons.getAdapter()).getData();
        assertEquals(1, shown.size());
        assertEquals("未用滿百減十券", ((Coupon) shown.get(0)).getCouponName());
    }

    /** Lays a list out and taps its row. */
    private static void clickRow(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).performClick();
    }

    /** My orders list the user's orders; tapping an unpaid one opens its detail as "to pay". */
    @Test
    public void myOrdersListOrdersAndOpenDetail() throws Exception {
        login("MALL80");
        JSONObject order = new JSONObject();
        order.put("orderInfoId", 8001L);
        order.put("orderNo", "ORD8001");
        order.put("userNo", "MALL80");
        order.put("waresName", "訂單裡的毛巾");
        order.put("state", "1");
        order.put("quantity", 2);
        order.put("singlePrice", 8.5f);
        order.put("totalPrice", 17f);
        TestSupport.stubData("grouponAu/Order_queryOrdersByStatus", order);
        Activity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        TestSupport.idle(300);
        RecyclerView orders = (RecyclerView) activity.findViewById(R.id.order_list);
        TestSupport.idleUntil(() -> orders.getAdapter() != null
                && ((BaseQuickAdapter<?>) orders.getAdapter()).getData().size() > 0, 10000);
        assertEquals("ORD8001", ((OrderShopInfo) ((BaseQuickAdapter<?>) orders.getAdapter()).getData().get(0)).getOrderNo());

        clickRow(orders, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("OrderDetailFragment.orderType", -1));
    }

    /** An order paid without a coupon or coins: its detail shows neither a coupon nor a coins row (no " - null"). */
    @Test
    public void orderDetailWithoutCouponOrCoinsHidesThoseRows() throws Exception {
        login("MALL80D");
        JSONObject order = unpaidTowelOrder(8021L, "ORD8021", "MALL80D", 8022L, "沒用券的毛巾");
        order.put("shopInfo", shop(8020L, "毛巾小店"));
        TestSupport.stubData("grouponAu/Order_queryOrdersByStatus", order);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_person).performClick();
        TestSupport.idle(300);
        main.findViewById(R.id.order_all).performClick();
        Activity mine = Robolectric.buildActivity(MyOrderActivity.class, TestSupport.nextStarted(main, MyOrderActivity.class)).setup().get();
        RecyclerView orders = (RecyclerView) mine.findViewById(R.id.order_list);
        TestSupport.idleUntil(() -> orders.getAdapter() != null
                && ((BaseQuickAdapter<?>) orders.getAdapter()).getData().size() > 0, 10000);
        clickRow(orders, 0);
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, TestSupport.nextStarted(mine, OrderDetailActivity.class)).setup().get();
        TestSupport.idle(500);
        assertEquals(View.GONE, detail.findViewById(R.id.coupon_remission_cont).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.use_balance_cont).getVisibility());
    }

    /** Logs userNo in, lists its thread with the seller SELLER89 and taps it: the intent the chat list started. */
    private Intent openSellerChat(String userNo) throws Exception {
        login(userNo);
        JSONObject chat = new JSONObject();
        chat.put("zlwChatId", 8901L);
        chat.put("senderUserNo", "SELLER89");
        chat.put("senderName", "毛巾店老闆");
        chat.put("receiverUserNo", userNo);
        chat.put("receiverName", "測試" + userNo);
        chat.put("msgContent", "親，今天發貨");
        chat.put("msgType", "A");
        chat.put("unReadCount", 1);
        TestSupport.stubData("grouponAu/shopCommunicationAction_queryUserMsgCurrentRecord", chat);
        Activity activity = Robolectric.buildActivity(GrounponMsgChatListActivity.class).setup().get();
        TestSupport.idle(300);
        RecyclerView chats = (RecyclerView) activity.findViewById(R.id.lovelist_item_recyclerview);
        TestSupport.idleUntil(() -> chats.getAdapter() != null
                && ((BaseQuickAdapter<?>) chats.getAdapter()).getData().size() > 0, 10000);
        assertEquals("親，今天發貨", ((ZlwChat) ((BaseQuickAdapter<?>) chats.getAdapter()).getData().get(0)).getMsgContent());

        clickRow(chats, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The seller chat list shows the user's threads; tapping one opens the chat with that seller. */
    @Test
    public void sellerChatListOpensChatWithSeller() throws Exception {
        Intent open = openSellerChat("MALL89");
        assertEquals(ChatForGrouponActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("SELLER89", open.getStringExtra("fjzj.senderno"));
        assertEquals("毛巾店老闆", open.getStringExtra("fjzj.sendername"));
    }

    /** Long-pressing an unread seller thread and tapping 已讀 in the popup hides that thread's unread badge. */
    @Test
    public void sellerChatMarkedReadHidesItsBadge() throws Exception {
        login("MALL91");
        JSONObject chat = new JSONObject();
        chat.put("zlwChatId", 9101L);
        chat.put("chatGroupId", 9191L);
        chat.put("senderUserNo", "SELLER91");
        chat.put("senderName", "茶葉店老闆");
        chat.put("receiverUserNo", "MALL91");
        chat.put("msgContent", "新茶到貨了");
        chat.put("msgType", "A");
        chat.put("unReadCount", 2);
        TestSupport.stubData("grouponAu/shopCommunicationAction_queryUserMsgCurrentRecord", chat);
        Activity activity = Robolectric.buildActivity(GrounponMsgChatListActivity.class).setup().get();
        RecyclerView chats = (RecyclerView) activity.findViewById(R.id.lovelist_item_recyclerview);
        int[] mine = {-1};
        TestSupport.idleUntil(() -> {
            List<?> data = chats.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<?>) chats.getAdapter()).getData();
            for (int i = 0; i < data.size(); i++) if ("新茶到貨了".equals(((ZlwChat) data.get(i)).getMsgContent())) mine[0] = i;
            return mine[0] >= 0;
        }, 10000);
        chats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chats.layout(0, 0, 1080, 1920);
        View row = chats.getLayoutManager().findViewByPosition(mine[0]);
        row.performLongClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.readed).performClick();
        TestSupport.idleUntil(() -> row.findViewById(R.id.chat_num).getVisibility() == View.INVISIBLE, 10000);
    }

    /** A picture picked in the seller chat is sent as an image message, and the picture, kept in the storage root, stays as it was. */
    @Test
    public void chatPictureIsSentAndKeptAsItWas() throws Exception {
        ChatForGrouponActivity chat = Robolectric.buildActivity(ChatForGrouponActivity.class, openSellerChat("MALL90")).setup().get();
        File photo = new File(Environment.getExternalStorageDirectory(), "mall90-chat.jpg");
        photo.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        byte[] bytes = Files.readAllBytes(photo.toPath());
        TestSupport.idle(500);

        TestSupport.withText(chat.findViewById(R.id.primarymenu), "+").performClick();
        GridView menu = (GridView) chat.findViewById(R.id.extend_menu);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, menu.getAdapter().getItemId(0));
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));
        ListView msgs = (ListView) chat.findViewById(R.id.msg_listView);
        TestSupport.idleUntil(() -> {
            for (int i = 0; msgs.getAdapter() != null && i < msgs.getAdapter().getCount(); i++)
                if (msgs.getAdapter().getItem(i) instanceof ZlwChat && "B".equals(((ZlwChat) msgs.getAdapter().getItem(i)).getMsgType()))
                    return true;
            return false;
        }, 15000);
        assertArrayEquals(bytes, Files.readAllBytes(photo.toPath()));
    }

    /** A seller's message pushed into a chat that has no history yet is shown in that chat. */
    @Test
    public void sellerMessageArrivingInEmptyChatIsShown() throws Exception {
        ChatForGrouponActivity chat = Robolectric.buildActivity(ChatForGrouponActivity.class, openSellerChat("MALL92")).setup().get();
        ListView msgs = (ListView) chat.findViewById(R.id.msg_listView);
        TestSupport.idle(1000);
        for (int i = 0; msgs.getAdapter() != null && i < msgs.getAdapter().getCount(); i++)
            assertTrue(!(msgs.getAdapter().getItem(i) instanceof ZlwChat));
        JSONObject push = new JSONObject();
        push.put("taskType", "groupChat");
        push.put("senderNo", "SELLER89");
        push.put("senderName", "毛巾店老闆");
        push.put("receiverNo", "MALL92");
        push.put("chatGroupId", 9292L);
        push.put("msgType", "A");
        push.put("msgBody", "毛巾補貨了");
        Intent received = new Intent("com.valnovo.fujinfamily.msgService.MESSAGE_RECEIVED");
        received.setPackage(app.getPackageName());
        received.putExtra("Chatbean", push.toJSONString());
        app.sendBroadcast(received);
        TestSupport.idleUntil(() -> {
            for (int i = 0; msgs.getAdapter() != null && i < msgs.getAdapter().getCount(); i++)
                if (msgs.getAdapter().getItem(i) instanceof ZlwChat && "毛巾補貨了".equals(((ZlwChat) msgs.getAdapter().getItem(i)).getMsgContent()))
                    return true;
            return false;
        }, 5000);
    }

    /** The promoter agreement leads to registration, which refuses a shop without a logo. */
    @Test
    public void promoterAgreementLeadsToRegistrationThatNeedsALogo() throws Exception {
        login("MALL85");
        Activity agreement = Robolectric.buildActivity(PopularizeAgreementActivity.class).setup().get();
        agreement.findViewById(R.id.agreement_agree).performClick();
        Intent next = shadowOf(agreement).getNextStartedActivity();
        assertEquals(RegisterPromoterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(agreement.isFinishing());

        Activity register = Robolectric.buildActivity(RegisterPromoterActivity.class, next).setup().get();
        TestSupport.idle(500);
        ((TextView) register.findViewById(R.id.reg_name)).setText("推廣小鋪");
        ((TextView) register.findViewById(R.id.reg_phone)).setText("13785858585");
        ((TextView) register.findViewById(R.id.reg_alipay)).setText("pay85@example.com");
        register.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem());
        assertEquals("请上传店铺Logo图片!", ShadowToast.getTextOfLatestToast());
    }

    /** A bonus draw's page shows the draw's progress and the user's share, and opens its buy records. */
    @Test
    public void bonusDrawShowsProgressAndOpensRecords() throws Exception {
        login("MALL88");
        JSONObject goods = new JSONObject();
        goods.put("bonusGoodsId", 8801L);
        goods.put("bonusGoodsName", "一元奪寶電飯鍋");
        goods.put("bonusGoodsNo", 20261217L);
        goods.put("totalNeedSell", 100);
        goods.put("haveSell", 37);
        TestSupport.stubData("grouponAu/BonusGoods_queryBonusGoodsDetails", goods);
        Intent intent = new Intent(app, BonusGoodsDetailActivity.class);
        intent.putExtra("BonusGoodsDetailFragment.bonus_goods_id", "8801");
        Activity activity = Robolectric.buildActivity(BonusGoodsDetailActivity.class, intent).setup().get();
        TextView left = (TextView) activity.findViewById(R.id.bonusHaveSell);
        TestSupport.idleUntil(() -> "剩餘63人次".equals(left.getText().toString()), 10000);
        assertEquals("總需100人次", ((TextView) activity.findViewById(R.id.bonusNeedSell)).getText().toString());
        assertEquals("您還未參與本次奪寶", ((TextView) activity.findViewById(R.id.bonusBuyNum)).getText().toString());

        activity.findViewById(R.id.bonusRecords).performClick();
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(BonusBuyRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("8801", records.getStringExtra("BonusBuyRecordFragment.bonus_goods_id"));
    }

    /** On the draw's buy screen a typed count of 0 goes back to 1, and the price follows it. */
    @Test
    public void bonusBuyCountOfZeroGoesBackToOne() throws Exception {
        login("MALL88C");
        JSONObject goods = new JSONObject();
        goods.put("bonusGoodsId", 8803L);
        goods.put("bonusGoodsName", "一元奪寶電風扇");
        goods.put("bonusGoodsNo", 20261219L);
        goods.put("totalNeedSell", 100);
        goods.put("haveSell", 37);
        goods.put("imgInfo", java.util.Collections.singletonList(java.util.Collections.singletonMap("imgUrl", "fan.jpg")));
        TestSupport.stubData("grouponAu/BonusGoods_queryBonusGoodsDetails", goods);
        Intent intent = new Intent(app, BonusGoodsDetailActivity.class);
        intent.putExtra("BonusGoodsDetailFragment.bonus_goods_id", "8803");
        // nothing opens it from the main screen: its list (BonusInfoFragment) sits only in SnatchTreasureFragment, which nothing hosts
        Activity detail = Robolectric.buildActivity(BonusGoodsDetailActivity.class, intent).setup().get();
        TextView left = (TextView) detail.findViewById(R.id.bonusHaveSell);
        TestSupport.idleUntil(() -> "剩餘63人次".equals(left.getText().toString()), 10000);
        detail.findViewById(R.id.buy_button).performClick();
        Activity buy = Robolectric.buildActivity(com.valnovo.fujinfamily.activity.groupon.bonusgoods.BonusBuyActivity.class,
                TestSupport.nextStarted(detail, com.valnovo.fujinfamily.activity.groupon.bonusgoods.BonusBuyActivity.class)).setup().get();
        TextView count = (TextView) buy.findViewById(R.id.bonus_num_txt);
        TextView price = (TextView) buy.findViewById(R.id.bonus_price);
        count.setText("3");
        assertEquals("3元", price.getText().toString());
        count.setText("0");
        assertEquals("1", count.getText().toString());
        assertEquals("1元", price.getText().toString());
    }

    /** The refunds list shows the user's refund orders; tapping one opens its refund detail. */
    @Test
    public void refundListOpensRefundDetail() throws Exception {
        login("MALL82");
        JSONObject order = new JSONObject();
        order.put("orderInfoId", 8201L);
        order.put("orderNo", "REF8201");
        order.put("userNo", "MALL82");
        order.put("waresName", "退款中的水壺");
        order.put("state", "6");
        order.put("totalPrice", 39f);
        TestSupport.stubData("grouponAu/Order_queryRefundOrders", order);
        Activity activity = Robolectric.buildActivity(OrderRefundActivity.class).setup().get();
        TestSupport.idle(300);
        RecyclerView refunds = (RecyclerView) activity.findViewById(R.id.refund_list);
        TestSupport.idleUntil(() -> refunds.getAdapter() != null
                && ((BaseQuickAdapter<?>) refunds.getAdapter()).getData().size() > 0, 10000);
        clickRow(refunds, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(8, detail.getIntExtra("OrderDetailFragment.orderType", -1));
        assertEquals("REF8201", ((OrderShopInfo) detail.getParcelableExtra("OrderInfoStr")).getOrderNo());
    }

    /** The comment screen as the web page's "comment" bridge opens it for a received ware. */
    private Activity openComment(long shopWaresId, long orderInfoId, String waresName) throws Exception {
        JSONObject toComment = new JSONObject();
        toComment.put("shopWaresId", shopWaresId);
        toComment.put("orderInfoId", orderInfoId);
        toComment.put("waresName", waresName);
        Intent intent = new Intent(app, CommetSingleActivity.class);
        intent.putExtra("jsonStr", toComment.toJSONString());
        Activity activity = Robolectric.buildActivity(CommetSingleActivity.class, intent).setup().get();
        TestSupport.idle(300);
        return activity;
    }

    /** Commenting on a received ware sends the comment and closes with success. */
    @Test
    public void commentOnReceivedWareIsSent() throws Exception {
        login("MALL81");
        Activity activity = openComment(8101L, 8100L, "收到的毛毯");
        assertEquals("收到的毛毯", ((TextView) activity.findViewById(R.id.commet_ware_name)).getText().toString());
        ((TextView) activity.findViewById(R.id.commet_input)).setText("很暖和，好評");
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.commit_menu));
        TestSupport.idleUntil(activity::isFinishing, 10000);
        assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** A first comment rated three stars, then a photo added: the three stars are sent, not the starting five. */
    @Test
    public void commentKeepsRatingAfterPhotoPicked() throws Exception {
        String token = login("MALL84");
        Activity activity = openComment(8401L, 8400L, "收到的枕頭84");
        ((android.widget.RatingBar) activity.findViewById(R.id.commet_rating)).setRating(3f);
        RecyclerView photos = activity.findViewById(R.id.commet_photo);
        photos.getChildAt(0).findViewById(R.id.filePhoto).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_tuku).performClick();
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/pillow84.png");
        photo.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(droidninja.filepicker.FilePickerActivity.class, pick).setup().get();
        ViewGroup pickerRoot = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) pickerRoot.getChildAt(2); // title, empty note, the photos, done
        for (int i = 0; i < files.getAdapter().getCount(); i++)
            if ("pillow84.png".equals(files.getAdapter().getItem(i))) files.performItemClick(null, i, i);
        pickerRoot.getChildAt(3).performClick();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestSupport.idleUntil(() -> photos.getAdapter().getItemCount() == 2, 15000); // the photo, then the add tile
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.commit_menu));
        TestSupport.idleUntil(activity::isFinishing, 10000);
        Float grade = null;
        for (Object c : JSON.parseObject(TestSupport.send("POST", "/fjzj/grouponAu/Order_queryWaresCommets.action?token=" + token, "{}")).getJSONArray("data"))
            if ("收到的枕頭84".equals(((JSONObject) c).getString("waresName"))) grade = ((JSONObject) c).getFloat("fiveStarGrade");
        assertEquals(Float.valueOf(3f), grade);
    }

    /** A first comment whose sending failed offline, sent again once online, is stored as a first comment. */
    @Test
    public void firstCommentSentAgainAfterOfflineFailureStaysFirst() throws Exception {
        String token = login("MALL85");
        Activity activity = openComment(8501L, 8500L, "收到的手套85");
        ((TextView) activity.findViewById(R.id.commet_input)).setText("很合手");
        List<NetworkInfo> offline = new ArrayList<>();
        for (NetworkInfo n : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
            if (n.getState() == NetworkInfo.State.CONNECTED) offline.add(n);
        for (NetworkInfo n : offline) shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.commit_menu));
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("當前無網絡連接"), 10000);
        for (NetworkInfo n : offline) shadowOf(n).setConnectionStatus(NetworkInfo.State.CONNECTED);
        ShadowDialog.getLatestDialog().dismiss();
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.commit_menu));
        TestSupport.idleUntil(activity::isFinishing, 10000);
        Integer times = null;
        for (Object c : JSON.parseObject(TestSupport.send("POST", "/fjzj/grouponAu/Order_queryWaresCommets.action?token=" + token, "{}")).getJSONArray("data"))
            if ("收到的手套85".equals(((JSONObject) c).getString("waresName"))) times = ((JSONObject) c).getInteger("commetTimes");
        assertEquals(Integer.valueOf(1), times);
    }

    /** A ware added to the cart is listed in the cart under its shop; ordering with nothing ticked is refused. */
    @Test
    public void addedWareIsListedInCartAndOrderNeedsATick() throws Exception {
        login("MALL78");
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity cart = cartWith(ware(7801L, "購物車裡的枕頭", 59f), "B", shop(7800L, "枕頭專賣店"));
        RecyclerView list = (RecyclerView) cart.findViewById(R.id.cart_list);
        Cart shopCart = (Cart) ((BaseQuickAdapter<?>) list.getAdapter()).getData().get(0);
        assertEquals("枕頭專賣店", shopCart.getShopName());
        assertEquals("購物車裡的枕頭", shopCart.getWares().get(0).getWaresName());

        cart.findViewById(R.id.cart_create_order).performClick();
        assertEquals("还未选取任何商品", ShadowToast.getTextOfLatestToast());
    }

    /** Ordering from the cart, the second union coupon picked is the one shown and taken off the price. */
    @Test
    public void cartOrderTakesTheUnionCouponPicked() throws Exception {
        login("MALL78C");
        Robolectric.buildActivity(MainActivity.class).setup();
        JSONObject five = new JSONObject().fluentPut("shopCouponId", 7821L).fluentPut("couponName", "工會五元券")
                .fluentPut("couponType", "A").fluentPut("faceValue", 5f).fluentPut("moneyLimit", 0f);
        JSONObject ten = new JSONObject().fluentPut("shopCouponId", 7822L).fluentPut("couponName", "工會十元券")
                .fluentPut("couponType", "A").fluentPut("faceValue", 10f).fluentPut("moneyLimit", 50f);
        TestSupport.stubData("grouponAu/Order_queryUserBuyInfosForCart", java.util.Collections.singletonMap("globalCouponList",
                java.util.Arrays.asList(five, ten)));
        Activity order = orderFromCart(ware(7811L, "購物車裡的茶壺", 100f), shop(7810L, "茶壺專賣店"));
        RecyclerView shops = (RecyclerView) order.findViewById(R.id.cart_order_list);
        TestSupport.idleUntil(() -> laidOut(shops, 0) != null
                && laidOut(shops, 0).findViewById(R.id.shopware_global_coupon).getVisibility() == View.VISIBLE, 10000);
        laidOut(shops, 0).findViewById(R.id.shopware_global_coupon_txt).performClick();
        RecyclerView coupons = (RecyclerView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerview);
        laidOut(coupons, 0);
        View tenRow = TestSupport.withText(coupons, "工會十元券"); // listed after 工會五元券
        while (tenRow.getParent() != coupons) tenRow = (View) tenRow.getParent();
        tenRow.performClick();
        TestSupport.idle(300);
        View shop = laidOut(shops, 0);
        assertEquals("工會十元券    ￥10.0", ((TextView) shop.findViewById(R.id.shopware_global_coupon_txt)).getText().toString());
        assertEquals("实付￥90", ((TextView) shop.findViewById(R.id.shopware_true_price)).getText().toString());
    }

    /** Wares of three shops ordered from the cart and submitted at once: the order goes on to ask for an address. */
    @Test
    public void cartOrderOfThreeShopsSubmittedAsksForAnAddress() throws Exception {
        login("MALL78T");
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity cart = null;
        for (int i = 0; i < 3; i++) {
            JSONObject w = ware(7851L + 10 * i, "第" + i + "家的茶葉", 30f);
            w.put("shopInfoId", 7850L + 10 * i);
            cart = cartWith(w, "A", shop(7850L + 10 * i, "茶葉店" + i));
        }
        cart.findViewById(R.id.cart_checked_all).performClick();
        TestSupport.idle(300);
        cart.findViewById(R.id.cart_create_order).performClick();
        Activity order = Robolectric.buildActivity(com.valnovo.fujinfamily.activity.shopcart.ShopCartOrderActivity.class,
                TestSupport.nextStarted(cart, com.valnovo.fujinfamily.activity.shopcart.ShopCartOrderActivity.class)).setup().get();
        RecyclerView shops = (RecyclerView) order.findViewById(R.id.cart_order_list);
        TestSupport.idleUntil(() -> shops.getAdapter().getItemCount() == 3, 10000);
        TestSupport.idle(1500); // the order data the screen loads comes back and redraws the shops
        order.findViewById(R.id.shopware_insert_order).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您尚未设置默认收货地址"), 10000);
    }

    /** On a phone whose language writes decimals with a comma: ordering from the cart still prices the order. */
    @Test
    @Config(qualifiers = "de")
    public void cartOrderIsPricedWhereTheLanguageUsesADecimalComma() throws Exception {
        login("MALL78D");
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity order = orderFromCart(ware(7831L, "購物車裡的茶杯", 12.5f), shop(7830L, "茶杯專賣店"));
        RecyclerView shops = (RecyclerView) order.findViewById(R.id.cart_order_list);
        TestSupport.idleUntil(() -> laidOut(shops, 0) != null, 10000);
        assertEquals("实付￥12.5", ((TextView) laidOut(shops, 0).findViewById(R.id.shopware_true_price)).getText().toString());
    }

    /** Adds the ware of the shop to the cart (consumed as consumeManner) and opens the cart once it lists it. */
    private Activity cartWith(JSONObject ware, String consumeManner, JSONObject shop) throws Exception {
        ware.put("consumeManner", consumeManner);
        ware.put("shopInfo", shop);
        TestSupport.stubData("grouponNau/Shop_queryShopWaresById", java.util.Collections.singletonMap("shopWares",
                java.util.Collections.singletonList(ware)));
        Intent intent = new Intent(app, AddToCartActivity.class);
        intent.putExtra("shopware", (android.os.Parcelable) JSON.parseObject(ware.toJSONString(), ShopWares.class));
        intent.putExtra("type", "insert");
        Activity add = Robolectric.buildActivity(AddToCartActivity.class, intent).setup().get();
        TestSupport.idle(300);
        add.findViewById(R.id.cart_ensure).performClick();
        TestSupport.idleUntil(add::isFinishing, 10000);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());

        Activity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        RecyclerView list = (RecyclerView) cart.findViewById(R.id.cart_list);
        TestSupport.idleUntil(() -> list.getAdapter() != null
                && ((BaseQuickAdapter<?>) list.getAdapter()).getData().size() > 0, 10000);
        return cart;
    }

    /** Adds the ware of the shop to the cart, ticks all in the cart and orders: the cart-order screen. */
    private Activity orderFromCart(JSONObject ware, JSONObject shop) throws Exception {
        Activity cart = cartWith(ware, "A", shop);
        cart.findViewById(R.id.cart_checked_all).performClick();
        TestSupport.idle(300);
        cart.findViewById(R.id.cart_create_order).performClick();
        return Robolectric.buildActivity(com.valnovo.fujinfamily.activity.shopcart.ShopCartOrderActivity.class,
                TestSupport.nextStarted(cart, com.valnovo.fujinfamily.activity.shopcart.ShopCartOrderActivity.class)).setup().get();
    }

    /** Lays a list out and returns its row's view, or null while it has none. */
    private static View laidOut(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(row);
    }

    /** A logged-out user who taps the cart in the personal tab logs in and then lands in the cart. */
    @Test
    public void cartTappedLoggedOutOpensCartAfterLogin() throws Exception {
        TestSupport.startServer();
        TestSupport.userToken("MALL78L", "pw-MALL78L", "13700078078");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.home(main);
        main.findViewById(R.id.tab_person).performClick();
        TestSupport.idle(300);
        main.findViewById(R.id.item_shop_cart).performClick();
        Intent toLogin = TestSupport.nextStarted(main, com.valnovo.fujinfamily.activity.UserLoginActivity.class);
        Activity login = Robolectric.buildActivity(com.valnovo.fujinfamily.activity.UserLoginActivity.class, toLogin).setup().get();
        TestSupport.idleUntil(() -> CommonHttpUtil.getPublicKey() != null, 10000);
        ((android.widget.EditText) login.findViewById(R.id.userNoInput)).setText("MALL78L");
        ((android.widget.EditText) login.findViewById(R.id.userPassInput)).setText("pw-MALL78L");
        login.findViewById(R.id.loginButton).performClick();
        TestSupport.idleUntil(login::isFinishing, 15000);
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        TestSupport.nextStarted(main, ShopCartActivity.class);
    }

    /** The older tuan page, opened from a main-tab advert, shows the deal and buys through the ware page. */
    @Test
    public void tuanPageShowsDealAndOpensWare() throws Exception {
        TestSupport.startServer();
        JSONObject tuan = ware(8701L, "團購電熱毯", 88f);
        tuan.put("tags", "限時團購");
        Intent intent = new Intent(app, TuanDetailActivity.class);
        intent.putExtra("com.valnovo.fujinfamily.activity.TuanDetailFragment.detail", tuan.toJSONString());
        Activity activity = Robolectric.buildActivity(TuanDetailActivity.class, intent).setup().get();
        assertEquals("團購電熱毯", ((TextView) activity.findViewById(R.id.tuan_detail_name)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tuan_detail_price)).getText().toString().startsWith("￥88"));
        activity.findViewById(R.id.tuan_detail_buy).performClick();
        Intent ware = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopWareDetailActivity.class.getName(), ware.getComponent().getClassName());
        assertEquals(8701L, ware.getLongExtra("ShopWareDetailFragment.shop_ware_id", -1));
    }

    /** An unpaid order (state 1) of userNo: two of one ware at 8.5, consume manner B, 17 in all. */
    private static JSONObject unpaidTowelOrder(long orderId, String orderNo, String userNo, long wareId, String wareName) {
        JSONObject order = new JSONObject();
        order.put("orderShopInfoId", orderId);
        order.put("orderNo", orderNo);
        order.put("userNo", userNo);
        order.put("state", "1");
        order.put("shopOrderPrice", 17f);
        JSONObject item = new JSONObject();
        item.put("shopWaresId", wareId);
        item.put("quantity", 2);
        JSONObject itemWare = ware(wareId, wareName, 8.5f);
        itemWare.put("consumeManner", "B");
        itemWare.put("waresOrderAttr", new java.util.ArrayList<Object>());
        item.put("wares", itemWare);
        order.put("waresInfos", java.util.Collections.singletonList(item));
        return order;
    }

    /** Paying an unpaid order through Alipay ends on the code's failure path: result dialog, no RESULT_OK. */
    @Test
    public void unpaidOrderAlipayEndsOnResultDialog() throws Exception {
        login("MALL80P");
        JSONObject order = unpaidTowelOrder(8011L, "ORD8011", "MALL80P", 8012L, "待付款的毛巾");
        Intent intent = new Intent(app, OrderDetailActivity.class);
        intent.putExtra("OrderDetailFragment.orderType", 1);
        intent.putExtra("OrderInfoStr", (android.os.Parcelable) JSON.parseObject(order.toJSONString(), OrderShopInfo.class));
        Activity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TestSupport.idle(500);
        activity.findViewById(R.id.myorder_btn2).performClick();
        android.app.Dialog choice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.alipay_layout).performClick();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000);
        android.app.AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(!"支付成功".equals(String.valueOf(shadowOf(result).getMessage()))); // the SDK's own failure memo
        result.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick(); // "结束"
        TestSupport.idle(300);
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultCode() != Activity.RESULT_OK); // the order stays unpaid
    }
    /** A ware's detail page shows the ware, adds it to the favourites, and opens add-to-cart. */
    @Test
    public void wareDetailShowsWareFavouritesAndOpensAddToCart() throws Exception {
        login("MALL76");
        JSONObject ware = ware(7601L, "詳情頁保溫杯", 45f);
        ware.put("consumeManner", "B");
        ware.put("shopInfo", shop(7600L, "杯子專賣店"));
        TestSupport.stubData("grouponNau/Shop_queryShopWaresById", java.util.Collections.singletonMap("shopWares",
                java.util.Collections.singletonList(ware)));
        Intent intent = new Intent(app, ShopWareDetailActivity.class);
        intent.putExtra("ShopWareDetailFragment.shop_ware_id", 7601L);
        ShopWareDetailActivity activity = Robolectric.buildActivity(ShopWareDetailActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.ware_name);
        TestSupport.idleUntil(() -> "詳情頁保溫杯".equals(name.getText().toString()), 15000);

        activity.findViewById(R.id.ware_fav).performClick();
        TestSupport.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(TestSupport.send("POST", "/fjzj/au/personalsetupservice_queryUserFavoriteByEmpNo.action?token="
                + CommonHttpUtil.getToken(app), "{}").contains("7601"));

        activity.findViewById(R.id.ware_insert_cart).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddToCartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("詳情頁保溫杯", ((ShopWares) next.getParcelableExtra("shopware")).getWaresName());
    }

    /** A promoted ware whose reply carries no preferential price still shows its detail page and promotion. */
    @Test
    public void promotedWareWithoutPrefPriceShowsItsDetail() throws Exception {
        login("MALL76P");
        JSONObject ware = ware(7621L, "促銷中的水壺", 30f);
        ware.remove("waresPrefPrice");
        ware.put("isPromoting", "Y");
        ware.put("promoteTheme", "八折促銷");
        ware.put("promoteDiscount", 0.8);
        TestSupport.stubData("grouponNau/Shop_queryShopWaresById", java.util.Collections.singletonMap("shopWares",
                java.util.Collections.singletonList(ware)));
        Intent intent = new Intent(app, ShopWareDetailActivity.class);
        intent.putExtra("ShopWareDetailFragment.shop_ware_id", 7621L);
        ShopWareDetailActivity activity = Robolectric.buildActivity(ShopWareDetailActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.ware_name);
        TestSupport.idleUntil(() -> "促銷中的水壺".equals(name.getText().toString()), 15000);
        assertEquals("八折促銷", ((TextView) activity.findViewById(R.id.wares_pref)).getText().toString());
    }

    /** 分享 on the page of a ware that comes without its shop's details offers the platforms and shares the ware. */
    @Test
    public void wareWithoutShopDetailsIsShared() throws Exception {
        TestSupport.startServer();
        JSONObject ware = ware(7631L, "無店鋪資料的茶盤", 30f);
        ware.remove("shopInfoId");
        Activity detail = BuyJobsTest.wareFromMall(ware, ware);
        detail.findViewById(R.id.share_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // the first platform
        List<cn.sharesdk.onekeyshare.OnekeyShare.Share> shares = cn.sharesdk.onekeyshare.OnekeyShare.getShares();
        assertEquals("乐购：無店鋪資料的茶盤", shares.get(shares.size() - 1).params.getTitle());
    }


    /** A group-buy item's page shows the item; an item the back end no longer has gives the code's message. */
    @Test
    public void groupBuyItemShownOrReportedMissing() throws Exception {
        login("MALL86");
        JSONObject goods = new JSONObject();
        goods.put("groupGoodsId", 8601L);
        goods.put("goodsName", "團購空氣炸鍋");
        goods.put("targetPerson", 10);
        goods.put("goodsOldPrice", 300f);
        goods.put("targetPrice", 199f);
        goods.put("downPayment", 20f);
        goods.put("goodsExpireDate", "2027-01-31T20:00:00");
        TestSupport.stubData("grouponNau/Group_queryGroupItemInfo", goods);
        Intent intent = new Intent(app, GrouponShopwareActivity.class);
        intent.putExtra("GrouponShopwareFragment.wareId", 8601L);
        Activity activity = Robolectric.buildActivity(GrouponShopwareActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.groupon_ware_title);
        TestSupport.idleUntil(() -> "團購空氣炸鍋".equals(title.getText().toString()), 10000);
        assertEquals("01.31 20:00結束", ((TextView) activity.findViewById(R.id.groupon_ware_over_time)).getText().toString());

        intent.putExtra("GrouponShopwareFragment.wareId", 8699L);
        Activity missing = Robolectric.buildActivity(GrouponShopwareActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("團購詳情查詢失敗"), 10000);
        assertTrue(!missing.isFinishing());
    }

    /** A group-buy item's page shows how many have bought it and that count's share of the target. */
    @Test
    public void groupBuyItemShowsBuyersAndProgress() throws Exception {
        login("MALL87");
        JSONObject goods = new JSONObject();
        goods.put("groupGoodsId", 8611L);
        goods.put("goodsName", "團購電飯煲");
        goods.put("targetPerson", 10);
        goods.put("payNum", "4");
        goods.put("goodsExpireDate", "2027-01-31T20:00:00");
        TestSupport.stubData("grouponNau/Group_queryGroupItemInfo", goods);
        Intent intent = new Intent(app, GrouponShopwareActivity.class);
        intent.putExtra("GrouponShopwareFragment.wareId", 8611L);
        Activity activity = Robolectric.buildActivity(GrouponShopwareActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.groupon_ware_title);
        TestSupport.idleUntil(() -> "團購電飯煲".equals(title.getText().toString()), 10000);
        assertEquals("4人", ((TextView) activity.findViewById(R.id.groupon_ware_buy_number)).getText().toString());
        assertEquals("40%", ((TextView) activity.findViewById(R.id.groupon_ware_buy_rate)).getText().toString());
    }
}
