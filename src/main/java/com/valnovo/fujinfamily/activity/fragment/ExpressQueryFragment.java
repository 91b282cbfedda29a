/*
 * Searches express parcel records by a typed condition and shows the matches in a paged pull-up
 * list of ten rows per request. Pressing the query button clears the list, resets to page 1 and
 * calls queryExpressInfo, and pulling up at the end increments the page and calls it again to
 * append. queryExpressInfo removes any earlier end-of-data footer, then sends the condition, page
 * and pageSize with the user's token. Its callback appends the results and either shows a page
 * label or disables paging with a footer. Tapping a row opens the detail screen with that record
 * as JSON.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ExpressDetailActivity;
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
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpressQueryFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    private TextView queryButton;
    private EditText conditionInput;
    private PullToRefreshListView listView;
    private List<ExpressInfo> expressInfoList;
    /**
     * 1-based page requested next; incremented on pull-up and decremented back if that request
     * fails.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Left empty because this class only ever sets the list's mode to PULL_FROM_END or DISABLED,
     * so a new search starts from the query button instead.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        page++;
        queryExpressInfo();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent detailIntent = new Intent(getActivity(), ExpressDetailActivity.class);
        // One header row comes before the data, so list position 1 is record 0.
        detailIntent.putExtra("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_info",JSON.toJSONString(expressInfoList.get(position - 1)));
        startActivity(detailIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_query_express,container,false);
        conditionInput = view.findViewById(R.id.input_condition);
        queryButton = view.findViewById(R.id.query_btn);
        listView = view.findViewById(R.id.express_query_list);
        // Only pull-up paging is offered, and nothing loads until the query button is pressed.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        TextView emptyView = new TextView(this.getActivity());
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setTextColor(getResources().getColor(R.color.grey_8));
        emptyView.setTextSize(20.0f);
        emptyView.setText(getString(R.string.no_data));
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        // Shows the no_data string while the list has no rows, including before the first search.
        listView.setEmptyView(emptyView);

        listView.setOnItemClickListener(this);
        queryButton.setOnClickListener(this);
        listView.setOnRefreshListener(this);

        // Filled only by queryExpressInfo's callback and cleared only by the query button.
        expressInfoList = new ArrayList<>();

        listView.setAdapter(new ExpressInfoAdapter(this.getActivity(),expressInfoList));
        return view;
    }

    public void queryExpressInfo() {
        // Re-enables pull-up, which the previous last page set to DISABLED.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Footer rows follow the header and data rows, so positions from headers+size to
        // headers+size+footers are checked, and any footer tagged footernomoremsg from an earlier
        // last page is removed.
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

        String dataToken = TokenUtil.getToken(this.getActivity());
        final HashMap<String, Object> params = new HashMap<>();
        // The condition is read and trimmed on every call, so editing the text between pull-ups
        // changes the condition used for later pages.
        params.put("condition", conditionInput.getText().toString().trim());
        params.put("page", page);
        params.put("pageSize", pageSize);

        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "快遞信息查詢中", true, RequestType.GET, Urls.queryExpressInfo.getValue(),
                params, dataToken, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                // Stops the pull indicator first, on success or failure.
                listView.onRefreshComplete();
                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Record dates are parsed with yyyy-MM-dd'T'HH:mm:ss, and an absent
                    // expressInfos array becomes an empty list.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSON jsonArray = (JSON) jsonObject.getJSONArray("expressInfos");
                    List<ExpressInfo> infoList = null;
                    if (jsonArray != null) {
                        infoList = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<ExpressInfo>>(){}.getType());
                    } else {
                        infoList = new ArrayList<>();
                    }

                    expressInfoList.addAll(infoList);
                    int now = expressInfoList.size();
                    int total = jsonObject.getIntValue("total");
                    // A total above the loaded count means more pages remain, so the label pairs
                    // the current page with the page count.
                    if (total > now) {
                        StringBuffer buffer = new StringBuffer("第" + page + "頁/共");
                        // This local page shadows the field until the block ends; the label text
                        // above already used the field's value. A total of 25 gives (25+9)/10 = 3.
                        int page = (total + 10 - 1)/10;
                        buffer.append(page);
                        buffer.append("頁");
                        listView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(buffer.toString());
                    } else {
                        // Last page reached: pull-up is disabled and a non-selectable footer is
                        // added, whose tag the next queryExpressInfo call searches for.
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                        LinearLayout footerLayout = new LinearLayout(getActivity());
                        footerLayout.setTag("footernomoremsg");
                        footerLayout.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        footerLayout.setLayoutParams(new AbsListView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        footerLayout.setGravity(Gravity.CENTER);
                        footerLayout.setPadding(10, 10, 10, 10);
                        TextView noMoreDataView = new TextView(getActivity());
                        noMoreDataView.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        noMoreDataView.setTextSize(16.0f);
                        noMoreDataView.setText("無更多數據");
                        footerLayout.addView(noMoreDataView);

                        listView.getRefreshableView().addFooterView(footerLayout, null, false);
                    }

                    // The ListView exposes a HeaderViewListAdapter wrapper, so the inner adapter
                    // is unwrapped before it is notified.
                    ListAdapter listAdapter = listView.getRefreshableView().getAdapter();
                    ((BaseAdapter)((HeaderViewListAdapter) listAdapter).getWrappedAdapter()).notifyDataSetChanged();

                } else if (page > 1) {
                    // Undo the pull-up increment so pulling again retries the same page; no
                    // message is shown on failure.
                    page--;
                }

            }
        }));

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("快遞查詢");
    }

    @Override
    public void onClick(View view) {
        // A new search discards earlier results and restarts at page 1; clearing first also keeps
        // the footer search in queryExpressInfo counting from an empty list.
        if(view.getId() == R.id.query_btn){
            expressInfoList.clear();
            ((BaseAdapter)((HeaderViewListAdapter) listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
            page = 1;
            queryExpressInfo();
        }
    }
}
