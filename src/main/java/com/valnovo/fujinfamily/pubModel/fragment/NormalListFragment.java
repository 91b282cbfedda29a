package com.valnovo.fujinfamily.pubModel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.valnovo.fujinfamily.activity.ImageZoomViewActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Read-only list of the records listUrl returns under listKey, each shown as the configured
 * columns in their given order. An "affixGroupNo" column shows a link that opens the group's
 * pictures. With a detail class, tapping a row opens it with the row as "jsonStr".
 */
public class NormalListFragment extends Fragment {

    private Class<?> detailClass;
    private String listUrl, listKey;
    private LinkedHashMap<String, String> columns;
    private final List<JSONObject> records = new ArrayList<>();
    private RecordAdapter adapter;

    public static NormalListFragment newInstance(Class<?> detailClass, String listUrl,
                                                 LinkedHashMap<String, String> columns, String listKey) {
        NormalListFragment fragment = new NormalListFragment();
        Bundle args = new Bundle();
        args.putSerializable("detailClass", detailClass);
        args.putString("listUrl", listUrl);
        args.putSerializable("columns", columns);
        args.putString("listKey", listKey);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        detailClass = (Class<?>) args.getSerializable("detailClass");
        listUrl = args.getString("listUrl");
        Map<String, String> columnMap = (Map<String, String>) args.getSerializable("columns");
        columns = columnMap == null ? null : new LinkedHashMap<>(columnMap);
        listKey = args.getString("listKey");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_normal_list, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.pub_list);
        TextView emptyView = (TextView) rootView.findViewById(R.id.pub_list_empty);
        emptyView.setText("暫無記錄");
        listView.setEmptyView(emptyView);
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        if (detailClass != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), detailClass);
                    intent.putExtra("jsonStr", records.get(position).toJSONString());
                    startActivity(intent);
                }
            });
        }
        loadRecords();
        return rootView;
    }

    void loadRecords() {
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "信息加載中", true, RequestType.POST, listUrl,
                new HashMap<String, Object>(), CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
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

    /**
     * Opens the pictures of one attachment group full screen.
     */
    void showAffixes(String affixGroupNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("affixGroupNo", affixGroupNo);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "圖片加載中", true, RequestType.GET, Urls.queryAffix.getValue(),
                params, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean result, String resultMsg, HttpJsonAsyncOptions options) {
                if (!result || !isAdded()) {
                    return;
                }
                JSONArray files = JSON.parseObject(resultMsg).getJSONArray("fileInfoList");
                if (files == null || files.isEmpty()) {
                    Toast.makeText(getActivity(), "暫無附件", Toast.LENGTH_SHORT).show();
                    return;
                }
                String[] urls = new String[files.size()];
                for (int i = 0; i < files.size(); i++) {
                    JSONObject file = files.getJSONObject(i);
                    urls[i] = Urls.loadImage.getImageValue() + file.getString("filePath") + "/" + file.getString("fileName");
                }
                Intent intent = new Intent(getActivity(), ImageZoomViewActivity.class);
                intent.putExtra("ImageZoomViewFragment.IMG_URLS", urls);
                intent.putExtra("ImageZoomViewFragment.PAGE_IDX", 0);
                startActivity(intent);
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
                final String value = record.getString(column.getKey());
                if ("affixGroupNo".equals(column.getKey())) {
                    if (value == null || value.isEmpty()) {
                        text.setText(column.getValue() + "：無");
                    } else {
                        text.setText(column.getValue() + "：查看附件");
                        text.setTextColor(getResources().getColor(R.color.normal_theme));
                        text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAffixes(value);
                            }
                        });
                    }
                } else {
                    text.setText(column.getValue() + "：" + (value == null ? "" : value));
                }
                row.addView(text);
            }
            return row;
        }
    }
}
