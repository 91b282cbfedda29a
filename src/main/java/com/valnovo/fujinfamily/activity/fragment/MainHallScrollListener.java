/*
 * Keeps the main hall's filter bar in step with scrolling. On each scroll it measures in dp the
 * top of the list's second child and of the filter header row, then shows either the fixed copy of
 * the filter view or the one inside the header. All state lives on the fragment, and onScroll
 * reads the isAutoLoad flag that onScrollStateChanged sets.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.valnovo.fujinfamily.view.SmoothListView.SmoothListView;

class MainHallScrollListener
    implements SmoothListView.OnSmoothScrollListener
{

    final MainHallFragment fragment;

    MainHallScrollListener(MainHallFragment mainhallfragment)
    {
        fragment = mainhallfragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // While the list is idle and listPosition is negative, the whole update is skipped.
        if(fragment.isAutoLoad && fragment.listPosition < 0)
            return;
        if(fragment.emptyView == null)
            fragment.emptyView = fragment.smoothListView.getChildAt(1);
        if(fragment.emptyView != null)
        {
            fragment.listPosition = com.bumptech.glide.load.AppUtil.px2dip(fragment.appContext, fragment.emptyView.getTop());
            j = com.bumptech.glide.load.AppUtil.px2dip(fragment.appContext, fragment.emptyView.getHeight());
        }
        // The filter bar is looked up once and cached. Its child index is headerViewsCount minus
        // the first visible position, so 3 headers with position 1 give child 2.
        if(fragment.filterBar == null)
            fragment.filterBar = fragment.smoothListView.getChildAt(fragment.headerViewsCount - i);
        if(fragment.filterBar != null){
            fragment.scrollOffset = com.bumptech.glide.load.AppUtil.px2dip(fragment.appContext, fragment.filterBar.getTop());
        }
        if(!fragment.isLoading && i>=fragment.completedLoads){
            fragment.isLoading = true;
        }
        // The in-header filter shows while the bar's top is more than minLoadHeight dp down and
        // the first visible item is still within the headers. Otherwise, once isLoading is set,
        // the fixed copy replaces it.
        if (fragment.scrollOffset > fragment.minLoadHeight && i <= fragment.headerViewsCount){
            fragment.isScrolling = false;
            fragment.realFilterView.setVisibility(View.GONE);
            fragment.filterHeaderView.getFilterView().setVisibility(View.VISIBLE);
        } else if (fragment.isLoading) {
            fragment.isScrolling = true;
            fragment.realFilterView.setVisibility(View.VISIBLE);
            fragment.filterHeaderView.getFilterView().setVisibility(View.INVISIBLE);
        }

        if (fragment.isTouching && fragment.isScrolling)
            fragment.isTouching = false;
        return;
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // State 0 is AbsListView's idle scroll state.
        fragment.isAutoLoad = i == 0;
    }

    @Override
    public void onHeaderTouched(View view)
    {
    }
}
