package com.valnovo.fujinfamily.activity.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HtmlDocMessage;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.roundimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 我的留言: the messages the logged-in user left on notices, in pages of pageSize rows with pull to
 * refresh. A row opens the notice it was left on. Stands in for the missing fragment of
 * MyLeaveMessageActivity.
 */
public class MyLeaveMessageFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView messageList;
    private List<HtmlDocMessage> messages;
    private LeaveMessageCallback adapter;
    private int page = 1;
    private int pageSize = 8;
    private int totalCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("我的留言");
        messages = new ArrayList<HtmlDocMessage>();
        adapter = new LeaveMessageCallback();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_leave_message, container, false);
        messageList = (PullToRefreshListView) rootView.findViewById(R.id.my_leavemessage_list);
        messageList.setGifView(R.drawable.pulltorefresh_gif);
        messageList.setMode(PullToRefreshBase.Mode.DISABLED);
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        emptyView.setTextColor(getResources().getColor(R.color.grey_8));
        emptyView.setTextSize(18);
        emptyView.setText("暫無留言信息");
        emptyView.setGravity(Gravity.CENTER);
        messageList.setEmptyView(emptyView);
        messageList.setOnRefreshListener(this);
        messageList.setAdapter(adapter);
        messageList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HtmlDocMessage message = (HtmlDocMessage) parent.getItemAtPosition(position);
                if (message != null && message.getHtmlDocId() != null) {
                    openNotice(message.getHtmlDocId());
                }
            }
        });
        loadMessages();
        return rootView;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page++;
        loadMessages();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        loadMessages();
    }

    /**
     * Loads the page held in the page field: 1 replaces the list, higher pages append to it.
     */
    public void loadMessages() {
        ListView listView = messageList.getRefreshableView();
        for (int i = 0, n = listView.getFooterViewsCount(); i < n; i++) {
            View view = listView.getAdapter().getView(listView.getHeaderViewsCount() + messages.size() + i, null, null);
            if ("footernomoremsg".equals(view.getTag())) {
                listView.removeFooterView(view);
                break;
            }
        }
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("page", page);
        param.put("pageSize", pageSize);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "留言查詢...", true, RequestType.GET,
                Urls.queryMessageByUserNo.getValue(), param, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        messageList.onRefreshComplete();
                        if (!success) {
                            if (page > 1) {
                                page--;
                            }
                            return;
                        }
                        messageList.setMode(PullToRefreshBase.Mode.BOTH);
                        JSONObject jsonObject = JSON.parseObject(result);
                        totalCount = jsonObject.getIntValue("total");
                        JSONArray list = jsonObject.getJSONArray("list");
                        List<HtmlDocMessage> pageMessages = new ArrayList<HtmlDocMessage>();
                        if (list != null && !list.isEmpty()) {
                            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                            pageMessages = gson.fromJson(list.toJSONString(), new TypeToken<List<HtmlDocMessage>>() {
                            }.getType());
                        }
                        if (page == 1) {
                            messages.clear();
                        }
                        messages.addAll(pageMessages);
                        if (totalCount > messages.size()) {
                            StringBuffer buffer = new StringBuffer();
                            buffer.append("第").append(page).append("頁/共");
                            CommonUtil.appendPageCount(totalCount, pageSize, 1, pageSize, buffer, "頁");
                            messageList.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(buffer.toString());
                        } else {
                            messageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            if (!messages.isEmpty()) {
                                LinearLayout view = new LinearLayout(getActivity());
                                view.setTag("footernomoremsg");
                                view.setBackgroundColor(getResources().getColor(R.color.light_grey));
                                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                        AbsListView.LayoutParams.WRAP_CONTENT));
                                view.setGravity(Gravity.CENTER);
                                view.setPadding(10, 10, 10, 10);
                                TextView tv = new TextView(getActivity());
                                CommonUtil.setupTextView(LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT, tv, 16, "無更多數據");
                                view.addView(tv);
                                messageList.getRefreshableView().addFooterView(view, null, false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * Fetches the notice the message was left on and opens its detail screen.
     */
    void openNotice(Long htmlDocId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", String.valueOf(htmlDocId));
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "正在加载", true, RequestType.GET,
                Urls.queryPubById.getValue(), params, new OpenNoticeCallback(this)));
    }

    /**
     * Binds one HtmlDocMessage per row and sends the praise of a row.
     */
    class LeaveMessageCallback extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_leave_message, parent, false);
            }
            RoundedImageView portrait = (RoundedImageView) convertView.findViewById(R.id.imgPerson);
            TextView username = (TextView) convertView.findViewById(R.id.txtLoginUser);
            final ImageView praise = (ImageView) convertView.findViewById(R.id.dianzan);
            TextView content = (TextView) convertView.findViewById(R.id.txtpinglun);
            TextView msgDate = (TextView) convertView.findViewById(R.id.pinglun_date);
            TextView replyDate = (TextView) convertView.findViewById(R.id.reply_date);
            final TextView priseNum = (TextView) convertView.findViewById(R.id.dianzannum);
            TextView replyContent = (TextView) convertView.findViewById(R.id.zuozhehuifu);
            LinearLayout replyParent = (LinearLayout) convertView.findViewById(R.id.huifu_linear);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            final HtmlDocMessage message = messages.get(position);
            praise.setImageResource(message.isDianZan() ? R.drawable.link_zan_filled : R.drawable.link_zan);
            praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!message.isDianZan()) {
                        message.setDianZan(true);
                        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(RequestType.GET,
                                Urls.addPrise.getValue(), CommonUtil.mapOf("keyword", message.getHtmlDocMessageId()),
                                new MyLeaveMessageCallback(LeaveMessageCallback.this)));
                        praise.setImageResource(R.drawable.link_zan_filled);
                        priseNum.setText(String.valueOf(Integer.parseInt(priseNum.getText().toString()) + 1));
                    }
                }
            });
            username.setText(message.getUserNoName() == null ? "暫無" : message.getUserNoName());
            content.setText(message.getMessageContent() == null ? "暫無" : message.getMessageContent());
            msgDate.setText(message.getMessageTime() == null ? "暫無" : sdf.format(message.getMessageTime()));
            priseNum.setText(String.valueOf(message.getPriseNum() == null ? 0 : message.getPriseNum()));
            if (message.getReplyContent() == null || "".equals(message.getReplyContent())) {
                replyParent.setVisibility(View.GONE);
            } else {
                replyParent.setVisibility(View.VISIBLE);
                replyDate.setText(message.getReplyTime() == null ? "暫無" : sdf.format(message.getReplyTime()));
                replyContent.setText(message.getReplyContent());
            }
            Glide.with(getActivity()).load(Uri.parse(Urls.baseLoad.getValue() + message.getPortraitPath()))
                    .error(R.drawable.yuan_filled).into(portrait);
            return convertView;
        }
    }
}
