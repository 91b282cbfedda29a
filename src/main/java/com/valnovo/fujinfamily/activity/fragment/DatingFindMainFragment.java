package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.DatingPagerFragmentAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.ImageFlow;

/**
 * 遇見ING › 發現: the latest dating activities in an image flow, then pages of members (top 5 girls,
 * top 5 boys, all members) and of the members about me (viewed me, interested in me, I am
 * interested in).
 */
public class DatingFindMainFragment extends BaseFragment {

    SwipeRefreshLayout refreshLayout;
    View mDatingFindActiveLayout;
    ImageFlow mImageFlow;
    private DatingPagerFragmentAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_find_main, container, false);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.dating_find_refresh);
        mDatingFindActiveLayout = v.findViewById(R.id.dating_find_active_layout);
        mImageFlow = (ImageFlow) v.findViewById(R.id.dating_find_image_flow);
        mDatingFindActiveLayout.setVisibility(View.GONE);
        mImageFlow.setOnTouchListener(new DatingFindTouchListener(this));

        ViewPager viewPager = (ViewPager) v.findViewById(R.id.dating_find_viewpager);
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.dating_find_tabs);
        pagerAdapter = new DatingPagerFragmentAdapter(getChildFragmentManager());
        String[] memberTitles = {"女生人氣榜", "男生人氣榜", "全部會員"};
        for (int i = 0; i < memberTitles.length; i++)
            pagerAdapter.addFragment(withPosition(new DatingFindPageItemFragment(), i), memberTitles[i]);
        String[] aboutMeTitles = {"誰看過我", "誰對我感興趣", "我感興趣的"};
        for (int i = 0; i < aboutMeTitles.length; i++)
            pagerAdapter.addFragment(withPosition(new DatingFindConcernsListFragment(), i), aboutMeTitles[i]);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnTouchListener(new RefreshTouchListener(this));
        tabLayout.setupWithViewPager(viewPager);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        loadActivities();
        return v;
    }

    private static Fragment withPosition(Fragment fragment, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("FindPosition_and_MSGchatPosition", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadActivities() {
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryLastest3PubInfo.getValue(), null, CommonHttpUtil.getToken(getActivity()), new DatingFindCallback(this)));
    }

    public void refresh() {
        if (refreshLayout == null)
            return;
        refreshLayout.setRefreshing(true);
        loadActivities();
        for (Fragment fragment : pagerAdapter.getFragments()) {
            if (fragment.getView() == null)
                continue;
            if (fragment instanceof DatingFindPageItemFragment)
                ((DatingFindPageItemFragment) fragment).loadMembers();
            else if (fragment instanceof DatingFindConcernsListFragment)
                ((DatingFindConcernsListFragment) fragment).loadList();
        }
    }
}
