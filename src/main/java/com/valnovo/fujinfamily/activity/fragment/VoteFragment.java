/*
 * Shows questionnaires in two tabs, not joined and joined, each a PullToRefreshListView inside a
 * ViewPager page. Loads go through loadNoJoin and loadJoined, which run a login check and pass its
 * status to NoJoinRequest or JoinedRequest; their callbacks fill the adapters and manage footers
 * and refresh modes. Pull-down reloads page 1 and pull-up requests the next page, computed from
 * the loaded item count. Page instantiation and a RESULT_OK return also reload page 1. Tapping a
 * row opens the detail activity, with not-joined real-name items passing a login check first.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.VoteDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.PaperHeadAdapter2;
import com.valnovo.fujinfamily.bean.PaperHead;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class VoteFragment extends BaseFragment {
    private TabWidget tabWidget;
    private ViewPager paperPager;
    /**
     * JSON of the most recently tapped not-joined row, overwritten on each tap.
     */
    private String detailJson;
    /**
     * Package-visible so NoJoinRequest and NoJoinCallback can read and change this list directly.
     */
    PullToRefreshListView noJoinList;
    /**
     * Package-visible so JoinedRequest and JoinedCallback can read and change this list directly.
     */
    PullToRefreshListView joinedList;
    /**
     * Endpoint last chosen by either request; each request sets it and reads it straight away
     * within the same onResult.
     */
    String requestUrl;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_vote, container, false);

        // Both pages inflate the same layout, so each list is found by the same id inside its own
        // page view.
        View noJoinedPage = inflater.inflate(R.layout.page_paper, null, false);
        View joinedPage = inflater.inflate(R.layout.page_paper, null, false);

        tabWidget = (TabWidget) view.findViewById(R.id.tabPaper);
        tabWidget.setStripEnabled(false);
        paperPager = (ViewPager) view.findViewById(R.id.paperViewpager);
        paperPager.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        noJoinList = (PullToRefreshListView) noJoinedPage.findViewById(R.id.paperList);
        joinedList = (PullToRefreshListView) joinedPage.findViewById(R.id.paperList);
        // Array order fixes the index mapping used throughout: 0 is not joined and 1 is joined,
        // matching the tab indices, highlightTab and the switch in instantiateItem.
        PaperPagerAdapter paperPagerAdapter = new PaperPagerAdapter(new View[]{noJoinedPage, joinedPage});
        paperPager.setAdapter(paperPagerAdapter);

        noJoinList.setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_gif));
        joinedList.setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_gif));
        // Each adapter starts empty; the request callbacks fill the list returned by its
        // getPapers().
        noJoinList.setAdapter(new PaperHeadAdapter2(getActivity(), new ArrayList<PaperHead>()));
        joinedList.setAdapter(new PaperHeadAdapter2(getActivity(), new ArrayList<PaperHead>()));

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Shown by the pull-to-refresh list whenever its adapter has no rows.
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(layoutParams);
        emptyView.setTextColor(getResources().getColor(R.color.grey_8));
        emptyView.setTextSize(16);
        emptyView.setText(getString(R.string.no_data));
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        noJoinList.setEmptyView(emptyView);
        // A second TextView is built because an Android view can have only one parent.
        TextView joinedEmptyView = new TextView(getActivity());
        joinedEmptyView.setLayoutParams(layoutParams);
        joinedEmptyView.setTextColor(getResources().getColor(R.color.grey_8));
        joinedEmptyView.setTextSize(16);
        joinedEmptyView.setText(getString(R.string.no_data));
        joinedEmptyView.setBackgroundColor(getResources().getColor(R.color.white));
        joinedEmptyView.setGravity(Gravity.CENTER);
        joinedList.setEmptyView(joinedEmptyView);

        // A tab click moves the pager with animation and highlights the tab at once; swipes reach
        // highlightTab through onPageSelected below.
        for (int i = 0; i < tabWidget.getTabCount(); i++) {
            final int tabIndex = i;
            tabWidget.getChildTabViewAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paperPager.setCurrentItem(tabIndex, true);
                    highlightTab(tabIndex);
                }
            });
        }

        paperPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Joined rows open the detail with isJoined "Y" and no login check, using request code 0.
        joinedList.getRefreshableView().setOnItemClickListener(new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VoteDetailActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail", JSON.toJSONString
                        (parent.getItemAtPosition(position)));
                intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", "Y");
                startActivityForResult(intent, 0);
            }
        });
        noJoinList.getRefreshableView().setOnItemClickListener(new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is serialized with fastjson and reparsed as PaperHead to read its
                // status and real-name flag.
                Object data = parent.getItemAtPosition(position);
                // The checkLogin callback reads a copy of detailJson taken at tap time, so a
                // second tap before that callback arrives does not affect it.
                detailJson = JSON.toJSONString(data);
                final String tappedJson = detailJson;
                PaperHead vote = JSON.parseObject(detailJson, PaperHead.class);
                // Status "2" opens the detail directly, skipping the real-name check.
                if ("2".equals(vote.getStatus())) {
                    Intent intent = new Intent(getActivity(), VoteDetailActivity.class);
                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail", JSON.toJSONString
                            (parent.getItemAtPosition(position)));
                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", "N");
                    startActivityForResult(intent, 0);
                } else if ("Y".equals(vote.getIsRealName())) {
                    CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
                        @Override
                        public void onResult(int status) {
                            if (status == 1) {
                                Intent intent = new Intent(getActivity(), VoteDetailActivity.class);
                                intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail",
                                        tappedJson);
                                intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", "N");
                                startActivityForResult(intent, 0);
                            } else {
                                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                                startActivityForResult(intent, 1);
                            }
                        }
                    });
                } else {
                    // All remaining items open the detail without a login check.
                    Intent intent = new Intent(getActivity(), VoteDetailActivity.class);
                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail", detailJson);
                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", "N");
                    startActivityForResult(intent, 0);
                }
            }
        });

        joinedList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                PaperHeadAdapter2 adapter = (PaperHeadAdapter2) ((HeaderViewListAdapter)
                        joinedList.getRefreshableView().getAdapter()).getWrappedAdapter();

                // next page after the pages already loaded
                int page = 1 + (adapter.getPapers().isEmpty() ? 0 : adapter.getPapers().size()) / 10 +
                        (((adapter.getPapers().isEmpty() ? 0 : adapter.getPapers().size()) % 10 > 0) ?
                                1 : 0);

                // Example with page size 10: no items give page 1, 20 give 1 + 2 + 0 = 3, and 25
                // give 1 + 2 + 1 = 4; the divisor must stay equal to the page size passed here.
                loadJoined(page, 10, new RefreshCallback() {
                    @Override
                    public void onDone() {
                        // The response callbacks call this before their httpOK check, so the
                        // indicator closes on failure too.
                        refreshView.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Pull-down always requests page 1, which makes JoinedCallback clear the list
                // before refilling it.
                loadJoined(1, 10, new RefreshCallback() {
                    @Override
                    public void onDone() {
                        refreshView.onRefreshComplete();
                    }
                });
            }
        });

        noJoinList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                PaperHeadAdapter2 adapter = (PaperHeadAdapter2) ((HeaderViewListAdapter)
                        noJoinList.getRefreshableView().getAdapter()).getWrappedAdapter();

                // next page after the pages already loaded
                int page = 1 + (adapter.getPapers().isEmpty() ? 0 : adapter.getPapers().size()) / 10 +
                        (((adapter.getPapers().isEmpty() ? 0 : adapter.getPapers().size()) % 10 > 0) ?
                                1 : 0);

                // Same next-page arithmetic as the joined list, applied to the not-joined
                // adapter's item count.
                loadNoJoin(page, 10, new RefreshCallback() {
                    @Override
                    public void onDone() {
                        refreshView.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Requests page 1, so NoJoinCallback clears the not-joined list before refilling
                // it.
                loadNoJoin(1, 10, new RefreshCallback() {
                    @Override
                    public void onDone() {
                        refreshView.onRefreshComplete();
                    }
                });
            }
        });

        highlightTab(0);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK triggers reloads, whether the result comes from the detail (code 0) or
        // the login screen (code 1); both tabs then reload page 1 without a refresh callback.
        switch (resultCode) {
            case Activity.RESULT_OK:
                loadNoJoin(1, 10, null);
                loadJoined(1, 10, null);
                break;
        }

    }

    /**
     * Only indices 0 and 1 change styling: the active tab gets a white background with
     * theme-colored text, the other a blue background with white text. Each tab needs a TextView
     * tagged "text".
     */
    private void highlightTab(int activeIndex) {
        View noJoinTab = tabWidget.getChildAt(0);
        View joinedTab = tabWidget.getChildAt(1);
        TextView nojoinText = (TextView) noJoinTab.findViewWithTag("text");
        TextView joinedText = (TextView) joinedTab.findViewWithTag("text");
        if (activeIndex == 0) {
            nojoinText.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_tuan_corner_white));
            nojoinText.setTextColor(getResources().getColor(R.color.normal_theme));
            joinedText.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_shop_corner_blue));
            joinedText.setTextColor(0xFFFFFFFF);
        } else if (activeIndex == 1) {
            nojoinText.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_tuan_corner_blue));
            nojoinText.setTextColor(0xFFFFFFFF);
            joinedText.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_shop_corner_white));
            joinedText.setTextColor(getResources().getColor(R.color.normal_theme));
        }
    }

    /**
     * Serves the two prebuilt page views instead of inflating new ones, so the same list instances
     * are reused when a page is re-added.
     */
    class PaperPagerAdapter extends PagerAdapter {
        private View[] pages;

        public PaperPagerAdapter(View[] pages) {
            this.pages = pages;
        }

        /**
         * Detaches the view from the pager but keeps it in pages for reuse.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pages[position]);
        }

        public int getCount() {
            return pages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(pages[position]);

            switch (position) {
                case 0:
                    // Every instantiation of a page reloads its list from page 1.
                    loadNoJoin(1, 10, null);
                    break;

                case 1:
                    loadJoined(1, 10, null);
                    break;
            }

            // The page view itself serves as the key object, which isViewFromObject compares by
            // identity.
            return pages[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The login status from checkLogin decides the endpoint inside NoJoinRequest; callback may be
     * null, as the response handler checks.
     */
    public void loadNoJoin(int page, int pageSize, RefreshCallback callback) {
        CommonHttpUtil.checkLogin(getActivity(), new NoJoinRequest(this, page, pageSize, callback));
    }

    /**
     * Same flow as loadNoJoin but goes through JoinedRequest for the joined list.
     */
    public void loadJoined(int page, int pageSize, RefreshCallback callback) {
        CommonHttpUtil.checkLogin(getActivity(), new JoinedRequest(this, page, pageSize, callback));
    }

    /**
     * Called by the response callbacks at the start of handling, before they check httpOK.
     */
    interface RefreshCallback {
        void onDone();
    }
}
