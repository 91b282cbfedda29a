/*
 * Opens the tapped contribution record in IwantContributeActivity. The record at the clicked
 * position is serialized with fastjson and launched for a result with request code 0.
 */
package com.valnovo.fujinfamily.main.employeService.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.main.employeService.activity.IwantContributeActivity;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;

class ContributeRecordItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    final  ContributeRecordFragment contributeRecordFragment;

    ContributeRecordItemClickListener(ContributeRecordFragment contributeRecordFragment){
        this.contributeRecordFragment = contributeRecordFragment;
    }
    @Override
    public void onItemClick(View view, int position) {
        // position is used as a direct index into adapter.getData(), so it must lie within that
        // list.
        ContributeUserInfo user = contributeRecordFragment.adapter.getData().get(position);
        android.content.Intent intent=new android.content.Intent(contributeRecordFragment.getActivity(), IwantContributeActivity.class);
        android.os.Bundle mBundle = new android.os.Bundle();
        // The tapped record goes across as JSON under "jsonStr", which IwantContributeActivity reads,
        // and its contributeType goes under the next key.
        mBundle.putString("jsonStr", com.alibaba.fastjson.JSON.toJSONString(user));
        intent.putExtras(mBundle);
        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.IWantContributeFragment.types", user.getContributeType());
        // Starting from the fragment rather than its activity routes the result back to
        // ContributeRecordFragment's onActivityResult with request code 0.
        contributeRecordFragment.startActivityForResult(intent, 0);
    }
}
