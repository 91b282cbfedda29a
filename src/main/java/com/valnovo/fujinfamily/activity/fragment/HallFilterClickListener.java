/*
 * Applies a filter chosen in the hall filter view. It scrolls the list to just below its headers,
 * stores the chosen message type, stock flag, category, region and filter index on the fragment,
 * mirrors them into the header's filter view and reloads wares from page 1.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.view.HallFilterView;

class HallFilterClickListener implements HallFilterView.OnFilterClickListener {

    final MainHallFragment fragment;

    HallFilterClickListener(MainHallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterClick(String messageType, String isShowNoStock, String categoryId, String regionId, int currentFilter) {
        // Places the first item after the header views at the top with a 0 dp offset.
        fragment.smoothListView.smoothScrollToPositionFromTop(fragment.headerViewsCount, com.bumptech.glide.load.AppUtil.dip2px(fragment.appContext, 0.0F));
        fragment.messageType = messageType;
        fragment.isShowNoStock = isShowNoStock;
        fragment.categoryId = categoryId;
        fragment.currentFilter = currentFilter;
        fragment.regionId = regionId;
        fragment.filterHeaderView.getFilterView().setMessage(fragment.messageType, fragment.isShowNoStock, fragment.categoryId, fragment.regionId, fragment.currentFilter);
        // The page resets to 1 before loading, so results for the new filter start from the first
        // page.
        fragment.page = 1;
        fragment.loadWares();
    }
}
