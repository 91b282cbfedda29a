/*
 * Fills the union section of the user-info fragment. On a successful reply that carries
 * "unionMap", it shows the union, group and group-leader names and formats the join date held in
 * the fragment's userInfo. It also makes the group-member text open GroupMemeberActivity for that
 * group. When unionMap is missing or the request failed, the five union views are hidden instead.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.GroupMemeberActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class UnionInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final UserInfoFragment fragment;

    UnionInfoCallback(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            JSONObject object = JSON.parseObject(s);
            JSONObject unionMap = object.getJSONObject("unionMap");
            if (unionMap != null) {
                String union = unionMap.getString("union");
                // These two are final because the click listener below captures them. A click
                // therefore uses the group number and name from this reply.
                final String unionGroup = unionMap.getString("unionGroup");
                String groupLeader = unionMap.getString("groupLeader");
                final String unionGroupNo = unionMap.getString("unionGroupNo");
                // The join date is read in the T-separated form and shown as a Chinese year, month
                // and day string; the time of day is dropped.
                SimpleDateFormat formatUnion = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                SimpleDateFormat parseUnion = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
                Date date = null;
                // The join date comes from the fragment's userInfo, not from this reply. A parse
                // failure is only logged and leaves date null, so the view shows an empty string.
                try {
                    String joinUnionDate = fragment.userInfo.getString("joinUnionDate");
                    if (joinUnionDate != null) {
                        date = parseUnion.parse(joinUnionDate);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Null fields become empty strings, so no view shows the text "null".
                fragment.unionText.setText(union == null ? "" : union);
                fragment.groupText.setText(unionGroup == null ? "" : unionGroup);
                fragment.grouperText.setText(groupLeader == null ? "" : groupLeader);
                fragment.joinGroupDateText.setText(date == null ? "" : formatUnion.format(date));
                // Each successful reply installs a new listener that replaces the previous one.
                fragment.groupMemberText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(fragment.getActivity(), GroupMemeberActivity.class);
                        intent.putExtra("GroupMemberFragment.groupNo", unionGroupNo);
                        intent.putExtra("GroupMemberFragment.groupName", unionGroup);
                        fragment.startActivity(intent);
                    }
                });
            } else {
                // The success branch above only sets text and listeners and never changes
                // visibility, so these hidden views stay hidden after a later successful reply.
                fragment.unionText.setVisibility(View.GONE);
                fragment.groupText.setVisibility(View.GONE);
                fragment.grouperText.setVisibility(View.GONE);
                fragment.joinGroupDateText.setVisibility(View.GONE);
                fragment.groupMemberText.setVisibility(View.GONE);
            }
        } else {
            fragment.unionText.setVisibility(View.GONE);
            fragment.groupText.setVisibility(View.GONE);
            fragment.grouperText.setVisibility(View.GONE);
            fragment.joinGroupDateText.setVisibility(View.GONE);
            fragment.groupMemberText.setVisibility(View.GONE);
        }

    }
}
