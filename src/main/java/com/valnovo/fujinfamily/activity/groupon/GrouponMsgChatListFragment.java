/*
 * Shows the group chat records fetched from the server, one page at a time, in a pull-to-refresh
 * RecyclerView, and offers a popup with actions for a chosen chat. setupListeners binds the views
 * and installs an adapter that starts empty, and initViews makes the first request.
 * Pull-to-refresh sets page back to 1 and load-more advances it; both then call loadChatList,
 * whose callback turns the "zlwChats" array into ZlwChat objects and passes them to the adapter.
 * The static helpers receive the fragment as a parameter and share its popup fields, which are
 * created once and then reused.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseForDatingFragment;
import com.valnovo.fujinfamily.adapter.GrouponMsgChatAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.ZlwChat;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrouponMsgChatListFragment extends BaseForDatingFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {


    /**
     * onActivityResult matches this request code and reloads the list whatever the resultCode is.
     */
    public static final int REQUEST_CODE = 0;

    @BindView(R.id.lovelist_item_recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.lovelist_item_refresh)
    SwipeRefreshLayout refresh;


    /**
     * Page number sent to the server, starting at 1. onRefresh sets it back to 1 and
     * onLoadMoreRequested adds one.
     */
    int page = 1;

    /**
     * Holds only the records of the latest response, because each successful load replaces it
     * rather than adding to it.
     */
    List<ZlwChat> chatList;

    int pageSize = 20;

    @Override
    protected void initData() {
        setHasOptionsMenu(false);
    }

    @Override
    protected void initViews() {
        loadChatList();
    }

    private void loadChatList() {
        // Only a first-page load turns on the swipe spinner, so later pages load without it.
        if (page == 1)
            refresh.setRefreshing(true);
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        requestBuilder.setUrl(Urls.queryUserMsgCurrentRecordForGrounp.getValue());
        requestBuilder.addToken(CommonHttpUtil.getToken(getActivity()));
        requestBuilder.showErrorAlert();
        requestBuilder.addParam("page", page);
        requestBuilder.addParam("pageSize", pageSize);
        requestBuilder.addParam("appNo", "fjf");
        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String response, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    // Gson is built with this date pattern so that date fields in ZlwChat can be
                    // parsed from the server's strings.
                    Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                    JSONArray chatJsonArray = jsonObject.getJSONArray("zlwChats");
                    chatList = gson.fromJson(chatJsonArray.toJSONString(), new TypeToken<List<ZlwChat>>() {
                    }.getType());
                    int realCount = chatList.size();
                    // The response can arrive after onDestroyView has unbound the views, and in
                    // that case the page is dropped without touching the adapter.
                    if (recyclerview != null) {
                        ((BaseQuickAdapter) recyclerview.getAdapter()).refreshAdapterData(refresh, chatList, page, pageSize, realCount);
                    }
                } else {
                    // On failure only the spinner is stopped, and page keeps the value it was
                    // given before the request.
                    if (refresh != null) {
                        refresh.setRefreshing(false);
                    }
                }
            }
        });
        requestBuilder.send();
    }


    @Override
    protected void setupListeners() {
        unbinder = ButterKnife.bind(this, getRootView());
        refresh.setOnRefreshListener(this);
        unbinder = ButterKnife.bind(this, getRootView());

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with an empty list, and all rows come later through
        // refreshAdapterData in loadChatList's callback, which casts getAdapter() to
        // BaseQuickAdapter.
        final GrouponMsgChatAdapter adapter = new GrouponMsgChatAdapter(getActivity(), new ArrayList<ZlwChat>());
        adapter.setDefaultEmptyView(R.drawable.empty_chat, "暂无信息");
        adapter.setOnRecyclerViewItemClickListener(new GrouponChatItemClickListener(this, adapter));
        adapter.setOnRecyclerViewItemLongClickListener(new GrouponChatItemLongClickListener(this, adapter));
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup vGroup) {
        return inflater.inflate(R.layout.fragment_dating_conner_list, vGroup, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that comes back with REQUEST_CODE reloads whichever page page currently
        // holds.
        if (requestCode == REQUEST_CODE) {
            loadChatList();
        }
    }

    /*菜单选项填充*/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.inside_re_tuijian, menu);
        menu.getItem(0).setTitle("全部刪除");
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        this.page = 1;
        loadChatList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is advanced before the request, so the callback passes the new page number
        // to the adapter.
        ++this.page;
        loadChatList();
    }

    private Unbinder unbinder;
    /**
     * Package-visible so that the static helpers, which receive the fragment as a parameter, can
     * reach it. It stays null until the first showChatPopup call.
     */
    PopupWindow popupWindow;
    private View popupView;

    public void reload() {
        this.loadChatList();
    }


    /**
     * Posts the chat's groupId to mark the chat read while a loading dialog is shown.
     * GrouponChatReadCallback handles the reply and receives the fragment and the view.
     */
    static void markChatAsRead(final GrouponMsgChatListFragment fragment, final ZlwChat item, final View view) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", item.getChatGroupId());
        HttpJsonAsyncTask.launch(fragment.getActivity(), new HttpJsonAsyncOptions(true, "信息正在加載中", true, RequestType.POST, Urls.updateGroupChatPrivateMsgStateForGrounp.getValue(), params, null, CommonHttpUtil.getToken(fragment.getActivity()), null, new GrouponChatReadCallback(fragment, view)));
    }

    static void showChatPopup(final GrouponMsgChatListFragment fragment, final ZlwChat item, final View view) {

        // The popup is created on the first call only. Its width is four fifths of the root view,
        // with the division done first: a root of 1083 gives 1083 / 5 = 216, and 216 * 4 = 864.
        if (fragment.popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            fragment.popupView = inflater.inflate(R.layout.popwindow_dating_chat, null);
            //通过View构造PopupWindow,设置长宽
            fragment.popupWindow = new PopupWindow(fragment.popupView, fragment.getRootView().getWidth() / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //设置按钮事件
        fragment.popupView.findViewById(R.id.readed).setOnClickListener(new GrouponChatMarkReadClickListener(fragment, item));

        fragment.popupView.findViewById(R.id.delete_chat).setOnClickListener(new GrouponChatDeleteClickListener(fragment, item));

        //点击其他地方取消PopupWindow
        fragment.popupWindow.setFocusable(true);
        fragment.popupWindow.setOutsideTouchable(true);
        //设置PopupWindow背景
        fragment.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int xPos = ((WindowManager) fragment.getActivity().getSystemService(fragment.getActivity().WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2 - fragment.popupWindow.getWidth() / 2;
        Log.i("coder", "xPos:" + xPos);
        // The popup is centred in the window, and view is used only to find the window it is shown
        // in.
        fragment.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        //设置背景半透明
        WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
        // The activity window is dimmed to 70% opacity while the popup is open.
        // ChatPopupDismissListener receives the fragment when the popup closes.
        lp.alpha = 0.7f;
        fragment.getActivity().getWindow().setAttributes(lp);
        //监听关闭事件
        fragment.popupWindow.setOnDismissListener(new ChatPopupDismissListener(fragment));
    }
}
