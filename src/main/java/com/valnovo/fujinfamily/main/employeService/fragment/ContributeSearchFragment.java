package com.valnovo.fujinfamily.main.employeService.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.adapter.ContributeIndexAdapter;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 作品查詢：works whose name, author or theme match the keyword.
 */
public class ContributeSearchFragment extends BaseFragment {

    private EditText keywordInput;
    private ContributeIndexAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contribute_search, container, false);
        keywordInput = (EditText) view.findViewById(R.id.search_input);
        Button searchButton = (Button) view.findViewById(R.id.search_btn);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        keywordInput.setHint("請輸入作品名稱、作者或主題");
        searchButton.setText("查詢");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContributeIndexAdapter(new ArrayList<ContributeUserInfo>());
        adapter.setEmptyView(CommonHttpUtil.createEmptyView(getActivity(), getString(R.string.no_data)));
        recyclerView.setAdapter(adapter);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        return view;
    }

    private void search() {
        String keyword = CommonUtil.textOf(keywordInput);
        if ("".equals(keyword)) {
            Toast.makeText(getActivity(), "請輸入查詢條件！", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "查詢中...", true, RequestType.GET,
                Urls.queryContributeByCon.getValue(), params, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("contributeUserInfoList");
                    adapter.setNewData(array == null ? new ArrayList<ContributeUserInfo>()
                            : JSON.parseArray(array.toJSONString(), ContributeUserInfo.class));
                }
            }
        }));
    }
}
