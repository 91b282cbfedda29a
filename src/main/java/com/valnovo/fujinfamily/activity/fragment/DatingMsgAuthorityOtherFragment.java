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
import com.valnovo.fujinfamily.bean.DatingAuthority;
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
 * 私密信息請求 › 我申請查看的: the members whose private information I asked to see, with their answer.
 */
public class DatingMsgAuthorityOtherFragment extends BaseFragment {

    DatingMember datingMember;
    ListView listView;
    TextView headerView;
    TextView emptyView;
    List<DatingAuthority> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_msg_authority_other, container, false);
        listView = (ListView) v.findViewById(R.id.dating_apply_list);
        headerView = (TextView) v.findViewById(R.id.dating_apply_header);
        emptyView = (TextView) v.findViewById(R.id.dating_apply_empty);
        emptyView.setText("暫無記錄");
        listView.setEmptyView(emptyView);

        // own dating profile, shown above the list
        HashMap<String, Object> map = new HashMap<>();
        map.put("empNo", UserSession.getUserNo2(getActivity()));
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryMemberByEmpNo.getValue(), map, CommonHttpUtil.getToken(getActivity()), new DatingMemberCallback(this)));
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
                Urls.querySecretApplyList.getValue(), map, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (!success || getActivity() == null)
                    return;
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                JSONArray array = JSON.parseObject(result).getJSONArray("datingAuthorityList");
                items = new ArrayList<>();
                if (array != null)
                    items = gson.fromJson(array.toJSONString(), new TypeToken<List<DatingAuthority>>() {
                    }.getType());
                listView.setAdapter(new AuthorityAdapter(DatingMsgAuthorityOtherFragment.this, getActivity(), items));
            }
        }));
    }

    void showDatingMember() {
        if (datingMember != null && headerView != null) {
            headerView.setText(datingMember.getEmpNo() + "-" + datingMember.getEmpName() + "  發出的查看請求");
        }
    }

    static class AuthorityAdapter extends ArrayAdapter<DatingAuthority> {
        final DatingMsgAuthorityOtherFragment fragment;

        AuthorityAdapter(DatingMsgAuthorityOtherFragment fragment, Context context, List<DatingAuthority> list) {
            super(context, 0, list);
            this.fragment = fragment;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView;
            if (item == null)
                item = LayoutInflater.from(getContext()).inflate(R.layout.list_item_dating_apply, parent, false);
            DatingAuthority bean = getItem(position);
            TextView nameView = (TextView) item.findViewById(R.id.member_name);
            TextView stateView = (TextView) item.findViewById(R.id.apply_state);
            nameView.setText(bean.getEmpNo() + "-" + bean.getEmpName());
            boolean accepted = "Y".equals(bean.getStatus());
            stateView.setText(accepted ? "對方已同意" : "等待對方回應");
            stateView.setEnabled(false);
            item.setOnClickListener(new DatingAuthorityClickListener(this, bean));
            return item;
        }
    }
}
