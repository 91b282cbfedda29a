package com.valnovo.fujinfamily.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.adapter.GroupMemberAdapter;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of one union group. The group number and name come from the host activity's intent.
 */
public class GroupMemberFragment extends BaseToolbarFragment {

    TextView titleView;
    ListView memberListView;
    String groupNo;
    String groupName;
    List<Employee> memberList;

    @Override
    protected void initData() {
        getActivity().setTitle("小組成員");
        groupNo = getActivity().getIntent().getStringExtra("GroupMemberFragment.groupNo");
        groupName = getActivity().getIntent().getStringExtra("GroupMemberFragment.groupName");
        memberList = new ArrayList<>();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_group_member, container, false);
        titleView = (TextView) view.findViewById(R.id.group_name);
        memberListView = (ListView) view.findViewById(R.id.member_list);
        titleView.setText(groupName == null ? "" : groupName);
        memberListView.setAdapter(new GroupMemberAdapter(getActivity(), memberList));
        return view;
    }

    @Override
    protected void initViews() {
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加載中", true, RequestType.POST,
                Urls.queryMembers.getValue(), CommonUtil.mapOf("groupNo", groupNo),
                CommonHttpUtil.getToken(getActivity()), new GroupMembersCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), options);
    }
}
