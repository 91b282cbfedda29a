/*
 * Keeps the tab strip in step with the order pager, and asks the selected page's fragment to load
 * its orders each time a page is selected. Every item the pager adapter returns is cast to
 * MyOrderPagerFragment, so each page must be one or selection throws.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.adapter.PagerFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

class MyOrderPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {

    final PagerFragmentAdapter pagerAdapter;

    MyOrderPageChangeListener(MyOrderFragment myOrderFragment, TabLayout tabLayout, PagerFragmentAdapter pagerAdapter) {
        super(tabLayout);

        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onPageSelected(int position) {
        // The superclass call selects the matching tab before the orders start loading.
        super.onPageSelected(position);
        Fragment item = pagerAdapter.getItem(position);
        MyOrderPagerFragment pagerFragment = (MyOrderPagerFragment) item;
        pagerFragment.loadOrders();
    }
}
