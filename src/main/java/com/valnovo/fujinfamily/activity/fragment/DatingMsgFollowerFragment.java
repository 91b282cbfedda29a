package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.DatingPagerFragmentAdapter;

/**
 * 牽手請求: two tabs, the requests sent to me and the requests I sent.
 */
public class DatingMsgFollowerFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("牽手請求");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_msg_follower, container, false);
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.dating_msg_viewpager);
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.dating_msg_tabs);
        DatingPagerFragmentAdapter adapter = new DatingPagerFragmentAdapter(getChildFragmentManager());
        adapter.addFragment(new DatingMsgFollowerMineFragment(), "申請我的");
        adapter.addFragment(new DatingMsgFollowerOtherFragment(), "我申請的");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        return v;
    }
}
