package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.valnovo.fujinfamily.bean.RestaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing a restaurant shows its areas in the second list and preselects the first of them.
 */
class RestaItemClickListener implements AdapterView.OnItemClickListener {
    final AffairsAndResFragment fragment;
    final List<RestaInfo> eateries;

    RestaItemClickListener(AffairsAndResFragment fragment, List<RestaInfo> eateries) {
        this.fragment = fragment;
        this.eateries = eateries;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AffairsAndResFragment.highlightItem(fragment, fragment.restaListView, position);
        RestaInfo resta = eateries.get(position);
        fragment.areaName = resta.getAreaName();
        fragment.areaChildren = resta.getChildren() != null ? resta.getChildren() : new ArrayList<RestaInfo>();
        fragment.areaListView.setAdapter(new ArrayAdapter<RestaInfo>(fragment.context,
                android.R.layout.simple_list_item_1, fragment.areaChildren));
        if (fragment.areaChildren.size() > 0) {
            fragment.subAreaName = fragment.areaChildren.get(0).getAreaName();
            fragment.areaNo = fragment.areaChildren.get(0).getAreaNo();
        } else {
            fragment.subAreaName = null;
            fragment.areaNo = null;
        }
        new AreaLoadThread(fragment).start();
    }
}
