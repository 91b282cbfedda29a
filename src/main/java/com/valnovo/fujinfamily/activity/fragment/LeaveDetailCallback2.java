/*
 * Rebuilds LeaveFragment's leave detail list from the "lavdetaillist" array of a server response
 * and shows it through a new LavDetailAdapter.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.adapter.LavDetailAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LavDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class LeaveDetailCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final LeaveFragment fragment;

    LeaveDetailCallback2(LeaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String response, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        // Clearing runs before the success check, so a failed reply or an empty array still
        // empties lavDetails. In those cases the adapter is not replaced.
        fragment.lavDetails.clear();
        if (isSuccess) {
            Gson gson;
            JSONObject jdata = JSON.parseObject(response);
            gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray lavdetailList = jdata.getJSONArray("lavdetaillist");
            if (lavdetailList != null && !lavdetailList.isEmpty()) {
                // The parsed list becomes a new object instead of filling the cleared one, so a
                // new adapter must be set for the view to show it.
                fragment.lavDetails = gson.fromJson(lavdetailList.toJSONString(), new TypeToken<List<LavDetail>>() {
                }.getType());
                fragment.listView.setAdapter(new LavDetailAdapter(fragment.getActivity(), fragment.lavDetails));
            }
        }
    }
}
