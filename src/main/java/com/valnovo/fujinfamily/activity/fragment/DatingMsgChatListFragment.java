package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseForDatingFragment;
import com.valnovo.fujinfamily.adapter.DatingMsgChatAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.datingbean.DatingChatPrivate;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Private chat conversations of the dating module: 0 = 心動對象, 1 = 陌生人
 * (argument "FindPosition_and_MSGchatPosition"). A long press offers mark-read and delete.
 */
public class DatingMsgChatListFragment extends BaseForDatingFragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    DatingMsgChatAdapter adapter;
    List<DatingChatPrivate> chatList = new ArrayList<>();
    int listType;
    PopupWindow popupWindow;
    private View popupView;

    @Override
    protected void initData() {
        if (getArguments() != null)
            listType = getArguments().getInt("FindPosition_and_MSGchatPosition", 0);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_dating_conner_list, container, false);
    }

    @Override
    protected void setupListeners() {
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.lovelist_item_recyclerview);
        refreshLayout = (SwipeRefreshLayout) getRootView().findViewById(R.id.lovelist_item_refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DatingMsgChatAdapter(getActivity(), new ArrayList<DatingChatPrivate>());
        adapter.setDefaultEmptyView(R.drawable.empty_chat, "暂无信息");
        adapter.setOnRecyclerViewItemClickListener(new DatingChatItemClickListener(this, adapter));
        adapter.setOnRecyclerViewItemLongClickListener(new DatingChatLongClickListener(this, adapter));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        refresh();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0)
            refresh();
    }

    public void refresh() {
        if (refreshLayout == null)
            return;
        refreshLayout.setRefreshing(true);
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post();
        builder.setUrl(listType == 1 ? Urls.queryStrangeMsgList.getValue() : Urls.queryInterestMsgList.getValue());
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (refreshLayout == null || getActivity() == null)
                    return;
                refreshLayout.setRefreshing(false);
                if (success) {
                    Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                    JSONArray array = JSON.parseObject(result).getJSONArray("chatList");
                    chatList = new ArrayList<>();
                    if (array != null) {
                        List<DatingChatPrivate> all = gson.fromJson(array.toJSONString(), new TypeToken<List<DatingChatPrivate>>() {
                        }.getType());
                        // the adapter shows each conversation from its message list, so empty ones are left out
                        for (DatingChatPrivate chat : all) {
                            if (chat.getChartPrivateList() != null && chat.getChartPrivateList().size() > 0)
                                chatList.add(chat);
                        }
                    }
                    adapter.setNewData(chatList);
                }
            }
        });
        builder.send();
    }

    /**
     * Tells the server that the conversation with this sender has been read.
     */
    static void showUnreadHint(DatingMsgChatListFragment fragment, DatingChatPrivate chat, View view) {
        Map<String, Object> params = new HashMap<>();
        params.put("sender", chat.getSender());
        HttpJsonAsyncTask.launch(fragment.getActivity(), new HttpJsonAsyncOptions(true, "信息正在加載中", true, RequestType.POST,
                Urls.updateChartMsgReaded.getValue(), params, null, CommonHttpUtil.getToken(fragment.getActivity()), null,
                new ChatReadCallback(fragment, view)));
    }

    static void showChatItemMenu(final DatingMsgChatListFragment fragment, final DatingChatPrivate chat, final View view) {
        if (fragment.popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            fragment.popupView = inflater.inflate(R.layout.popwindow_dating_chat, null);
            fragment.popupWindow = new PopupWindow(fragment.popupView, fragment.getRootView().getWidth() / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        fragment.popupView.findViewById(R.id.readed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer count = chat.getChartCount();
                if (count != null && count != 0)
                    showUnreadHint(fragment, chat, view);
                fragment.popupWindow.dismiss();
            }
        });
        fragment.popupView.findViewById(R.id.delete_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("sender", chat.getSender());
                HttpJsonAsyncTask.launch(fragment.getActivity(), new HttpJsonAsyncOptions(true, "信息正在加載中", true, RequestType.POST,
                        Urls.deleteChartPrivateInfo.getValue(), map, null, CommonHttpUtil.getToken(fragment.getActivity()), null,
                        new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                            @Override
                            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                                if (success) {
                                    fragment.chatList.remove(chat);
                                    fragment.adapter.setNewData(fragment.chatList);
                                    fragment.getActivity().setResult(Activity.RESULT_OK);
                                }
                            }
                        }));
                fragment.popupWindow.dismiss();
            }
        });
        fragment.popupWindow.setFocusable(true);
        fragment.popupWindow.setOutsideTouchable(true);
        fragment.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        fragment.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;
        fragment.getActivity().getWindow().setAttributes(lp);
        fragment.popupWindow.setOnDismissListener(new ChatPopupDismissListener(fragment));
    }
}
