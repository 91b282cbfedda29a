package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.DatingFollower;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 牽手請求 › 我申請的: the members I asked to hold hands, with their answer.
 */
public class DatingMsgFollowerOtherFragment extends BaseFragment {

    DatingMember member;
    ListView listView;
    TextView headerView;
    TextView emptyView;
    List<DatingFollower> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_msg_follower_other, container, false);
        listView = (ListView) v.findViewById(R.id.dating_apply_list);
        headerView = (TextView) v.findViewById(R.id.dating_apply_header);
        emptyView = (TextView) v.findViewById(R.id.dating_apply_empty);
        emptyView.setText("暫無記錄");
        listView.setEmptyView(emptyView);

        // own dating profile, shown above the list
        HashMap<String, Object> map = new HashMap<>();
        map.put("empNo", UserSession.getUserNo2(getActivity()));
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryMemberByEmpNo.getValue(), map, CommonHttpUtil.getToken(getActivity()), new DatingMemberFollowCallback(this)));
        loadList();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listView != null && listView.getAdapter() != null)
            loadList();
    }

    void loadList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "2");
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.POST,
                Urls.queryMatchList.getValue(), map, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (!success || getActivity() == null)
                    return;
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                JSONArray array = JSON.parseObject(result).getJSONArray("datingFollowerList");
                items = new ArrayList<>();
                if (array != null)
                    items = gson.fromJson(array.toJSONString(), new TypeToken<List<DatingFollower>>() {
                    }.getType());
                listView.setAdapter(new FollowerAdapter(DatingMsgFollowerOtherFragment.this, getActivity(), items));
            }
        }));
    }

    void refreshView() {
        if (member != null && headerView != null) {
            headerView.setText(member.getEmpNo() + "-" + member.getEmpName() + "  發出的牽手請求");
        }
    }

    static class FollowerAdapter extends ArrayAdapter<DatingFollower> {
        final DatingMsgFollowerOtherFragment fragment;

        FollowerAdapter(DatingMsgFollowerOtherFragment fragment, Context context, List<DatingFollower> list) {
            super(context, 0, list);
            this.fragment = fragment;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView;
            if (item == null)
                item = LayoutInflater.from(getContext()).inflate(R.layout.list_item_dating_apply, parent, false);
            DatingFollower bean = getItem(position);
            TextView nameView = (TextView) item.findViewById(R.id.member_name);
            TextView stateView = (TextView) item.findViewById(R.id.apply_state);
            nameView.setText(bean.getEmpNo() + "-" + bean.getEmpName());
            boolean accepted = "Y".equals(bean.getStatus());
            stateView.setText(accepted ? "對方已同意" : "等待對方回應");
            stateView.setEnabled(false);
            item.setOnClickListener(new FollowerDetailClickListener(this, bean));
            return item;
        }
    }
}
