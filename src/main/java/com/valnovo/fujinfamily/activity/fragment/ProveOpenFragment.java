/*
 * Lists certificate-application records in a pull-to-refresh list that pages through a POST
 * endpoint, eight rows per page by default. onCreateView builds the list, an empty-state view and
 * an adapter over certificateApplies, then loads page 1. Pulling up loads the next page, while
 * pulling down or a RESULT_OK return from the detail activity restarts at page 1.
 * loadCertificateApplies removes any earlier "no more" footer and sends page and pageSize. Its
 * callback merges the rows, sets the refresh mode and footer from totalCount, and refreshes the
 * adapter. Tapping a row or the menu item opens the detail activity with request code 1.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ProveOpenDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.CertificateApplyAdapter;
import com.valnovo.fujinfamily.bean.CertificateApplyB;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ProveOpenFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    PullToRefreshListView listView;
    /**
     * Backs the adapter directly: rows are added to or cleared from this list, then the adapter is
     * notified.
     */
    List<CertificateApplyB> certificateApplies;
    /**
     * Filled by the load callback with rows whose status is "0" or "X", and cleared together with
     * certificateApplies when page 1 arrives.
     */
    List<CertificateApplyB> pendingApplies;
    /**
     * Record total reported with the first row of a response; compared with the number loaded to
     * decide whether more pages remain.
     */
    private int totalCount;
    /**
     * One-based page requested next. The callback rolls it back when a later page's response
     * arrives with its flag false.
     */
    private int pageNo = 1;
    private int pageSize = 8;

    PullToRefreshBase.Mode refreshMode;
    CertificateApplyAdapter adapter;
    CertificateApplyAdapter tempAdapter;

    /**
     * Advances the page before loading; if the callback's fromCache flag is false, pageNo is
     * decremented so the same page is requested on the next pull.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageNo++;
        loadCertificateApplies();
    }

    /**
     * Empties the list and notifies the adapter at once so old rows disappear while page 1
     * reloads.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        certificateApplies.clear();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        loadCertificateApplies();
    }

    /**
     * Request code 1 serves both row taps and the new-entry menu item, so any RESULT_OK return
     * from the detail activity reloads from page 1. Other results leave the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode!=Activity.RESULT_OK){
            return;
        }
        if(requestCode==1){
            pageNo = 1;
            loadCertificateApplies();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("證明開立申請記錄");
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflater passed in is replaced by one created from the activity.
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.qingjia_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_proveopen,
                container, false);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.proveopen_list);
        listView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_gif));
        // Pulling stays disabled until a non-empty page arrives, which switches the mode to BOTH.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        // Built in code and shown by the list whenever the adapter has no rows.
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        emptyView.setTextColor(getResources().getColor(R.color.grey_8));
        emptyView.setTextSize(18);
        emptyView.setText("暫無證明開立申請記錄");
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        listView.setEmptyView(emptyView);

        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        // The adapter wraps this same list, so later addAll and clear calls appear once
        // notifyDataSetChanged runs.
        certificateApplies = new ArrayList<CertificateApplyB>();
        pendingApplies = new ArrayList<>();
        adapter = new CertificateApplyAdapter(getActivity(),certificateApplies);
        listView.setAdapter(adapter);
        pageNo = 1;
        loadCertificateApplies();
        listView.getRefreshableView().setChoiceMode(
                ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.getRefreshableView().setMultiChoiceModeListener(
                new MultiChoiceListener(this));
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The click position counts header rows of the inner ListView, so the header count is
        // subtracted; with one header, position 1 maps to the first record.
        CertificateApplyB certificateApplyB = certificateApplies.get(position - listView.getRefreshableView().getHeaderViewsCount());
        // The record goes to the detail activity as a fastjson string extra, and request code 1
        // lets onActivityResult reload on an OK return.
        String certificateApplyBString = JSON.toJSONString(certificateApplyB);
        Intent itent = new Intent(getActivity(), ProveOpenDetailActivity.class);
        itent.putExtra("com.valnovo.fujinfamily.activity.fragment.ProveOpenDetailFragment.CertificateApplyBstr", certificateApplyBString);
        startActivityForResult(itent, 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_new_qingjia:
                // Opens the same detail activity with no record extra.
                Intent intent = new Intent(getActivity(), ProveOpenDetailActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadCertificateApplies() {

        // Footers follow the header and data rows, at positions headCount + size through headCount
        // + size + footerCount - 1. With one header, 8 rows and one footer, only position 9 is
        // checked. The tagged "no more" footer is removed so the one this load may add does not
        // stack on it.
        int footerCount = listView.getRefreshableView()
                .getFooterViewsCount();
        if (footerCount > 0) {
            ListAdapter adapter = listView.getRefreshableView()
                    .getAdapter();
            int headCount = listView.getRefreshableView()
                    .getHeaderViewsCount();
            for (int i = headCount + certificateApplies.size(); i < headCount
                    + certificateApplies.size() + footerCount; i++) {
                View footerView = adapter.getView(i, null, null);
                if ("footernomoremsg".equals(footerView.getTag())) {
                    listView.getRefreshableView()
                            .removeFooterView(footerView);
                }
            }
        }

        String url = Urls.queryCertificateApply.getValue();
        String accessToken = CommonHttpUtil.getToken(getActivity());
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("page", pageNo);
        paramMap.put("pageSize", pageSize);
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "信息加載中", true, RequestType.POST, url, paramMap, accessToken, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean fromCache, String result, HttpJsonAsyncOptions options) {
                // Stops the refresh indicator first, whatever the outcome.
                listView.onRefreshComplete();
                // Only a true fromCache flag leads to parsing; otherwise a later page's number is
                // rolled back.
                if (fromCache) {
                    final JSONObject jsonObject = JSON.parseObject(result);
                    // Gson parses record dates in yyyy-MM-dd'T'HH:mm:ss form; fastjson only
                    // extracts the cerBs array.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    List<CertificateApplyB> tempList;
                    final JSONArray apJsArray = jsonObject.getJSONArray("cerBs");
                    // A missing or empty cerBs array becomes an empty list, while a non-empty one
                    // enables pulling in both directions.
                    if (apJsArray == null || apJsArray.size() == 0)
                        tempList = new ArrayList<CertificateApplyB>();
                    else {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                        tempList = gson.fromJson(apJsArray.toJSONString(),
                                new TypeToken<List<CertificateApplyB>>() {
                                }.getType());
                    }

                    // An empty page turns pulling off again.
                    if (tempList == null | tempList.size() <= 0) {
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }

                    // On page 1 both lists are cleared before appending, so a reload replaces the
                    // rows instead of adding to them.
                    if (pageNo == 1&&pendingApplies.size()>=0) {
                        certificateApplies.clear();
                        pendingApplies.clear();
                    }

                    certificateApplies.addAll(tempList);
                    for (int i = 0; i < tempList.size(); i++){
                        // Rows with status "0" or "X" are also copied into pendingApplies.
                        if ("0".equals(tempList.get(i).getCertificateApplyStatus())|"X".equals(tempList.get(i).getCertificateApplyStatus())) {
                            pendingApplies.add(tempList.get(i));
                        }
                    }
                    int topicCount = certificateApplies
                            .size();

                    // The total comes from the first loaded record's getTotalCount, and an empty
                    // page sets it to 1. So when no rows are loaded at all, 1 > 0 takes the label
                    // branch and no footer is added.
                    if (tempList.size() > 0)
                        totalCount = certificateApplies.get(0)
                                .getTotalCount();
                    else
                        totalCount = 1;
                    // While fewer records are loaded than the total, the pull-up label shows the
                    // page position. With totalCount 17 on page 1, (17 + 7) / 8 = 3, giving
                    // 第1頁/共3頁.
                    if (totalCount > topicCount) {
                        StringBuffer stringBuffer = new StringBuffer("第");
                        stringBuffer.append(pageNo).append("頁/共");

                        // total pages, rounded up
                        stringBuffer.append((totalCount + 8 - 1) / 8);
                        stringBuffer.append("頁");

                        listView.getLoadingLayoutProxy(false, true)
                                .setLastUpdatedLabel(stringBuffer.toString());

                    } else {
                        // All records are loaded, so only pull-down refresh remains. A
                        // non-clickable footer tagged footernomoremsg is added, which the footer
                        // scan at the start of the next load looks for.
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        LinearLayout footerView = new LinearLayout(getActivity());
                        footerView.setTag("footernomoremsg");
                        footerView.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                        footerView.setGravity(Gravity.CENTER);
                        footerView.setPadding(10, 10, 10, 10);
                        TextView tv = new TextView(getActivity());
                        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        tv.setTextSize(16);
                        tv.setText("無更多數據");
                        footerView.addView(tv);
                        listView.getRefreshableView().addFooterView(footerView, null, false);
                    }

                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
                    // A first page stamps the pull-down header with the current time; later pages
                    // smooth-scroll the list 20 pixels over 1500 ms to reveal the new rows.
                    if (pageNo == 1) {
                        ILoadingLayout proxy = listView
                                .getLoadingLayoutProxy(true, false);
                        StringBuilder upLabel = new StringBuilder("上次更新:");
                        upLabel.append(dateFormat.format(new Date()));
                        proxy.setLastUpdatedLabel(upLabel.toString());
                    } else {
                        listView.getRefreshableView()
                                .smoothScrollBy(20, 1500);
                    }

                    ((BaseAdapter) ((HeaderViewListAdapter) listView
                            .getRefreshableView().getAdapter())
                            .getWrappedAdapter()).notifyDataSetChanged();

                } else if (pageNo > 1) {
                    // Undoes the increment from onPullUpToRefresh so that page is requested again
                    // on the next pull.
                    pageNo--;
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), httpJsonAsyncOptions);
    }


}
