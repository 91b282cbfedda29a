package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.PubNoticeAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PubNotice;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Searches notices by a keyword (queryConditionPubs) in pages of pageSize rows; a row opens the
 * notice detail. Stands in for the missing fragment of SearchPubNoticeActivity.
 */
public class SearchPubNoticeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private EditText searchEdit;
    private TextView searchButton;
    private ImageView backButton;
    private PullToRefreshListView resultList;
    private PubNoticeAdapter adapter;
    private String keyword;
    private int page = 1;
    private int pageSize = 8;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_pub_notice, container, false);
        searchEdit = (EditText) v.findViewById(R.id.search_pub_notice_edit);
        searchButton = (TextView) v.findViewById(R.id.search_pub_notice_button);
        backButton = (ImageView) v.findViewById(R.id.go_back);
        resultList = (PullToRefreshListView) v.findViewById(R.id.search_pub_notice_list);

        searchEdit.setHint("請輸入公告標題關鍵字");
        searchButton.setText("搜索");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        resultList.setGifView(R.drawable.pulltorefresh_gif);
        resultList.setMode(PullToRefreshBase.Mode.DISABLED);
        resultList.setOnRefreshListener(this);
        adapter = new PubNoticeAdapter(getActivity(), new ArrayList<PubNotice>());
        resultList.setAdapter(adapter);
        resultList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDetail((PubNotice) parent.getItemAtPosition(position));
            }
        });
        return v;
    }

    /**
     * Starts a new search with the keyword in the box. An empty keyword only shows a toast.
     */
    void search() {
        String text = searchEdit.getText().toString().trim();
        if (text.length() == 0) {
            Toast.makeText(getActivity(), "請輸入搜索關鍵字", Toast.LENGTH_SHORT).show();
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
        keyword = text;
        page = 1;
        loadPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page++;
        loadPage();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        loadPage();
    }

    /**
     * Loads the page held in the page field for the current keyword: 1 replaces the rows, higher
     * pages append to them.
     */
    void loadPage() {
        final ListView listView = resultList.getRefreshableView();
        for (int i = 0, n = listView.getFooterViewsCount(); i < n; i++) {
            View view = listView.getAdapter().getView(listView.getHeaderViewsCount() + adapter.getItems().size() + i, null, null);
            if ("footernomoremsg".equals(view.getTag())) {
                listView.removeFooterView(view);
                break;
            }
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("pageSize", pageSize);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "搜索中...", true, RequestType.GET,
                Urls.queryConditionPubs.getValue(), params, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        resultList.onRefreshComplete();
                        if (!success) {
                            if (page > 1) {
                                page--;
                            }
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(result);
                        List<PubNotice> notices = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(
                                jsonObject.getString("data"), new TypeToken<List<PubNotice>>() {
                                }.getType());
                        if (page == 1) {
                            adapter.getItems().clear();
                        }
                        if (notices != null) {
                            adapter.getItems().addAll(notices);
                        }
                        adapter.notifyDataSetChanged();
                        if (adapter.getItems().isEmpty()) {
                            resultList.setMode(PullToRefreshBase.Mode.DISABLED);
                            Toast.makeText(getActivity(), "暂无信息", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        int total = adapter.getItems().get(0).getTotalCount();
                        int totalPages = (total + pageSize - 1) / pageSize;
                        if (total > adapter.getItems().size()) {
                            resultList.setMode(PullToRefreshBase.Mode.BOTH);
                            StringBuffer sb = new StringBuffer("第").append(page).append("页/共").append(totalPages).append("页");
                            resultList.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(sb.toString());
                        } else {
                            resultList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            LinearLayout footer = new LinearLayout(getActivity());
                            footer.setTag("footernomoremsg");
                            footer.setBackgroundColor(getResources().getColor(R.color.light_grey));
                            footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                    AbsListView.LayoutParams.WRAP_CONTENT));
                            footer.setGravity(Gravity.CENTER);
                            footer.setPadding(10, 10, 10, 10);
                            TextView tv = new TextView(getActivity());
                            CommonUtil.setupTextView(AbsListView.LayoutParams.WRAP_CONTENT,
                                    AbsListView.LayoutParams.WRAP_CONTENT, tv, 16, "无更多数据");
                            footer.addView(tv);
                            listView.addFooterView(footer, null, false);
                        }
                    }
                }));
    }

    void openDetail(PubNotice notice) {
        if (notice == null) {
            return;
        }
        String date = null;
        if (notice.getCreateDate() != null) {
            date = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE).format(notice.getCreateDate());
        }
        Intent intent = new Intent(getActivity(), PubNoticeDetailActivity.class);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", notice.getHtmlDocId());
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", notice.getHtmlTitle());
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", notice.getSource());
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", date);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", notice.getHtmlContentUrl());
        startActivity(intent);
    }
}
