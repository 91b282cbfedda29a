package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.main.party_union_committee.activity.ComplainPartyDetailActivity;

/**
 * Opens the complaint a message-centre message refers to, from the "complaintRec" object of the
 * reply, the way the complaint list opens a record.
 */
class ComplaintQueryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoticeDetailFragments fragment;

    ComplaintQueryCallback(NoticeDetailFragments fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (!success) {
            return;
        }
        JSONObject complaint = JSON.parseObject(result).getJSONObject("complaintRec");
        if (complaint == null || complaint.isEmpty()) {
            Toast.makeText(fragment.activity, "請求的資源不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(fragment.activity, ComplainPartyDetailActivity.class);
        String complainType = complaint.getString("complainType");
        intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyDetailActivity.complain_type",
                complainType == null ? "" : complainType);
        intent.putExtra("ComplainPartystr", complaint.toJSONString());
        fragment.startActivity(intent);
    }
}
