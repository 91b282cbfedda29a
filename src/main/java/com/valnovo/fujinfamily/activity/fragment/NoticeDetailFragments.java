/*
 * Shows one type of user message as a list and sends taps on its rows on to feature screens.
 * onCreate reads the message type and title from the arguments, builds the adapter over the
 * notices list and requests that type's messages. onCreateView wires the list, the empty view and
 * the edit bar's select-all, mark-read and delete buttons. toggleEditMode switches edit mode and
 * shows the bar, and deleting checked rows also requires setCanDelete(true). handleMessageClick
 * dispatches a tapped message by task type: it starts an activity, launches a further request
 * whose callback takes over, or, for salary, first runs a gesture-password check that returns
 * through onActivityResult.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.AttendanceActivity;
import com.valnovo.fujinfamily.activity.ExpressDetailActivity;
import com.valnovo.fujinfamily.activity.GesturePointPasswordActivity;
import com.valnovo.fujinfamily.activity.PayBackDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.UserComplaintsActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.WaresSortActivity;
import com.valnovo.fujinfamily.adapter.NoticeListAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Notice;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserMessage;
import com.valnovo.fujinfamily.main.salary_subsidy.activity.SalaryActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.HealthCheckResultActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity.SocialSecurityIndexActivity;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Most fields are package-private so that NoticeItemClickListener and other classes in this
 * package can read and update them directly.
 */
public class NoticeDetailFragments extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Host activity captured in onCreate and used as the context for requests, dialogs and
     * intents. It is null until onCreate has run.
     */
    FragmentActivity activity;

    private String messageType;
    private String title;

    ListView listView;
    LinearLayout noticeLayout;
    private TextView selectAllView;
    private TextView readedView;
    private TextView deleteView;

    /**
     * Backing list handed to the adapter in onCreate. It starts empty, and the delete button
     * removes checked entries from it.
     */
    List<Notice> notices;
    NoticeListAdapter adapter;
    /**
     * Indexed by NoticeItemClickListener at the same position as notices, so the two lists must
     * stay aligned entry by entry.
     */
    List<UserMessage> userMessages;

    OrderShopInfo orderShopInfo;

    /**
     * Empty by default. While it stays empty, loadMessagesByType finishes the activity instead of
     * sending a request.
     */
    String loadType = "";

    /**
     * Created when the fragment is constructed, so it posts to that thread. ItemReadCallback uses
     * it to hide a row's badge.
     */
    Handler handler = new Handler();

    String pendingUrl;
    Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Both values come from the fragment arguments under full key strings. Bundle.getString
        // returns null for a missing key, so messageType and title may be null.
        messageType = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.messageType");
        title = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.title");
        notices = new ArrayList<>();
        orderShopInfo = new OrderShopInfo();

        setHasOptionsMenu(true);

        // The adapter wraps the same notices list this fragment keeps, and the adapter is given a
        // reference to this fragment.
        adapter = new NoticeListAdapter(getActivity(), this, notices);
        getActivity().setTitle(title);
        // This second call is the one in effect, so the options menu is switched off again right
        // after being enabled.
        setHasOptionsMenu(false);

        String messageType = this.messageType;
        String url = Urls.queryUserMessagesByType.getValue();
        String s = CommonHttpUtil.getToken(activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("messageType", messageType);
        // A GET for this message type, sent with the session token. MessageListCallback handles
        // the reply.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在加载未读消息", true, RequestType.GET, url,
                params, null, s, null, new MessageListCallback(this));
        HttpJsonAsyncTask.launch(activity, options);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notice_list, container, false);

        listView = (ListView) view.findViewById(R.id.listView);

        noticeLayout = (LinearLayout) view.findViewById(R.id.notice_linear);

        selectAllView = (TextView) view.findViewById(R.id.quanxuan);

        readedView = (TextView) view.findViewById(R.id.readed);

        deleteView = (TextView) view.findViewById(R.id.deleteBtn);

        // The edit bar stays hidden until toggleEditMode enters edit mode.
        noticeLayout.setVisibility(View.GONE);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        TextView emptyView = new TextView(getActivity());

        emptyView.setLayoutParams(params);

        emptyView.setText("您暂未接受消息");

        emptyView.setTextColor(getActivity().getResources().getColor(R.color.normal_font));

        emptyView.setTextSize(20);

        emptyView.setBackgroundColor(Color.WHITE);

        emptyView.setGravity(Gravity.CENTER);

        ((ViewGroup) listView.getParent()).addView(emptyView);

        // setEmptyView only toggles visibility, so the empty text is first added to the list's
        // parent. It fills that parent and shows whenever the adapter has no rows.
        listView.setEmptyView(emptyView);
        listView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label holds the state. With "全选" every notice is checked and the
                // label becomes "取消全选". With "取消全选" all are unchecked and the label reverts. Any
                // other label does nothing.
                List<Notice> notices = ((NoticeListAdapter) listView.getAdapter()).getNotices();
                if ("取消全选".equals(selectAllView.getText())) {
                    for (Notice notice : notices) {
                        notice.setCheck(false);
                    }
                    ((NoticeListAdapter) listView.getAdapter()).notifyDataSetChanged();
                    selectAllView.setText("全选");
                } else if ("全选".equals(selectAllView.getText())) {
                    for (Notice notice : notices) {
                        notice.setCheck(true);
                    }
                    ((NoticeListAdapter) listView.getAdapter()).notifyDataSetChanged();
                    selectAllView.setText("取消全选");
                }
            }
        });

        readedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every unread notice the adapter holds is collected, whether it is checked or
                // not. If none is unread, markAsRead shows the no-unread dialog instead of
                // sending.
                ArrayList<Notice> notices2Commit = new ArrayList<>();
                notices2Commit.addAll(((NoticeListAdapter) listView.getAdapter()).getNotices());
                ArrayList<Long> userMessageIds = new ArrayList<>();
                for (Notice notice : notices2Commit) {
                    if (!"Y".equals(notice.getIsReaded()))
                        userMessageIds.add(notice.getUserMessageId());
                }
                markAsRead(userMessageIds);
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop walks a copy, so entries can be removed from notices without disturbing
                // the iteration.
                ArrayList<Notice> notices2Commit = new ArrayList<Notice>();
                notices2Commit.addAll(((NoticeListAdapter) listView.getAdapter()).getNotices());
                ArrayList<Long> userMessageIds = new ArrayList<Long>();
                for (Notice notice : notices2Commit) {
                    // Checked notices leave the local list here only when canDelete is true.
                    // The server request is sent only when canDelete is true and at least one
                    // notice was checked.
                    if (canDelete && notice.isCheck()) {
                        notices.remove(notice);
                        Long userMsgId = notice.getUserMessageId();
                        userMessageIds.add(userMsgId);
                    }
                }
                if (canDelete) {
                    FragmentActivity activity = NoticeDetailFragments.this.activity;
                    // When nothing was checked, only a toast appears. The adapter is still
                    // refreshed afterwards either way.
                    if (userMessageIds.size() <= 0) {
                        Toast.makeText(activity, "请选择删除数据", Toast.LENGTH_SHORT).show();
                    } else {
                        String url = Urls.deleteUserMessage.getValue();
                        String s = CommonHttpUtil.getToken(activity);
                        HashMap<String, Object> params = new HashMap<>();
                        // The ids are sent as a Long array under one key, so all checked messages
                        // go in a single POST.
                        params.put("userMessageIds", userMessageIds.toArray(new Long[0]));
                        HttpJsonAsyncTask.launch(activity, new HttpJsonAsyncOptions(false, null, true,
                                RequestType.POST, url, params, s,
                                new DeleteMessagesCallback(NoticeDetailFragments.this, activity)));
                    }
                    ((NoticeListAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            }
        });

        listView.setOnItemClickListener(new NoticeItemClickListener(this));
        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater2) {
        // The menu is kept in a field for later access.
        this.menu = menu;
        // A MenuInflater built from the activity is used instead of the one passed in, and that
        // same inflater is passed to super.
        MenuInflater inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.message_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public TextView getDeleteView() {
        return deleteView;
    }

    public List<Notice> getNotices() {
        return notices;
    }

    public TextView getSelectAllView() {
        return selectAllView;
    }

    Long pendingId;
    String pendingTitle;
    String pendingType;
    String pendingExtra;

    private String pendingMsgIdPart;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, and only for request code 1. handleMessageClick
        // uses that code when it starts the gesture-password check for salary messages.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 1:
                // 手势密码验证通过后进入薪资页面
                Intent intent = new Intent(activity, SalaryActivity.class);
                // pendingMsgIdPart is the text after the dash in a salary msgId. The first four
                // characters become the year and the rest the month, so "123407" gives year 1234
                // and month 7. Shorter values open the salary screen with no initial year or
                // month. Non-numeric text makes Integer.valueOf throw NumberFormatException.
                if (pendingMsgIdPart != null && pendingMsgIdPart.length() >= 5) {
                    Integer year = Integer.valueOf(pendingMsgIdPart.substring(0, 4));
                    Integer month = Integer.valueOf(pendingMsgIdPart.substring(4));
                    if (year != null && month != null) {
                        intent.putExtra("SalaryFragment.init_year", year);
                        intent.putExtra("SalaryFragment.init_month", month);
                    }
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Marks the given message ids as read on the server in one POST, and NoticeReadCallback
     * handles the reply. An empty list shows a dialog and sends nothing.
     */
    public void markAsRead(List userMessageIds) {

        if (userMessageIds != null && userMessageIds.size() <= 0) {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setTitle("提示").setMessage("          您没有未读消息！").setNegativeButton("确定",
                    new NoticeDetailDismissListener(this)).create().show();
            return;
        }

        // The list is copied into a Long array because the request parameter is sent as an array.
        Long[] ids = new Long[userMessageIds.size()];
        userMessageIds.toArray(ids);

        String url = Urls.readUserMessages.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userMessageIds", ids);

        String s = CommonHttpUtil.getToken(activity);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在更新", true, RequestType.POST, url, params, s,
                new NoticeReadCallback(this));
        HttpJsonAsyncTask.launch(activity, options);
    }



    /**
     * The menu item's title holds the state. "编辑" sets adapter mode 2, enables editing, shows the
     * bar and changes the title to "取消". "取消" sets mode 1 and reverses each step. Any other title
     * is ignored.
     */
    public void toggleEditMode(MenuItem item) {
        if (item.getTitle().equals("编辑")) {
            item.setTitle("取消");
            ((NoticeListAdapter) listView.getAdapter()).setEditMode(2);
            ((NoticeListAdapter) listView.getAdapter()).enableEdit();
            noticeLayout.setVisibility(View.VISIBLE);
        } else if (item.getTitle().equals("取消")) {
            item.setTitle("编辑");
            ((NoticeListAdapter) listView.getAdapter()).setEditMode(1);
            ((NoticeListAdapter) listView.getAdapter()).disableEdit();
            noticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends loadType to readUserMessageByType and lets MessageTypeCallback continue. An empty
     * loadType closes the host activity instead.
     */
    public void loadMessagesByType() {
        if (!"".equals(loadType)) {
            String url = Urls.readUserMessageByType.getValue();
            HashMap<String, Object> params = new HashMap<>();
            params.put("messageType", loadType);

            String s = CommonHttpUtil.getToken(activity);
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, "", true, RequestType.POST, url, params, s,
                    new MessageTypeCallback(this));
            HttpJsonAsyncTask.launch(activity, options);
        } else {
            activity.finish();
        }
    }

    /**
     * Defaults to false. While it is false, the delete button removes nothing and sends no
     * request. setCanDelete is the setter in this class.
     */
    private boolean canDelete;

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    /**
     * Deletes every message of this fragment's type in one POST. DeleteByTypeCallback receives
     * both the fragment and the activity.
     */
    public void deleteMessagesByType() {
        String messageType = this.messageType;

        final FragmentActivity activity = this.activity;

        String url = Urls.deleteUserMessageByType.getValue();
        String s = CommonHttpUtil.getToken(activity);

        HashMap<String, Object> params = new HashMap<>();
        params.put("messageType", messageType);

        HttpJsonAsyncTask.launch(activity, new HttpJsonAsyncOptions(false, null, true, RequestType.POST, url,
                params, s, new DeleteByTypeCallback(this, activity)));
    }

    // 依消息的任务类型跳转到对应页面
    static void handleMessageClick(NoticeDetailFragments fragments, UserMessage message) {
        // Callers must pass a message whose task type is non-null, because switching on a null
        // String throws NullPointerException. Unlisted task types reach default and do nothing.
        String taskType = message.getTaskType();
        switch (taskType) {
            case "A": {
                // 考勤：msgId 格式为 日期-编号
                String[] parts = message.getMsgId().split("-");
                // The msgId must split on the dash into exactly two parts. The first is parsed as
                // yyyy/MM/dd and passed on as epoch milliseconds. A parse failure is logged and
                // sends 0 as the time. Any other part count opens nothing.
                if (parts != null && parts.length == 2) {
                    String dateText = parts[0];
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE);
                    Date date = null;
                    try {
                        date = format.parse(dateText);
                    } catch (ParseException e) {
                        Log.e("NoticeDetailFragment", "考勤日期转换错误", e);
                    }
                    long time = date != null ? date.getTime() : 0L;
                    Intent intent = new Intent(fragments.activity, AttendanceActivity.class);
                    intent.putExtra("com.valnovo.fujinfamily.activity.fragment.AttendanceByDayFragment.init_Date", time);
                    fragments.startActivity(intent);
                }
                break;
            }
            case "B": {
                Intent intent = new Intent(fragments.activity, ExpressDetailActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_no",
                        message.getMsgId());
                fragments.startActivity(intent);
                break;
            }
            case "C": {
                // 薪资：先验证手势密码，结果在 onActivityResult 中处理
                String[] parts = message.getMsgId().split("-");
                if (parts != null && parts.length == 2) {
                    // The part after the dash is stored for onActivityResult, which opens the
                    // salary screen only after the gesture activity returns RESULT_OK under
                    // request code 1.
                    fragments.pendingMsgIdPart = parts[1];
                    fragments.startActivityForResult(new Intent(fragments.activity, GesturePointPasswordActivity.class), 1);
                }
                break;
            }
            case "D": {
                // The element after the first dash is passed as the year string, unchanged and not
                // parsed.
                String year = message.getMsgId().split("-")[1];
                Intent intent = new Intent(fragments.activity, HealthCheckResultActivity.class);
                intent.putExtra(".main.socialSecurity_healthcare.fragment.UserHealthCheckResultFragment.noticeyear",
                        year);
                fragments.startActivity(intent);
                break;
            }
            case "I": {
                String subTaskType = message.getSubTaskType();
                // For order subtypes, the order is queried by msgId and OrderDetailCallback
                // continues. A null or empty msgId shows a non-cancelable dialog instead. Subtypes
                // that match none of the branches below open nothing.
                if ("A1".equals(subTaskType) || "A2".equals(subTaskType)) {
                    String msgId = message.getMsgId();
                    if (msgId != null && !"".equals(msgId)) {
                        HttpJsonAsyncTask.Builder builder = new HttpJsonAsyncTask.Builder(fragments.activity);
                        builder.setToken(CommonHttpUtil.getToken(fragments.activity));
                        builder.addParam("id", msgId);
                        builder.setUrl(Urls.queryOrderById.getValue());
                        builder.setCallback(new OrderDetailCallback(fragments));
                        builder.execute();
                        break;
                    }
                    new AlertDialog.Builder(fragments.activity).setMessage("订单ID获取异常")
                            .setPositiveButton("确定", new NoticeDialogClickListener(fragments)).setCancelable(false)
                            .create().show();
                    break;
                }
                if ("A3".equals(subTaskType) || "A4".equals(subTaskType)) {
                    Intent intent = new Intent(fragments.activity, PayBackDetailActivity.class);
                    intent.putExtra("payBackApplyId", message.getMsgId());
                    fragments.startActivity(intent);
                    break;
                }
                if ("A5".equals(subTaskType)) {
                    Intent intent = new Intent(fragments.activity, UserComplaintsActivity.class);
                    intent.putExtra("UserComplaintsActivity_msgId", message.getMsgId());
                    fragments.startActivity(intent);
                    break;
                }
                // Group-order subtypes open the order page in the in-app browser, with the msgId
                // appended to the query string and the group page type set.
                if ("B1".equals(subTaskType) || "B2".equals(subTaskType) || "B3".equals(subTaskType)) {
                    Intent intent = new Intent(fragments.activity, WebPageActivity.class);
                    intent.putExtra("url", Urls.base.getValue() + "grouponAu/showOrderInfo.action");
                    intent.putExtra("param", "isMessage=Y&titleColor=456da9&groupOrderId=" + message.getMsgId());
                    intent.putExtra("pageType", "group");
                    fragments.startActivity(intent);
                    break;
                }
                // Bonus-order subtypes open the bonus order page the same way but set no page
                // type.
                if ("C1".equals(subTaskType) || "C2".equals(subTaskType) || "C3".equals(subTaskType)) {
                    Intent intent = new Intent(fragments.activity, WebPageActivity.class);
                    intent.putExtra("url", Urls.base.getValue() + "zlw/bonus/orderInfo.jsp");
                    intent.putExtra("param", "isMessage=Y&titleColor=456da9&bonusOrderId=" + message.getMsgId());
                    fragments.startActivity(intent);
                }
                break;
            }
            case "J":
                fragments.startActivity(new Intent(fragments.activity, SocialSecurityIndexActivity.class));
                break;
            case "M":
            case "Y":
                // Only messages flagged as having detail are opened. The source type picks the
                // page and sourceId is its key. Source types G and H open the same hall page. D
                // passes the id as a string, and an unmatched source type opens nothing.
                if ("Y".equals(message.getIsHasDetail())) {
                    Long sourceId = message.getSourceId();
                    String sourceType = message.getSourceType();
                    if ("A".equals(sourceType)) {
                        Intent intent = new Intent(fragments.getActivity(), ShopWareDetailActivity.class);
                        intent.putExtra("ShopWareDetailFragment.shop_ware_id", sourceId);
                        fragments.startActivity(intent);
                        break;
                    }
                    if ("B".equals(sourceType)) {
                        Intent intent = new Intent(fragments.getActivity(), WebPageActivity.class);
                        intent.putExtra("url", Urls.base.getValue() + "grouponNau/groupDetailWelcome.action");
                        intent.putExtra("param", "isMessage=Y&titleColor=456da9&groupGoodsId=" + sourceId);
                        fragments.startActivity(intent);
                        break;
                    }
                    if ("C".equals(sourceType)) {
                        Intent intent = new Intent(fragments.getActivity(), WebPageActivity.class);
                        intent.putExtra("url", Urls.base.getValue() + "zlw/bonus/bonusDetail.jsp");
                        intent.putExtra("param", "isMessage=Y&titleColor=456da9&bonusId=" + sourceId);
                        fragments.startActivity(intent);
                        break;
                    }
                    if ("D".equals(sourceType)) {
                        Intent intent = new Intent(fragments.activity, WaresSortActivity.class);
                        intent.putExtra("WaresSortFragment.shop_id", sourceId.toString());
                        fragments.startActivity(intent);
                        break;
                    }
                    if ("E".equals(sourceType)) {
                        String id = sourceId.toString();
                        String url = Urls.queryAnnounceById.getValue();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("id", id);
                        // Unlike the other requests in this class, this announcement query passes
                        // no token argument. AnnounceQueryCallback handles the reply.
                        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在加载未读消息", true,
                                RequestType.POST, url, params, new AnnounceQueryCallback(fragments));
                        HttpJsonAsyncTask.launch(fragments.activity, options);
                        break;
                    }
                    if ("F".equals(sourceType)) {
                        Intent intent = new Intent(fragments.getActivity(), WebPageActivity.class);
                        intent.putExtra("url", Urls.base.getValue() + "zlw/favor/FavorShop.jsp");
                        intent.putExtra("param", "isMessage=Y&shopInfoId=" + sourceId);
                        intent.putExtra("pageType", "shopping");
                        fragments.startActivity(intent);
                        break;
                    }
                    if ("G".equals(sourceType)) {
                        Intent intent = new Intent(fragments.getActivity(), WebPageActivity.class);
                        intent.putExtra("url", Urls.base.getValue() + "grouponNau/queryHallByIdForward.action");
                        intent.putExtra("param", "isMessage=Y&hallId=" + sourceId);
                        fragments.startActivity(intent);
                        break;
                    }
                    if ("H".equals(sourceType)) {
                        Intent intent = new Intent(fragments.getActivity(), WebPageActivity.class);
                        intent.putExtra("url", Urls.base.getValue() + "grouponNau/queryHallByIdForward.action");
                        intent.putExtra("param", "isMessage=Y&hallId=" + sourceId);
                        fragments.startActivity(intent);
                        break;
                    }
                    if ("I".equals(sourceType)) {
                        // 站内链接在应用内打开，其余交给系统浏览器
                        String linkPath = message.getLinkPath();
                        Uri uri = Uri.parse(linkPath);
                        if (isPortalLink(uri)) {
                            Intent intent = new Intent(fragments.getActivity(), WebPageActivity.class);
                            intent.putExtra("url", linkPath);
                            fragments.startActivity(intent);
                            break;
                        }
                        fragments.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                }
                break;
            case "N": {
                Intent intent = new Intent(fragments.getActivity(), WebPageActivity.class);
                intent.putExtra("url", Urls.base.getValue() + "manSupport/manSupportConsent.jsp");
                intent.putExtra("param", "isMessage=Y&supportBId=" + message.getMsgId());
                fragments.startActivity(intent);
                break;
            }
            case "O": {
                String msgId = message.getMsgId();
                // A complaint message is looked up by its msgId and ComplaintQueryCallback
                // continues. A null or empty id shows a non-cancelable dialog that uses
                // NoticeDetailCloseListener.
                if (msgId != null && !"".equals(msgId)) {
                    HttpJsonAsyncTask.Builder builder = new HttpJsonAsyncTask.Builder(fragments.activity);
                    builder.setToken(CommonHttpUtil.getToken(fragments.activity));
                    builder.addParam("complaintRecId", msgId);
                    builder.setUrl(Urls.queryComplaintsById.getValue());
                    builder.setCallback(new ComplaintQueryCallback(fragments));
                    builder.execute();
                    break;
                }
                new AlertDialog.Builder(fragments.activity).setMessage("投訴舉報id異常")
                        .setPositiveButton("确定", new NoticeDetailCloseListener(fragments)).setCancelable(false)
                        .create().show();
                break;
            }
            default:
                break;
        }
    }

    static void hideBadge(NoticeDetailFragments fragments, View view) {
        // The adapter maps each row view to its badge TextView. Rows without a badge return null
        // and are left alone.
        TextView badge = fragments.adapter.getBadgeViews().get(view);
        if (badge != null) {
            badge.setVisibility(View.GONE);
        }
    }

    private static boolean isPortalLink(Uri uri) {
        // True only for an http or https scheme, compared case-insensitively, together with a host
        // that matches the fixed host as a whole. Any other scheme is false even for that host, as
        // is a subdomain. The port does not affect the result, since getHost excludes it.
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && "www.portal.example".equalsIgnoreCase(host);
    }
}
