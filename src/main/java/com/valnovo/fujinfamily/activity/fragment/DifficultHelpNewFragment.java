package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.DifficultHelpAllActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.adapter.SuccourApplyAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.SuccourApply;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.ListViewForScrollView;

import java.util.List;

/**
 * 困難幫扶: the user's succour applications of the eight kinds, one pager page each, chosen from
 * two rows of four tabs. Each page shows the latest applications and opens the full list of its
 * kind, where drafts and rejected ones can be deleted; the pages reload when the screen returns.
 */
public class DifficultHelpNewFragment extends BaseToolbarFragment {

    private static final String[] TAB_NAMES = {"困難救助", "直系親屬住院", "住院慰問", "生育慰問",
            "喪葬慰問", "員工慰問", "親屬慰問", "新婚祝福"};

    ViewPager viewPager;
    /**
     * One page view per kind, in tab order; SuccourPagerAdapter serves these views.
     */
    View[] pageLists;
    /**
     * The tab row last tapped ("onetab" for kinds 1-4, "twotab" for 5-8) and the tapped child's
     * index in that row; a reload returns the pager to that page.
     */
    String tabTag = "";
    int tabIndex;
    String isGroupLeader;
    private LinearLayout tabOne;
    private LinearLayout tabTwo;

    @Override
    protected void initData() {
        getActivity().setTitle("困難幫扶");
        pageLists = new View[TAB_NAMES.length];
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_difficult_help_new, container, false);
        tabOne = (LinearLayout) view.findViewById(R.id.tab_one);
        tabTwo = (LinearLayout) view.findViewById(R.id.tab_two);
        viewPager = (ViewPager) view.findViewById(R.id.help_viewpager);
        return view;
    }

    @Override
    protected void setupListeners() {
        addTabs(tabOne, "onetab", 0);
        addTabs(tabTwo, "twotab", 4);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }
        });
        highlightTab(0);
    }

    @Override
    protected void initViews() {
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(RequestType.POST, Urls.queryLoginUserActor.getValue(),
                CommonHttpUtil.getToken(getActivity()), new GroupLeaderCallback(this)));
    }

    @Override
    public void onResume() {
        super.onResume();
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "信息加載中", true, RequestType.POST,
                Urls.querySucApplyByEmp.getValue(), CommonHttpUtil.getToken(getActivity()), new SuccourApplyListCallback(this)));
    }

    /**
     * Four tabs with a divider between each, so the tabs sit at child indexes 0, 2, 4 and 6 and a
     * tab's page is first + index / 2.
     */
    private void addTabs(LinearLayout row, final String tag, final int first) {
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                View divider = new View(getActivity());
                divider.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                divider.setBackgroundColor(getResources().getColor(R.color.grey_6));
                row.addView(divider);
            }
            TextView tab = new TextView(getActivity());
            tab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 20, 0, 20);
            tab.setText(TAB_NAMES[first + i]);
            final int childIndex = i * 2;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabTag = tag;
                    tabIndex = childIndex;
                    viewPager.setCurrentItem(first + childIndex / 2, true);
                    highlightTab(first + childIndex / 2);
                }
            });
            row.addView(tab);
        }
    }

    void highlightTab(int page) {
        for (int i = 0; i < TAB_NAMES.length; i++) {
            LinearLayout row = i < 4 ? tabOne : tabTwo;
            TextView tab = (TextView) row.getChildAt((i % 4) * 2);
            tab.setTextColor(getResources().getColor(i == page ? R.color.normal_theme : R.color.black));
        }
    }

    /**
     * Builds the page of one kind: its applications, or a placeholder when there are none, and a
     * link to all applications of that kind (succour type position + 1).
     */
    public void setPageData(final int position, List<SuccourApply> infoList) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_page_difhelp_new, viewPager, false);
        LinearLayout listLayout = (LinearLayout) view.findViewById(R.id.mybangfu);
        ListViewForScrollView listView = (ListViewForScrollView) view.findViewById(R.id.difhelp_listview);
        TextView lookAll = (TextView) view.findViewById(R.id.look_all);
        lookAll.setText("查看全部");
        if (infoList != null && infoList.size() > 0) {
            listView.setAdapter(new SuccourApplyAdapter(getActivity(), infoList));
        } else {
            TextView textView = new TextView(getActivity());
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextColor(getResources().getColor(R.color.grey_6));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(17);
            textView.setText("暫無數據");
            listLayout.addView(textView);
        }
        lookAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DifficultHelpAllActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.fragment.DifficultHelpAllFragment.Type", String.valueOf(position + 1));
                startActivity(intent);
            }
        });
        pageLists[position] = view;
    }

    /**
     * Serves the page views built by setPageData.
     */
    class SuccourPagerAdapter extends PagerAdapter {
        private final View[] pages;

        SuccourPagerAdapter(View[] pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
