/*
 * Shows the user's orders as six tabbed pages, one MyOrderPagerFragment for each status index from
 * 0 to 5. The pages sit in a ViewPager linked to a TabLayout, and the screen opens on the tab
 * given by the "MyOrderFragment.orderType" argument. A MyOrderPageChangeListener receives page
 * changes, together with the tab layout and the adapter.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.adapter.PagerFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

public class MyOrderFragment extends Fragment {
    private int orderType;
    private Unbinder unbinder;

    @BindView(R.id.myorder_tablayout)
    TabLayout myorderTablayout;
    @BindView(R.id.myorder_viewpager)
    ViewPager myorderViewpager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present; a missing key yields 0, the first tab.
        orderType = getArguments().getInt("MyOrderFragment.orderType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ){
        View rootView = inflater.inflate(R.layout.fragment_my_order, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        PagerFragmentAdapter adapter = new PagerFragmentAdapter(getChildFragmentManager());
        adapter.addFragment(MyOrderPagerFragment.newInstance(0), "全  部");
        adapter.addFragment(MyOrderPagerFragment.newInstance(1), "待付款");
        adapter.addFragment(MyOrderPagerFragment.newInstance(2), "待发货");
        adapter.addFragment(MyOrderPagerFragment.newInstance(3), "待使用");
        adapter.addFragment(MyOrderPagerFragment.newInstance(4), "待收货");
        adapter.addFragment(MyOrderPagerFragment.newInstance(5), "待评价");
        myorderViewpager.setAdapter(adapter);
        // The listener is added before the initial setCurrentItem, so a nonzero orderType also
        // reaches it as a page change.
        myorderViewpager.addOnPageChangeListener(new MyOrderPageChangeListener(this, myorderTablayout, adapter));
        myorderTablayout.setupWithViewPager(myorderViewpager);
        // orderType is used directly as the page index, so values 0 to 5 map to the tabs above in
        // order; ViewPager clamps an index outside that range.
        myorderViewpager.setCurrentItem(orderType,true);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, so this relies on the view having been created.
        unbinder.unbind();
    }
}
