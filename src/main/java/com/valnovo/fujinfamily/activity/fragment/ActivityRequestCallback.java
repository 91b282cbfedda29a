/*
 * Handles the server reply for a party activity's request list. On success the reply is parsed
 * with fastjson, and its activityRequestList array is converted by a Gson with the given date
 * pattern into ActivityRequest objects stored on the owning fragment. The list view gets the
 * fragment's inner adapter only when at least one request came back.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.util.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.fujinfamily.bean.ActivityRequest;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ActivityRequestCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ActivityPartyDetailFragment fragment;

    ActivityRequestCallback(ActivityPartyDetailFragment activitypartydetailfragment) {
        fragment = activitypartydetailfragment;
    }

    @Override
    public void callback(boolean success, String s, HttpJsonAsyncOptions httpjsonasyncoptions) {
        if (!success) {
            // A failed request leaves the fragment's list and its adapter untouched.
            return;
        }
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
        JSONArray jArray = jsonObject.getJSONArray("activityRequestList");
        if (jArray != null) {
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            fragment.activityRequests = (List<ActivityRequest>) gson.fromJson(jArray.toJSONString(), new TypeToken<List<ActivityRequest>>() {
            }.getType());
            if (fragment.activityRequests.size() > 0) {
                fragment.mListView.setAdapter(fragment.new ActivityRequestAdapter(fragment.getActivity(), fragment.activityRequests));
            }
        }
    }
}
