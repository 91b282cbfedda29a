/*
 * Handles the load of one dating member's profile. On success the datingMember JSON is mapped with
 * Gson into the fragment's datingMember field. For members not marked as married, a second POST to
 * insertInterestInfoForLookedMe is sent, and bindMember then fills the views. On failure the user
 * is told the employee can't be queried and the activity closes.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.google.gson.Gson;

import com.valnovo.fujinfamily.util.CommonUtil;

class DatingMemberLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final DatingMemberFragment fragment;

    DatingMemberLoadCallback(DatingMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions asyncOptions) {
        if (success) {
            JSONObject myJson = JSON.parseObject(result);
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject datingMemberJson = myJson.getJSONObject("datingMember");
            // If the response has no datingMember object, neither the extra request nor bindMember
            // runs.
            if (datingMemberJson != null) {
                fragment.datingMember = gson.fromJson(datingMemberJson.toJSONString(), DatingMember.class);
                // A null isMarried counts as "0", so only the exact string "1" suppresses the
                // interest request; any other value, such as "0" or "2", sends it.
                String isMarried = fragment.datingMember.getIsMarried() != null ? fragment.datingMember.getIsMarried() : "0";
                boolean flag = "1".equals(isMarried);
                if (!flag) {
                    String empNo = fragment.datingMember.getEmpNo();
                    HttpJsonAsyncTask.Builder builder = new HttpJsonAsyncTask.Builder(fragment.getActivity());
                    builder.post();
                    builder.url(Urls.insertInterestInfoForLookedMe.getValue());
                    builder.token(CommonHttpUtil.getToken(fragment.getActivity()));
                    builder.addParam("interestEmpNo", empNo);
                    builder.callback(new DatingMemberCallback4(fragment));
                    builder.execute();
                }

                // Runs for married and unmarried members alike, right after the request is handed
                // to execute.
                fragment.bindMember();
            }
        } else {
            Toast.makeText(fragment.getActivity(), "暂无法查询该员工信息", Toast.LENGTH_SHORT).show();
            fragment.getActivity().finish();
        }
    }
}
