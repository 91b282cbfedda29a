/*
 * Shows the current user's express parcel records as a paged pull-to-refresh list, loading ten
 * rows per request with the user's token. onCreateView builds the list and its empty text and
 * starts the first load. Pull-down clears the list and restarts at page 1, and pull-up advances
 * the page and appends. loadExpressInfo first strips any earlier end-of-data footer and re-enables
 * both pull directions, then sends the request. Its callback is posted to the handler, and
 * handleExpressInfoResult appends rows, updates the labels, and either keeps paging open or
 * disables it behind a footer. Tapping a row opens the detail screen with that record as JSON, and
 * the menu's query item opens the search screen.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ExpressDetailActivity;
import com.valnovo.fujinfamily.activity.ExpressQueryActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.ExpressInfoAdapter;
import com.valnovo.fujinfamily.bean.ExpressInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.TokenUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ExpressInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView listView;
    private List<ExpressInfo> expressInfoList;
    /**
     * 1-based page sent with each request; pull-up increments it before loading, and a failed load
     * undoes that increment.
     */
    private int page = 1;
    /**
     * Total record count last reported by the server, compared with the loaded size to decide
     * whether more pages exist.
     */
    private int total;
    private int pageSize = 10;
    /**
     * Created with the fragment, so posted work runs on the looper of the thread that constructed
     * the fragment.
     */
    private Handler handler = new Handler();

    /**
     * Cached in onCreate and used as the Context for the adapter, token lookup, requests, footers
     * and the detail intent.
     */
    FragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("快遞明細");
        activity = getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // A fresh inflater from the fragment's context inflates the menu holding the query item
        // handled in onOptionsItemSelected.
        inflater = new MenuInflater(getContext());
        inflater.inflate(R.menu.fragment_query, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_express_info,container,false);

        TextView emptyView = new TextView(this.getActivity());
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setTextColor(getResources().getColor(R.color.grey_8));
        emptyView.setTextSize(20);
        emptyView.setText("暫無快遞數據");
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);

        // The empty-state text is added as a sibling of the list inside the list's parent view
        // group.
        listView = (PullToRefreshListView) view.findViewById(R.id.express_list);
        ((ViewGroup) listView.getParent()).addView(emptyView);

        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        expressInfoList = new ArrayList<>();
        listView.setAdapter(new ExpressInfoAdapter(activity,expressInfoList));

        // The first page loads as soon as the view exists, with page still at 1.
        loadExpressInfo();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent detailIntent = new Intent(activity, ExpressDetailActivity.class);
        // List positions count the pull-to-refresh header rows, so the header count is subtracted
        // to index expressInfoList; with one header, position 3 maps to record 2.
        detailIntent.putExtra("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_info",JSON.toJSONString(expressInfoList.get(position - listView.getRefreshableView().getHeaderViewsCount())));
        startActivity(detailIntent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Clearing must happen before the load: loadExpressInfo finds the old footer by counting
        // from expressInfoList.size(), and the result handler appends rather than replaces.
        expressInfoList.clear();
        ((BaseAdapter) ((HeaderViewListAdapter) listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        page = 1;
        loadExpressInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Advance first so the request asks for the next page; handleExpressInfoResult decrements
        // it on failure, so a retry asks for the same page again.
        page++;
        loadExpressInfo();
    }

    public void loadExpressInfo() {
        // Restores both pull directions, because reaching the last page switched the list to
        // DISABLED.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Footers come after the header and data rows in the wrapped adapter, so the positions
        // from headers+size up to headers+size+footers cover them. Each footer tagged
        // footernomoremsg from an earlier last page is removed so it does not end up above the new
        // rows.
        int extra = listView.getRefreshableView().getFooterViewsCount();
        if (extra > 0) {
            ListAdapter loadingAdapter = listView.getRefreshableView().getAdapter();
            int start = listView.getRefreshableView().getHeaderViewsCount() + expressInfoList.size();
            int end = listView.getRefreshableView().getHeaderViewsCount() + expressInfoList.size() + extra;
            for (int i = start; i < end; i++) {
                View view = loadingAdapter.getView(i, null, null);
                if ("footernomoremsg".equals(view.getTag())) {
                    listView.getRefreshableView().removeFooterView(view);
                }
            }
        }

        String urlString = Urls.queryExpressInfoForInit.getValue();
        String dataToken = TokenUtil.getToken(activity);
        final HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);

        // Options carry the loading message, GET, the URL, the paging parameters and the token;
        // the callback passes the outcome to handleExpressInfoResult through the handler so the
        // view changes run on the handler's thread.
        HttpJsonAsyncTask.launch(activity, new HttpJsonAsyncOptions(true, "快遞信息加載中", true, RequestType.GET, urlString,
                params, dataToken, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean issuccess, String result, HttpJsonAsyncOptions options) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleExpressInfoResult(ExpressInfoFragment.this, issuccess, result);
                    }
                });
            }
        }));
    }

    /**
     * Static and given the fragment explicitly, it reads and writes that fragment's fields
     * directly; it touches views, which is why it is reached through the handler post.
     */
    static void handleExpressInfoResult(ExpressInfoFragment expressInfoFragment, boolean issuccess, String result) {
        // Ends the pull animation first so it stops on both success and failure.
        expressInfoFragment.listView.onRefreshComplete();

        if (issuccess) {

            JSONObject jsonObject = JSON.parseObject(result);
            // Gson parses record dates in the yyyy-MM-dd'T'HH:mm:ss form; a missing expressInfos
            // array becomes an empty list so the addAll below still works.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSON jsonArray = (JSON) jsonObject.getJSONArray("expressInfos");
            List<ExpressInfo> infoList = null;
            if (jsonArray != null) {
                infoList = gson.fromJson(jsonArray.toJSONString(), new ExpressInfoListToken(expressInfoFragment).getType());
            } else {
                infoList = new ArrayList<>();
            }

            // New rows are appended, so the total is compared with everything loaded so far, not
            // just this page.
            expressInfoFragment.expressInfoList.addAll(infoList);
            int now = expressInfoFragment.expressInfoList.size();
            expressInfoFragment.total = jsonObject.getIntValue("total");

            // More remains, so the pull-up label shows the current page and the page count. The
            // divisor is the literal 10, equal to pageSize; a total of 25 gives (25+9)/10 = 3
            // pages.
            if (expressInfoFragment.total > now) {
                StringBuffer buffer = new StringBuffer("第"+ expressInfoFragment.page + "頁/共");
                // 總頁數，每頁10條
                buffer.append((expressInfoFragment.total + 10 - 1) / 10);
                buffer.append("頁");
                expressInfoFragment.listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(buffer.toString());
            } else {
                // Everything is loaded, so pulling is disabled and a non-selectable footer tagged
                // footernomoremsg is added, the tag that loadExpressInfo later looks for to remove
                // it.
                expressInfoFragment.listView.setMode(PullToRefreshBase.Mode.DISABLED);
                LinearLayout footerLayout = new LinearLayout(expressInfoFragment.activity);
                footerLayout.setTag("footernomoremsg");
                footerLayout.setBackgroundColor(expressInfoFragment.activity.getResources().getColor(R.color.light_grey));
                footerLayout.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                footerLayout.setGravity(Gravity.CENTER);
                footerLayout.setPadding(10, 10, 10, 10);
                TextView noMoreDataView = new TextView(expressInfoFragment.activity);
                noMoreDataView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                noMoreDataView.setTextSize(16.0f);
                noMoreDataView.setText("無更多數據");
                footerLayout.addView(noMoreDataView);

                expressInfoFragment.listView.getRefreshableView().addFooterView(footerLayout, null, false);
            }

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
            // After a first-page load the pull-down label shows the current time; later pages
            // instead scroll 20 pixels over 1500 ms to bring the new rows into view.
            if (expressInfoFragment.page == 1) {
                //重置上次更新时间
                StringBuilder label = new StringBuilder("上次更新:");
                label.append(formatter.format(new Date()));
                expressInfoFragment.listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label.toString());
            } else {
                expressInfoFragment.listView.getRefreshableView().smoothScrollBy(20,1500);
            }

            // Header and footer rows make the list expose a HeaderViewListAdapter, so it is
            // unwrapped to notify the inner adapter.
            ListAdapter listAdapter = expressInfoFragment.listView.getRefreshableView().getAdapter();
            ((BaseAdapter)((HeaderViewListAdapter) listAdapter).getWrappedAdapter()).notifyDataSetChanged();

        } else {
            // Undo the pull-up increment so the next attempt re-requests the failed page; page 1
            // stays at 1.
            if (expressInfoFragment.page > 1) {
                expressInfoFragment.page--;
            }
            Toast.makeText(MainActivity.instance, "数据加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The query item opens ExpressQueryActivity; every item still falls through to the
        // superclass handler.
        switch (item.getItemId()) {
            case R.id.menu_item_query:
                Intent intent = new Intent(getActivity(), ExpressQueryActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
