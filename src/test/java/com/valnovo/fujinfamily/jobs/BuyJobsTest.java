package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.DeliveryTypeWindowActivity;
import com.valnovo.fujinfamily.activity.InsertAddressActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.MyOrderActivity;
import com.valnovo.fujinfamily.activity.OrderDetailActivity;
import com.valnovo.fujinfamily.activity.PersonAddressActivity;
import com.valnovo.fujinfamily.activity.groupon.GrouponActivity;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.AddressSelectedActivity;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.ShopWareOrderActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.UserAddress;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wares by category, buying a ware now, the delivery-address form. */
@RunWith(RobolectricTestRunner.class)
public class BuyJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void finishPendingRequests() throws Exception {
        TestSupport.idle(1500);
    }

    /** Registers and logs a user in through the back end, and makes the app use that login. */
    private void login(String userNo) throws Exception {
        TestSupport.startServer();
        TestSupport.userToken(userNo, "pw-" + userNo, "137" + Math.abs(userNo.hashCode() % 100000000));
        JSONObject body = new JSONObject();
        body.put("userNo", userNo);
        body.put("passwd", "pw-" + userNo);
        JSONObject reply = JSON.parseObject(TestSupport.send("POST", "/fjzj/login/doLogin.action", body.toJSONString()));
        CommonHttpUtil.saveToken(app, reply.getString("token"));
        UserSession.saveLoginUser(app, reply.getObject("loginUserInfo", LoginUser.class));
    }

    private static JSONObject ware(long id, String name, String category) {
        JSONObject w = new JSONObject();
        w.put("shopWaresId", id);
        w.put("waresName", name);
        w.put("waresPrefPrice", 30f);
        w.put("waresNum", 50);
        w.put("state", "B");
        w.put("category", category);
        return w;
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static List<?> rows(RecyclerView list) {
        return list.getAdapter() == null ? Collections.emptyList() : ((BaseQuickAdapter<?>) list.getAdapter()).getData();
    }

    private static void clickRow(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).performClick();
    }

    private static String names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object o : rows(list)) {
            names.add(((ShopWares) o).getWaresName());
        }
        return names.toString();
    }

    /** The wares page lists every category's wares; choosing a category in the filter keeps only that one's. */
    @Test
    public void choosingACategoryListsOnlyItsWares() throws Exception {
        TestSupport.startServer();
        TestSupport.stubData("grouponNau/Shop_queryGoodsWithConditions",
                Arrays.asList(ware(7511L, "日用品洗衣液", "C751"), ware(7512L, "電器電風扇", "C752")));
        homeCategories();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(app, GrouponActivity.class);
        intent.putExtra("tabIndex", "1");
        GrouponActivity activity = Robolectric.buildActivity(GrouponActivity.class, intent).setup().get();
        TestSupport.idle(300);
        RecyclerView wares = (RecyclerView) activity.findViewById(R.id.groupon_wares_recyclerview);
        TestSupport.idleUntil(() -> names(wares).contains("日用品洗衣液") && names(wares).contains("電器電風扇"), 15000);

        activity.findViewById(R.id.groupon_wares_filter).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView subCategories = (ListView) popup.getContentView().findViewById(R.id.listViewRight);
        TestSupport.idleUntil(() -> subCategories.getAdapter() != null && subCategories.getAdapter().getCount() == 2, 10000);
        subCategories.performItemClick(subCategories.getAdapter().getView(1, null, subCategories), 1, 1); // 電器
        TestSupport.idleUntil(() -> !names(wares).contains("日用品洗衣液"), 15000);
        assertEquals("[電器電風扇]", names(wares));
        assertEquals("電器", ((TextView) activity.findViewById(R.id.groupon_wares_filter)).getText().toString());
    }

    /** Enters the wares' first category group, 家居 (日用品 C751, 電器 C752): the wares page's popup opens on it. */
    static void homeCategories() throws Exception {
        JSONObject group = new JSONObject();
        group.put("categoryNo", "C75");
        group.put("categoryName", "家居");
        group.put("cateGoryList", Arrays.asList(JSON.parseObject("{\"categoryNo\":\"C751\",\"categoryName\":\"日用品\"}"),
                JSON.parseObject("{\"categoryNo\":\"C752\",\"categoryName\":\"電器\"}")));
        TestSupport.stubData("grouponNau/waresCategory_queryWaresCategory", group);
    }

    /** Saves an address for the logged-in user through the back end's save endpoint. */
    private void saveAddress(String consignee, String detail) throws Exception {
        JSONObject address = new JSONObject();
        address.put("consignee", consignee);
        address.put("phone", "13779797979");
        address.put("addressType", "B");
        address.put("addressDetail", detail);
        address.put("isDefault", "Y");
        TestSupport.send("POST", "/fjzj/grouponAu/userAddress_saveAddress.action?token=" + CommonHttpUtil.getToken(app),
                JSON.toJSONString(Collections.singletonMap("data", address)));
    }

    /**
     * Buy now from a ware's page: home delivery and an address chosen, the order submitted with Alipay, which
     * cannot pay here: the result dialog leads to my orders, where the order waits to be paid.
     */
    @Test
    public void buyNowOrderIsStoredUnpaidAndListedToPay() throws Exception {
        login("MALL79");
        saveAddress("買家王七九", "檯燈路79號");
        JSONObject shop = new JSONObject();
        shop.put("shopInfoId", 7900L);
        shop.put("shopName", "檯燈小店");
        shop.put("isAllowDelivery", "Y");
        shop.put("distributionPrice", 0);
        JSONObject ware = ware(7901L, "立即購買的檯燈", "C79");
        ware.put("waresPrefPrice", 45f);
        ware.put("state", "2"); // on sale
        ware.put("shopInfoId", 7900L);
        ware.put("consumeManner", "B");
        ware.put("shopInfo", shop);
        ware.put("attrGroups", Collections.singletonList(JSON.parseObject(
                "{\"attrGroupId\":7902,\"waresNum\":50,\"limitPurchaseNum\":0,\"buyNum\":0,\"waresPrefPrice\":45}")));
        TestSupport.stubData("grouponNau/Shop_queryShopWaresById", Collections.singletonMap("shopWares",
                Collections.singletonList(ware)));
        TestSupport.stubData("grouponAu/delivery_queryDeliveryDay3List", JSON.parseObject("{\"shopInfoId\":7900,"
                + "\"deliveryDayDesc\":\"2026-12-20\",\"deliveryTimeList\":[{\"startTimeDesc\":\"09:00\",\"endTimeDesc\":\"11:00\"}]}"));
        Intent intent = new Intent(app, ShopWareDetailActivity.class);
        intent.putExtra("ShopWareDetailFragment.shop_ware_id", 7901L);
        Activity detail = Robolectric.buildActivity(ShopWareDetailActivity.class, intent).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.ware_name);
        TestSupport.idleUntil(() -> "立即購買的檯燈".equals(name.getText().toString()), 15000);
        assertTrue(detail.findViewById(R.id.buy).isEnabled());
        detail.findViewById(R.id.buy).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopWareOrderActivity.class.getName(), buy.getComponent().getClassName());

        Activity order = Robolectric.buildActivity(ShopWareOrderActivity.class, buy).setup().get();
        TextView title = (TextView) order.findViewById(R.id.shopware_ware_title);
        TestSupport.idleUntil(() -> "立即購買的檯燈".equals(title.getText().toString()), 15000);
        TestSupport.idle(500);
        order.findViewById(R.id.delivery_type_layout).performClick(); // delivery type window: home delivery, first day
        Intent typeIntent = shadowOf(order).getNextStartedActivity();
        Activity typeWindow = Robolectric.buildActivity(DeliveryTypeWindowActivity.class, typeIntent).setup().get();
        ListView days = (ListView) typeWindow.findViewById(R.id.circlesListViewLeft);
        TestSupport.idleUntil(() -> days.getAdapter() != null && days.getAdapter().getCount() == 1, 10000);
        typeWindow.findViewById(R.id.save_btn).performClick();
        shadowOf(order).receiveResult(typeIntent, Activity.RESULT_OK, shadowOf(typeWindow).getResultIntent());
        assertEquals("送货上门", ((TextView) order.findViewById(R.id.delivery_type_txt)).getText().toString());

        order.findViewById(R.id.shopware_address_container).performClick(); // the address picker
        Intent pickIntent = shadowOf(order).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(AddressSelectedActivity.class, pickIntent).setup().get();
        RecyclerView addresses = (RecyclerView) picker.findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> rows(addresses).size() > 0, 10000);
        clickRow(addresses, 0);
        shadowOf(order).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestSupport.idle(300);
        assertEquals("買家王七九", ((TextView) order.findViewById(R.id.shopware_reciver)).getText().toString());

        order.findViewById(R.id.shopware_insert_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alipay_layout).performClick();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000);
        android.app.AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse("支付成功".equals(String.valueOf(shadowOf(result).getMessage())));
        result.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); // "查看订单"
        TestSupport.idle(300);
        Intent mine = shadowOf(order).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), mine.getComponent().getClassName());

        Activity myOrders = Robolectric.buildActivity(MyOrderActivity.class, mine).setup().get();
        RecyclerView orders = (RecyclerView) myOrders.findViewById(R.id.order_list);
        TestSupport.idleUntil(() -> rows(orders).size() > 0, 10000);
        assertEquals(1, rows(orders).size());
        OrderShopInfo stored = (OrderShopInfo) rows(orders).get(0);
        assertEquals("買家王七九", stored.getConsigneeUser());
        assertEquals("1", stored.getState()); // unpaid
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2026-12-20"), stored.getDeliveryDate()); // the day picked
        clickRow(orders, 0);
        assertEquals("待付款", ((TextView) orders.getChildAt(0).findViewById(R.id.myorder_status)).getText().toString());
        Intent toPay = shadowOf(myOrders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals(1, toPay.getIntExtra("OrderDetailFragment.orderType", -1)); // the detail opens as "to pay"
    }

    /**
     * A ware's page the way a user reaches it: the mall tab's row, then the ware's page. The mall lists the ware
     * as listed; its page shows it as ware.
     */
    static Activity wareFromMall(JSONObject listed, JSONObject ware) throws Exception {
        TestSupport.stubData("grouponNau/Shop_queryGoodsWithConditions", listed);
        TestSupport.stubData("grouponNau/Shop_queryShopWaresById", Collections.singletonMap("shopWares",
                Collections.singletonList(ware)));
        String name = ware.getString("waresName");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mall).performClick();
        TestSupport.idle(300);
        ListView hall = (ListView) main.getSupportFragmentManager().findFragmentByTag("activity.groupon").getView()
                .findViewById(R.id.listView);
        View[] cell = new View[1]; // a row shows two wares side by side
        TestSupport.idleUntil(() -> {
            for (int i = 0; hall.getAdapter() != null && i < hall.getAdapter().getCount() && cell[0] == null; i++) {
                View v = hall.getAdapter().getView(i, null, hall);
                for (int id : new int[]{R.id.layout_1, R.id.layout_2})
                    if (v.findViewById(id) != null && texts(v.findViewById(id)).contains(name)) cell[0] = v.findViewById(id);
            }
            return cell[0] != null;
        }, 15000);
        cell[0].performClick();
        Activity detail = Robolectric.buildActivity(ShopWareDetailActivity.class,
                TestSupport.nextStarted(main, ShopWareDetailActivity.class)).setup().get();
        TextView wareName = (TextView) detail.findViewById(R.id.ware_name);
        TestSupport.idleUntil(() -> name.equals(wareName.getText().toString()), 15000);
        return detail;
    }

    /** The buy-now screen of a ware: its page reached from the mall (wareFromMall), then 立即購買. */
    private static Activity buyNowFromMall(JSONObject listed, JSONObject ware) throws Exception {
        String name = ware.getString("waresName");
        Activity detail = wareFromMall(listed, ware);
        detail.findViewById(R.id.buy).performClick();
        Activity order = Robolectric.buildActivity(ShopWareOrderActivity.class,
                TestSupport.nextStarted(detail, ShopWareOrderActivity.class)).setup().get();
        TextView title = (TextView) order.findViewById(R.id.shopware_ware_title);
        TestSupport.idleUntil(() -> name.equals(title.getText().toString()), 15000);
        TestSupport.idle(500);
        return order;
    }

    /** A ware of shop shopId on sale at 45 with one stock group (no attributes). */
    private static JSONObject wareOnSale(long id, String name, long shopId, String consumeManner, String stockGroup) {
        JSONObject shop = new JSONObject();
        shop.put("shopInfoId", shopId);
        shop.put("shopName", name + "的小店");
        shop.put("isAllowDelivery", "N");
        JSONObject ware = ware(id, name, "C" + id);
        ware.put("waresPrefPrice", 45f);
        ware.put("state", "2"); // on sale
        ware.put("shopInfoId", shopId);
        ware.put("consumeManner", consumeManner);
        ware.put("shopInfo", shop);
        ware.put("attrGroups", Collections.singletonList(JSON.parseObject(stockGroup)));
        return ware;
    }

    /**
     * Buying now a ware with 2 left, limited to 5 a person of which the user bought 1: the count goes up to
     * the 2 left (4 would still be allowed), and the price follows it.
     */
    @Test
    public void buyNowCountGoesUpToTheStockLeftUnderTheLimit() throws Exception {
        login("MALL79S");
        JSONObject ware = wareOnSale(7911L, "限購的保溫壺", 7910L, "B",
                "{\"attrGroupId\":7912,\"waresNum\":2,\"limitPurchaseNum\":5,\"buyNum\":1,\"waresPrefPrice\":45}");
        ware.put("waresNum", 2);
        Activity order = buyNowFromMall(ware(7911L, "限購的保溫壺", "C7911"), ware);
        assertEquals("已购1件", ((TextView) order.findViewById(R.id.user_buy_num)).getText().toString());

        ViewGroup picker = (ViewGroup) order.findViewById(R.id.shopware_ware_num_picker);
        picker.getChildAt(2).performClick(); // "+"
        assertEquals("x2", ((TextView) order.findViewById(R.id.shopware_ware_num)).getText().toString());
        assertEquals("实付￥90", ((TextView) order.findViewById(R.id.shopware_true_price)).getText().toString());
        picker.getChildAt(2).performClick(); // no third one left
        assertEquals("亲，没有更多的货物了!", ShadowToast.getTextOfLatestToast());
        assertEquals("x2", ((TextView) order.findViewById(R.id.shopware_ware_num)).getText().toString());
    }

    /**
     * After "-" at 1, a count typed with eleven digits is brought down to the 5 in stock, and "-" is
     * usable again.
     */
    @Test
    public void buyNowCountTypedWithElevenDigitsIsBroughtDownToTheStock() throws Exception {
        login("MALL79N");
        JSONObject ware = wareOnSale(7931L, "數量多的檯燈", 7930L, "B",
                "{\"attrGroupId\":7932,\"waresNum\":5,\"limitPurchaseNum\":0,\"buyNum\":0,\"waresPrefPrice\":45}");
        ware.put("waresNum", 5);
        Activity order = buyNowFromMall(ware(7931L, "數量多的檯燈", "C7931"), ware);

        ViewGroup picker = (ViewGroup) order.findViewById(R.id.shopware_ware_num_picker);
        picker.getChildAt(0).performClick(); // "-" at 1
        assertFalse(picker.getChildAt(0).isEnabled());
        ((TextView) picker.getChildAt(1)).setText("12345678901");
        assertEquals("5", ((TextView) picker.getChildAt(1)).getText().toString());
        assertEquals("x5", ((TextView) order.findViewById(R.id.shopware_ware_num)).getText().toString());
        assertEquals("实付￥225", ((TextView) order.findViewById(R.id.shopware_true_price)).getText().toString());
        assertTrue(picker.getChildAt(0).isEnabled());
    }

    /**
     * A shop coupon of 30 and a union coupon of 30 on a ware of 45: the screen asks 0, and the order is
     * stored (and listed in my orders) at 0, not at -15.
     */
    @Test
    public void buyNowWithCouponsAboveThePriceStoresAFreeOrder() throws Exception {
        login("MALL79C");
        JSONObject ware = wareOnSale(7921L, "用券的毛巾架", 7920L, "A",
                "{\"attrGroupId\":7922,\"waresNum\":10,\"limitPurchaseNum\":0,\"buyNum\":0,\"waresPrefPrice\":45}");
        JSONObject shopCoupon = JSON.parseObject("{\"shopCouponId\":7923,\"couponName\":\"店鋪券\",\"shopInfoId\":7920,"
                + "\"faceValue\":30,\"moneyLimit\":0,\"userNo\":\"MALL79C\"}");
        JSONObject unionCoupon = JSON.parseObject("{\"userCouponId\":7924,\"couponName\":\"工會券\",\"shopInfoId\":7920,\"faceValue\":30,"
                + "\"moneyLimit\":0,\"userNo\":\"MALL79C\"}");
        JSONObject coupons = new JSONObject();
        coupons.put("shopCouponList", Collections.singletonList(shopCoupon));
        coupons.put("globalCouponList", Collections.singletonList(unionCoupon));
        TestSupport.stubData("grouponAu/Order_queryUserBuyInfos", coupons);
        Activity order = buyNowFromMall(ware(7921L, "用券的毛巾架", "C7921"), ware);

        for (int coupon : new int[]{R.id.shopware_insert, R.id.shopware_global_coupon}) {
            order.findViewById(coupon).performClick();
            RecyclerView list = (RecyclerView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerview);
            TestSupport.idleUntil(() -> rows(list).size() == 1, 10000);
            clickRow(list, 1); // under the "取消使用" row
            TestSupport.idle(100); // the bound clicks are debounced until the looper runs
        }
        assertEquals("实付￥0", ((TextView) order.findViewById(R.id.shopware_true_price)).getText().toString());
        order.findViewById(R.id.shopware_insert_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alipay_layout).performClick();
        TestSupport.idleUntil(order::isFinishing, 20000);
        assertEquals("订单支付成功", ShadowToast.getTextOfLatestToast());

        Activity myOrders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView orders = (RecyclerView) myOrders.findViewById(R.id.order_list);
        TestSupport.idleUntil(() -> rows(orders).size() > 0, 10000);
        assertEquals(0f, ((OrderShopInfo) rows(orders).get(0)).getShopOrderPrice(), 0.001f);
    }

    /** The new-address form checks the receiver and the phone number, then saves what was typed and picked; the list shows it. */
    @Test
    public void addressFormChecksFieldsThenSavesPickedRegion() throws Exception {
        login("MALL83F");
        List<JSONObject> cities = new ArrayList<>();
        for (int i = 1; i <= 5; i++) { // a new address starts on the fifth city of the first province
            cities.add(JSON.parseObject("{\"areaNo\":\"14050000000" + i + "\",\"areaName\":\"市" + i
                    + "\",\"children\":[{\"areaNo\":\"140502000000\",\"areaName\":\"城區\"}]}"));
        }
        JSONObject province = new JSONObject();
        province.put("areaNo", "140");
        province.put("areaName", "山西省");
        province.put("children", cities);
        TestSupport.stubData("grouponAu/userAddress_queryAdminRegion", province);
        TestSupport.stubData("grouponAu/userAddress_queryStreetWithCode",
                JSON.parseObject("{\"areaNo\":\"140502400000\",\"areaName\":\"西上莊街道\",\"parentAreaNo\":\"140502000000\"}"));
        Activity form = Robolectric.buildActivity(InsertAddressActivity.class,
                new Intent(app, InsertAddressActivity.class)).setup().get();
        TestSupport.idle(500);
        form.findViewById(R.id.address_sure_btn).performClick();
        TestSupport.idleUntil(() -> texts(form.getWindow().getDecorView()).contains("请输入收货人"), 10000);
        // as a user reads the message before the next try: the snackbar leaves before the form is sent again
        TestSupport.idleUntil(() -> !texts(form.getWindow().getDecorView()).contains("请输入收货人"), 10000);
        ((TextView) form.findViewById(R.id.address_reciver)).setText("李收貨");
        ((TextView) form.findViewById(R.id.address_telphone)).setText("1371234");
        form.findViewById(R.id.address_sure_btn).performClick();
        TestSupport.idleUntil(() -> texts(form.getWindow().getDecorView()).contains("请输入11位手机号码"), 10000);
        assertFalse(form.isFinishing());

        ((TextView) form.findViewById(R.id.address_telphone)).setText("13712345678");
        TestSupport.idleUntil(() -> {
            form.findViewById(R.id.address_province).performClick();
            return shadowOf(app).getLatestPopupWindow() != null;
        }, 10000);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_sure).performClick();
        assertEquals("山西省-市5-城區", ((TextView) form.findViewById(R.id.address_province)).getText().toString());
        PopupWindow regionPopup = shadowOf(app).getLatestPopupWindow();
        TestSupport.idle(100); // the bound clicks are debounced until the looper runs
        form.findViewById(R.id.address_street).performClick();
        TestSupport.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != regionPopup, 10000);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.wheel_confirm).performClick();
        assertEquals("西上莊街道", ((TextView) form.findViewById(R.id.address_street)).getText().toString());
        ((TextView) form.findViewById(R.id.detail_edit)).setText("幸福路83號");
        form.findViewById(R.id.address_sure_btn).performClick();
        TestSupport.idleUntil(form::isFinishing, 10000);

        Activity list = Robolectric.buildActivity(PersonAddressActivity.class).setup().get();
        RecyclerView addresses = (RecyclerView) list.findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> rows(addresses).size() > 0, 10000);
        UserAddress saved = (UserAddress) rows(addresses).get(0);
        assertEquals("李收貨", saved.getConsignee());
        assertEquals("幸福路83號", saved.getAddressDetail());
        assertEquals("140502400000", saved.getAddressStreet());
    }
}
