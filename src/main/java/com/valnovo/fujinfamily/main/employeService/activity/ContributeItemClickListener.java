/*
 * Opens ContributeThemeActivity for the tapped row, passing the matching ContributeInfo as a
 * Parcelable together with the row position.
 */
package com.valnovo.fujinfamily.main.employeService.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

//投稿主界面的。  RecyclerView 每一项 实现 OnRecyclerViewItemClickListener 点击事件触发
class ContributeItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    final ContributeActivity activity;

    ContributeItemClickListener(ContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, ContributeThemeActivity.class);
        Bundle bundle = new Bundle();
        // position indexes contributeInfoList, which ContributeListCallback also hands to the
        // adapter, so rows and list line up; the key must match the one ContributeThemeActivity
        // reads, and the cast needs ContributeInfo to be Parcelable.
        bundle.putParcelable("ContributeThemeFragment.subjectInfo", (Parcelable) activity.contributeInfoList.get(position));
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
