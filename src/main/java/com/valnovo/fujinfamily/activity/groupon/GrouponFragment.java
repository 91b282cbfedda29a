/*
 * Holds a ViewPager with two pages, a WaresFragment and a ShopFragment. Both are built in
 * onCreateView and attached in onActivityCreated through a FragmentPagerAdapter on the child
 * fragment manager. The starting page comes from the "tabIndex" argument read in onCreate. The
 * static instance field is set to the most recently created fragment. When a request returns
 * RESULT_OK, it opens the cart screen or the complaints screen.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.UserComplaintsActivity;
import com.valnovo.fujinfamily.activity.shopcart.ShopCartActivity;
import com.valnovo.fujinfamily.pubModel.pub.CustomViewPager;

public class GrouponFragment extends BaseFragment {

    private ViewPager viewPager;
    private Fragment[] pages;
    public int tabIndex = 1;
    public static GrouponFragment instance;

    /**
     * Before the pager exists the index is only stored; onActivityCreated later passes it to the
     * pager through this method.
     */
    public void selectTab(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index, true);
        } else {
            tabIndex = index;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter returns the fixed page instances created in onCreateView rather than
        // building new ones.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }
        });
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the pager's own handling.
                return false;
            }
        });
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                return;
            }
        });
        selectTab(tabIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 1 opens the shop cart; code 2 opens the complaints screen with a fixed
        // shop-name extra; other codes do nothing.
        switch (requestCode) {
            case 1:
                Intent intent = new Intent(getActivity(), ShopCartActivity.class);
                startActivity(intent);
                break;
            case 2:
                Intent userComplaintsIntent = new Intent(getActivity(), UserComplaintsActivity.class);
                userComplaintsIntent.putExtra("UserComplaintsActivity_shopName", "乐购客户端");
                startActivity(userComplaintsIntent);
                break;
        }
    }

    public GrouponFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set, as GrouponActivity does; without them getArguments() is null and
        // this line throws.
        tabIndex = getArguments().getInt("tabIndex");
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View thisView = inflater.inflate(R.layout.fragment_groupon, container, false);
        viewPager = (CustomViewPager) thisView.findViewById(R.id.groupon_viewpager);
        Fragment waresFragment, shopFragment;
        Bundle args;
        args = new Bundle();
        // WaresFragment is given an explicit null shopInfo under this key.
        args.putParcelable("WaresFragment.shopInfo", null);
        waresFragment = new WaresFragment();
        waresFragment.setArguments(args);
        shopFragment = new ShopFragment();
        pages = new Fragment[]{waresFragment, shopFragment};
        return thisView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
