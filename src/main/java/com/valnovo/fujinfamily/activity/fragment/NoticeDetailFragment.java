/*
 * Shows one category of the user's messages as a list and lets the user open, mark read or delete
 * them. newInstance stores the message type, a public-notice flag and a title as arguments, which
 * onCreate reads back. onActivityCreated builds the empty view and the adapter over mNotices, then
 * starts queryUserMessageByType. Its callback parses the server JSON into UserMessage objects
 * (kept in mMessages) and appends one Notice row per message. A row tap splits the message link
 * into a kind and an id, opens the matching screen and sends a mark-read request. The action mode
 * and the options menu send bulk delete and mark-all-read requests, and the endpoint is chosen by
 * the title. mNotices, mMessages and the adapter are shared by all these paths.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import android.util.Log;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.AttendanceActivity;
import com.valnovo.fujinfamily.activity.ExpressDetailActivity;
import com.valnovo.fujinfamily.activity.GesturePointPasswordActivity;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.activity.SalaryActivity;
import com.valnovo.fujinfamily.activity.ShopDetailActivity;
import com.valnovo.fujinfamily.adapter.NoticeAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Notice;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserMessage;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.TokenUtil;
import com.valnovo.fujinfamily.view.BadgeView;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NoticeDetailFragment extends ListFragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads; only their uniqueness matters, not
     * their text.
     */
    public final static String TITLE = "com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.title";
    public final static String MESSAGE_TYPE = "com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.messageType";
    public final static String IS_PUB = "com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.isPubNotice";
    public final static String RESULT_BADGE_NUM = "com.valnovo.fujinfamily.activity.fragment.NoticeFragment.badgenum";

    private static final String TAG = "NoticeDetailFragment";
    /**
     * Request code for the gesture-password screen launched in goDetailActivity; onActivityResult
     * opens the salary screen only when the returned code matches this value.
     */
    public static final int REQUEST_XZJT = 1;
    /**
     * Filled from the announcement response in queryAnnounceById just before being copied into the
     * detail intent.
     */
    private String mTitle,mSource,mDate,mUrl;
    private Long mHtmlId;
    /**
     * Copies of the fragment arguments; isPubNotice equal to "Y" switches date choice, link
     * handling and mark-read endpoints to the public-notice variants.
     */
    private String title,isPubNotice,messageType;
	/**
	 * Server messages parsed in queryUserMessageByType. They are assigned only when the response
	 * array is non-empty, which is also the only case that adds rows, so onListItemClick can
	 * iterate them once a row exists.
	 */
	private List<UserMessage> mMessages;
    /**
     * The second part of a kind "C" link id, saved before the gesture check so that
     * onActivityResult can still read it when the result comes back later.
     */
    private String mInitSalaryDate;
    private NoticeAdapter mAdapter;
    /**
     * Bound to the Looper of the thread that constructs the fragment; request callbacks post badge
     * hiding through it.
     */
    private Handler mHandler = new Handler();
    private ListView noticeList;
    /**
     * Row models shown by the list; the query callback appends to it and delete actions remove
     * from it.
     */
    private List<Notice> mNotices;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance or be given an equivalent Bundle.
        isPubNotice = getArguments().getString(IS_PUB);
        messageType = getArguments().getString(MESSAGE_TYPE);
        title = getArguments().getString(TITLE);
        setHasOptionsMenu(true);
        // The same title string later selects between personal and public endpoints for delete and
        // mark-all-read.
        getActivity().setTitle(title);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Discards the inflater passed in and inflates the mark-all-read menu with one built from
        // the activity.
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.allread_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_allread:
                // Works on a copy of the adapter's rows, so the loops below do not iterate the
                // live list.
                List<Notice> mNoticeread = new ArrayList<Notice>();
                List<Notice> mNoticess = ((NoticeAdapter) noticeList.getAdapter()).getList();
                mNoticeread.addAll(mNoticess);
                List<Long> readedNotice = new ArrayList<Long>();
                List<Long> readedPubNotice = new ArrayList<Long>();
                // Collects the ids of rows not yet marked "Y" into one of two lists according to
                // isPubNotice; the other list stays empty.
                if("Y".equals(isPubNotice)) {
                    for (Notice n : mNoticeread) {
                        if (!"Y".equals(n.getIsReaded())) {
                            readedPubNotice.add(n.getUserMessageId());
                        }
                    }
                }else{
                    for (Notice n : mNoticeread) {
                        if (!"Y".equals(n.getIsReaded())) {
                            readedNotice.add(n.getUserMessageId());
                        }
                    }
                }
                // The endpoint is chosen by the title, not by isPubNotice, and the single bar
                // evaluates all three comparisons. The list handed over is whichever one the loop
                // above filled; if it is the empty one, the called method only shows its "no
                // unread" dialog and sends nothing.
                if ( title.equals("考勤異常") |title.equals("我的快遞") | title.equals("薪資獎金")){
                    updateUserMessages(readedNotice);
                }else {
                    updatePubUserMessageReadeds(readedPubNotice);
                }

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ListFragment's own ListView; it must exist before the empty view can be attached to
        // its parent.
        noticeList = this.getListView();
        mNotices = new ArrayList<Notice>();
        // The query is started before the adapter exists below. Its callback calls
        // getListAdapter() cast to BaseAdapter, so it relies on the adapter set at the end of this
        // method being in place when the response is handled.
        queryUserMessageByType(messageType,isPubNotice);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Builds a full-size, centered placeholder text. setEmptyView only toggles the visibility
        // of a view, so the placeholder is first added to the list's parent to be part of the
        // layout.
        TextView emptyTv = new TextView(getActivity());
        emptyTv.setLayoutParams(lp);
        emptyTv.setText("您暫未接受消息");
        emptyTv.setTextColor(getActivity().getResources().getColor(R.color.normal_font));
        emptyTv.setTextSize(20f);
        emptyTv.setBackgroundColor(Color.WHITE);
        emptyTv.setGravity(Gravity.CENTER);
        ((ViewGroup)noticeList.getParent()).addView(emptyTv);
        noticeList.setEmptyView(emptyTv);
        noticeList.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        // Selection handling is set up before the adapter; it reads the adapter lazily through
        // noticeList.getAdapter() when the user acts.
        initMyContextMenu();
        // The adapter is built over mNotices while it is still empty; rows appear when the query
        // callback appends and notifies.
        mAdapter = new NoticeAdapter(getActivity(),mNotices);
        setListAdapter(mAdapter);
    }

    @SuppressLint("NewApi")
    private void initMyContextMenu() {
        // Below Honeycomb a long-press context menu handled by onCreateContextMenu and
        // onContextItemSelected is used. From Honeycomb on, a modal multi-choice action mode is
        // used instead, with checks stored on the Notice objects.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            registerForContextMenu(noticeList);
        } else {
            noticeList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            noticeList.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

                // Leaving the action mode resets the adapter type to 1 and redraws, undoing the
                // type 2 set in onCreateActionMode.
                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    ((NoticeAdapter) noticeList.getAdapter()).setType(1);
                    ((NoticeAdapter) noticeList.getAdapter()).notifyDataSetChanged();
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // The adapter gets type 2 and a reference to the action menu before redrawing,
                    // so rows can be rendered for selection.
                    mode.getMenuInflater().inflate(R.menu.notice_menu, menu);
                    ((NoticeAdapter) noticeList.getAdapter()).setType(2);
                    ((NoticeAdapter) noticeList.getAdapter()).setMenu(menu);
                    ((NoticeAdapter) noticeList.getAdapter()).notifyDataSetChanged();
                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    // Returning true reports the click as handled; unknown items fall through and
                    // return false.
                    boolean flag = false;
                    switch (item.getItemId()) {
                        case R.id.notice_quanxuan_item:
                            List<Notice> mNotice = ((NoticeAdapter) noticeList.getAdapter()).getList();
                            // The menu item's own title holds the toggle state. When it shows the
                            // deselect text, every row is unchecked and the title flips back;
                            // otherwise every row is checked and the title flips to the deselect
                            // text.
                            if ("取消全選".equals(item.getTitle())) {
                                for (Notice notice : mNotice) {
                                    notice.setCheck(false);
                                }
                                ((NoticeAdapter) noticeList.getAdapter()).notifyDataSetChanged();
                                item.setTitle("全選");
                                flag = true;
                            } else {
                                for (Notice notice : mNotice) {
                                    notice.setCheck(true);
                                }
                                ((NoticeAdapter) noticeList.getAdapter()).notifyDataSetChanged();
                                item.setTitle("取消全選");
                                flag = true;
                            }
                            break;
                        case R.id.notice_delete_item:
                           // Iterates a copy of the adapter's rows while checked rows are removed
                           // from mNotices, so the loop never walks the list being changed.
                           List<Notice> mNoticeCache = new ArrayList<Notice>();
                            List<Notice> mNoticess = ((NoticeAdapter) noticeList.getAdapter()).getList();
                            mNoticeCache.addAll(mNoticess);
                            List<Long> delNotice = new ArrayList<Long>();
                            for (Notice n : mNoticeCache) {
                                if (n.isCheck()) {
                                    // Rows are removed locally at once; the server callback only
                                    // sets the activity result, so the list does not wait for the
                                    // response.
                                    mNotices.remove(n);
                                    delNotice.add(n.getUserMessageId());
                                }
                            }
                            // Same title-based endpoint choice as mark-all-read; when nothing is
                            // checked, delNotice is empty and the called method shows a toast
                            // instead of sending.
                            if (title.equals("考勤異常") | title.equals("我的快遞") | title.equals("薪資獎金")){
                                deleteUserMessage(delNotice);
                            }else {
                                deletePubUserMessage(delNotice);
                            }
                            ((NoticeAdapter) noticeList.getAdapter()).notifyDataSetChanged();
                            flag = true;
                            break;
                    }
                    return flag;
                }

                @Override
                public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Returning false tells the framework the action menu needed no update.
                    return false;
                }
            });
        }
    }

    /**
     * Fetches one announcement by id and, on success, opens the public notice detail screen with
     * its fields as extras.
     */
    public void queryAnnounceById(String messageIdLink) {
        RequestType rt = RequestType.POST;
        String url = Urls.queryAnnounceById.getValue();
        Map<String, Object> map = new HashMap<>();
        map.put("id", messageIdLink);
        HttpJsonAsyncOptions opt = new HttpJsonAsyncOptions(true, "正在加載未讀信息", true, rt, url, map, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    // A response without an "announcement" object only shows a not-found toast and
                    // opens nothing.
                    JSONObject objj = JSONObject.parseObject(result).getJSONObject("announcement");
                    if (objj == null) {
                        Toast.makeText(getActivity(), "請求的資源不存在", Toast.LENGTH_SHORT).show();
                    } else {
                        String createDateStr = objj.getString("createDate");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINESE);
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                        String createDateFm = null;
                        try {
                            Date createDate;
                            // An all-digit createDate is taken as epoch milliseconds; anything
                            // else is parsed with the zone-less pattern above. A missing
                            // createDate throws inside the try, is logged, and leaves the
                            // formatted date null.
                            if (createDateStr.matches("^\\d+$")) {
                                createDate = new Date(Long.valueOf(createDateStr));
                            } else {
                                createDate = sdf.parse(createDateStr);
                            }
                            if (createDate != null) {
                                createDateFm = sdf1.format(createDate);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "日期反序列化失敗", e);
                        }
                        // getLong returns null when "htmlDocId" is absent, and that null is put
                        // into the intent as is.
                        mHtmlId = objj.getLong("htmlDocId");
                        mTitle = objj.getString("htmlTitle");
                        mSource = objj.getString("source");
                        mDate = createDateFm;
                        mUrl = objj.getString("htmlContentUrl");
                        // The receiving screen must read these exact key strings; the date extra
                        // is null when parsing failed.
                        Intent intent = new Intent(getActivity(), PubNoticeDetailActivity.class);
                        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", mHtmlId);
                        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", mTitle);
                        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", mSource);
                        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", mDate);
                        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", mUrl);
                        startActivity(intent);
                    }

                }
            }
        });
        HttpJsonAsyncTask.request(getActivity(), opt);
    }

    /**
     * Fetches one shop by id and passes it on as a JSON string rather than as separate extras.
     */
    public void queryShopById (String messageIdLink){
        RequestType rt = RequestType.POST;
        String url = Urls.queryShopById.getValue();
        Map<String, Object> map = new HashMap<>();
        map.put("id", messageIdLink);
        HttpJsonAsyncOptions opt = new HttpJsonAsyncOptions(true, "信息正在加載中", false, rt, url, map, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    // A response without a "shop" object only shows a not-found toast.
                    JSONObject obj =JSONObject.parseObject(result).getJSONObject("shop");
                    if(obj==null){
                        Toast.makeText(getActivity(), "請求的資源不存在", Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                        // Re-serializes the fastjson object so the detail screen receives the raw
                        // shop JSON text under one key.
                        String shopStr = JSONObject.toJSONString(obj);
                        intent.putExtra("com.valnovo.fujinfamily.activity.ShopDetailFragment.detail_json", shopStr);
                        startActivity(intent);
                    }
                }
            }
        });
        HttpJsonAsyncTask.request(getActivity(), opt);

    }

    /**
     * Loads the messages for one type with the user's token and appends a row for each to
     * mNotices.
     */
    public void queryUserMessageByType(String messageType,String isPubNotice) {
        String token = TokenUtil.getToken(getActivity());
        RequestType rt = RequestType.GET;
        String url = Urls.queryUserMessageByType.getValue();
        Map<String, Object> map = new HashMap<>();
        map.put("messageType",messageType);
        map.put("isPubNotice", isPubNotice);
        HttpJsonAsyncOptions opt = new HttpJsonAsyncOptions(true, "正在加載未讀消息", true, rt, url, map, null, token, null, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // Output format for the row date; both date fields are already Date values because
                // Gson parses them with the pattern on the next lines.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
                if (success) {
                    JSONObject resultJson = JSON.parseObject(result);
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONArray arrMsg = resultJson.getJSONArray("message");
                    // A missing or empty "message" array leaves both mMessages and mNotices
                    // untouched, so the empty view stays visible.
                    if (arrMsg != null && !arrMsg.isEmpty()) {
                        // fastjson locates the array and Gson maps it, so the Gson date format is
                        // what converts the server's date strings.
                        mMessages = gson.fromJson(arrMsg.toJSONString(), new TypeToken<List<UserMessage>>() {
                        }.getType());
                        for (UserMessage um : mMessages) {
                            String dateFm = "";
                            // Personal messages show their notice start date and public ones their
                            // creation date; a null date gives an empty string.
                            if (!"Y".equals(isPubNotice)) {
                                if(um.getMessageNoticeStartDate()!=null) {
                                    dateFm = sdf.format(um.getMessageNoticeStartDate());
                                }
                            }else{
                                if(um.getCreateDate()!=null) {
                                    dateFm = sdf.format(um.getCreateDate());
                                }
                            }
                            // Rows are appended without clearing mNotices, so each call adds to
                            // the rows already present.
                            mNotices.add(new Notice(um.getUserMessageId(), um.getIsReaded(), um.getIsPubReaded(), dateFm, um.getMessageSubject(), true));
                        }
                        ((BaseAdapter)getListAdapter()).notifyDataSetChanged();
                    }
                }
            }
        });
        HttpJsonAsyncTask.request(getActivity(), opt);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Pre-Honeycomb path only; it reuses the same menu as the action mode.
        getActivity().getMenuInflater().inflate(R.menu.notice_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        boolean flag = false;
        // Index of the long-pressed row as reported by the adapter view.
        int position = info.position;
        switch (item.getItemId()) {
            case R.id.notice_delete_item:
                // The position is lowered by one before indexing mNotices, so a long press
                // reported at position 3 removes index 2.
                position--;
                Notice n = mNotices.get(position);
                // This path only removes the row locally; no delete request is sent.
                mNotices.remove(n);
                ((NoticeAdapter) noticeList.getAdapter()).notifyDataSetChanged();
                flag = true;
                break;

            default:
                flag = super.onContextItemSelected(item);
                break;
        }
        return flag;
    }

    @Override
    public void onListItemClick(ListView l, final View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Header views shift adapter positions; with one header, a tap at position 1 maps to
        // mNotices index 0.
        int headCount = noticeList.getHeaderViewsCount();
        final  Notice mmNotice =mNotices.get(position - headCount);
        // deleted notices stay in mMessages, so look up the message belonging to this notice
        UserMessage matchedMessage = null;
        for (UserMessage um : mMessages) {
            if (um.getUserMessageId() != null && um.getUserMessageId().equals(mmNotice.getUserMessageId())) {
                matchedMessage = um;
                break;
            }
        }
        // Falls back to the same index in mMessages when no id matches or the row's id is null.
        final UserMessage mmMessage = matchedMessage != null ? matchedMessage : mMessages.get(position - headCount);
        String msgLink = mmMessage.getMessageLink();
        // Links have the form kind|id. The bar is escaped because split takes a regex, and only
        // exactly two parts are acted on.
        String[] msgLinkArr = msgLink.split("\\|");
        String isRead = mmMessage.getIsReaded();
        // For personal messages the detail screen opens first, then a read flag is sent only if
        // the message is not yet read.
        if(!"Y".equals(isPubNotice)){
            if(msgLinkArr!=null&&msgLinkArr.length ==2){
                goDetailActivity(msgLinkArr[0], msgLinkArr[1]);
                }
            if (!"Y".equals(isRead)) {
                Long msgId = mmMessage.getUserMessageId();
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userMessageId",msgId);
                // Marks this one message read on the server with the user's token.
                HttpJsonAsyncTask.request(getActivity(), new HttpJsonAsyncOptions(true, "信息正在加載中", true, RequestType.POST, Urls.updateUserMessage.getValue(), params, null, TokenUtil.getToken(getActivity()),null, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if(success) {
                            // Both the message and its row are flagged, so a later tap skips the
                            // request and mark-all-read leaves this id out.
                            mmMessage.setIsReaded("Y");
                            mmNotice.setIsReaded("Y");
                            // The badge change goes through mHandler so the view is touched on the
                            // handler's thread; the tapped row view v is captured for the lookup.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateItemBadgeViewHide(v);
                                }
                            });
                            // RESULT_OK tells whoever started the hosting activity that read state
                            // changed.
                            getActivity().setResult(Activity.RESULT_OK);
                        }
                    }
                }));
            }

        }else if("Y".equals(isPubNotice)){
            // For public notices, kind "A" is an announcement and "B" a shop, which differs from
            // the personal kinds handled in goDetailActivity; other kinds only get the read update
            // below.
            if (msgLinkArr != null && msgLinkArr.length == 2 && "A".equals(msgLinkArr[0])) {
                 queryAnnounceById(msgLinkArr[1].toString());// 公告
            } else if (msgLinkArr != null && msgLinkArr.length == 2 && "B".equals(msgLinkArr[0])) {
                queryShopById(msgLinkArr[1].toString());// 商铺公告
            }
            if (!"Y".equals(isRead)) {
                final Long userMessageId = mmMessage.getUserMessageId();
                Map<String, Object> map = new HashMap<>();
                map.put("userMessageId", userMessageId);
                // Same mark-read flow as above, but against the public-notice endpoint.
                HttpJsonAsyncTask.request(getActivity(), new HttpJsonAsyncOptions(true, "信息正在加載中", true, RequestType.POST, Urls.updatePubUserMessageReaded.getValue(), map, null, TokenUtil.getToken(getActivity()), null, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success) {
                            mmMessage.setIsReaded("Y");
                            mmNotice.setIsReaded("Y");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateItemBadgeViewHide(v);
                                }
                            });
                            getActivity().setResult(Activity.RESULT_OK);
                        }
                    }
                }));
            }
        }
    }

    /**
     * Opens the screen for a personal message link kind; kinds other than A, B and C do nothing.
     */
    private void goDetailActivity(String openType,String msgId) {
        if("A".equals(openType)){
                // Kind A ids must split on "-" into exactly two parts, and the first part is read
                // as a yyyy/MM/dd day.
                String[] attIdArr = msgId.split("-");
                if(attIdArr!=null&&attIdArr.length ==2){
                    String attDateStr = attIdArr[0];
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE);
                    Date attDate = null;
                    try {
                        attDate = sdf.parse(attDateStr);
                    } catch (ParseException e) {
                        Log.e(TAG,"考勤日期轉換錯誤",e);
                    }
                    // When the day cannot be parsed, 0 is passed, so the attendance screen still
                    // opens but with a zero start time.
                    long attDateTime=0;
                    if(attDate!=null){
                        attDateTime=attDate.getTime();
                    }
                    Intent intent = new Intent(getActivity(), AttendanceActivity.class);
                    intent.putExtra("com.valnovo.fujinfamily.activity.fragment.AttendanceByDayFragment.init_Date", attDateTime);
                    startActivity(intent);
                }
        }else if("B".equals(openType)){
            // Kind B passes the whole id on as the express number.
            Intent intent = new Intent(getActivity(), ExpressDetailActivity.class);
            intent.putExtra("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_no", msgId);
            startActivity(intent);
        }else if("C".equals(openType)){
            // Kind C also needs exactly two hyphen parts. The second part is kept for
            // onActivityResult, and the salary screen opens only after the gesture check returns
            // RESULT_OK.
            String[] attIdArr = msgId.split("-");
            if(attIdArr!=null&&attIdArr.length ==2){
                mInitSalaryDate = attIdArr[1];
                Intent intent = new Intent(getActivity(), GesturePointPasswordActivity.class);
                startActivityForResult(intent, REQUEST_XZJT);
            }
        }
    }

    private void updateItemBadgeViewHide(View itemView) {
        // The adapter keeps badges keyed by row view; an unknown view yields null and nothing
        // changes.
        BadgeView bv = mAdapter.getBadgeViewMap().get(itemView);
        if(bv!=null){
            bv.setVisibility(View.GONE);
        }
    }
    public void updateUserMessages(List<Long> list) {
        // An empty list shows the no-unread dialog and sends nothing; only a non-empty list
        // reaches the request.
        if (list != null && list.size() <= 0) {
            CustomDialog dialog = new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("          您沒有未讀消息！").setNegativeButton("確定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
            dialog.show();
        } else {
            RequestType rt = RequestType.POST;
            String url = Urls.updateUserMessages.getValue();
            Map<String, Object> map = new HashMap<>();
            // The ids go to the server as a Long array under "userMessageIds".
            map.put("userMessageIds", list.toArray(new Long[]{}));
            final String token = TokenUtil.getToken(getActivity());
            HttpJsonAsyncOptions opt = new HttpJsonAsyncOptions(true, "正在更新", true, rt, url, map, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                    if (success) {
                        // On success every row still unread is marked read locally, not only the
                        // ids sent; both sets match the unread rows at the time of the request.
                        for(Notice n : mNotices){
                         if(!"Y".equals(n.getIsReaded())){
                             n.setIsReaded("Y");
                         }
                        }
                          ((NoticeAdapter) noticeList.getAdapter()).notifyDataSetChanged();
                     }
                }
            });
            HttpJsonAsyncTask.request(getActivity(), opt);
        }
    }

    /**
     * Same flow as updateUserMessages, but against the public-notice bulk endpoint.
     */
    public void updatePubUserMessageReadeds(List<Long> list) {
        if (list != null && list.size() <= 0) {
            CustomDialog dialog = new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("          您沒有未讀消息！").setNegativeButton("確定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
            dialog.show();
        } else {
            RequestType rt = RequestType.POST;
            String url = Urls.updatePubUserMessageReadeds.getValue();
            Map<String, Object> map = new HashMap<>();
            map.put("userMessageIds", list.toArray(new Long[]{}));
            final String token = TokenUtil.getToken(getActivity());
            HttpJsonAsyncOptions opt = new HttpJsonAsyncOptions(true, "正在更新", true, rt, url, map, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                    if (success) {
                        for(Notice n : mNotices){
                            if(!"Y".equals(n.getIsReaded())){
                                n.setIsReaded("Y");
                            }
                        }
                        ((NoticeAdapter) noticeList.getAdapter()).notifyDataSetChanged();
                    }
                }
            });
            HttpJsonAsyncTask.request(getActivity(), opt);
        }
    }
	public void deleteUserMessage(List<Long> list) {
		// An empty selection only shows a toast; the caller has already removed any checked rows
		// from the list.
		if (list != null && list.size() <= 0) {
			Toast.makeText(getActivity(), "請選擇刪除數據", Toast.LENGTH_SHORT).show();
		} else {
			RequestType rt = RequestType.POST;
			String url = Urls.deleteUserMessage.getValue();
			String token = TokenUtil.getToken(getActivity());
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userMessageIds", list.toArray(new Long[] {}));

			HttpJsonAsyncOptions opt = new HttpJsonAsyncOptions(false, null, 
                    true, rt, url, 
					map, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
						@Override
						public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
							if (success) {
								// A successful delete only sets RESULT_OK; the list was updated
								// before the request.
								getActivity().setResult(Activity.RESULT_OK);
							}
						}
					});
			HttpJsonAsyncTask.request(getActivity(), opt);
		}
	}
    /**
     * Public-notice counterpart of deleteUserMessage, with the same empty-list toast and the same
     * success handling.
     */
    public void deletePubUserMessage(List<Long> list) {
        if (list != null && list.size() <= 0) {
            Toast.makeText(getActivity(), "請選擇刪除數據", Toast.LENGTH_SHORT).show();
        } else {
            RequestType rt = RequestType.POST;
            String url = Urls.deletePubUserMessage.getValue();
            String token = TokenUtil.getToken(getActivity());
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("userMessageIds", list.toArray(new Long[] {}));

            HttpJsonAsyncOptions opt = new HttpJsonAsyncOptions(false, null, false,
                    rt, url, map, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                    if (success) {
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                }
            });
            HttpJsonAsyncTask.request(getActivity(), opt);
        }
    }



    /**
     * Stores the three values under the keys that onCreate reads; this is the shown way to build a
     * usable instance.
     */
    public static Fragment newInstance(String messageType,String isPubNotice,String title) {
        Fragment mFragment = new NoticeDetailFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE_TYPE, messageType);
        args.putString(IS_PUB,isPubNotice);
        args.putString(TITLE, title);
        mFragment.setArguments(args);
        return mFragment;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled gesture check, opens nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_XZJT) {
            Intent intent = new Intent(getActivity(), SalaryActivity.class);
            // Values shorter than five characters open the salary screen without initial extras.
            // Otherwise the first four characters become the year and the rest the month, so a
            // trailing "03" gives month 3. Non-numeric text makes Integer.valueOf throw.
            if(mInitSalaryDate!=null&&mInitSalaryDate.length()>=5){
                Integer initYear = Integer.valueOf(mInitSalaryDate.substring(0,4));
                Integer initMonth = Integer.valueOf(mInitSalaryDate.substring(4));
                if(initYear!=null&&initMonth!=null){
                    intent.putExtra("com.valnovo.fujinfamily.activity.fragment.SalaryFragment.init_year", initYear);
                    intent.putExtra("com.valnovo.fujinfamily.activity.fragment.SalaryFragment.init_month", initMonth);
                }
            }
            startActivity(intent);
        }
    }


}
