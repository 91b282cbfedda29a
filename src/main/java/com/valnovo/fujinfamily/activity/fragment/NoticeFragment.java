package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.NoticeDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: the user's message types with their unread counts. A type opens its messages in
 * NoticeDetailActivity; coming back reloads the counts. Stands in for the missing fragment of
 * NoticeActivity.
 */
public class NoticeFragment extends BaseFragment {

    static final int NOTICE_DETAIL_REQUEST_CODE = 1;

    private ListView typeList;
    private final List<JSONObject> types = new ArrayList<JSONObject>();
    private TypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("消息中心");
        adapter = new TypeAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        typeList = (ListView) view.findViewById(R.id.notice_type_list);
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText("您暂未接受消息");
        emptyView.setTextColor(getActivity().getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(20);
        emptyView.setBackgroundColor(Color.WHITE);
        emptyView.setGravity(Gravity.CENTER);
        ((ViewGroup) typeList.getParent()).addView(emptyView);
        typeList.setEmptyView(emptyView);
        typeList.setAdapter(adapter);
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject type = (JSONObject) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.messageType",
                        type.getString("superTaskType"));
                intent.putExtra("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.title",
                        type.getString("typeName"));
                startActivityForResult(intent, NOTICE_DETAIL_REQUEST_CODE);
            }
        });
        loadUnreadCounts();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NOTICE_DETAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            loadUnreadCounts();
        }
    }

    /**
     * Reloads the message types and their unread counts ("typeCounts": superTaskType, typeName,
     * unreadedNum).
     */
    public void loadUnreadCounts() {
        if (getActivity() == null) {
            return;
        }
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "正在加载消息", true, RequestType.GET,
                Urls.queryUserSuperTypeMessageCount.getValue(), CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (!success) {
                            return;
                        }
                        JSONArray array = JSON.parseObject(result).getJSONArray("typeCounts");
                        types.clear();
                        if (array != null) {
                            for (int i = 0; i < array.size(); i++) {
                                types.add(array.getJSONObject(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public Object getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_notice_type_item, parent, false);
            }
            TextView title = (TextView) convertView.findViewById(R.id.notice_type_title);
            BadgeView badge = (BadgeView) convertView.findViewById(R.id.notice_type_badge);
            JSONObject type = types.get(position);
            title.setText(type.getString("typeName") == null ? "" : type.getString("typeName"));
            badge.setBadgeCount(type.getIntValue("unreadedNum"));
            return convertView;
        }
    }
}
