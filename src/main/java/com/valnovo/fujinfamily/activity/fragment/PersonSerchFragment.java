/*
 * Searches employees or departments by keyword, page by page, in a pull-to-refresh list, and
 * returns the tapped employee to the calling activity as JSON in the result Intent. The type in
 * the arguments picks the input hint and is sent as "type" with each query. queryEmployees holds
 * the paging state in page, keyword and employees. The pull-up and pull-down listeners and the
 * query button change page and then call it. Its callback merges the results, decides whether more
 * pages can be pulled and manages a single "all loaded" footer.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.EmployeeSearchAdapter;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.valnovo.fujinfamily.util.CommonUtil;

public class PersonSerchFragment extends BaseFragment {

    /**
     * Last keyword searched; onCreate starts it as "" so the equals check in queryEmployees never
     * sees null.
     */
    private String keyword;
    private EditText searchInput;
    private Button queryButton;
    private PullToRefreshListView personList;
    private List<Employee> employees;
    /**
     * 1-based page number, moved by the refresh listeners and rolled back on failure.
     */
    private int page;
    private int pageSize;
    private TextView emptyView;
    /**
     * "1" gives the employee-number/name hint and "2" the department hint; it is also passed to
     * the adapter and the request.
     */
    private String targetType;

    /**
     * 使用说明：
     * 需要传入一个String 类型的 PersonSerchFragment.target_type key值
     *
     */

    public void queryEmployees() {
        // A changed keyword restarts at page 1: if the user is on page 3 for "abc", types "abd"
        // and pulls up, page goes to 4 and is then reset to 1.
        String preKey = keyword;
        keyword = CommonUtil.textOf(searchInput);
        if(!preKey.equals(keyword)){
            page = 1;
        }

        // An empty keyword sends no request; onRefreshComplete still stops any spinner already
        // running.
        if ("".equals(keyword)) {
            Toast.makeText(getContext(), "請輸入查詢條件！", Toast.LENGTH_SHORT).show();
            personList.onRefreshComplete();
            return;
        }
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        requestBuilder.get2();
        requestBuilder.setUrl(Urls.queryInfoByEmpNo.getValue());
        requestBuilder.addToken(CommonHttpUtil.getToken(getActivity()));
        requestBuilder.showMaskWithMessage("查詢中...");
        requestBuilder.addParam("keyword", keyword);
        requestBuilder.addParam("type", targetType);
        requestBuilder.addParam("page", page);
        requestBuilder.addParam("pageSize", pageSize);
        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String msgBody, HttpJsonAsyncOptions options) {
                        // The spinner is stopped on both success and failure.
                        personList.onRefreshComplete();
                        // Undoes the pull-up increment, so a failed page 3 request leaves page at
                        // 2 and the next pull asks for page 3 again.
                        if (!success && page > 1) {
                            page--;
                        }
                        if (success) {
                            JSONObject body = JSON.parseObject(msgBody);
                            JSONArray array = body.getJSONArray("employeeList");
                            // A missing employeeList is treated as no rows.
                            List<Employee> retList = array != null ? CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss")
                                    .fromJson(array.toJSONString(), new TypeToken<List<Employee>>() {
                                    }.getType()) : new ArrayList<>();

                            // Page 1 replaces the list; later pages append to it.
                            if (page == 1) {
                                employees.clear();
                            }
                            employees.addAll(retList);
                            int total = 0;
                            // A missing total stays 0, so any loaded rows count as complete and
                            // pulling is turned off.
                            if (body.getInteger("total") != null) {
                                total = body.getInteger("total");
                            }

                            // Pull-up stays enabled only while fewer rows are loaded than total
                            // reports.
                            int retSize = employees.size();
                            if (employees.isEmpty()) {
                                personList.setMode(PullToRefreshBase.Mode.DISABLED);
                                personList.setEmptyView(emptyView);
                            } else if(retSize < total) {
                                personList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            } else {
                                personList.setMode(PullToRefreshBase.Mode.DISABLED);
                            }

                            ListAdapter listAdapter = personList.getRefreshableView().getAdapter();
                            HeaderViewListAdapter headListAdapter = (HeaderViewListAdapter) listAdapter;
                            int headCount = personList.getRefreshableView().getHeaderViewsCount();
                            int footCount = personList.getRefreshableView().getFooterViewsCount();
                            int size = employees.size();
                            // Removes the footer added by an earlier response so that at most one
                            // remains. The scan starts one position before the footers, which sit
                            // after the header and item positions.
                            if (footCount > 0) {
                                for (int i = headCount + size - 1; i < headCount + size + footCount; i++) {
                                    View view = headListAdapter.getView(i, null, null);
                                    if ("footernomoremsg".equals(view.getTag())) {
                                        personList.getRefreshableView().removeFooterView(view);
                                    }
                                }
                            }

                            // The page count rounds up: total 45 with pageSize 20 gives (45 + 19)
                            // / 20 = 3, shown as page X of 3.
                            if (total > retSize) {
                                StringBuffer updateTime = new StringBuffer("第").append(page).append("頁/共")
                                        .append((total + pageSize - 1) / pageSize).append("頁");
                                personList.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(updateTime.toString());
                            } else {
                                // When everything is loaded, a footer tagged "footernomoremsg" is
                                // added so that the next response can find it and remove it; it is
                                // added as not selectable.
                                personList.setMode(PullToRefreshBase.Mode.DISABLED);
                                LinearLayout linearLayout = new LinearLayout(getContext());
                                linearLayout.setTag("footernomoremsg");
                                linearLayout.setBackgroundColor(Color.LTGRAY);
                                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                                        AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                                linearLayout.setLayoutParams(lp);
                                linearLayout.setGravity(Gravity.CENTER);
                                linearLayout.setPadding(10, 10, 10, 10);
                                TextView s = new TextView(getContext());
                                CommonUtil.setupTextView(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                                        s, 16, "已加載全部數據");
                                linearLayout.addView(s);
                                personList.getRefreshableView().addFooterView(linearLayout, null, false);
                            }
                            // Page 1 stamps the pull-down header with the current time; later
                            // pages scroll 20 px over 1500 ms to hint that new rows arrived.
                            if (page == 1) {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                                ILoadingLayout proxy = personList.getLoadingLayoutProxy(
                                        true, false);
                                CommonUtil.setLastUpdated(format, CommonUtil.newBuilder("上次更新:"), proxy);
                            } else {
                                personList.getRefreshableView().smoothScrollBy(20, 1500);
                            }
                            // The list view wraps the EmployeeSearchAdapter in a
                            // HeaderViewListAdapter, so the refresh goes to the wrapped adapter.
                            BaseAdapter adapter = ((BaseAdapter) ((HeaderViewListAdapter) personList.getRefreshableView().getAdapter()).getWrappedAdapter());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        requestBuilder.send();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The creator must supply this key; targetType stays null otherwise, and neither hint is
        // set.
        targetType = getArguments().getString("PersonSerchFragment.target_type");
        page = 1;
        pageSize = 20;
        keyword = "";
        employees = new ArrayList<>();
        getActivity().setTitle("溫馨點歌");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_serch, container, false);
        searchInput = (EditText) view.findViewById(R.id.search_person_info);
        queryButton = (Button) view.findViewById(R.id.query_button);
        personList = (PullToRefreshListView) view.findViewById(R.id.person_list);
        personList.setGifView(R.drawable.pulltorefresh_gif);
        personList.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_gif));
        // Pulling stays off until the first results decide whether more pages exist.
        personList.setMode(PullToRefreshBase.Mode.DISABLED);
        personList.setGifView(R.drawable.pulltorefresh_gif);
        personList.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_gif));
        if ("1".equals(targetType)) {
            searchInput.setHint("請輸入工號/姓名");
        } else if ("2".equals(targetType)) {
            searchInput.setHint("請輸入部門代碼/名稱");
        }

        // Built once here; it is attached only when a search returns no rows.
        emptyView = new TextView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        emptyView.setTextSize(20f);
        emptyView.setText("查詢無紀錄");
        emptyView.setBackgroundColor(getResources().getColor(android.R.color.white));
        emptyView.setGravity(Gravity.CENTER);

        personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                // Subtracts the header view count from the click position: with one header,
                // position 1 maps to employees[0].
                intent.putExtra("SelectionSongFragment.Employee", JSON.toJSONString(employees.get(position - personList.getRefreshableView().getHeaderViewsCount())));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });

        personList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; the callback rolls the increment back if the
                // request fails.
                page++;
                queryEmployees();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                queryEmployees();
            }
        });

        personList.setAdapter(new EmployeeSearchAdapter(getActivity(), employees, targetType));

        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears old rows at once so stale results are not shown while the new query runs
                // from page 1.
                employees.clear();
                ((BaseAdapter) ((HeaderViewListAdapter) personList.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                page = 1;
                queryEmployees();
            }
        });
        return view;
    }
}
