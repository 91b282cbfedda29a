package com.valnovo.fujinfamily.activity.fragment;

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
import com.valnovo.fujinfamily.activity.groupon.order.MyOrderPagerFragment;
import com.valnovo.fujinfamily.adapter.PagerFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

public class MyOrderFragment extends Fragment{

    @BindView(R.id.myorder_tablayout)
    TabLayout myorderTablayout;
    @BindView(R.id.myorder_viewpager)
    ViewPager myorderViewpager;

    private Unbinder unbinder;
    private int orderType;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be set, because getArguments() is dereferenced directly. The
        // key is the class's simple name plus ".orderType". If the key is absent, getInt returns
        // 0, which selects the first page.
        orderType = getArguments().getInt(MyOrderFragment.class.getSimpleName() + ".orderType");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        PagerFragmentAdapter adapter=new PagerFragmentAdapter(getChildFragmentManager());
        // Each page's index matches its pager position (0 to 5), so an orderType of 2 opens "待发货".
        adapter.addFragment(MyOrderPagerFragment.newInstance(0),"全  部");
        adapter.addFragment(MyOrderPagerFragment.newInstance(1),"待付款");
        adapter.addFragment(MyOrderPagerFragment.newInstance(2),"待发货");
        adapter.addFragment(MyOrderPagerFragment.newInstance(3),"待使用");
        adapter.addFragment(MyOrderPagerFragment.newInstance(4),"待收货");
        adapter.addFragment(MyOrderPagerFragment.newInstance(5),"待评价");
        myorderViewpager.setAdapter(adapter);
        myorderViewpager.addOnPageChangeListener(new MyOrderPageChangeListener(this,myorderTablayout,adapter));
        // This is called after the adapter is set, so the tabs take their titles from the
        // adapter's pages.
        myorderTablayout.setupWithViewPager(myorderViewpager);
        // Scrolls with animation to the page given by the fragment argument. The value should be
        // in the range 0–5.
        myorderViewpager.setCurrentItem(orderType, true);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if the view was never bound. unbind() clears the bound view fields,
        // so they must not be used after this.
        if(unbinder != null){
            unbinder.unbind();
        }
    }
}
