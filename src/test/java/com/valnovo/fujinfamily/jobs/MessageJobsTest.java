package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.DatingMsgChatListActivity;
import com.valnovo.fujinfamily.activity.ExpressDetailActivity;
import com.valnovo.fujinfamily.activity.FavActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.NoticeActivity;
import com.valnovo.fujinfamily.activity.NoticeDetailActivity;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.server.MsgService;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import de.greenrobot.event.EventBus;
import com.valnovo.fujinfamily.server.msg.Message;

/** The message centre, push messages over MQTT, my favourites. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Registers and logs in a user, storing the token, the session and the login user as the app does. */
    private String login(String userNo, String phone) throws Exception {
        TestSupport.startServer();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        String token = TestSupport.userToken(userNo, "pw-" + userNo, phone);
        CommonHttpUtil.saveToken(app, token);
        CommonHttpUtil.saveSessionId(app, Urls.validToken.getValue(), token);
        JSONObject reply = JSON.parseObject(TestSupport.send("GET", "/fjzj/au/validToken.action?token=" + token, null));
        UserSession.saveLoginUser(app, reply.getObject("loginUserInfo", LoginUser.class));
        return token;
    }

    private Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    private static boolean hasRows(ListView list) {
        return list != null && list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
    }

    @Test
    public void messageCentreListsTypesOpensMessageMarksReadAndDeletesType() throws Exception {
        String token = login("MSG16", "13800001601");
        JSONObject message = new JSONObject();
        message.put("userNo", "MSG16");
        message.put("userMessageId", 1601);
        message.put("superTaskType", "S");
        message.put("typeName", "快遞通知");
        message.put("taskType", "B");
        message.put("msgId", "EXP1601");
        message.put("messageSubject", "您有快遞到達");
        message.put("isReaded", "N");
        TestSupport.stubData("au/personalsetupservice_queryUserMessagesByType", message);

        NoticeActivity centre = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView types = (ListView) centre.findViewById(R.id.notice_type_list);
        TestSupport.idleUntil(() -> hasRows(types), 10000);
        View typeRow = types.getAdapter().getView(0, null, types);
        assertEquals("快遞通知", ((TextView) typeRow.findViewById(R.id.notice_type_title)).getText().toString());
        types.performItemClick(typeRow, 0, 0);
        Intent byType = nextStarted();
        assertEquals(NoticeDetailActivity.class.getName(), byType.getComponent().getClassName());

        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, byType).setup().get();
        ListView messages = (ListView) detail.findViewById(R.id.listView);
        TestSupport.idleUntil(() -> hasRows(messages), 10000);
        messages.performItemClick(messages.getAdapter().getView(0, null, messages), 0, 0);
        Intent express = nextStarted();
        assertEquals(ExpressDetailActivity.class.getName(), express.getComponent().getClassName());
        String unread = "/fjzj/au/personalsetupservice_queryUserSuperTypeMessageCount.action?token=" + token;
        TestSupport.idleUntil(() -> TestSupport.send("GET", unread, null).contains("\"unreadedNum\":0"), 10000);

        // the screen's own menu: 编辑, then tick the message and delete it
        detail.onOptionsItemSelected(shadowOf(detail).getOptionsMenu().findItem(R.id.menu_item_bianji));
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.notice_check_box).performClick();
        detail.findViewById(R.id.deleteBtn).performClick();
        TestSupport.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(TestSupport.send("GET", unread, null).contains("\"typeCounts\":[]"));
    }

    /**
     * A pushed notice: what MsgService's MQTT listener does with a message that is not a chat
     * (posts it on the EventBus) makes the service notify; tapping the notification opens the main
     * screen, which opens the notice.
     */
    @Test
    public void pushedNoticeNotifiesAndOpensTheNotice() throws Exception {
        login("PUSH17", "13800001701");
        JSONObject notice = new JSONObject();
        notice.put("id", 1701);
        notice.put("htmlDocId", 1701);
        notice.put("htmlTitle", "停電通知");
        notice.put("source", "總務");
        notice.put("createDate", "2026-12-01 09:00:00");
        notice.put("htmlContentUrl", "pub/notice1701.html");
        TestSupport.stubData("nau/announcement_queryAnnounceById", notice);
        ServiceController<MsgService> service = Robolectric.buildService(MsgService.class).create();
        try {
            String frame = "{\"msgid\":1701,\"msgTitle\":\"停電通知\",\"msgBody\":\"明日停電\"}";
            EventBus.getDefault().post(JSON.parseObject(frame, Message.class));

            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification shown = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("停電通知", shadowOf(shown).getContentTitle().toString());
            Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());

            Robolectric.buildActivity(MainActivity.class, tapped).setup();
            Intent open;
            do {
                open = nextStarted();
            } while (!PubNoticeDetailActivity.class.getName().equals(open.getComponent().getClassName()));
            assertEquals(1701L, open.getLongExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", 0));
        } finally {
            service.destroy();
        }
    }

    /** End to end: the stand-in publishes a user message through Debian's mosquitto to the app's MsgService. */
    @Test
    public void messagePublishedThroughBrokerIsNotified() throws Exception {
        Notification shown = pushedThroughBroker("MQTT17", "13800001703", "fjf/MQTT17", 1703, "加班通知");
        assertEquals("加班通知", shadowOf(shown).getContentTitle().toString());
    }

    /** The public topic is subscribed on the first connection too, when no user topic was saved before. */
    @Test
    public void broadcastPublishedThroughBrokerIsNotifiedOnFirstConnection() throws Exception {
        Notification shown = pushedThroughBroker("MQTT18", "13800001704", "fjf", 1704, "停電通知");
        assertEquals("停電通知", shadowOf(shown).getContentTitle().toString());
    }

    /** Logs the user in, starts MsgService against a local mosquitto and publishes on the topic until a notification shows. */
    private Notification pushedThroughBroker(String userNo, String phone, String topic, int msgid, String title) throws Exception {
        java.io.File conf = java.io.File.createTempFile("mosquitto", ".conf");
        java.nio.file.Files.write(conf.toPath(), "listener 18883 127.0.0.1\nallow_anonymous true\npersistence false\n".getBytes());
        Process broker = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.getPath()).start();
        System.setProperty("fjf.mqtt", "tcp://127.0.0.1:18883");
        System.setProperty("standin.mqtt", "tcp://127.0.0.1:18883");
        ServiceController<MsgService> service = null;
        try {
            login(userNo, phone);
            Thread.sleep(500);
            service = Robolectric.buildService(MsgService.class).create();
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            long end = System.currentTimeMillis() + 20000;
            while (shadowOf(manager).getAllNotifications().isEmpty() && System.currentTimeMillis() < end) {
                TestSupport.send("POST", "/stub/push", "{\"topic\":\"" + topic + "\",\"payload\":{\"msgid\":" + msgid + ","
                        + "\"msgTitle\":\"" + title + "\",\"msgBody\":\"今晚\"}}");
                TestSupport.idle(1000);
            }
            return shadowOf(manager).getAllNotifications().get(0);
        } finally {
            if (service != null) {
                service.destroy();
            }
            System.clearProperty("fjf.mqtt");
            System.clearProperty("standin.mqtt");
            broker.destroy();
        }
    }

    @Test
    public void chatMessageBroadcastNotifiesAndOpensChatList() throws Exception {
        login("CHAT17", "13800001702");
        JSONObject chat = new JSONObject();
        chat.put("taskType", "chatInterest");
        chat.put("senderNo", "F1702");
        chat.put("senderName", "小李");
        chat.put("msgBody", "你好");
        Intent received = new Intent("com.valnovo.fujinfamily.msgService.MESSAGE_RECEIVED");
        received.setPackage(app.getPackageName());
        received.putExtra("Chatbean", chat.toJSONString());
        app.sendBroadcast(received);
        TestSupport.idle(300);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(1, all.size());
        assertEquals("小李", shadowOf(all.get(0)).getContentTitle().toString());
        Intent tapped = shadowOf(all.get(0).contentIntent).getSavedIntent();
        assertEquals(DatingMsgChatListActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals(0, tapped.getIntExtra("heart0_or_stranger1", -1));
    }

    @Test
    public void favouritesListNoticesAndShopsAndOpenANotice() throws Exception {
        String token = login("FAV18", "13800001801");
        JSONObject notice = new JSONObject();
        notice.put("htmlDocId", 1801);
        notice.put("htmlTitle", "收藏的公告");
        notice.put("source", "工會");
        notice.put("htmlContentUrl", "pub/notice1801.html");
        TestSupport.stubData("nau/announcement_queryAnnounceById", notice);
        TestSupport.send("POST", "/fjzj/au/personalsetupservice_insertUserFavorite.action?token=" + token + "&type=A&deptNo=T0B177&sourceId=1801", "");
        TestSupport.send("POST", "/fjzj/au/personalsetupservice_insertUserFavorite.action?token=" + token + "&type=C&deptNo=T0B177&sourceId=1802", "");

        FavActivity fav = Robolectric.buildActivity(FavActivity.class).setup().get();
        ViewPager pager = (ViewPager) fav.findViewById(R.id.viewpager);
        TestSupport.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0, 10000);
        ListView docs = (ListView) ((android.view.ViewGroup) pager.getChildAt(0)).getChildAt(0);
        assertTrue(hasRows(docs));
        com.valnovo.fujinfamily.bean.PubNotice first = (com.valnovo.fujinfamily.bean.PubNotice) docs.getAdapter().getItem(docs.getHeaderViewsCount());
        assertEquals("收藏的公告", first.getHtmlTitle());
        docs.performItemClick(null, docs.getHeaderViewsCount(), 0);
        Intent open = nextStarted();
        assertEquals(PubNoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1801L, open.getLongExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", 0));

        // long press › delete: the favourite is cancelled on the server, the shop stays
        final android.widget.AdapterView.AdapterContextMenuInfo pressed =
                new android.widget.AdapterView.AdapterContextMenuInfo(null, docs.getHeaderViewsCount(), 0);
        androidx.fragment.app.Fragment favFragment = fav.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        favFragment.onContextItemSelected(new RoboMenuItem(R.id.fav_delete_item) {
            @Override
            public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
                return pressed;
            }
        });
        String favs = "/fjzj/au/personalsetupservice_queryUserFavoriteByEmpNo.action?token=" + token;
        TestSupport.idleUntil(() -> !TestSupport.send("GET", favs, null).contains("1801"), 10000);
        assertTrue(TestSupport.send("GET", favs, null).contains("1802"));
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) v).getChildAt(i))).append('|');
            }
        }
        return all.toString();
    }

    @Test
    public void markAllReadWithNothingUnreadSaysSo() throws Exception {
        login("READ16", "13800001602");
        JSONObject message = new JSONObject();
        message.put("userNo", "READ16");
        message.put("userMessageId", 1602);
        message.put("superTaskType", "R");
        message.put("typeName", "系統通知");
        message.put("messageSubject", "已讀的通知");
        message.put("isReaded", "Y");
        TestSupport.stubData("au/personalsetupservice_queryUserMessagesByType", message);
        Intent intent = new Intent(app, NoticeDetailActivity.class);
        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.messageType", "R");
        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.title", "系統通知");
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        ListView messages = (ListView) detail.findViewById(R.id.listView);
        TestSupport.idleUntil(() -> hasRows(messages), 10000);
        detail.findViewById(R.id.readed).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您没有未读消息！"));
    }

    @Test
    public void messageCentreWithExpiredLoginShowsTheServerAnswer() throws Exception {
        login("EXP16", "13800001603");
        CommonHttpUtil.saveToken(app, "expired-token");
        NoticeActivity centre = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        TestSupport.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.valnovo.fujinfamily.view.CustomDialog
                && texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("身份驗證失敗"), 10000);
        ListView types = (ListView) centre.findViewById(R.id.notice_type_list);
        assertEquals(0, types.getAdapter().getCount());
    }
}
