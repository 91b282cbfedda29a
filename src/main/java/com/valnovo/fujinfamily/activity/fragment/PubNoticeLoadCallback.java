/*
 * Appends one page of notices to a pull-to-refresh list and updates its paging state. The loading
 * listener is told first, whatever the outcome. On success, the "data" array is parsed and added
 * to the adapter, and the list is nudged. The running count then decides whether the pull-up label
 * shows the page number, or pull-up is turned off and a no-more-data footer is added. Failed
 * replies only notify the listener.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.adapter.PubNoticeAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PubNotice;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

class PubNoticeLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final PubNoticeFragment owner;
    final PubNoticeFragment.PageCallback loadingListener;
    final String typeKey;
    final PubNoticeAdapter adapter;
    final ListView listView;
    /**
     * loadedCount, totalCount, pageIndex and pageCount are fixed by the caller for this page; only
     * the size of this reply is added to them.
     */
    final int loadedCount;
    final int totalCount;
    final int pageIndex;
    final int pageCount;
    final PullToRefreshListView refreshView;

    PubNoticeLoadCallback(PubNoticeFragment owner, PubNoticeFragment.PageCallback loadingListener, String typeKey, PubNoticeAdapter adapter, ListView listView, int loadedCount, int totalCount, int pageIndex, int pageCount, PullToRefreshListView refreshView) {
        this.owner = owner;
        this.loadingListener = loadingListener;
        this.typeKey = typeKey;
        this.adapter = adapter;
        this.listView = listView;
        this.loadedCount = loadedCount;
        this.totalCount = totalCount;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        this.refreshView = refreshView;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions initOptions) {
        if (loadingListener != null) {
            loadingListener.onLoaded();
        }

        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            List<PubNotice> jsonNotice = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(
                    jsonObject.getString("data"), new TypeToken<List<PubNotice>>() {
                    }.getType());
            if (jsonNotice != null && jsonNotice.size() > 0) {
                // When typeKey already has a list in noticesByTitle, that list is extended in
                // place, so the map sees the new notices without a put.
                List<PubNotice> curNotice = owner.noticesByTitle.get(typeKey) != null ? owner.noticesByTitle.get(typeKey) : new ArrayList<PubNotice>();
                curNotice.addAll(jsonNotice);
                for (PubNotice jn : jsonNotice) {
                    adapter.getItems().add(jn);
                }
                adapter.notifyDataSetChanged();
                // Scrolls 20 pixels over 1000 ms so the newly appended rows start to come into
                // view.
                listView.smoothScrollBy(20, 1000);
            }

            // Example: loadedCount 20 plus a page of 10 gives 30; with totalCount 45 and pageIndex
            // 2 of 5 the label reads 第2页/共5页, while totalCount 30 ends paging.
            int newLoadedCount = loadedCount + (jsonNotice == null ? 0 : jsonNotice.size());
            if (totalCount > newLoadedCount && pageIndex <= pageCount) {
                StringBuffer sb = new StringBuffer("第").append(pageIndex).append("页/共").append(pageCount).append("页");
                // getLoadingLayoutProxy(false, true) targets only the pull-up loading layout, so
                // the pull-down header's label is left alone.
                refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(sb.toString());
            } else {
                // Nothing left to load: only pull-down stays enabled and a "no more data" footer is shown
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                LinearLayout footer = new LinearLayout(owner.getActivity());
                footer.setTag("footernomoremsg");
                footer.setBackgroundColor(owner.getResources().getColor(R.color.light_grey));
                footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                footer.setGravity(Gravity.CENTER);
                footer.setPadding(10, 10, 10, 10);
                TextView tv = new TextView(owner.getActivity());
                CommonUtil.setupTextView(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT, tv, 16, "无更多数据");
                footer.addView(tv);
                // Passing false makes the footer unselectable, and it carries no data object.
                listView.addFooterView(footer, null, false);
            }
        }
    }
}
