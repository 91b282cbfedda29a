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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.CashgiftDetailActivity;
import com.valnovo.fujinfamily.adapter.CashgiftApplyAdapter;
import com.valnovo.fujinfamily.bean.CashgiftApplyB;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * 禮金申請: the user's cash-gift applications; a row opens it in CashgiftDetailActivity, the menu
 * starts a new one, and a long press selects rows to delete.
 */
public class CrashGiftApplyFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    PullToRefreshListView listView;
    List<CashgiftApplyB> applyList;
    List<CashgiftApplyB> applyListCopy;
    PullToRefreshBase.Mode savedMode;

    public CrashGiftApplyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("禮金申請記錄");
        setHasOptionsMenu(true);
        applyList = new ArrayList<>();
        applyListCopy = applyList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crash_gift_apply, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.cashgift_list);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        TextView listEmptyTV = new TextView(getActivity());
        listEmptyTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        listEmptyTV.setTextColor(getResources().getColor(R.color.grey_8));
        listEmptyTV.setTextSize(18);
        listEmptyTV.setText("暫無禮金申請記錄");
        listEmptyTV.setBackgroundColor(getResources().getColor(R.color.white));
        listEmptyTV.setGravity(Gravity.CENTER);
        listView.setEmptyView(listEmptyTV);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - listView.getRefreshableView().getHeaderViewsCount();
                Intent intent = new Intent(getActivity(), CashgiftDetailActivity.class);
                intent.putExtra("fragment.cashgift", JSON.toJSONString(applyListCopy.get(index)));
                startActivityForResult(intent, 1);
            }
        });
        CashgiftApplyAdapter adapter = new CashgiftApplyAdapter(getActivity(), applyListCopy);
        adapter.setMode(1);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.getRefreshableView().setMultiChoiceModeListener(new CrashGiftMultiChoiceListener(this));
        loadApplies();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater menuInflater = new MenuInflater(getActivity());
        menuInflater.inflate(R.menu.qingjia_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_new_qingjia) {
            Intent intent = new Intent(getActivity(), CashgiftDetailActivity.class);
            startActivityForResult(intent, 1);
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadApplies() {
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "信息加載中", true, RequestType.POST,
                Urls.queryCashgiftApply.getValue(), null, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        listView.onRefreshComplete();
                        if (success) {
                            JSONObject jo = JSON.parseObject(result);
                            JSONArray ja = jo.getJSONArray("cashgiftApplyB");
                            applyList.clear();
                            if (ja != null && ja.size() > 0) {
                                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                                List<CashgiftApplyB> list = gson.fromJson(ja.toString(), new TypeToken<List<CashgiftApplyB>>() {
                                }.getType());
                                applyList.addAll(list);
                                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            CashgiftApplyAdapter adapter = new CashgiftApplyAdapter(getActivity(), applyListCopy);
                            adapter.setMode(1);
                            listView.setAdapter(adapter);
                        }
                    }
                });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            loadApplies();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadApplies();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
