package com.valnovo.fujinfamily.pubModel.fragment;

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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Application records of one kind (insurance transfer, reimbursement, filing, housing fund): the
 * rows come from listUrl under listKey and show the configured columns. Tapping a row opens the
 * form class with the row as "jsonStr", the menu item opens an empty form, a long press deletes
 * the row through delUrl. A form that returns RESULT_OK reloads the list.
 */
public class NormalApplyListFragment extends Fragment {

    private Class<?> formClass;
    private int layoutId;
    private String listUrl, delUrl, listKey, idKey, pType;
    private TreeMap<String, String> columns;
    private ListView listView;
    private TextView emptyView;
    private final List<JSONObject> records = new ArrayList<>();
    private RecordAdapter adapter;

    public static NormalApplyListFragment newInstance(Class<?> formClass, int layoutId, String listUrl, String delUrl,
                                                      TreeMap<String, String> columns, String listKey, String idKey, String pType) {
        NormalApplyListFragment fragment = new NormalApplyListFragment();
        Bundle args = new Bundle();
        args.putSerializable("formClass", formClass);
        args.putInt("layoutId", layoutId);
        args.putString("listUrl", listUrl);
        args.putString("delUrl", delUrl);
        args.putSerializable("columns", columns);
        args.putString("listKey", listKey);
        args.putString("idKey", idKey);
        args.putString("pType", pType);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        formClass = (Class<?>) args.getSerializable("formClass");
        layoutId = args.getInt("layoutId");
        listUrl = args.getString("listUrl");
        delUrl = args.getString("delUrl");
        columns = new TreeMap<>((Map<String, String>) args.getSerializable("columns"));
        listKey = args.getString("listKey");
        idKey = args.getString("idKey");
        pType = args.getString("pType");
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(layoutId, container, false);
        listView = (ListView) rootView.findViewById(R.id.pub_list);
        emptyView = (TextView) rootView.findViewById(R.id.pub_list_empty);
        emptyView.setText("暫無記錄");
        listView.setEmptyView(emptyView);
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openForm(records.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(records.get(position));
                return true;
            }
        });
        loadRecords();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.qingjia_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_new_qingjia) {
            openForm(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadRecords();
        }
    }

    private void openForm(JSONObject record) {
        Intent intent = new Intent(getActivity(), formClass);
        if (record != null) {
            intent.putExtra("jsonStr", record.toJSONString());
        }
        intent.putExtra("pType", pType);
        startActivityForResult(intent, 1);
    }

    void loadRecords() {
        Map<String, Object> params = new HashMap<>();
        if (pType != null && !pType.isEmpty()) {
            params.put("insuranceType", pType);
        }
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "信息加載中", true, RequestType.POST, listUrl,
                params, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean result, String resultMsg, HttpJsonAsyncOptions options) {
                if (!result || !isAdded()) {
                    return;
                }
                records.clear();
                JSONArray array = JSON.parseObject(resultMsg).getJSONArray(listKey);
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        records.add(array.getJSONObject(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }));
    }

    private void confirmDelete(final JSONObject record) {
        new AlertDialog.Builder(getActivity())
                .setTitle("溫馨提示")
                .setMessage("確定刪除該記錄？")
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteRecord(record);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    private void deleteRecord(JSONObject record) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", record.get(idKey));
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "刪除中", true, RequestType.POST, delUrl,
                params, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean result, String resultMsg, HttpJsonAsyncOptions options) {
                if (result && isAdded()) {
                    Toast.makeText(getActivity(), "刪除成功", Toast.LENGTH_SHORT).show();
                    loadRecords();
                }
            }
        }));
    }

    private class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(30, 20, 30, 20);
            JSONObject record = records.get(position);
            for (Map.Entry<String, String> column : columns.entrySet()) {
                TextView text = new TextView(getActivity());
                String value = record.getString(column.getKey());
                text.setText(column.getValue() + "：" + (value == null ? "" : value));
                row.addView(text);
            }
            String status = record.getString("statusDesc");
            if (status != null) {
                TextView text = new TextView(getActivity());
                text.setText("狀態：" + status);
                row.addView(text);
            }
            return row;
        }
    }
}
