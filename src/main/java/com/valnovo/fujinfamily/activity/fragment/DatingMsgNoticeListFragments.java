package com.valnovo.fujinfamily.activity.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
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

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.NoticeListAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Notice;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserMessage;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 遇見ING 系統通知: lists the dating public messages; the menu switches edit mode, where notices can
 * be marked read or deleted.
 */
public class DatingMsgNoticeListFragments extends BaseFragment {

    ListView listView;
    LinearLayout noticeLayout;
    LinearLayout editBar;
    private TextView selectAllView;
    private TextView readedView;
    private TextView deleteView;

    List<Notice> notices;
    NoticeListAdapter adapter;
    List<UserMessage> userMessages;
    Menu menu;
    private boolean canDelete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("系統通知");
        notices = new ArrayList<>();
        adapter = new NoticeListAdapter(getActivity(), this, notices);

        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "正在加载消息", true, RequestType.POST,
                Urls.queryPublicMsg.getValue(), new HashMap<String, Object>(), null,
                CommonHttpUtil.getToken(getActivity()), null, new DatingMsgNoticeCallback(this)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dating_msg_notice_list, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        noticeLayout = (LinearLayout) view.findViewById(R.id.notice_linear);
        editBar = noticeLayout;
        selectAllView = (TextView) view.findViewById(R.id.quanxuan);
        readedView = (TextView) view.findViewById(R.id.readed);
        deleteView = (TextView) view.findViewById(R.id.deleteBtn);
        noticeLayout.setVisibility(View.GONE);

        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText("您暂未接受消息");
        emptyView.setTextSize(20);
        emptyView.setBackgroundColor(Color.WHITE);
        emptyView.setGravity(Gravity.CENTER);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);

        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check = "全选".equals(selectAllView.getText().toString());
                for (Notice notice : notices) {
                    notice.setCheck(check);
                }
                adapter.notifyDataSetChanged();
                selectAllView.setText(check ? "取消全选" : "全选");
            }
        });

        readedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Long> ids = new ArrayList<>();
                for (Notice notice : notices) {
                    if (!"Y".equals(notice.getIsReaded()))
                        ids.add(notice.getUserMessageId());
                }
                if (ids.isEmpty()) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("您没有未读消息！")
                            .setNegativeButton("确定", new DatingMsgDismissListener(DatingMsgNoticeListFragments.this))
                            .create().show();
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("userMessageIds", ids.toArray(new Long[0]));
                HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "正在更新", true, RequestType.POST,
                        Urls.updatePublicMsgReaded.getValue(), params, null, CommonHttpUtil.getToken(getActivity()),
                        null, new MarkAllReadCallback(DatingMsgNoticeListFragments.this)));
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canDelete) {
                    Toast.makeText(getActivity(), "请选择删除数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<Long> ids = new ArrayList<>();
                for (Notice notice : new ArrayList<>(notices)) {
                    if (notice.isCheck()) {
                        notices.remove(notice);
                        ids.add(notice.getUserMessageId());
                    }
                }
                if (ids.isEmpty()) {
                    Toast.makeText(getActivity(), "请选择删除数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                adapter.notifyDataSetChanged();
                HashMap<String, Object> params = new HashMap<>();
                params.put("userMessageIds", ids.toArray(new Long[0]));
                HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "正在刪除", true, RequestType.POST,
                        Urls.deletePublicMsg.getValue(), params, null, CommonHttpUtil.getToken(getActivity()),
                        null, new EditModeCallback(DatingMsgNoticeListFragments.this)));
            }
        });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        new MenuInflater(getActivity()).inflate(R.menu.message_menu, menu);
        menu.getItem(0).setTitle("編輯");
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (menu != null && item == menu.getItem(0)) {
            if ("編輯".equals(item.getTitle().toString())) {
                item.setTitle("取消");
                adapter.setEditMode(2);
                adapter.enableEdit();
                noticeLayout.setVisibility(View.VISIBLE);
            } else {
                item.setTitle("編輯");
                adapter.setEditMode(1);
                adapter.disableEdit();
                noticeLayout.setVisibility(View.GONE);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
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

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }
}
