/*
 * Applies a filter chosen in the hall filter view: scrolls the list so the first item after the
 * headers sits at the top, copies the filter values onto MainHallFragment, mirrors them into
 * realFilterView, then reloads the wares.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.view.HallFilterView;

class MainHallFilterListener implements HallFilterView.OnFilterClickListener{
    final MainHallFragment fragment;

    MainHallFilterListener(MainHallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterClick(String messageType, String isShowStock, String categoryId, String regionId, int currentFilter) {
        fragment.isTouching = true;
        fragment.smoothListView.smoothScrollToPositionFromTop(fragment.headerViewsCount, AppUtil.dip2px(fragment.appContext, 0f));
        fragment.messageType = messageType;
        fragment.isShowNoStock = isShowStock;
        fragment.categoryId = categoryId;
        fragment.currentFilter = currentFilter;
        fragment.regionId = regionId;
        fragment.realFilterView.setMessage(fragment.messageType, fragment.isShowNoStock, fragment.categoryId, fragment.regionId, fragment.currentFilter);

        // Page is reset to 1 before loadWares so the filtered results start from the first page.
        fragment.page = 1;
        fragment.loadWares();
    }
}
