/*
 * Processes the reply to a not-joined papers request. It tells the completion listener the load
 * ended, then, on success, reads the paperHeads array from the JSON body, converts it with Gson
 * and adds it to the list given by the loader. The first stored item's total count is compared
 * with the list size to either label the pull-up view with page progress or disable pull-up and
 * append a tagged no-more-data footer. It finishes by labelling the pull-down view after page 1,
 * or scrolling a little after later pages, and notifying the wrapped adapter.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class NoJoinResponseHandler implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoJoinPaperLoader loader;
    final List papers;
    final SimpleDateFormat format;

    NoJoinResponseHandler(NoJoinPaperLoader loader, List papers, SimpleDateFormat format) {
        this.loader = loader;
        this.papers = papers;
        this.format = format;
    }

    @Override
    public void callback(boolean result, String msg, HttpJsonAsyncOptions options) {
        // Called ahead of the result check, so the refresh indicator stops even when the request
        // failed.
        if (loader.listener != null) {
            loader.listener.onLoadComplete();
        }
        if (result) {
            List<PaperHead> newOrderRecordHeadList = new ArrayList<PaperHead>();
            JSONObject alljsonObject = JSON.parseObject(msg);

            int pageCount = 0;
            // Date values in the reply items are read with this pattern.
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");

            JSONArray jsonArray = alljsonObject.getJSONArray("paperHeads");
            // The list is cleared before the reply is inspected, so an empty first page shows no
            // items.
            if (loader.page == 1) {
                papers.clear();
            }
            if (jsonArray == null || jsonArray.isEmpty()) {
                pageCount = 0;
            } else {
                newOrderRecordHeadList = gson.fromJson(jsonArray.toJSONString(), new NoJoinPaperHeadListType(this).getType());
                papers.addAll(newOrderRecordHeadList);
                // The first item carries the total number of papers across every page.
                pageCount = ((PaperHead)papers.get(0)).getTotalCount();
            }
            // Example with a total of 15 and page size 10: page 1 leaves 10 stored, and 15 > 10,
            // so the progress label is set. Page 2 brings the list to 15, so the footer branch
            // runs. A missing or empty array sets 0, so it always reaches the footer branch.
            if (pageCount > papers.size()) {
                StringBuffer sb = new StringBuffer();
                sb.append("第").append(loader.page).append("頁/共");
                CommonUtil.appendPageCount(pageCount, loader.pageSize, 1, loader.pageSize, sb, "頁");
                loader.fragment.noJoinList.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(sb.toString());
            } else {
                // Only pull-down remains until NoJoinPaperLoader sets mode BOTH on the next load.
                loader.fragment.noJoinList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                LinearLayout footernomoremsg = new LinearLayout(loader.fragment.getActivity());
                // NoJoinPaperLoader looks for this exact tag to remove the footer again.
                footernomoremsg.setTag("footernomoremsg");
                footernomoremsg.setBackgroundColor(loader.fragment.getResources().getColor(R.color.light_grey));
                footernomoremsg.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                footernomoremsg.setGravity(Gravity.CENTER);
                footernomoremsg.setPadding(10, 10, 10, 10);

                TextView textView = new TextView(loader.fragment.getActivity());
                CommonUtil.setupTextView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, textView, 16.0f, "無更多數據");

                footernomoremsg.addView(textView);
                // Not selectable, so the footer triggers no item click.
                loader.fragment.noJoinList.getRefreshableView().addFooterView(footernomoremsg, null, false);
            }

            if (loader.page == 1) {
                ILoadingLayout startLabels = loader.fragment.noJoinList.getLoadingLayoutProxy(true, false);
                StringBuilder sb = CommonUtil.newBuilder("上次更新:");
                CommonUtil.setLastUpdated(format, sb, startLabels);
            } else {
                // After page 2 or later the list scrolls 20 pixels over 1500 ms once new rows are
                // added.
                loader.fragment.noJoinList.getRefreshableView().smoothScrollBy(20, 1500);
            }

            BaseAdapter orderRecordListAdapter = (BaseAdapter) ((HeaderViewListAdapter) loader.fragment.noJoinList.getRefreshableView().getAdapter()).getWrappedAdapter();
            // Skipped on failure; here the adapter redraws with the cleared or extended list.
            orderRecordListAdapter.notifyDataSetChanged();
        }
    }
}
