package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.CoursewareListActivity;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Category tab of CcmMainActivity: the courseware classes ("coursewareClasses", each with classNo
 * and className); a tap opens CoursewareListActivity for the class.
 */
public class CategoryFragment extends CcmFragment {

    private final List<JSONObject> classes = new ArrayList<>();
    private ArrayAdapter<JSONObject> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ccm_category, container, false);
        TextView titleText = (TextView) view.findViewById(R.id.category_title);
        titleText.setText("課件分類");
        TextView emptyView = (TextView) view.findViewById(R.id.category_empty);
        emptyView.setText("暫無分類");
        ListView listView = (ListView) view.findViewById(R.id.category_list);
        listView.setEmptyView(emptyView);
        adapter = new ArrayAdapter<JSONObject>(getActivity(), 0, classes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.list_item_ccm_category, parent, false);
                }
                TextView nameText = (TextView) convertView.findViewById(R.id.category_name);
                nameText.setText(getItem(position).getString("className"));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                JSONObject item = classes.get(position);
                Intent intent = new Intent(getActivity(), CoursewareListActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.ccm.activity.CoursewareListFragment.class_no", item.getString("classNo"));
                intent.putExtra("com.valnovo.fujinfamily.ccm.activity.CoursewareListFragment.class_name", item.getString("className"));
                startActivity(intent);
            }
        });
        loadClasses();
        return view;
    }

    private void loadClasses() {
        HttpJsonAsyncTask.Builder builder = new HttpJsonAsyncTask.Builder(getActivity());
        builder.useGet();
        builder.setUrlFromResource(R.string.queryCoursewareClassUrl);
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback2() {
            @Override
            public void success(JSONObject result, HttpJsonAsyncOptions options) {
                classes.clear();
                JSONArray array = result.getJSONArray("coursewareClasses");
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        classes.add(array.getJSONObject(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(String message, JSONObject result, HttpJsonAsyncOptions options) {
            }
        });
        builder.execute();
    }
}
