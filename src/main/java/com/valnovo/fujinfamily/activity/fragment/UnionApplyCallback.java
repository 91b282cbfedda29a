/*
 * Opens the workflow screen for an existing union application. On success, it parses the nested
 * "unionApply" string into a UnionApply. If the result is non-null, it starts
 * FragmentWorkflowActivity with the form number as "OrderNo", the fixed form code "UNION-FJZJ" and
 * the enter id as "HId". A failed request, or a reply without an application, starts nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.FragmentWorkflowActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.UnionApply;

class UnionApplyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final CommunityJoinFragment fragment;

    UnionApplyCallback(CommunityJoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            JSONObject object = JSON.parseObject(s);
            String unionApplyStr = object.getString("unionApply");
            // fastjson returns null for a null text, so a reply without the key skips the launch.
            UnionApply unionApply = JSON.parseObject(unionApplyStr, UnionApply.class);
            if (unionApply != null) {
                Intent intent = new Intent(fragment.getActivity(), FragmentWorkflowActivity.class);
                intent.putExtra("OrderNo", unionApply.getFormNo());
                intent.putExtra("FormNo", "UNION-FJZJ");
                intent.putExtra("HId", unionApply.getUnionEnterId().toString());
                // The manager extra is added only when union info and the manager number both
                // exist. It has the form "number-name,mail".
                if (fragment.unionInfo != null && fragment.unionInfo.getUnionManagerEmpNo() != null) {
                    intent.putExtra("communityer", fragment.unionInfo.getUnionManagerEmpNo() + "-" + fragment.unionInfo.getUnionManagerEmpName() + "," + fragment.unionInfo.getUnionManagerMail());
                }
                // Started for a result, so the fragment receives the outcome in onActivityResult
                // under request code 108.
                fragment.startActivityForResult(intent, 108);
            }
        }
    }
}
