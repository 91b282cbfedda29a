/*
 * Loads a group's members from a successful reply. Gson parses the members array into Employee
 * objects. The title then shows the group name with the member count, the members are appended to
 * the fragment's list, and the list adapter is told to refresh.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class GroupMembersCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final GroupMemberFragment groupFragment;

    GroupMembersCallback(GroupMemberFragment fragment) {
        this.groupFragment = fragment;
    }

    @Override
    public void callback(boolean result, String data, HttpJsonAsyncOptions options) {
        if (result) {
            JSONArray membersJosn = JSON.parseObject(data).getJSONArray("members");
            if (membersJosn != null) {
                // The TypeToken keeps the List<Employee> element type despite erasure, so Gson
                // builds Employee objects rather than maps.
                List<Employee> members = (List) CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(membersJosn.toJSONString(), new TypeToken<List<Employee>>() {
                }.getType());
                // For example, group name Team with 5 parsed members gives the title Team(5人).
                this.groupFragment.titleView.setText(this.groupFragment.groupName + "(" + members.size() + "人)");
                // Appends without clearing; the count in the title covers only the members in this
                // reply.
                this.groupFragment.memberList.addAll(members);
                ((BaseAdapter) this.groupFragment.memberListView.getAdapter()).notifyDataSetChanged();
            }
        }
    }
}
