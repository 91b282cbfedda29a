package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.AffairsAndResDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.DishInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.RestaInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜品搜索: dishes whose name matches the keyword, in every restaurant. A tap opens the dish.
 */
public class SearchResFragment extends BaseFragment {
    private EditText keywordEdit;
    private final List<DishInfo> dishes = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private final List<String> rows = new ArrayList<>();
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("菜品搜索");
        View view = inflater.inflate(R.layout.fragment_search_res, container, false);
        keywordEdit = (EditText) view.findViewById(R.id.search_res_keyword);
        keywordEdit.setHint("請輸入菜名");
        Button searchButton = (Button) view.findViewById(R.id.search_res_button);
        searchButton.setText("搜索");
        ListView listView = (ListView) view.findViewById(R.id.search_res_list);
        emptyView = (TextView) view.findViewById(R.id.search_res_empty);
        listView.setEmptyView(emptyView);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), AffairsAndResDetailActivity.class);
                intent.putExtra("AffairsAndResDetailFragment.dishInfoStr", JSON.toJSONString(dishes.get(position)));
                startActivity(intent);
            }
        });
        return view;
    }

    void search() {
        String keyword = keywordEdit.getText().toString().trim();
        if (keyword.isEmpty()) {
            Toast.makeText(getActivity(), "請輸入菜名", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("dishName", keyword);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "搜索中", true, RequestType.POST,
                Urls.queryDishesByCondition.getValue(), params, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (!success || !isAdded()) {
                            return;
                        }
                        dishes.clear();
                        rows.clear();
                        JSONArray array = JSON.parseObject(result).getJSONArray("restarants");
                        if (array != null) {
                            List<RestaInfo> restas = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(),
                                    new TypeToken<List<RestaInfo>>() {
                                    }.getType());
                            for (RestaInfo resta : restas) {
                                if (resta.getDishes() == null) {
                                    continue;
                                }
                                for (DishInfo dish : resta.getDishes()) {
                                    dishes.add(dish);
                                    rows.add(dish.getDishName() + "  " + (resta.getAreaName() == null ? "" : resta.getAreaName()));
                                }
                            }
                        }
                        emptyView.setText("沒有找到相關菜品");
                        adapter.notifyDataSetChanged();
                    }
                }));
    }
}
