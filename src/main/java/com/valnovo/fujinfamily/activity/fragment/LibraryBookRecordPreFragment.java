/*
 * Shows a paged, pull-to-refresh list of book loan records. loadRecords posts the page number,
 * page size and token to the loan-records endpoint, and its callback parses the JSON list with
 * Gson, takes totalCount from the first record and hands the page to showRecords. showRecords
 * either replaces or appends the adapter data and decides between reopening load-more and showing
 * the end-of-list footer. Swipe refresh resets pageNumber to 1 and load-more raises it, so
 * pageNumber is the state shared by the request, the failure path and showRecords.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.librarybean.BkLoanrecord;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.view.RecycyerView.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LibraryBookRecordPreFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private Unbinder unbinder;
    /**
     * Number of rows now in the adapter, compared with totalCount to decide whether more pages
     * remain.
     */
    int loadedCount;
    /**
     * 1-based page sent as the page parameter; reset to 1 by refresh, raised by load-more and
     * stepped back when a later page fails.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Backing list handed to the adapter when it is created; setNewData on page 1 replaces the
     * adapter's data afterwards.
     */
    private List<BkLoanrecord> records;
    private View notLoadingView;
    /**
     * Overall record count reported by the server; it keeps its last value when a page comes back
     * empty, and starts at 0.
     */
    private int totalCount;

    @BindView(R.id.recyclerview)
    RecyclerView mContriRec;
    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;

    LibBookAdapter adapter;

    @Override
    protected void initData() {
        records = new ArrayList<>();

        getActivity().setTitle("圖書借閱歷史記錄");
    }

    @Override
    protected void initViews() {
        loadRecords();
    }

    @Override
    protected void setupListeners() {
        // Binding has to happen before the bound fields are used below; the Unbinder is released
        // in onDestroy.
        unbinder = ButterKnife.bind(this, getRootView());

        mContriRec.setLayoutManager(new LinearLayoutManager(getContext()));
        mContriRec.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter = new LibBookAdapter(records);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.isFirstOnly(true);
        adapter.setOnLoadMoreListener(this);
        // Enables load-more using pageSize, the same value sent as limit in each request.
        adapter.openLoadMore(pageSize,true);

        mSwipeLayout.setOnRefreshListener(this);

        // Full-size centered text view that the adapter shows when it has no rows.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tv = new TextView(getActivity());
        tv.setLayoutParams(lp);
        tv.setTextColor(getResources().getColor(R.color.normal_font));
        tv.setTextSize(16);
        tv.setText(getString(R.string.no_data));
        tv.setBackgroundColor(getResources().getColor(R.color.white));
        tv.setGravity(Gravity.CENTER);
        adapter.setEmptyView(tv);
        mContriRec.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_recyclerview, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before setupListeners bound its views.
        if (this.unbinder != null) this.unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after page 2 the next scroll asks for page 3; if that request fails, the
        // callback steps back to 2.
        pageNumber++;
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes showRecords replace the list instead of appending to it.
        pageNumber = 1;
        loadRecords();
    }

    public void loadRecords() {
        HttpJsonAsyncTask.RequestBuilder params = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        params.setUrl(Urls.queryLoanRecs.getValue());
        params.showErrorAlert();
        params.post();
        params.addParam("page",pageNumber);
        params.addParam("limit",pageSize);
        params.addToken(CommonHttpUtil.getToken(this.getContext()));
        // The callback uses adapter and mSwipeLayout, so the views must be bound by the time the
        // response arrives.
        params.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String t, HttpJsonAsyncOptions options) {
                    // A failed request skips showRecords; it stops the spinner and steps the page back.
                    if (success) {
                        JSONObject entity = JSON.parseObject(t);
                        JSONArray array = entity.getJSONArray("loanrecordList");
                        List<BkLoanrecord> list;
                        // An absent or empty array leaves totalCount unchanged and passes an empty
                        // page on.
                        if (array != null && array.size() > 0) {
                            // Record dates from the server are parsed with this pattern, which has
                            // no time zone part.
                            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                            list = gson.fromJson(array.toJSONString(), new TypeToken<List<BkLoanrecord>>() {
                            }.getType());
                            // Each record carries the overall count, so the first one is read.
                            totalCount = list.get(0).getTotalCount();
                        } else {
                            list = new ArrayList<>();
                        }
                        showRecords(LibraryBookRecordPreFragment.this, list);
                    } else {
                        mSwipeLayout.setRefreshing(false);
                        // Only a load-more failure is undone; on page 1 there is no earlier page
                        // to step back to.
                        if (pageNumber > 1) {
                            pageNumber--;
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
            }
        });
        params.send();
    }

    // Fills the adapter with a loaded page and shows the "no more" footer once everything is loaded
    static void showRecords(LibraryBookRecordPreFragment fragment, List<BkLoanrecord> data) {
        // Page 1 replaces the adapter data and later pages are appended. loadedCount is set after
        // either.
        if (fragment.pageNumber == 1) {
            fragment.adapter.setNewData(data);
            fragment.loadedCount = fragment.adapter.getData().size();
        } else {
            fragment.adapter.notifyDataChangedAfterLoadMore(data, true);
            fragment.loadedCount = fragment.adapter.getData().size();
        }
        // Old footers are removed first so the end-of-list footer is never added twice.
        fragment.adapter.removeAllFooterView();
        fragment.mSwipeLayout.setRefreshing(false);
        // Load-more is reopened for every page, because reaching the end below closes it again.
        fragment.adapter.openLoadMore(fragment.pageSize, true);
        // Example: totalCount 25 and pageSize 10 give 10, 20, then 25 loaded rows, so only the
        // third page shows the footer. An empty first page with totalCount still 0 also counts as
        // the end.
        if (fragment.loadedCount  >= fragment.totalCount) {
            // The footer view is inflated once and reused on later pages and refreshes.
            if (fragment.notLoadingView == null) {
                fragment.notLoadingView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.not_loading, null);
            }
            fragment.adapter.notifyDataChangedAfterLoadMore(false);
            fragment.adapter.addFooterView(fragment.notLoadingView);
        } else {
            // While rows remain, a LibraryBookCountTask holding this fragment is posted one second
            // later on the current thread's looper.
            new Handler().postDelayed(new LibraryBookCountTask(fragment), 1000);
        }
    }


    /**
     * Binds each loan record to a row of list_libbook_record.
     */
    public class LibBookAdapter extends BaseQuickAdapter<BkLoanrecord> {
        public LibBookAdapter(List<BkLoanrecord> list) {
            super(R.layout.list_libbook_record, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, BkLoanrecord item) {
            // Created per row; all shown dates use year.month.day with dots.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            int yuTianshu = 0;
            if (item.getPlandate() != null) {
                Date now = new Date();
                // A positive result is shown as that many days with a suffix; zero, a negative
                // value or no planned date falls back to the fixed text in the last setText.
                yuTianshu = DateUtil.daysBetween(now, item.getPlandate());
            }
            // The title joins code and name with " - ", e.g. code A1 and name B give "A1 - B"; the
            // code only shows when the name is non-null.
            helper.setText(R.id.booknamehis, item.getName() != null?item.getCode()+" - "+item.getName():"暫無")
                  .setText(R.id.lookdatehis, item.getCreatedate() != null?format.format(item.getCreatedate()):"")
                  .setText(R.id.yingdatehis, item.getPlandate() != null?format.format(item.getPlandate()):"暫無")
                  .setText(R.id.shidatehis, item.getFinishdate() != null?format.format(item.getFinishdate()):"")
                  .setText(R.id.yutianshu,yuTianshu > 0?CommonUtil.concat(yuTianshu, "天"):"未逾期");
            TextView jietypehis = helper.getView(R.id.jietypehis);
            // Only 1 and 0 set the label; any other value leaves the view's text as it was.
            if (item.getIslongloan() == 1) {
                jietypehis.setText("長期借閱");
            } else if (item.getIslongloan() == 0) {
                jietypehis.setText("短期借閱");
            }
        }
    }
}
