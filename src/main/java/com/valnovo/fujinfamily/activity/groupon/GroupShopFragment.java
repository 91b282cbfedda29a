/*
 * Shows group-buy goods in a pull-to-refresh list under four sort tabs, each bound to its own
 * query URL, with its own cached list and page counter. A tab click sets sortMode to that tab's
 * child index. loadGoods then either redisplays the tab's cache or fetches it, and
 * updateSortHighlight recolours the tabs. Each fetch callback parses the "groupGoods" array with
 * Gson, then replaces or extends both the tab's cache and the shared displayedGoods list that the
 * adapter renders. loadNextPage advances the selected tab's counter for paging, and a failed fetch
 * rolls that counter back. onCreate must run before onCreateView, because the lists built there
 * are handed to the adapter.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.GroupWareAdapter;
import com.valnovo.fujinfamily.bean.GroupGoods;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

public class GroupShopFragment extends BaseFragment implements View.OnClickListener {

    PullToRefreshListView pullToRefreshListView;
    /**
     * One cache per sort tab, holding every page fetched so far for that tab, so switching back to
     * a tab can redraw without a request.
     */
    private List<GroupGoods> defaultGoods, popularityGoods, endingGoods, nextTermGoods;
    /**
     * The list given to GroupWareAdapter in onCreateView; every load mutates it in place and then
     * notifies the wrapped adapter.
     */
    List<GroupGoods> displayedGoods;
    /**
     * Page numbers start at 1 per tab, set in onCreate; loadNextPage increments one before a
     * fetch, and a failed fetch decrements it again.
     */
    int defaultPage, popularityPage, endingPage, nextTermPage;
    // child index of the selected sort tab in sortContainer; only even-indexed children are tabs
    int sortMode;
    /**
     * Set to 30 in onCreate and sent as the pageSize parameter of every query.
     */
    private int pageSize;
    private LinearLayout sortContainer;

    public GroupShopFragment() {
    }

    /**
     * Fetches page defaultPage of the default query; the callback replaces the cache on page 1 and
     * appends on later pages.
     */
    private void loadAllGoods() {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.get2();
        builder.setUrl(Urls.queryAllGroupItem.getValue());
        builder.addParam("pageSize", pageSize);
        builder.addParam("page", defaultPage);
        builder.showMaskWithMessage("團購商品加載中");
        builder.showErrorAlert();
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                                @Override
                                public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                                    // The refresh indicator is ended before anything else, on
                                    // success and failure alike, so it never stays spinning.
                                    pullToRefreshListView.onRefreshComplete();
                                    if (success) {
                                        List<GroupGoods> tempList;
                                        int totalCount = 0;
                                        JSONObject jObject = JSON.parseObject(result);
                                        // A response without a groupGoods array gives an empty
                                        // list: nothing is cleared, totalCount stays 0 and the
                                        // list is still refreshed.
                                        JSON jsonArray = jObject.getJSONArray("groupGoods");
                                        if (jsonArray != null) {
                                            // Date fields in the items are parsed with this
                                            // pattern.
                                            tempList = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").
                                                    fromJson(jsonArray.toJSONString(), new TypeToken<List<GroupGoods>>() {
                                                    }.getType());
                                            if (tempList != null && !tempList.isEmpty()) {
                                                // The overall total comes from the first item of the
                                                // page; an empty page leaves it 0.
                                                totalCount = tempList.get(0).getTotalCount();
                                            }
                                            // Page 1 is a fresh load, so the old cache and
                                            // displayed rows are dropped before appending. Example
                                            // with pageSize 30 and totalCount 45: page 1 shows 30
                                            // rows, then page 2 appends 15, giving 45.
                                            if (defaultPage == 1) {
                                                displayedGoods.clear();
                                                defaultGoods.clear();
                                            }
                                        } else {
                                            tempList = new ArrayList<>();
                                        }
                                        defaultGoods.addAll(tempList);
                                        displayedGoods.addAll(tempList);
                                        // Paging state (total, loaded count, page, page size) goes
                                        // to the list. The list view holds its adapter inside a
                                        // HeaderViewListAdapter, so the notify call unwraps it to
                                        // reach the BaseAdapter that renders displayedGoods.
                                        pullToRefreshListView.refreshPage(displayedGoods, totalCount, displayedGoods.size(),
                                                defaultPage, pageSize);
                                        ((BaseAdapter) ((HeaderViewListAdapter) pullToRefreshListView.getRefreshableView().
                                                getAdapter()).getWrappedAdapter()).notifyDataSetChanged();

                                    } else if (defaultPage > 1) {
                                        // Rolling the page back makes the next pull request the
                                        // same page again; page 1 is never lowered.
                                        --defaultPage;
                                    }
                                }
                            }
        );
        builder.send();
    }

    /**
     * Same flow as loadAllGoods, using the next-term query with nextTermPage and nextTermGoods.
     */
    private void loadNextTermGoods() {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.get2();
        builder.setUrl(Urls.queryComingGroupItem.getValue());
        builder.showMaskWithMessage("團購商品加載中");
        builder.showErrorAlert();
        builder.addParam("pageSize", pageSize);
        builder.addParam("page", nextTermPage);
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                                @Override
                                public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                                    pullToRefreshListView.onRefreshComplete();
                                    if (success) {
                                        List<GroupGoods> tempList;
                                        int totalCount = 0;
                                        JSONObject jObject = JSON.parseObject(result);
                                        JSON jsonArray = jObject.getJSONArray("groupGoods");
                                        if (jsonArray != null) {
                                            tempList = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").
                                                    fromJson(jsonArray.toJSONString(), new TypeToken<List<GroupGoods>>() {
                                                    }.getType());
                                            if (tempList != null && !tempList.isEmpty()) {
                                                totalCount = tempList.get(0).getTotalCount();
                                            }
                                            if (nextTermPage == 1) {
                                                displayedGoods.clear();
                                                nextTermGoods.clear();
                                            }
                                        } else {
                                            tempList = new ArrayList<>();
                                        }
                                        nextTermGoods.addAll(tempList);
                                        displayedGoods.addAll(tempList);
                                        pullToRefreshListView.refreshPage(displayedGoods, totalCount, displayedGoods.size(),
                                                nextTermPage, pageSize);
                                        ((BaseAdapter) ((HeaderViewListAdapter) pullToRefreshListView.getRefreshableView().
                                                getAdapter()).getWrappedAdapter()).notifyDataSetChanged();

                                    } else if (nextTermPage > 1) {
                                        // Undo the increment from loadNextPage so the failed page
                                        // is retried.
                                        --nextTermPage;
                                    }
                                }
                            }
        );
        builder.send();
    }

    /**
     * Same flow for the popularity-ordered query, except refreshPage is given popularityGoods and
     * its size instead of displayedGoods.
     */
    private void loadPopularityGoods() {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.get2();
        builder.setUrl(Urls.queryAllGroupItemOrderByQuantity.getValue());
        builder.addParam("pageSize", pageSize);
        builder.addParam("page", popularityPage);
        builder.showMaskWithMessage("團購商品加載中");
        builder.showErrorAlert();
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                                @Override
                                public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                                    pullToRefreshListView.onRefreshComplete();
                                    if (success) {
                                        List<GroupGoods> tempList;
                                        int totalCount = 0;
                                        JSONObject jObject = JSON.parseObject(result);
                                        JSON jsonArray = jObject.getJSONArray("groupGoods");
                                        if (jsonArray != null) {
                                            tempList = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").
                                                    fromJson(jsonArray.toJSONString(), new TypeToken<List<GroupGoods>>() {
                                                    }.getType());
                                            if (tempList != null && !tempList.isEmpty()) {
                                                totalCount = tempList.get(0).getTotalCount();
                                            }
                                            if (popularityPage == 1) {
                                                displayedGoods.clear();
                                                popularityGoods.clear();
                                            }
                                        } else {
                                            tempList = new ArrayList<>();
                                        }
                                        popularityGoods.addAll(tempList);
                                        displayedGoods.addAll(tempList);
                                        pullToRefreshListView.refreshPage(popularityGoods, totalCount, popularityGoods.size(),
                                                popularityPage, pageSize);
                                        ((BaseAdapter) ((HeaderViewListAdapter) pullToRefreshListView.getRefreshableView().
                                                getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                                    } else if (popularityPage > 1) {
                                        --popularityPage;
                                    }
                                }
                            }
        );
        builder.send();
    }

    /**
     * Same flow for the ending-soon query with endingPage and endingGoods.
     */
    private void loadEndingGoods() {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.get2();
        builder.setUrl(Urls.queryWillFinishGroupItem.getValue());
        builder.showMaskWithMessage("團購商品加載中");
        builder.showErrorAlert();
        builder.addParam("pageSize", pageSize);
        builder.addParam("page", endingPage);
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                                @Override
                                public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                                    pullToRefreshListView.onRefreshComplete();
                                    if (success) {
                                        List<GroupGoods> tempList;
                                        int totalCount = 0;
                                        JSONObject jObject = JSON.parseObject(result);
                                        JSON jsonArray = jObject.getJSONArray("groupGoods");
                                        if (jsonArray != null) {
                                            tempList = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").
                                                    fromJson(jsonArray.toJSONString(), new TypeToken<List<GroupGoods>>() {
                                                    }.getType());
                                            if (tempList != null && !tempList.isEmpty()) {
                                                totalCount = tempList.get(0).getTotalCount();
                                            }
                                            if (endingPage == 1) {
                                                displayedGoods.clear();
                                                endingGoods.clear();
                                            }
                                        } else {
                                            tempList = new ArrayList<>();
                                        }
                                        endingGoods.addAll(tempList);
                                        displayedGoods.addAll(tempList);
                                        pullToRefreshListView.refreshPage(displayedGoods, totalCount, displayedGoods.size(),
                                                endingPage, pageSize);
                                        ((BaseAdapter) ((HeaderViewListAdapter) pullToRefreshListView.getRefreshableView().
                                                getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                                    } else if (endingPage > 1) {
                                        --endingPage;
                                    }
                                }
                            }
        );
        builder.send();
    }

    /**
     * Sets every even-indexed child to grey, then gives the child at sortMode the theme colour;
     * sortMode must be an even index of a TextView child.
     */
    private void updateSortHighlight() {
        int count = sortContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i % 2 == 0)
                ((TextView) sortContainer.getChildAt(i)).setTextColor(getResources().getColor(R.color.grey_8));
        }
        final TextView tv = (TextView) sortContainer.getChildAt(sortMode);
        tv.setTextColor(getResources().getColor(R.color.normal_theme));
    }

    /**
     * Paging entry point: bumps the selected tab's page counter, then fetches that page. A
     * sortMode other than 0, 2, 4 or 6 does nothing.
     */
    static void loadNextPage(GroupShopFragment fragment) {
        switch (fragment.sortMode) {
            case 0:
                ++fragment.defaultPage;
                fragment.loadAllGoods();
                break;
            case 2:
                ++fragment.popularityPage;
                fragment.loadPopularityGoods();
                break;
            case 4:
                ++fragment.endingPage;
                fragment.loadEndingGoods();
                break;
            case 6:
                ++fragment.nextTermPage;
                fragment.loadNextTermGoods();
        }
    }

    /**
     * Shows the selected tab. It fetches when the tab's cache is empty or forceNew is true;
     * otherwise it copies the cache into displayedGoods and notifies the adapter. A fetch uses the
     * tab's page counter as it currently stands.
     */
    final void loadGoods(boolean forceNew) {
        switch (sortMode) {
            case 0:
                if (defaultGoods.isEmpty() || forceNew) {
                    loadAllGoods();
                    // Returns early because the fetch callback fills displayedGoods and notifies
                    // the adapter itself.
                    return;
                } else {
                    displayedGoods.clear();
                    displayedGoods.addAll(defaultGoods);
                }
                break;
            case 2:
                if (popularityGoods.isEmpty() || forceNew) {
                    loadPopularityGoods();
                    return;
                } else {
                    displayedGoods.clear();
                    displayedGoods.addAll(popularityGoods);
                }
                break;
            case 4:
                if (endingGoods.isEmpty() || forceNew) {
                    loadEndingGoods();
                    return;
                } else {
                    displayedGoods.clear();
                    displayedGoods.addAll(endingGoods);
                }
                break;
            case 6:
                if (nextTermGoods.isEmpty() || forceNew) {
                    loadNextTermGoods();
                    return;
                } else {
                    displayedGoods.clear();
                    displayedGoods.addAll(nextTermGoods);
                }
                break;
        }
        ((BaseAdapter) ((HeaderViewListAdapter) pullToRefreshListView.getRefreshableView().
                getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultPage = 1;
        popularityPage = 1;
        endingPage = 1;
        nextTermPage = 1;
        sortMode = 0;
        pageSize = 30;
        displayedGoods = new ArrayList<>();
        defaultGoods = new ArrayList<>();
        popularityGoods = new ArrayList<>();
        endingGoods = new ArrayList<>();
        nextTermGoods = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_groupon_ware, container, false);
        sortContainer = view.findViewById(R.id.goupon_ware_sort_container);
        // Placeholder view the list shows when it has no rows.
        TextView emptyTv = new TextView(getActivity());
        emptyTv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyTv.setTextSize(20f);
        emptyTv.setText("暫無團購商品信息");
        emptyTv.setBackgroundColor(getResources().getColor(android.R.color.white));
        emptyTv.setGravity(Gravity.CENTER);
        pullToRefreshListView = view.findViewById(R.id.pull_to_refresh_groupon_ware);
        pullToRefreshListView.setEmptyView(emptyTv);
        pullToRefreshListView.setGifView(R.drawable.pulltorefresh_gif);
        pullToRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh));
        // The adapter is built over displayedGoods; the tab caches are only ever copied into that
        // list.
        pullToRefreshListView.setAdapter(new GroupWareAdapter(getActivity(), displayedGoods));
        // The first load is the default tab, matching the sortMode of 0 set in onCreate.
        loadAllGoods();
        updateSortHighlight();
        // Only even-indexed children get click handling, the same indexes that sortMode takes.
        final int count = sortContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i % 2 == 0)
                sortContainer.getChildAt(i).setOnClickListener(this);
        }
        // Both listeners receive this fragment, so they can act on its state and paging.
        pullToRefreshListView.setOnItemClickListener(new com.valnovo.fujinfamily.activity.groupon.GroupShopItemClickListener(this));
        pullToRefreshListView.setOnRefreshListener(new com.valnovo.fujinfamily.activity.groupon.GroupShopRefreshListener(this));
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.groupon_ware_default:
                sortMode = 0;
                break;
            case R.id.groupon_ware_popularity:
                sortMode = 2;
                break;
            case R.id.groupon_ware_to_end:
                sortMode = 4;
                break;
            case R.id.groupon_ware_next_term:
                sortMode = 6;
        }
        loadGoods(false);
        updateSortHighlight();
    }
}
