package com.valnovo.fujinfamily.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.TestSupport;
import com.valnovo.fujinfamily.activity.ChatActivity;
import com.valnovo.fujinfamily.activity.DatingMemberActivity;
import com.valnovo.fujinfamily.activity.DatingMemberMainActivity;
import com.valnovo.fujinfamily.activity.DatingMsgActivity;
import com.valnovo.fujinfamily.activity.DatingMsgAuthorityActivity;
import com.valnovo.fujinfamily.activity.DatingMsgChatListActivity;
import com.valnovo.fujinfamily.activity.DatingMsgFollowerActivity;
import com.valnovo.fujinfamily.activity.DatingMsgLikeActivity;
import com.valnovo.fujinfamily.activity.DatingMsgNoticeListActivity;
import com.valnovo.fujinfamily.activity.DatingSearchListActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.DatingInterest;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.datingbean.DatingChatPrivate;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** 遇見ING dating home, own profile, member search, dating messages and private chat. */
@RunWith(RobolectricTestRunner.class)
public class DatingJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Registers and logs a user in through the back end, and makes the app use that login. */
    private String login(String userNo) throws Exception {
        TestSupport.startServer();
        TestSupport.userToken(userNo, "pw-" + userNo, "139" + Math.abs(userNo.hashCode() % 100000000));
        JSONObject body = new JSONObject();
        body.put("userNo", userNo);
        body.put("passwd", "pw-" + userNo);
        JSONObject reply = JSON.parseObject(TestSupport.send("POST", "/fjzj/login/doLogin.action", body.toJSONString()));
        CommonHttpUtil.saveToken(app, reply.getString("token"));
        UserSession.saveLoginUser(app, reply.getObject("loginUserInfo", LoginUser.class));
        return reply.getString("token");
    }

    private static JSONObject member(String empNo, String name, String sex, int likeNum) {
        JSONObject m = new JSONObject();
        m.put("empNo", empNo);
        m.put("empName", name);
        m.put("sex", sex);
        m.put("likeNum", likeNum);
        m.put("loveDeclaration", name + "的愛情宣言");
        return m;
    }

    static String names(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        if (list.getAdapter() instanceof BaseQuickAdapter) {
            for (Object o : ((BaseQuickAdapter<?>) list.getAdapter()).getData()) {
                if (o instanceof DatingMember) {
                    sb.append(((DatingMember) o).getEmpName()).append('|');
                } else if (o instanceof DatingChatPrivate) {
                    sb.append(((DatingChatPrivate) o).getSender()).append('|');
                } else if (o instanceof DatingInterest && ((DatingInterest) o).getMemberDetailInfo() != null) {
                    sb.append(((DatingInterest) o).getMemberDetailInfo().getEmpName()).append('|');
                }
            }
        }
        return sb.toString();
    }

    /** Lays the list out and clicks the row at position, as a finger tap does. */
    static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        holder.itemView.performClick();
    }

    private Intent nextStarted(Class<?> cls) throws Exception {
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent() != null && cls.getName().equals(next[0].getComponent().getClassName()), 15000);
        return next[0];
    }

    /** As the user: 黨工團服務 › 遇見ING on the main screen, 搜索 the keyword, tap the first member found: her page. */
    private Activity memberPageFromMain(String userNo, String keyword) throws Exception {
        MainActivity main = RowsJobsTest.mainAs(userNo);
        Activity dating = RowsJobsTest.openFromHub(main, TestSupport.home(main), "黨工團服務", "遇見ING", DatingMemberMainActivity.class);
        ((EditText) dating.findViewById(R.id.dating_search_keyword)).setText(keyword);
        dating.findViewById(R.id.dating_search_keyword_btn).performClick();
        Activity results = Robolectric.buildActivity(DatingSearchListActivity.class, nextStarted(DatingSearchListActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.dating_search_recyclerview);
        TestSupport.idleUntil(() -> !names(list).isEmpty(), 15000);
        clickRow(list, 0);
        return Robolectric.buildActivity(DatingMemberActivity.class, nextStarted(DatingMemberActivity.class)).setup().get();
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The dating home lists the top 5 girls; a member's page shows her card and takes a like. */
    @Test
    public void datingHomeListsTopMembersAndMemberPageTakesALike() throws Exception {
        String token = login("DT67A");
        TestSupport.stubData("hr/dating_queryMembers", member("DT67B", "林小美", "0", 3));
        JSONObject top = new JSONObject();
        top.put("datMemberGirlList", new JSONArray(Collections.singletonList(member("DT67B", "林小美", "0", 3))));
        TestSupport.stubData("hr/dating_queryTop5", top);

        Activity home = Robolectric.buildActivity(DatingMemberMainActivity.class).setup().get();
        RecyclerView girls = (RecyclerView) home.findViewById(R.id.dating_find_recyclerview);
        TestSupport.idleUntil(() -> names(girls).contains("林小美"), 15000);
        clickRow(girls, Arrays.asList(names(girls).split("\\|")).indexOf("林小美"));
        Intent open = nextStarted(DatingMemberActivity.class);
        assertEquals("DT67B", open.getStringExtra("DatingMemberFragment.Member_EmpNo"));

        Activity page = Robolectric.buildActivity(DatingMemberActivity.class, open).setup().get();
        TextView name = (TextView) page.findViewById(R.id.member_name);
        TextView likes = (TextView) page.findViewById(R.id.mpraise_count);
        TestSupport.idleUntil(() -> "DT67B-林小美".contentEquals(name.getText()) && "3".contentEquals(likes.getText()), 15000);
        page.findViewById(R.id.member_like).performClick();
        TestSupport.idleUntil(() -> "4".contentEquals(likes.getText()), 15000);
        JSONObject stored = JSON.parseObject(TestSupport.send("POST", "/fjzj/hr/dating_queryMemberByEmpNo.action?empNo=DT67B&token=" + token, null));
        assertEquals(4, stored.getJSONObject("datingMember").getIntValue("likeNum"));
    }

    /** A member born on this day of a leap year is shown with the full age on the member's page. */
    @Test
    public void memberPageShowsAgeOnBirthday() throws Exception {
        TestSupport.startServer();
        java.util.Calendar now = java.util.Calendar.getInstance();
        JSONObject m = member("DT67D", "周小華", "0", 0);
        m.put("datBir", String.format("2000-%02d-%02dT00:00:00", now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH)));
        TestSupport.stubData("hr/dating_queryMembers", m);
        Activity page = memberPageFromMain("DT67C", "周小華");
        TextView info = (TextView) page.findViewById(R.id.member_info);
        TestSupport.idleUntil(() -> info.getText().toString().startsWith("女"), 15000);
        assertTrue(info.getText().toString(), info.getText().toString().contains((now.get(java.util.Calendar.YEAR) - 2000) + "歲"));
    }

    /** 我的 › 編輯資料 checks the love declaration, then saves the profile to the back end. */
    @Test
    public void editOwnDatingProfileChecksDeclarationAndSaves() throws Exception {
        String token = login("DT68A");
        TestSupport.stubData("hr/dating_queryMembers", member("DT68A", "陳志明", "1", 0));

        Activity home = Robolectric.buildActivity(DatingMemberMainActivity.class).setup().get();
        TestSupport.idleUntil(() -> {
            if (home.findViewById(R.id.dating_edit_declaration) == null) {
                home.findViewById(R.id.dating_mine_edit).performClick();
            }
            return home.findViewById(R.id.dating_edit_declaration) != null;
        }, 15000);
        EditText declaration = (EditText) home.findViewById(R.id.dating_edit_declaration);
        assertEquals("陳志明的愛情宣言", declaration.getText().toString());

        declaration.setText(" ");
        home.findViewById(R.id.dating_edit_save).performClick();
        assertEquals("請填寫愛情宣言", toast());

        declaration.setText("願得一心人");
        ((EditText) home.findViewById(R.id.dating_edit_height)).setText("172");
        home.findViewById(R.id.dating_edit_save).performClick();
        TestSupport.idleUntil(() -> "保存成功".equals(toast()), 15000);
        JSONObject stored = JSON.parseObject(TestSupport.send("POST",
                "/fjzj/hr/dating_queryMemberByEmpNo.action?empNo=DT68A&token=" + token, null)).getJSONObject("datingMember");
        assertEquals("願得一心人", stored.getString("loveDeclaration"));
        assertEquals(172, stored.getIntValue("height"));
    }

    /** 搜索 by name asks for a keyword, then lists only the matching members. */
    @Test
    public void searchMembersByKeywordListsMatches() throws Exception {
        login("DT69A");
        TestSupport.stubData("hr/dating_queryMembers", member("DT69B", "黃雅婷", "0", 1));
        TestSupport.stubData("hr/dating_queryMembers", member("DT69C", "吳家豪", "1", 2));

        Activity home = Robolectric.buildActivity(DatingMemberMainActivity.class).setup().get();
        home.findViewById(R.id.dating_search_keyword_btn).performClick();
        assertEquals("請輸入工號或姓名", toast());
        ((EditText) home.findViewById(R.id.dating_search_keyword)).setText("雅婷");
        home.findViewById(R.id.dating_search_keyword_btn).performClick();
        Intent open = nextStarted(DatingSearchListActivity.class);

        Activity results = Robolectric.buildActivity(DatingSearchListActivity.class, open).setup().get();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.dating_search_recyclerview);
        TestSupport.idleUntil(() -> names(list).contains("黃雅婷"), 15000);
        assertEquals("黃雅婷|", names(list));
    }

    /** A private chat message reaches the receiver's 陌生人 conversations and opens as a chat. */
    @Test
    public void privateChatReachesReceiverThroughDatingMessages() throws Exception {
        login("DT70A");
        login("DT70B");
        Intent toA = new Intent(app, ChatActivity.class).putExtra("fjzj.senderno", "DT70A").putExtra("fjzj.sendername", "測試DT70A");
        Activity chat = Robolectric.buildActivity(ChatActivity.class, toA).setup().get();
        ListView sent = (ListView) chat.findViewById(R.id.chat_listView);
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals("請輸入聊天內容", toast());
        ((EditText) chat.findViewById(R.id.chat_input)).setText("週末一起看電影嗎");
        chat.findViewById(R.id.chat_send).performClick();
        TestSupport.idleUntil(() -> texts(sent).contains("週末一起看電影嗎"), 15000);

        login("DT70A");
        Activity msgs = Robolectric.buildActivity(DatingMsgActivity.class).setup().get();
        View strangerBadge = msgs.findViewById(R.id.dating_msg_stranger_num);
        TestSupport.idleUntil(() -> strangerBadge.getVisibility() == View.VISIBLE, 15000);
        msgs.findViewById(R.id.dating_msg_stranger).performClick();
        Intent open = nextStarted(DatingMsgChatListActivity.class);
        assertEquals(1, open.getIntExtra("heart0_or_stranger1", -1));

        Activity threads = Robolectric.buildActivity(DatingMsgChatListActivity.class, open).setup().get();
        RecyclerView list = (RecyclerView) threads.findViewById(R.id.lovelist_item_recyclerview);
        TestSupport.idleUntil(() -> names(list).contains("DT70B"), 15000);
        clickRow(list, 0);
        Intent reply = nextStarted(ChatActivity.class);
        assertEquals("DT70B", reply.getStringExtra("fjzj.senderno"));
        Activity received = Robolectric.buildActivity(ChatActivity.class, reply).setup().get();
        ListView history = (ListView) received.findViewById(R.id.chat_listView);
        TestSupport.idleUntil(() -> texts(history).contains("週末一起看電影嗎"), 15000);
    }

    /** Back in a chat after another chat was opened on top and closed, a sent message shows in this chat. */
    @Test
    public void chatStillShowsSentMessagesAfterASecondChatClosed() throws Exception {
        login("DT72B");
        login("DT72C");
        TestSupport.stubData("hr/dating_queryMembers", member("DT72B", "測試DT72B", "0", 0));
        Activity pageB = memberPageFromMain("DT72A", "測試DT72B");
        TestSupport.idleUntil(() -> ((TextView) pageB.findViewById(R.id.member_name)).getText().toString().startsWith("DT72B"), 15000);
        pageB.findViewById(R.id.member_chat).performClick();
        org.robolectric.android.controller.ActivityController<ChatActivity> chatB =
                Robolectric.buildActivity(ChatActivity.class, nextStarted(ChatActivity.class)).setup();
        ListView list = (ListView) chatB.get().findViewById(R.id.chat_listView);
        ((EditText) chatB.get().findViewById(R.id.chat_input)).setText("早安");
        chatB.get().findViewById(R.id.chat_send).performClick();
        TestSupport.idleUntil(() -> texts(list).contains("早安"), 15000);
        chatB.pause();
        // only the new-message notification (a push: chat list › row) opens a second chat over this one
        Intent toC = new Intent(app, ChatActivity.class).putExtra("fjzj.senderno", "DT72C").putExtra("fjzj.sendername", "測試DT72C");
        Robolectric.buildActivity(ChatActivity.class, toC).setup().pause().stop().destroy();
        chatB.resume();
        ((EditText) chatB.get().findViewById(R.id.chat_input)).setText("午安");
        chatB.get().findViewById(R.id.chat_send).performClick();
        TestSupport.idleUntil(() -> texts(list).contains("午安"), 15000);
    }

    /** A 牽手 request (never to oneself) reaches the member's 牽手請求 list, who accepts it. */
    @Test
    public void handInHandRequestReachesMemberWhoAcceptsIt() throws Exception {
        login("DT71B");
        login("DT71A");
        TestSupport.stubData("hr/dating_queryMembers", member("DT71A", "測試DT71A", "1", 0));
        TestSupport.stubData("hr/dating_queryMembers", member("DT71B", "測試DT71B", "0", 0));
        Activity own = Robolectric.buildActivity(DatingMemberActivity.class,
                new Intent(app, DatingMemberActivity.class).putExtra("DatingMemberFragment.Member_EmpNo", "DT71A")).setup().get();
        TestSupport.idleUntil(() -> ((TextView) own.findViewById(R.id.member_name)).getText().toString().startsWith("DT71A"), 15000);
        own.findViewById(R.id.member_match).performClick();
        assertEquals("不能向自己發送請求", toast());

        Activity page = Robolectric.buildActivity(DatingMemberActivity.class,
                new Intent(app, DatingMemberActivity.class).putExtra("DatingMemberFragment.Member_EmpNo", "DT71B")).setup().get();
        TestSupport.idleUntil(() -> ((TextView) page.findViewById(R.id.member_name)).getText().toString().startsWith("DT71B"), 15000);
        page.findViewById(R.id.member_match).performClick();
        TestSupport.idleUntil(() -> "牽手請求已發送，請等待對方回應".equals(toast()), 15000);

        login("DT71B");
        Activity msgs = Robolectric.buildActivity(DatingMsgActivity.class).setup().get();
        View followerBadge = msgs.findViewById(R.id.dating_msg_follower_num);
        TestSupport.idleUntil(() -> followerBadge.getVisibility() == View.VISIBLE, 15000);
        msgs.findViewById(R.id.dating_msg_follower).performClick();
        Intent open = nextStarted(DatingMsgFollowerActivity.class);
        Activity requests = Robolectric.buildActivity(DatingMsgFollowerActivity.class, open).setup().get();
        ListView toMe = (ListView) requests.findViewById(R.id.dating_apply_list);
        TestSupport.idleUntil(() -> toMe.getAdapter() != null && toMe.getAdapter().getCount() == 1, 15000);
        View row = toMe.getAdapter().getView(0, null, toMe);
        assertEquals("DT71A-測試DT71A", ((TextView) row.findViewById(R.id.member_name)).getText().toString());
        TextView accept = (TextView) row.findViewById(R.id.apply_state);
        accept.performClick();
        TestSupport.idleUntil(() -> "已接受".contentEquals(accept.getText()), 15000);
        assertEquals("您已同意測試DT71A的牽手請求！", toast());
    }

    /** Error path: when the back end refuses the login, the member page says so and closes. */
    @Test
    public void memberPageClosesWhenBackEndRefusesTheLogin() throws Exception {
        login("DT72A");
        CommonHttpUtil.saveToken(app, "expired-token");
        Activity page = Robolectric.buildActivity(DatingMemberActivity.class,
                new Intent(app, DatingMemberActivity.class).putExtra("DatingMemberFragment.Member_EmpNo", "DT72B")).setup().get();
        TestSupport.idleUntil(page::isFinishing, 15000);
        assertEquals("暂无法查询该员工信息", toast());
    }

    /** 按條件搜索 refuses a minimum above the maximum, then lists only the members of the chosen sex. */
    @Test
    public void searchByConditionsChecksRangesAndFiltersBySex() throws Exception {
        login("DT74A");
        TestSupport.stubData("hr/dating_queryMembers", member("DT74B", "周怡君", "0", 0));
        TestSupport.stubData("hr/dating_queryMembers", member("DT74C", "鄭建宏", "1", 0));

        Activity home = Robolectric.buildActivity(DatingMemberMainActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.dating_search_age_min)).setText("35");
        ((EditText) home.findViewById(R.id.dating_search_age_max)).setText("25");
        home.findViewById(R.id.dating_search_btn).performClick();
        assertEquals("最小值不能大於最大值", toast());

        ((EditText) home.findViewById(R.id.dating_search_age_min)).setText("");
        ((EditText) home.findViewById(R.id.dating_search_age_max)).setText("");
        home.findViewById(R.id.dating_search_sex_female).performClick();
        home.findViewById(R.id.dating_search_btn).performClick();
        Intent open = nextStarted(DatingSearchListActivity.class);
        Activity results = Robolectric.buildActivity(DatingSearchListActivity.class, open).setup().get();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.dating_search_recyclerview);
        TestSupport.idleUntil(() -> names(list).contains("周怡君"), 15000);
        for (Object o : ((BaseQuickAdapter<?>) list.getAdapter()).getData()) {
            assertEquals("0", ((DatingMember) o).getSex());
        }
    }

    /** 活動 shows the current dating activity and signs the user up for it. */
    @Test
    public void datingActivityTabSignsUp() throws Exception {
        login("DT75A");
        JSONObject activity = new JSONObject();
        activity.put("datingActivityId", 7501L);
        activity.put("activityHtml", "<p>七夕聯誼晚會</p>");
        TestSupport.stubData("hr/dating_querySpecialActivity", activity);

        Activity home = Robolectric.buildActivity(DatingMemberMainActivity.class).setup().get();
        TextView join = (TextView) home.findViewById(R.id.dating_gift_join);
        TestSupport.idleUntil(() -> join.getVisibility() == View.VISIBLE, 15000);
        join.performClick();
        TestSupport.idleUntil(() -> "已報名".contentEquals(join.getText()), 15000);
        assertEquals("報名成功", toast());
    }

    /** A request to see private information is accepted by the member and shown as accepted to the asker. */
    @Test
    public void infoAccessRequestIsAcceptedAndShownToAsker() throws Exception {
        login("DT76B");
        login("DT76A");
        TestSupport.stubData("hr/dating_queryMembers", member("DT76B", "測試DT76B", "0", 0));
        Activity page = Robolectric.buildActivity(DatingMemberActivity.class,
                new Intent(app, DatingMemberActivity.class).putExtra("DatingMemberFragment.Member_EmpNo", "DT76B")).setup().get();
        TestSupport.idleUntil(() -> ((TextView) page.findViewById(R.id.member_name)).getText().toString().startsWith("DT76B"), 15000);
        page.findViewById(R.id.member_secret).performClick();
        TestSupport.idleUntil(() -> "查看請求已發送，請等待對方回應".equals(toast()), 15000);

        login("DT76B");
        Activity msgs = Robolectric.buildActivity(DatingMsgActivity.class).setup().get();
        View authorityBadge = msgs.findViewById(R.id.dating_msg_authority_num);
        TestSupport.idleUntil(() -> authorityBadge.getVisibility() == View.VISIBLE, 15000);
        msgs.findViewById(R.id.dating_msg_authority).performClick();
        Activity requests = Robolectric.buildActivity(DatingMsgAuthorityActivity.class, nextStarted(DatingMsgAuthorityActivity.class)).setup().get();
        ListView toMe = (ListView) requests.findViewById(R.id.dating_apply_list);
        TestSupport.idleUntil(() -> toMe.getAdapter() != null && toMe.getAdapter().getCount() == 1, 15000);
        TextView accept = (TextView) toMe.getAdapter().getView(0, null, toMe).findViewById(R.id.apply_state);
        accept.performClick();
        TestSupport.idleUntil(() -> "已接受".contentEquals(accept.getText()), 15000);
        assertEquals("您已同意測試DT76A的私密信息查看請求！", toast());

        login("DT76A");
        Activity mine = Robolectric.buildActivity(DatingMsgAuthorityActivity.class).setup().get();
        TestSupport.idleUntil(() -> rowTexts(mine.getWindow().getDecorView(), R.id.dating_apply_list).contains("DT76B-測試DT76B 對方已同意"), 15000);
    }

    /** 感興趣 puts the asker in the member's 喜歡我的 list, which opens the asker's page and marks it read. */
    @Test
    public void interestShowsInMembersLikesAndOpensAskersPage() throws Exception {
        String tokenB = login("DT77B");
        login("DT77A");
        TestSupport.stubData("hr/dating_queryMembers", member("DT77A", "測試DT77A", "1", 0));
        TestSupport.stubData("hr/dating_queryMembers", member("DT77B", "測試DT77B", "0", 0));
        Activity page = Robolectric.buildActivity(DatingMemberActivity.class,
                new Intent(app, DatingMemberActivity.class).putExtra("DatingMemberFragment.Member_EmpNo", "DT77B")).setup().get();
        TestSupport.idleUntil(() -> ((TextView) page.findViewById(R.id.member_name)).getText().toString().startsWith("DT77B"), 15000);
        page.findViewById(R.id.member_interest).performClick();
        assertEquals("已將測試DT77B加入感興趣的人", toast());
        String likesOfB = "/fjzj/hr/dating_queryInterestList.action?token=" + tokenB;
        TestSupport.idleUntil(() -> TestSupport.send("POST", likesOfB, null).contains("DT77A"), 15000);

        login("DT77B");
        Activity msgs = Robolectric.buildActivity(DatingMsgActivity.class).setup().get();
        msgs.findViewById(R.id.dating_msg_like).performClick();
        Activity likes = Robolectric.buildActivity(DatingMsgLikeActivity.class, nextStarted(DatingMsgLikeActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) likes.findViewById(R.id.lovelist_item_recyclerview);
        TestSupport.idleUntil(() -> ((BaseQuickAdapter<?>) list.getAdapter()).getData().size() == 1, 15000);
        clickRow(list, 0);
        assertEquals("DT77A", nextStarted(DatingMemberActivity.class).getStringExtra("DatingMemberFragment.Member_EmpNo"));
        TestSupport.idleUntil(() -> JSON.parseObject(TestSupport.send("POST", likesOfB, null))
                .getJSONArray("interestList").getJSONObject(0).getString("isRead").equals("Y"), 15000);
    }

    /** 我的 › 生活照: a photo from the picker is uploaded, joins the photo list and its group is saved on the profile. */
    @Test
    public void ownProfilePhotoIsUploadedAndListed() throws Exception {
        String token = login("DT78A");
        TestSupport.stubData("hr/dating_queryMembers", member("DT78A", "測試DT78A", "1", 0));
        Activity home = Robolectric.buildActivity(DatingMemberMainActivity.class).setup().get();
        RecyclerView photos = (RecyclerView) home.findViewById(R.id.dating_mine_photos);
        TestSupport.idle(1000);
        photos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 480, 1600);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filePhoto).performClick();
        PopupWindow chooser = shadowOf(app).getLatestPopupWindow();
        chooser.getContentView().findViewById(R.id.pop_tuku).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(picker);

        File photo = new File(app.getCacheDir(), "dt78-life.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Collections.singletonList(photo.getAbsolutePath())));
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        TestSupport.idleUntil(() -> ((BaseQuickAdapter<?>) photos.getAdapter()).getData().size() == 2, 15000);
        JSONObject stored = JSON.parseObject(TestSupport.send("POST",
                "/fjzj/hr/dating_queryMemberByEmpNo.action?empNo=DT78A&token=" + token, null)).getJSONObject("datingMember");
        assertTrue(stored.getString("imgGroupNo") != null && !stored.getString("imgGroupNo").isEmpty());
    }

    /** A dating notice shows in 系統通知 with its unread count, and 已讀 marks it read on the back end. */
    @Test
    public void datingNoticeIsListedAndMarkedRead() throws Exception {
        String token = login("DT73A");
        JSONObject notice = new JSONObject();
        notice.put("userMessageId", 7301L);
        notice.put("empNo", "DT73A");
        notice.put("userNo", "DT73A");
        notice.put("messageSubject", "七夕聯誼活動報名開始");
        notice.put("isReaded", "N");
        TestSupport.stubData("hr/dating_queryPublicMsg", notice);

        Activity msgs = Robolectric.buildActivity(DatingMsgActivity.class).setup().get();
        View noticeBadge = msgs.findViewById(R.id.dating_msg_notice_num);
        TestSupport.idleUntil(() -> noticeBadge.getVisibility() == View.VISIBLE, 15000);
        msgs.findViewById(R.id.dating_msg_notice).performClick();
        Intent open = nextStarted(DatingMsgNoticeListActivity.class);
        Activity list = Robolectric.buildActivity(DatingMsgNoticeListActivity.class, open).setup().get();
        ListView notices = (ListView) list.findViewById(R.id.listView);
        TestSupport.idleUntil(() -> notices.getAdapter() != null && notices.getAdapter().getCount() == 1, 15000);
        Menu menu = new PopupMenu(list, notices).getMenu();
        list.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals("編輯", menu.getItem(0).getTitle().toString());
        list.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
        assertEquals(View.VISIBLE, list.findViewById(R.id.notice_linear).getVisibility());
        list.findViewById(R.id.readed).performClick();
        TestSupport.idleUntil(() -> shadowOf(list).getResultCode() == Activity.RESULT_OK, 15000);
        JSONObject nums = JSON.parseObject(TestSupport.send("GET",
                "/fjzj/hr/dating_queryPartMsgUnReadNum.action?token=" + token, null)).getJSONObject("partWaitNum");
        assertEquals(0, nums.getIntValue("publicMsgNum"));
    }

    /** A dating notice that came without a subject still shows its row in 系統通知. */
    @Test
    public void datingNoticeWithoutSubjectShowsItsRow() throws Exception {
        login("DT73B");
        JSONObject notice = new JSONObject();
        notice.put("userMessageId", 7302L);
        notice.put("empNo", "DT73B");
        notice.put("userNo", "DT73B");
        notice.put("isReaded", "N");
        notice.put("createDate", "2026-07-07T09:30:00");
        TestSupport.stubData("hr/dating_queryPublicMsg", notice);

        Activity msgs = Robolectric.buildActivity(DatingMsgActivity.class).setup().get();
        View noticeBadge = msgs.findViewById(R.id.dating_msg_notice_num);
        TestSupport.idleUntil(() -> noticeBadge.getVisibility() == View.VISIBLE, 15000);
        msgs.findViewById(R.id.dating_msg_notice).performClick();
        Activity list = Robolectric.buildActivity(DatingMsgNoticeListActivity.class, nextStarted(DatingMsgNoticeListActivity.class)).setup().get();
        ListView notices = (ListView) list.findViewById(R.id.listView);
        TestSupport.idleUntil(() -> notices.getAdapter() != null && notices.getAdapter().getCount() > 0, 15000);
        String shown = "";
        for (int i = 0; i < notices.getAdapter().getCount(); i++) {
            View row = notices.getAdapter().getView(i, null, notices);
            shown += ((TextView) row.findViewById(R.id.txtTitle)).getText() + "|" + ((TextView) row.findViewById(R.id.txtBody)).getText() + "\n";
        }
        assertTrue(shown, shown.contains("2026-07-07 ") && shown.contains("09:30|\n"));
    }

    /** The name and state of every row of every list with this id under root. */
    private static String rowTexts(View root, int listId) {
        StringBuilder sb = new StringBuilder();
        if (root.getId() == listId && root instanceof ListView && ((ListView) root).getAdapter() != null) {
            ListView list = (ListView) root;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                sb.append(((TextView) row.findViewById(R.id.member_name)).getText()).append(' ')
                        .append(((TextView) row.findViewById(R.id.apply_state)).getText()).append('|');
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                sb.append(rowTexts(((ViewGroup) root).getChildAt(i), listId));
            }
        }
        return sb.toString();
    }

    private static String texts(ListView list) {
        ListAdapter a = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object item = a.getItem(i);
            if (item instanceof DatingChatPrivate) {
                sb.append(((DatingChatPrivate) item).getMsgContent()).append('|');
            }
        }
        return sb.toString();
    }
}
