package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.DatingMineFragment;
import com.valnovo.fujinfamily.activity.DatingMsgActivity;
import com.valnovo.fujinfamily.activity.DatingMsgFollowerActivity;
import com.valnovo.fujinfamily.activity.DatingTop5Activity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.DatingPagerFragmentAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.view.BadgeView;

/**
 * 遇見ING home: tabs 發現, 搜索, 牽手, 活動 and 我的, with the message and hand-in-hand request
 * counts in the top bar.
 */
public class DatingMemberMainFragment extends BaseFragment {

    BadgeView messageCountView;
    BadgeView fundCountView;
    private DatingPagerFragmentAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("遇見ING");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_member_main, container, false);
        messageCountView = (BadgeView) v.findViewById(R.id.dating_main_msg_num);
        fundCountView = (BadgeView) v.findViewById(R.id.dating_main_fund_num);
        ((TextView) v.findViewById(R.id.dating_main_msg)).setText("消息");
        ((TextView) v.findViewById(R.id.dating_main_fund)).setText("緣分");
        ((TextView) v.findViewById(R.id.dating_main_top5)).setText("人氣榜");
        v.findViewById(R.id.dating_main_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivityForResult(new Intent(getActivity(), DatingMsgActivity.class), 0);
            }
        });
        v.findViewById(R.id.dating_main_fund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivityForResult(new Intent(getActivity(), DatingMsgFollowerActivity.class), 0);
            }
        });
        v.findViewById(R.id.dating_main_top5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), DatingTop5Activity.class));
            }
        });

        ViewPager viewPager = (ViewPager) v.findViewById(R.id.dating_main_viewpager);
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.dating_main_tabs);
        pagerAdapter = new DatingPagerFragmentAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(new DatingFindMainFragment(), "發現");
        pagerAdapter.addFragment(new DatingSearchFragment(), "搜索");
        pagerAdapter.addFragment(new DatingHandInHandFragment(), "牽手");
        pagerAdapter.addFragment(new DatingGiftFragment(), "活動");
        pagerAdapter.addFragment(new DatingMineFragment(), "我的");
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        loadWaitNum();
        return v;
    }

    private void loadWaitNum() {
        CommonHttpUtil.checkLogin(getActivity(), new WaitNumListener(this));
    }

    /**
     * Reloads the counts and the pages that show server data.
     */
    public void refresh() {
        if (messageCountView == null)
            return;
        loadWaitNum();
        for (Fragment fragment : pagerAdapter.getFragments()) {
            if (fragment instanceof DatingFindMainFragment && fragment.getView() != null)
                ((DatingFindMainFragment) fragment).refresh();
            else if (fragment instanceof DatingHandInHandFragment && fragment.getView() != null)
                ((DatingHandInHandFragment) fragment).loadMember();
        }
    }

    /**
     * Shows count on the badge; with hideWhenZero a count of 0 or less hides it.
     */
    static void setBadgeCount(DatingMemberMainFragment fragment, int count, BadgeView badgeView, boolean hideWhenZero) {
        if (badgeView == null || fragment.getActivity() == null)
            return;
        if (count <= 0 && hideWhenZero) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setBadgeCount(count);
        }
    }
}
