package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.HashMap;
import java.util.Map;

/**
 * 健康體檢: one tab per year from the first health check through the current year. Each page is a
 * HealthCheckListFragment kept in fragmentMap by its year.
 */
public class HealthCheckResultFragment extends BaseFragment {
    ViewPager viewPager;
    TabLayout tabLayout;
    TextView headerText;
    public Map<Integer, Fragment> fragmentMap = new HashMap<>();
    int firstCheckYear;
    int currentYearInt;
    int currentYear;
    int[] years;
    private String noticeYear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("健康體檢");
        if (getArguments() != null) {
            noticeYear = getArguments().getString(".main.socialSecurity_healthcare.fragment.UserHealthCheckResultFragment.noticeyear");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssh_health_check_result_fragment, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.health_viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.health_tabs);
        headerText = (TextView) view.findViewById(R.id.health_header);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentYear = years[position];
                updateHeader(HealthCheckResultFragment.this);
            }
        });
        HttpJsonAsyncTask.request(getActivity(), new HttpJsonAsyncOptions(true, null, true, RequestType.GET,
                Urls.queryFirstCheckYear.getValue(), null, CommonHttpUtil.getToken(getActivity()),
                new HealthCheckYearsCallback(this)));
        return view;
    }

    /** Names the tabs after the years and moves to the year a notice asked for. */
    static void refreshTabs(HealthCheckResultFragment fragment) {
        fragment.tabLayout.setupWithViewPager(fragment.viewPager);
        for (int i = 0; i < fragment.years.length; i++) {
            TabLayout.Tab tab = fragment.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(fragment.years[i] + "年");
            }
        }
        if (fragment.noticeYear != null && !fragment.noticeYear.isEmpty()) {
            for (int i = 0; i < fragment.years.length; i++) {
                if (String.valueOf(fragment.years[i]).equals(fragment.noticeYear.trim())) {
                    fragment.viewPager.setCurrentItem(i);
                    fragment.currentYear = fragment.years[i];
                }
            }
        }
    }

    static void updateHeader(HealthCheckResultFragment fragment) {
        fragment.headerText.setText(fragment.currentYear + " 年體檢結果");
    }
}
