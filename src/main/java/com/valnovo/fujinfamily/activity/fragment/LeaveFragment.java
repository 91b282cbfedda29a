/*
 * Shows the user's leave information on two swipeable pages: a page of leave entitlements and
 * remaining amounts, and a list of this year's leave records. A row of tab views drives the
 * ViewPager, and page changes recolor the tabs, so both the tab clicks and the swipes go through
 * the same position index. When the view is created, two GET requests start: one for holiday
 * entitlements and one for leave details of the year found in onCreate. Each request gets a
 * callback that is passed this fragment.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.LavDetailAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LavDetail;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.animator.ViewPagerTransformer.ViewPagerTransformerScaleAlpha;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 請假假別
 */

public class LeaveFragment extends BaseFragment {
    /**
     * These text views belong to the entitlement page, not to the fragment's root layout, and are
     * looked up from holidayView.
     */
    TextView absenceLeaveRightsText;
    TextView absenceLeaveSurplusText;
    TextView sickLeaveDaysRightsText;
    TextView sickLeaveDaysSurplusText;
    TextView annualLeaveDaysRightsText;
    TextView annualLeaveDaysSurplusText;
    TextView annualLeaveDaysPastRightsText;
    TextView annualLeaveDaysPastSurplusText;
    TextView getYearC11NumRightsText;
    TextView getYearC11NumSurplusText;
    ListView listView;
    private ViewGroup tabs;
    private ViewPager pager;
    private List<View> pageViews;
    /**
     * This is the list object handed to the LavDetailAdapter, so entries placed in it appear in
     * the leave-record list.
     */
    List<LavDetail> lavDetails;
    /**
     * This is the current calendar year from the device clock, set in onCreate and sent as the
     * "year" request parameter.
     */
    private int year;


    /**
     * Gives the tab at index i the theme color and every other tab black. Each tab child must
     * contain a TextView tagged "text", or tv is null and setTextColor throws.
     */
    private void selectTab(int i) {
        for (int j = 0; j < tabs.getChildCount(); j++) {
            View view = tabs.getChildAt(j);
            TextView tv = (TextView) view.findViewWithTag("text");
            if (j == i) {
                tv.setTextColor(getResources().getColor(R.color.normal_theme));
            } else {
                tv.setTextColor(Color.BLACK);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("請假假別");
        setHasOptionsMenu(true);
        year = Calendar.getInstance().get(Calendar.YEAR);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Three layouts are inflated here: the root with the pager and tabs, and two page views
        // that are only added to the pager later by the adapter.
        View contentView = inflater.inflate(
                R.layout.fragment_leave, container, false);

        View holidayView = inflater.inflate(
                R.layout.fragment_service_holiday, container, false);
        View contentView2 = inflater.inflate(
                R.layout.fragment_main_link, container, false);

        absenceLeaveRightsText = (TextView) holidayView.findViewById(R.id.absenceLeaveRights);
        absenceLeaveSurplusText = (TextView) holidayView.findViewById(R.id.absenceLeaveSurplus);
        sickLeaveDaysRightsText = (TextView) holidayView.findViewById(R.id.sickLeaveDaysRights);
        sickLeaveDaysSurplusText = (TextView) holidayView.findViewById(R.id.sickLeaveDaysSurplus);
        annualLeaveDaysRightsText = (TextView) holidayView.findViewById(R.id.annualLeaveDaysRights);
        annualLeaveDaysSurplusText = (TextView) holidayView.findViewById(R.id.annualLeaveDaysSurplus);
        annualLeaveDaysPastRightsText = (TextView) holidayView.findViewById(R.id.annualLeaveDaysPastRights);
        annualLeaveDaysPastSurplusText = (TextView) holidayView.findViewById(R.id.annualLeaveDaysPastSurplus);
        getYearC11NumRightsText = (TextView) holidayView.findViewById(R.id.getYearC11NumRights);
        getYearC11NumSurplusText = (TextView) holidayView.findViewById(R.id.getYearC11NumSurplus);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView mEmptyView = new TextView(getActivity());
        mEmptyView.setLayoutParams(layoutParams);
        mEmptyView.setTextColor(getResources().getColor(R.color.normal_font));
        mEmptyView.setTextSize(20f);
        mEmptyView.setText("本年暫無請假信息");
        mEmptyView.setGravity(Gravity.CENTER);

        // The empty view is added to the list's parent because setEmptyView only toggles
        // visibility, and a view outside the hierarchy would never be drawn. The text shows while
        // the adapter holds no records.
        listView = (ListView) contentView2.findViewById(R.id.listview);
        ((ViewGroup) listView.getParent()).addView(mEmptyView);
        listView.setEmptyView(mEmptyView);

        lavDetails = new ArrayList<>();
        listView.setAdapter(new LavDetailAdapter(getActivity(), lavDetails));

        pager = (ViewPager) contentView.findViewById(R.id.leave_pager);
        pager.setBackgroundColor(getActivity().getResources().getColor(R.color.grey_6));
        pager.setPageTransformer(true, new ViewPagerTransformerScaleAlpha());
        // Only onPageSelected matters; it keeps the tab colors in step when the user swipes
        // instead of tapping a tab.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                selectTab(position);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // The position of a page in this list is its pager position: the entitlement page is 0 and
        // the record list is 1.
        pageViews = new ArrayList<>();
        pageViews.add(holidayView);
        pageViews.add(contentView2);

        pager.setAdapter(new LeavePagerAdapter());

        tabs = (ViewGroup) contentView.findViewById(R.id.tabs);
        for (int j = 0; j < tabs.getChildCount(); j++) {
            View view = tabs.getChildAt(j);
            // A tab's child index becomes the page index, so the tab order in the layout must
            // match the order of pageViews.
            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    int index = tabs.indexOfChild(view);
                    pager.setCurrentItem(index, true);
                }
            });
        }
        // onPageSelected is not called for the first page shown, so the first tab is highlighted
        // by hand here.
        selectTab(0);

        // The first request takes only the token; the second also sends the year in params. The
        // two are started one after the other, so their callbacks may arrive in either order.
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "假別信息搜索中",
                true, RequestType.GET, Urls.queryHoliday.getValue(), CommonHttpUtil.getToken(getActivity()), new LeaveHolidayCallback(this));
        HttpJsonAsyncTask.execute(getActivity(), httpJsonAsyncOptions);
        HashMap<String, Object> params = new HashMap<>();
        params.put("year", year);
        HttpJsonAsyncOptions httpJsonAsyncOptions2 = new HttpJsonAsyncOptions(true, "年請假信息加載中",
                true, RequestType.GET, Urls.queryLavDetailBetweenStartAndEndDate.getValue(), params, null, CommonHttpUtil.getToken(getActivity()), new LeaveDetailCallback2(this));
        HttpJsonAsyncTask.execute(getActivity(), httpJsonAsyncOptions2);
        return contentView;
    }

    /**
     * Serves the prebuilt page views directly instead of creating new ones per position.
     */
    private class LeavePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as the key, so comparing identity is
            // enough to match a view to its key.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The same view instance is added to the container each time its position is
            // instantiated, and it is returned as the page key.
            container.addView(pageViews.get(position));


            return pageViews.get(position);
        }

    }
}
