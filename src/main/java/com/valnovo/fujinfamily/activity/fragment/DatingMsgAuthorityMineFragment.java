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
 * 私密信息請求 › 申請查看我的: the members who asked to see my private information; each row can be accepted.
 */
public class DatingMsgAuthorityMineFragment extends BaseFragment {

    DatingMember datingMember;
    ListView listView;
    TextView headerView;
    TextView emptyView;
    List<DatingAuthority> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_msg_authority_mine, container, false);
        listView = (ListView) v.findViewById(R.id.dating_apply_list);
        headerView = (TextView) v.findViewById(R.id.dating_apply_header);
        emptyView = (TextView) v.findViewById(R.id.dating_apply_empty);
        emptyView.setText("暫無記錄");
        listView.setEmptyView(emptyView);

        // own dating profile, shown above the list
        HashMap<String, Object> map = new HashMap<>();
        map.put("empNo", UserSession.getUserNo2(getActivity()));
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryMemberByEmpNo.getValue(), map, CommonHttpUtil.getToken(getActivity()), new DatingMemberLoadCallback2(this)));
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
        map.put("type", "1");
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
                listView.setAdapter(new AuthorityAdapter(DatingMsgAuthorityMineFragment.this, getActivity(), items));
            }
        }));
    }

    void bindData() {
        if (datingMember != null && headerView != null) {
            headerView.setText(datingMember.getEmpNo() + "-" + datingMember.getEmpName() + "  收到的查看請求");
        }
    }

    static class AuthorityAdapter extends ArrayAdapter<DatingAuthority> {
        final DatingMsgAuthorityMineFragment fragment;

        AuthorityAdapter(DatingMsgAuthorityMineFragment fragment, Context context, List<DatingAuthority> list) {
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
            nameView.setText(bean.getApplyEmpNo() + "-" + bean.getApplyEmpName());
            boolean accepted = "Y".equals(bean.getStatus());
            if (accepted) {
                stateView.setText("已接受");
                stateView.setEnabled(false);
                stateView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_button_theme_unenabled));
                stateView.setOnClickListener(null);
            } else {
                stateView.setText("接受");
                stateView.setEnabled(true);
                stateView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.shape_button_theme));
                stateView.setOnClickListener(new DatingAuthorityUpdateListener(this, bean, stateView));
            }
            item.setOnClickListener(new AuthorityDetailClickListener(this, bean));
            return item;
        }
    }
}
