/*
 * Handles a tap in WaresFragment's top-level category list. The tapped entry becomes the current
 * category and filter label, and then either the wares reload or the entry's children are shown in
 * the second list.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valnovo.fujinfamily.adapter.WaresCategoryAdapter;
import com.valnovo.fujinfamily.bean.WaresCategoryInfo;

import java.util.ArrayList;
import java.util.List;

class WaresCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final WaresFragment fragment;
    final ListView listView;

    WaresCategoryItemClickListener(WaresFragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WaresCategoryInfo info = fragment.categoryList.get(position);
        // The 全部 entry sets the category from its getCategroyNoUp value and shows 全部分类 as the
        // label; any other entry uses its own number and name.
        if ("全部".equals(info.getCategoryName())) {
            fragment.category = info.getCategroyNoUp();
            fragment.grouponWaresFilter.setText("全部分类");
        } else {
            fragment.category = info.getCategoryNo();
            fragment.grouponWaresFilter.setText(info.getCategoryName());
        }
        // A category with no children takes effect at once with the number and name set above,
        // and wares reload from page 1.
        if (info.getCateGoryList() == null || info.getCateGoryList().size() == 0) {
            fragment.categoryPopup.dismiss();
            fragment.pageNo = 1;
            fragment.mbacktop.setVisibility(View.GONE);
            fragment.loadWares();
            return;
        }
        // The child list starts with its own 全部 entry, built with the tapped category's number,
        // which WaresSubCategoryItemClickListener reads when that entry is tapped; nothing reloads
        // until a child is chosen.
        List<WaresCategoryInfo> reginfos = new ArrayList<>();
        reginfos.add(new WaresCategoryInfo("0000", "全部", info.getCategoryNo(), "1", "Y"));
        reginfos.addAll(info.getCateGoryList());
        listView.setAdapter(new WaresCategoryAdapter(fragment.activity, reginfos));
    }
}
