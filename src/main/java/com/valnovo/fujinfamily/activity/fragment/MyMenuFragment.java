/*
 * Shows menu entries as a four-column grid in a RecyclerView and, when a token is stored, asks the
 * server for the full menu list with a POST request. One menus list, created in onCreate, is
 * shared by the adapter and the span lookup, so onCreate must run before onCreateView. The server
 * response goes to a MenuLoadCallback that is given this fragment.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.AllMenuAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Menu;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.RecycyerView.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部应用的Fragment
 */
public class MyMenuFragment extends BaseFragment {

    private RecyclerView recyclerView;


    AllMenuAdapter adapter;

    List<Menu> menus;

    private GridLayoutManager layoutManager;

    public MyMenuFragment() {
        new Handler();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        startActivity(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and the span lookup both read this same list instance, so it must exist
        // before onCreateView runs.
        menus = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A level-2 entry spans all 4 columns and takes a whole row on its own. Any other
                // entry takes one cell, so up to four of them share a row.
                return menus.get(position).getLevel() == 2 ? 4 : 1;
            }
        });
        View view = inflater.inflate(R.layout.activity_my_menu, container, false);
        adapter = new AllMenuAdapter(getActivity(), menus, false, 2);
        recyclerView = (RecyclerView) view.findViewById(R.id.all_menu_recycler_view);
        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        // 设置Adapter
        recyclerView.setAdapter(adapter);

        // Converts 10dp to pixels and rounds to the nearest pixel. For example, density 2.0 gives
        // 20 + 0.5 = 20.5, which truncates to 20.
        SpaceItemDecoration decoration = new SpaceItemDecoration(4, (int) (10 * getActivity().getResources().getDisplayMetrics().density + 0.5f));

        recyclerView.addItemDecoration(decoration);
        String loginName = CommonHttpUtil.getToken(getActivity());
        // The request is sent only when a token exists and its length is not 1. Otherwise the grid
        // stays empty.
        if (loginName != null && loginName.length() != 1) {
            //查询全部菜单
            String url = Urls.queryAllWelcomeMenus.getValue();
            RequestType type = RequestType.POST;
            Map<String, String> header = new HashMap<>();
            Map<String, Object> parameter = new HashMap<>();

            // The token goes in the "token" header. The parameter map is sent empty.
            header.put("token", loginName);
            HttpJsonAsyncOptions asyncOptions = new HttpJsonAsyncOptions(true, "查询中...", false, type, url, parameter, null, header, new MenuLoadCallback(this));
            HttpJsonAsyncTask.launch(getActivity(), asyncOptions);
        }
        return view;
    }

    public void onClick(View v) {
    }
}
