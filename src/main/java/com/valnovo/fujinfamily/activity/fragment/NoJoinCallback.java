/*
 * Handles the response to a not-joined questionnaire page request. It stops the pull-to-refresh
 * animation, parses "paperHeads" into PaperHead objects and adds them to the list taken from the
 * not-joined adapter, clearing that list first when page 1 is loaded. The first item's total
 * count, compared with the list size, decides between a page label on the pull-up footer and
 * ending paging. Ending paging switches to pull-down only and adds a tagged "no more data" footer,
 * which NoJoinRequest strips before its next load.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PaperHead;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

class NoJoinCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    /**
     * Provides the page, page size, fragment and optional refresh callback of the originating
     * request.
     */
    final NoJoinRequest request;
    /**
     * List returned by the not-joined adapter's getPapers(); it is mutated directly, and its items
     * are cast to PaperHead when read.
     */
    final List list;
    /**
     * Used only on page 1, to stamp the pull-down "last updated" label.
     */
    final SimpleDateFormat format;

    NoJoinCallback(NoJoinRequest request, List list, SimpleDateFormat format) {
        this.request = request;
        this.list = list;
        this.format = format;
    }

    @Override
    public void callback(boolean httpOK, String result, HttpJsonAsyncOptions options) {
        // Placed before the httpOK test so a failed request still completes the refresh gesture.
        if (request.callback != null) {
            request.callback.onDone();
        }
        if (httpOK) {
            List<PaperHead> pageHeads = new ArrayList<>();
            JSONObject jsonObject = JSON.parseObject(result);
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray jsonArray = jsonObject.getJSONArray("paperHeads");
            // A first-page load starts from an empty list; other pages extend it.
            if (request.page == 1) {
                list.clear();
            }
            // Remains 0 with no items, so 0 > list.size() fails and the end-of-data footer is
            // shown.
            int totalCount = 0;
            if (!(jsonArray == null || jsonArray.isEmpty())) {
                pageHeads = gson.fromJson(jsonArray.toJSONString(), new NoJoinListToken().getType());
                list.addAll(pageHeads);
                // Reads the total from list position 0, which after page 1 is an item of the first
                // page.
                totalCount = ((PaperHead) list.get(0)).getTotalCount();
            }
            // Example: total 12 and 10 loaded shows the page label; total 10 and 10 loaded falls
            // to the else branch.
            if (totalCount > list.size()) {
                StringBuffer buffer = new StringBuffer("第");
                buffer.append(request.page);
                buffer.append("頁/共");
                CommonUtil.appendPageCount(totalCount, request.pageSize, 1, request.pageSize, buffer, "頁");
                request.fragment.noJoinList.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(buffer.toString());
            } else {
                // Disables pull-up; NoJoinRequest restores Mode.BOTH before loading again.
                request.fragment.noJoinList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                LinearLayout ll = new LinearLayout(request.fragment.getActivity());
                // The tag NoJoinRequest searches for when clearing old footers.
                ll.setTag("footernomoremsg");
                ll.setBackgroundColor(request.fragment.getResources().getColor(R.color.light_grey));
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(layoutParams);
                ll.setGravity(Gravity.CENTER);
                ll.setPadding(10, 10, 10, 10);
                TextView textView = new TextView(request.fragment.getActivity());
                CommonUtil.setupTextView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        textView, 16, "無更多數據");
                ll.addView(textView);

                // Non-selectable footer carrying no data object.
                request.fragment.noJoinList.getRefreshableView().addFooterView(ll, null, false);
            }
            if (request.page == 1) {
                ILoadingLayout loadingLayoutProxy = request.fragment
                        .noJoinList.getLoadingLayoutProxy(true, false);
                StringBuilder builder = CommonUtil.newBuilder("上次更新:");
                CommonUtil.setLastUpdated(format, builder, loadingLayoutProxy);
            } else {
                // Later pages scroll the list 20 pixels over 1500 ms after the new rows are added.
                request.fragment.noJoinList.getRefreshableView().smoothScrollBy(20, 1500);
            }

            ((BaseAdapter) (((HeaderViewListAdapter) request.fragment.noJoinList.getRefreshableView()
                    .getAdapter())).getWrappedAdapter()).notifyDataSetChanged();
        }
    }
}
