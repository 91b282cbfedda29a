package com.valnovo.fujinfamily.main.employeService.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.activity.IwantContributeActivity;
import com.valnovo.fujinfamily.main.employeService.adapter.ContributeIndexAdapter;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeInfo;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The works of one contribution theme, and the way to contribute to it: the dialog asks for an
 * article (A) or a photo (B).
 */
public class ContributeThemeFragment extends BaseFragment {

    public ContributeInfo contributeInfo;
    private ContributeIndexAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contribute_theme, container, false);
        if (contributeInfo == null && getArguments() != null) {
            contributeInfo = getArguments().getParcelable("ContributeThemeFragment.subjectInfo");
        }
        TextView subjectView = (TextView) view.findViewById(R.id.contribute_subject);
        Button contributeButton = (Button) view.findViewById(R.id.btn_contribute);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        subjectView.setText(contributeInfo == null ? "" : contributeInfo.getContributeSubject());
        contributeButton.setText("我要投稿");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContributeIndexAdapter(new ArrayList<ContributeUserInfo>());
        adapter.setEmptyView(CommonHttpUtil.createEmptyView(getActivity(), getString(R.string.no_data)));
        recyclerView.setAdapter(adapter);
        contributeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity()).setTitle("請選擇投稿類型")
                        .setItems(new String[]{"文章", "圖片"}, new ContributeThemeDialogClickListener(ContributeThemeFragment.this))
                        .show();
            }
        });
        loadRecords();
        return view;
    }

    /**
     * Opens the contribution form for this theme with the chosen type; null (no choice) does
     * nothing.
     */
    void setTheme(String theme) {
        if (theme == null || contributeInfo == null) return;
        Intent intent = new Intent(getActivity(), IwantContributeActivity.class);
        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.IWantContributeFragment.types", theme);
        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.IWantContributeFragment.contributeId",
                contributeInfo.getContributeInfoId() == null ? -1L : contributeInfo.getContributeInfoId());
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            loadRecords();
        }
    }

    private void loadRecords() {
        if (contributeInfo == null) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("typeNo", contributeInfo.getContributeInfoId());
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "作品加載中...", true, RequestType.GET,
                Urls.queryContributeRecordByTypeNo.getValue(), params, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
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
