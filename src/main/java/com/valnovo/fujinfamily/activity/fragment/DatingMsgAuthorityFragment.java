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
 * 私密信息請求: two tabs, the requests sent to me and the requests I sent.
 */
public class DatingMsgAuthorityFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("私密信息請求");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_msg_authority, container, false);
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.dating_msg_viewpager);
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.dating_msg_tabs);
        DatingPagerFragmentAdapter adapter = new DatingPagerFragmentAdapter(getChildFragmentManager());
        adapter.addFragment(new DatingMsgAuthorityMineFragment(), "申請查看我的");
        adapter.addFragment(new DatingMsgAuthorityOtherFragment(), "我申請查看的");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        return v;
    }
}
