package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.WomenRecordDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.SpecialWomanApplyAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.SpecialWomanApplyB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * 三期女工備案: the user's pregnancy (type "1") and nursing (type "2") filings. A tap or the new-item
 * menu opens WomenRecordDetailActivity (request 1, RESULT_OK reloads); a long press starts the
 * delete mode on the filings still in state "0" or "X".
 */
public class WomenRecordFragment extends BaseFragment implements SpecialWomanApplyAdapter.WomenRecordListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    PullToRefreshListView refreshListView;
    PullToRefreshBase.Mode originalMode;
    List<SpecialWomanApplyB> normalList = new ArrayList<>();
    List<SpecialWomanApplyB> actionList = new ArrayList<>();
    private List<SpecialWomanApplyB> currentList = normalList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("三期女工備案");
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.qingjia_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_new_qingjia) {
            openDetail(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_women_record, container, false);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.women_record_list);
        TextView emptyView = (TextView) view.findViewById(R.id.women_record_empty);
        emptyView.setText("暫無備案記錄");
        refreshListView.setEmptyView(emptyView);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
        ListView listView = refreshListView.getRefreshableView();
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new WomenRecordActionModeListener(this));
        setAdapter(normalList, 1);
        loadRecords();
        return view;
    }

    private void setAdapter(List<SpecialWomanApplyB> list, int mode) {
        SpecialWomanApplyAdapter adapter = new SpecialWomanApplyAdapter(getActivity(), list);
        adapter.setMode(mode);
        adapter.setCallback(this);
        refreshListView.setAdapter(adapter);
    }

    void setCurrentList(List<SpecialWomanApplyB> list) {
        currentList = list;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadRecords();
    }

    void loadRecords() {
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "信息加載中", true, RequestType.GET,
                Urls.querySpecialWomanApply.getValue(), null, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        refreshListView.onRefreshComplete();
                        if (!success || !isAdded()) {
                            return;
                        }
                        JSONArray array = JSON.parseObject(result).getJSONArray("womanBs");
                        List<SpecialWomanApplyB> list = array == null ? new ArrayList<SpecialWomanApplyB>()
                                : new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().<List<SpecialWomanApplyB>>fromJson(
                                array.toJSONString(), new TypeToken<List<SpecialWomanApplyB>>() {
                                }.getType());
                        normalList.clear();
                        actionList.clear();
                        // Pregnancy filings first, then nursing ones; index 0 of each group carries
                        // the group label.
                        int pregnancy = 0, nursing = 0;
                        for (String type : new String[]{"1", "2"}) {
                            for (SpecialWomanApplyB apply : list) {
                                if (type.equals(apply.getApplyType())) {
                                    apply.setIndex("1".equals(type) ? pregnancy++ : nursing++);
                                    normalList.add(apply);
                                }
                            }
                        }
                        for (SpecialWomanApplyB apply : normalList) {
                            String status = apply.getSpecialWomanApplyStatus();
                            if ("0".equals(status) || "X".equals(status)) {
                                actionList.add(apply);
                            }
                        }
                        currentList = normalList;
                        setAdapter(normalList, 1);
                    }
                }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - refreshListView.getRefreshableView().getHeaderViewsCount();
        if (index >= 0 && index < currentList.size()) {
            openDetail(currentList.get(index));
        }
    }

    private void openDetail(SpecialWomanApplyB apply) {
        boolean pregnancy = false, nursing = false;
        for (SpecialWomanApplyB b : normalList) {
            pregnancy |= "1".equals(b.getApplyType());
            nursing |= "2".equals(b.getApplyType());
        }
        String key = WomenRecordDetailFragment.class.getName();
        Intent intent = new Intent(getActivity(), WomenRecordDetailActivity.class);
        if (apply != null) {
            intent.putExtra(key + ".SpecialWomanApplyBStr", JSON.toJSONString(apply));
        }
        intent.putExtra(key + ".ishuaiCunZai", String.valueOf(pregnancy));
        intent.putExtra(key + ".isbuCunZai", String.valueOf(nursing));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadRecords();
        }
    }
}
