/*
 * Keeps the tab strip in step with the order pager and loads the orders of each page as it is
 * selected. The MyOrderFragment argument is not kept.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.activity.groupon.order.MyOrderPagerFragment;
import com.valnovo.fujinfamily.adapter.PagerFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

class MyOrderPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {
    final PagerFragmentAdapter mPagerAdapter;

    MyOrderPageChangeListener(MyOrderFragment myOrderFragment, TabLayout tabLayout, PagerFragmentAdapter pagerFragmentAdapter) {
        super(tabLayout);
        this.mPagerAdapter = pagerFragmentAdapter;
    }

    @Override
    public void onPageSelected(int position) {
        // The superclass call moves the tab indicator first. The page at that position is cast to
        // MyOrderPagerFragment.
        super.onPageSelected(position);
        ((MyOrderPagerFragment) this.mPagerAdapter.getItem(position)).loadOrders();
    }
}
