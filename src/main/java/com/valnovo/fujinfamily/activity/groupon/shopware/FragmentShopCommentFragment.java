/*
 * Shows a paged, pull-to-refresh list of comments for one ware. onViewCreated sets up the list and
 * requests page 1; pulling down resets page to 1 and pulling up increments it, both calling
 * loadComments. The callback replaces or appends rows, picks which pull directions stay enabled
 * from the server total, manages an "all loaded" footer and notifies the adapter. page is shared
 * between the listeners and the callback, which steps it back when a later page fails.
 */
package com.valnovo.fujinfamily.activity.groupon.shopware;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.adapter.WaresCommentAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WaresCommets;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.valnovo.fujinfamily.util.CommonUtil;

public class FragmentShopCommentFragment  extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * 1-based page sent to the server; only the refresh listeners and a failed later-page response
     * change it.
     */
    private int page = 1;
    /**
     * Rows per page, also used to compute the page count in the pull-up label.
     */
    private int pageSize = 20;
    private PullToRefreshListView listView;
    /**
     * Holds every loaded page and is the list handed to the adapter in onCreate.
     */
    private List<WaresCommets> comments;
    private WaresCommentAdapter adapter;
    private long shopWareId;


    /**
     * Sends the request for the current page behind a loading mask. The result arrives
     * asynchronously, and both refresh listeners call this after adjusting page.
     */
    public void loadComments() {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.setUrl(Urls.queryAllCommets.getValue());
        builder.addParam("shopWaresId", shopWareId);
        builder.addParam("page", page);
        builder.addParam("pageSize", pageSize);
        builder.showMaskWithMessage("评论信息查询中");
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean flag, String result, HttpJsonAsyncOptions args) {
                // Ends the refresh animation before anything else, on success and on failure
                // alike.
                listView.onRefreshComplete();
                if (flag) {
                    com.alibaba.fastjson.JSONObject jObj = com.alibaba.fastjson.JSON.parseObject(result);
                    com.alibaba.fastjson.JSONArray commentArray = jObj.getJSONArray("waresCommets");
                    List<WaresCommets> comments2 = null;
                    if (commentArray != null) {
                        Gson gson1 = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                        comments2 = gson1.fromJson(commentArray.toJSONString(), new TypeToken<List<WaresCommets>>() {
                        }.getType());
                    } else {
                        // A missing array counts as an empty page, so the steps below still run.
                        comments2 = new ArrayList<WaresCommets>();
                    }
                    // Page 1 replaces the rows; later pages append to them.
                    if (page == 1) {
                        comments.clear();
                    }
                    int totalSize = 0;
                    // Without a total the count is 0, so whatever rows are loaded are treated as
                    // complete.
                    if (jObj.getInteger("total") != null) totalSize = jObj.getInteger("total");
                    comments.addAll(comments2);
                    int i = comments.size();
                    // No rows disables pulling; fewer rows than the total allow both directions;
                    // otherwise only pull-down stays. For example, 20 of 45 gives BOTH and 45 of
                    // 45 gives PULL_FROM_START.
                    if (comments.isEmpty()) {
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else if (i < totalSize) {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    HeaderViewListAdapter headerviewadapter = (HeaderViewListAdapter) listView.getRefreshableView().getAdapter();
                    int headerViewCount = listView.getRefreshableView().getHeaderViewsCount();
                    int fcount = listView.getRefreshableView().getFooterViewsCount();
                    int size = comments.size();
                    // remove a previously added "no more data" footer
                    if (fcount > 0) {
                        // Scans from the last row through the footers for the tagged footer so it
                        // isn't added twice. With 1 header, 20 rows and 1 footer, it checks
                        // positions 20 and 21. Positions that fail to build are skipped by the
                        // empty catch.
                        for (int index = headerViewCount + size - 1; index < headerViewCount + size + fcount; index++) {
                            try {
                                View footerView = headerviewadapter.getView(index, null, null);
                                if ("footernomoremsg".equals(footerView.getTag())) {
                                    listView.getRefreshableView().removeFooterView(footerView);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                    // The label shows the current page over the page count, rounded up: a total of
                    // 45 with pageSize 20 gives (45 + 19) / 20 = 3 pages.
                    if (totalSize > i) {
                        StringBuffer pageLabel = new StringBuffer("第").append(page).append("頁/共")
                                .append((totalSize + pageSize - 1) / pageSize).append("頁");
                        listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(pageLabel.toString());
                    } else {
                        // When everything is loaded, pull-up is turned off and the tagged "all
                        // data loaded" footer is added as a non-selectable item.
                        if (!comments.isEmpty()) listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        LinearLayout footerView = new LinearLayout(getContext());
                        footerView.setTag("footernomoremsg");
                        footerView.setBackgroundColor(0xFFCCCCCC);
                        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                AbsListView.LayoutParams.WRAP_CONTENT));
                        footerView.setGravity(Gravity.CENTER);
                        footerView.setPadding(10, 10, 10, 10);
                        TextView nomoretext = new TextView(getContext());
                        CommonUtil.setupTextView(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT,
                                nomoretext, 16.0F, "已加载全部数据");
                        footerView.addView(nomoretext);
                        listView.getRefreshableView().addFooterView(footerView, null, false);
                    }
                    // The first page stamps the pull-down label with the current time; a later
                    // page scrolls the list 20 pixels over 1500 ms.
                    if (page == 1) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        ILoadingLayout loadingLayoutProxy = listView.getLoadingLayoutProxy(true, false);
                        CommonUtil.setLastUpdated(simpleDateFormat, CommonUtil.newBuilder("上次更新:"),
                                loadingLayoutProxy);
                    } else {
                        listView.getRefreshableView().smoothScrollBy(20, 1500);
                    }
                    // The list adapter sits inside the header/footer wrapper, so it is unwrapped
                    // before being told the rows changed.
                    BaseAdapter listAdapter = ((BaseAdapter) ((HeaderViewListAdapter) listView.getRefreshableView()
                            .getAdapter()).getWrappedAdapter());
                    listAdapter.notifyDataSetChanged();
                } else if (page > 1) {
                    page -= 1;
                }
            }
        });
        builder.send();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Reads the id put by FragmentShopCommentActivity; arguments must be present.
        shopWareId = args.getLong("FragmentShopCommentFragment.shopWareId");
        comments = new ArrayList<>();
        adapter = new WaresCommentAdapter(getActivity(), comments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_comment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PullToRefreshListView) view.findViewById(R.id.list_shop_comment);
        TextView emptyView = new TextView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The list shows this view when it has no rows; its 5 dp vertical padding is converted to
        // pixels.
        emptyView.setPadding(0, com.bumptech.glide.load.AppUtil.dp2Pix(getActivity(), 5.0F), 0,
                com.bumptech.glide.load.AppUtil.dp2Pix(getActivity(), 5.0F));
        emptyView.setLayoutParams(params);
        emptyView.setTextSize(20.0F);
        emptyView.setText("暂无评论信息");
        emptyView.setBackgroundColor(getResources().getColor(android.R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        listView.setGifView(R.drawable.pulltorefresh_gif);
        listView.getLoadingLayoutProxy()
                .setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh));
        listView.getLoadingLayoutProxy()
                .setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_gif));
        // Pull-up loads the next page and pull-down reloads from page 1; both share page with the
        // response callback.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page += 1;
                loadComments();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadComments();
            }

        });
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        // Runs after setAdapter, because the response callback unwraps the list's adapter.
        loadComments();
    }
}
