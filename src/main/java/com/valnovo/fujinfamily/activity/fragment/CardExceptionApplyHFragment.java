/*
 * Shows the user's card-swipe exception records in a pull-to-refresh list, loaded from the server
 * a page at a time. loadCardExceptions is the only load path. It removes the previous end-of-data
 * footer, sends a GET with page, pageSize and the user token, and in its callback refills
 * cardExceptions. That is the same list instance handed to the adapter in onCreateView, so
 * notifyDataSetChanged shows the new rows. onCreate must run first because it creates both lists,
 * and onActivityResult reloads from page 1.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.CardExceptionAdapter;
import com.valnovo.fujinfamily.bean.CardException;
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

public class CardExceptionApplyHFragment extends BaseFragment {

    /**
     * Assigned in onCreateView, so loadCardExceptions can only run once the view exists.
     */
    PullToRefreshListView pullToRefreshList;
    /**
     * Backing rows for the adapter. The instance is kept and only cleared and refilled, because
     * the adapter was built on this exact list.
     */
    List<CardException> cardExceptions;
    /**
     * Records from the latest load whose apply status is "0" or "X", rebuilt on each successful
     * load. It is not given to the adapter and is package-visible for classes that receive this
     * fragment.
     */
    List<CardException> applicableExceptions;
    /**
     * 1-based page sent to the server. This class resets it to 1 and steps it back after a failed
     * load; it never advances it.
     */
    int page = 1;
    /**
     * Rows per page, sent to the server and used in the total and page-count arithmetic below.
     */
    private int pageSize = 10;

    public CardExceptionApplyHFragment() {
    }

    public void loadCardExceptions() {
        // Re-enables pulling from both ends on each load, since a load that reached the end
        // narrowed the mode to PULL_FROM_START.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // The cast requires the ListView's adapter to be a HeaderViewListAdapter wrapping the
        // CardExceptionAdapter.
        HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) pullToRefreshList.getRefreshableView().getAdapter();
        int headerViewCount = pullToRefreshList.getRefreshableView().getHeaderViewsCount();
        int footerViewCount = pullToRefreshList.getRefreshableView().getFooterViewsCount();


        // Counts data rows only; footer positions follow the headers and data rows in the wrapped
        // adapter.
        int dataSize = ((CardExceptionAdapter) headerViewListAdapter.getWrappedAdapter()).getCount();
        // remove the "no more data" footer added by a previous load
        if (footerViewCount > 0) {
            // Scans from the last data row through the last footer and removes the view tagged
            // "footernomoremsg"; with 1 header, 10 rows and 1 footer it checks positions 10 and
            // 11.
            for (int i = headerViewCount + dataSize - 1; i < headerViewCount + dataSize + footerViewCount; i++) {
                View view = headerViewListAdapter.getView(i, null, null);
                if ("footernomoremsg".equals(view.getTag())) {
                    pullToRefreshList.getRefreshableView().removeFooterView(view);
                }
            }
        }

        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());

        // A GET request that shows a loading mask with a message while it runs.
        requestBuilder.get().showMaskWithMessage("刷卡異常信息加載中");
        requestBuilder.addParam("page", page);
        requestBuilder.addParam("pageSize", pageSize);
        // Adds the URL, error alerts on failure and the user's token.
        requestBuilder.setUrl(Urls.queryCardExcepts.getValue()).showErrorAlert().addToken(CommonHttpUtil.getToken(getActivity()));
        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // Stops the pull indicator before anything else, on success and failure alike.
                pullToRefreshList.onRefreshComplete();
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // When the response has no "cardException" array nothing changes: the lists,
                    // footer, labels and adapter stay as before.
                    JSONArray jsonArray = jsonObject.getJSONArray("cardException");
                    if (jsonArray != null) {
                        // Timestamps are parsed with a pattern that has no time zone part.
                        List<CardException> list = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss")
                                .fromJson(jsonArray.toJSONString(), new TypeToken<List<CardException>>() {
                                }.getType());

                        // Clearing both lists makes each load replace the previous rows instead of
                        // appending to them.
                        if (cardExceptions != null && cardExceptions.size() > 0) {
                            applicableExceptions.clear();
                            cardExceptions.clear();
                        }

                        // An empty JSON array yields an empty list here, which leaves the adapter
                        // empty so the empty view shows.
                        cardExceptions.addAll(list);

                        for (CardException cardException : cardExceptions) {
                            String applyStatus = cardException.getCardExceptApplyStatus();

                            // isDeal is derived only from whether an apply header id is present
                            // ("Y") or null ("N"), independent of the apply status.
                            if (cardException.getCardExceptApplyHId() == null) {
                                cardException.setIsDeal("N");
                            } else {
                                cardException.setIsDeal("Y");
                            }

                            // Only statuses "0" and "X" are collected; any other value, including
                            // null, is skipped.
                            if ("0".equals(applyStatus) || "X".equals(applyStatus)) {
                                applicableExceptions.add(cardException);
                            }
                        }


                        // Total is read only when the page has rows, so an empty page keeps 0 and
                        // falls into the no-more-data branch.
                        int totalSize = 0;
                        if (!jsonArray.isEmpty()) {
                            totalSize = jsonObject.getIntValue("total");
                        }

                        // More data remains when total exceeds the rows before this page plus the
                        // rows on it. With total 25, page 1 and 10 rows, 25 > 0 + 10 holds; with
                        // total 10 and 10 rows it does not.
                        if (totalSize > (page - 1) * pageSize + cardExceptions.size()) {
                            // Ceiling division: (25 + 10 - 1) / 10 = 3 pages, so the label reads
                            // page 1 of 3.
                            int pageCount = (totalSize + pageSize - 1) / pageSize;
                            StringBuffer label = new StringBuffer("第").append(page).append("頁/共");
                            label.append(pageCount).append("頁");
                            // The (false, true) proxy targets only the pull-from-end loading
                            // layout.
                            pullToRefreshList.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label.toString());
                        } else {
                            // End of data: pull-up is turned off and a footer tagged
                            // "footernomoremsg" is added so the next load can find and remove it.
                            pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            LinearLayout nomoredata = new LinearLayout(getActivity());
                            nomoredata.setTag("footernomoremsg");
                            nomoredata.setBackgroundColor(getResources().getColor(R.color.light_grey));
                            nomoredata.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                            nomoredata.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            nomoredata.setPadding(10, 10, 10, 10);
                            TextView nomoredata_text = new TextView(getActivity());
                            CommonUtil.setupTextView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, nomoredata_text, 16, "無更多數據");
                            nomoredata.addView(nomoredata_text);
                            // Passing false makes the footer row not selectable.
                            pullToRefreshList.getRefreshableView().addFooterView(nomoredata, null, false);
                        }
                        // Page 1 updates the top loading layout's last-updated label using this
                        // Chinese-locale format; later pages instead nudge the list 20 pixels over
                        // 1500 ms.
                        if (page == 1) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH時mm分ss秒", Locale.CHINA);
                            ILoadingLayout s = pullToRefreshList.getLoadingLayoutProxy(true, false);
                            CommonUtil.setLastUpdated(format, CommonUtil.newBuilder("上次更新:"), s);
                        } else {
                            pullToRefreshList.getRefreshableView().smoothScrollBy(20, 1500);
                        }
                        ((BaseAdapter) ((HeaderViewListAdapter) pullToRefreshList.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    }
                } else if (page > 1) {
                    // Steps the page back after a failed load so a retry asks for the same page;
                    // page 1 is never decremented below 1.
                    page--;
                }
            }
        });
        // Returns at once; all list updates happen later in the callback.
        requestBuilder.send();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from page 1 only when the result is RESULT_OK, the request code is 1 and data is
        // non-null; every other combination is ignored.
        switch (resultCode) {
        case Activity.RESULT_OK:
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        page = 1;
                        loadCardExceptions();
                    }
                    break;
                default:
                    break;
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("刷卡異常記錄");
        setHasOptionsMenu(true);
        // Both lists must exist before onCreateView hands cardExceptions to the adapter.
        cardExceptions = new ArrayList<>();
        applicableExceptions = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_exception_apply_h, container, false);
        pullToRefreshList = (PullToRefreshListView) view.findViewById(R.id.card_exception_h_list);
        // The adapter keeps this list instance, which is why loads refill it rather than replace
        // it.
        pullToRefreshList.setAdapter(new CardExceptionAdapter(getActivity(), cardExceptions));
        // A centred message view that the list shows when the adapter has no rows.
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setTextColor(getActivity().getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(16);
        emptyView.setText(getString(R.string.no_data));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        pullToRefreshList.setEmptyView(emptyView);
        // Refresh and item-click handling live in listener classes that receive this fragment.
        pullToRefreshList.setOnRefreshListener(new CardExceptionRefreshListener(this));
        pullToRefreshList.setOnItemClickListener(new CardExceptionItemClickListener(this));

        ListView listView = pullToRefreshList.getRefreshableView();
        // Multiple-modal choice mode starts an action mode on long press, handled by
        // CardExceptionMultiChoiceListener.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new CardExceptionMultiChoiceListener(this, listView));
        // The first load is started only after the adapter and listeners are wired, because the
        // load reads the list's adapter and changes its footers.
        loadCardExceptions();
        return view;
    }

}
