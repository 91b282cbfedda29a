/*
 * Handles a tap in WaresFragment's second category list. The tapped child, or the list's 全部 entry,
 * becomes the current category, and then the popup closes and wares reload from page 1.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valnovo.fujinfamily.adapter.WaresCategoryAdapter;
import com.valnovo.fujinfamily.bean.WaresCategoryInfo;

class WaresSubCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final WaresFragment fragment;
    final ListView listView;

    WaresSubCategoryItemClickListener(WaresFragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WaresCategoryAdapter wca = (WaresCategoryAdapter) listView.getAdapter();
        WaresCategoryInfo info = wca.getCategories().get(position);
        // The 全部 entry takes its getCategroyNoUp value and keeps the label set when its parent was
        // tapped; a child sets both the number and the label.
        if ("全部".equals(info.getCategoryName())) {
            fragment.category = info.getCategroyNoUp();
        } else {
            fragment.category = info.getCategoryNo();
            fragment.grouponWaresFilter.setText(info.getCategoryName());
        }
        fragment.categoryPopup.dismiss();
        fragment.pageNo = 1;
        fragment.mbacktop.setVisibility(View.GONE);
        fragment.loadWares();
    }
}
