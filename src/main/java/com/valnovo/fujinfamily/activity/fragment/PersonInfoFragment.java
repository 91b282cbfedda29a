package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.valnovo.fujinfamily.activity.PersonBaseInfosActivity;
import com.valnovo.fujinfamily.activity.PersonContactInfosActivity;
import com.valnovo.fujinfamily.activity.PersonDegreeInfosActivity;
import com.valnovo.fujinfamily.activity.PersonMarrayInfosActivity;
import com.valnovo.fujinfamily.activity.PersonTelephoneInfosActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.PersonalInfoApplyAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PersonalInfoApplyB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * 個人信息修改: the user's change applications. The menu item chooses what to change (identity
 * A, contact B, marital C, degree D, phone E) and opens that form; a tap opens the application in
 * its form; a long press deletes applications still in state "0" or "X".
 */
public class PersonInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    private static final String[] TYPE_NAMES = {"身份信息", "聯繫信息", "婚姻信息", "學歷信息", "手機號碼"};
    private static final String[] TYPES = {"A", "B", "C", "D", "E"};

    PullToRefreshListView pullToRefreshList;
    PullToRefreshBase.Mode savedMode;
    List<PersonalInfoApplyB> personalApplies = new ArrayList<>();
    List<PersonalInfoApplyB> deletableApplies = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("個人信息修改");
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
            new AlertDialog.Builder(getActivity())
                    .setTitle("請選擇修改內容")
                    .setItems(TYPE_NAMES, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openForm(TYPES[which], null);
                        }
                    }).create().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_info, container, false);
        pullToRefreshList = (PullToRefreshListView) view.findViewById(R.id.person_info_list);
        TextView emptyView = (TextView) view.findViewById(R.id.person_info_empty);
        emptyView.setText("暫無個人信息修改記錄");
        pullToRefreshList.setEmptyView(emptyView);
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshList.setOnRefreshListener(this);
        pullToRefreshList.setOnItemClickListener(this);
        ListView listView = pullToRefreshList.getRefreshableView();
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new PersonInfoMultiChoiceListener(this));
        showList();
        loadApplies();
        return view;
    }

    private void showList() {
        PersonalInfoApplyAdapter adapter = new PersonalInfoApplyAdapter(getActivity(), personalApplies);
        adapter.setMode(1);
        pullToRefreshList.setAdapter(adapter);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadApplies();
    }

    void loadApplies() {
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "信息加載中", true, RequestType.POST,
                Urls.queryPersonalApplys.getValue(), null, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        pullToRefreshList.onRefreshComplete();
                        if (!success || !isAdded()) {
                            return;
                        }
                        JSONArray array = JSON.parseObject(result).getJSONArray("personalApplys");
                        personalApplies.clear();
                        deletableApplies.clear();
                        if (array != null) {
                            List<PersonalInfoApplyB> list = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
                                    .fromJson(array.toJSONString(), new TypeToken<List<PersonalInfoApplyB>>() {
                                    }.getType());
                            personalApplies.addAll(list);
                        }
                        for (PersonalInfoApplyB apply : personalApplies) {
                            String status = apply.getPersonalInfoApplStatus();
                            if ("0".equals(status) || "X".equals(status)) {
                                deletableApplies.add(apply);
                            }
                        }
                        showList();
                    }
                }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - pullToRefreshList.getRefreshableView().getHeaderViewsCount();
        if (index >= 0 && index < personalApplies.size()) {
            PersonalInfoApplyB apply = personalApplies.get(index);
            openForm(apply.getApplyType(), JSON.toJSONString(apply));
        }
    }

    private void openForm(String applyType, String applyJson) {
        Class<?> target;
        String key;
        if ("A".equals(applyType)) {
            target = PersonBaseInfosActivity.class;
            key = "PersonInfosOneFragment";
        } else if ("B".equals(applyType)) {
            target = PersonContactInfosActivity.class;
            key = "PersonInfosFourFragment";
        } else if ("C".equals(applyType)) {
            target = PersonMarrayInfosActivity.class;
            key = "PersonInfosThreeFragment";
        } else if ("D".equals(applyType)) {
            target = PersonDegreeInfosActivity.class;
            key = "PersonInfosFiveFragment";
        } else if ("E".equals(applyType)) {
            target = PersonTelephoneInfosActivity.class;
            key = "PersonInfosTwoFragment";
        } else {
            return;
        }
        Intent intent = new Intent(getActivity(), target);
        if (applyJson != null) {
            intent.putExtra("com.valnovo.fujinfamily.activity.fragment." + key + ".PersonalInfoApplyBstr", applyJson);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadApplies();
        }
    }
}
