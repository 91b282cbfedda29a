/*
 * Shows two pull-to-refresh questionnaire lists in a two-page ViewPager switched by a tab strip:
 * page 0 holds papers not yet joined and page 1 those already joined. Every load goes through
 * loadNoJoinPapers or loadJoinedPapers, which run a login check whose callback is a loader; the
 * loader sends the request and its response handler fills the list adapter. Paging state therefore
 * lives only in the adapter's list size and the list's pull mode. Tapping an item opens the detail
 * activity for a result, and any RESULT_OK return reloads page 1 of both lists. The
 * package-private url and list fields are written and read by the loaders and handlers.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.valnovo.fujinfamily.activity.PaperResearchDetailActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.PaperListAdapter;
import com.valnovo.fujinfamily.bean.PaperHead;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 調研問卷列表Fragment
 */
public class PaperResearchFragment extends BaseFragment {
    private TabWidget tabWidget;
    private ViewPager viewPager;

    /**
     * Each loader writes this just before building its request; the two loaders share it, so it
     * holds whichever URL was chosen last.
     */
    String url;
    /**
     * JoinedPaperLoader and JoinedResponseHandler change this list's mode and footers and refresh
     * its adapter.
     */
    PullToRefreshListView joinedList;
    /**
     * NoJoinPaperLoader and NoJoinResponseHandler change this list's mode and footers and refresh
     * its adapter.
     */
    PullToRefreshListView noJoinList;
    /**
     * Set on each tap in the not-joined list and read inside the asynchronous login callback, so
     * it holds the most recent tap when that callback runs.
     */
    private String selectedPaperJson;

    /**
     * Tab 0 is the not-joined tab and tab 1 the joined tab. The selected tab gets a white
     * background with theme-colored text, the other a blue background with white text. Any other
     * index leaves both unchanged, and each tab child must contain a TextView tagged "text".
     */
    private void updateTabStyle(int i) {
        View noJoinLayout = tabWidget.getChildAt(0);
        View joinedLayout = tabWidget.getChildAt(1);
        TextView noJoinText = (TextView) noJoinLayout.findViewWithTag("text");
        TextView joinedText = (TextView) joinedLayout.findViewWithTag("text");
        if (i == 0) {
            noJoinText.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_tuan_corner_white));
            noJoinText.setTextColor(getResources().getColor(R.color.normal_theme));
            joinedText.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_shop_corner_blue));
            joinedText.setTextColor(Color.WHITE);
        } else if (i == 1) {
            noJoinText.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_tuan_corner_blue));
            noJoinText.setTextColor(Color.WHITE);
            joinedText.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_shop_corner_white));
            joinedText.setTextColor(getResources().getColor(R.color.normal_theme));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted, so returns from the detail screen (code 0) and the login
        // screen (code 1) both reload page 1 of each list without a listener.
        if (resultCode != Activity.RESULT_OK) return;
        loadNoJoinPapers(1, 10, null);
        loadJoinedPapers(1, 10, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paper, container, false);
        // The two pages are separate inflations of one layout, so each findViewById below gets its
        // own list.
        View noJoinedView = inflater.inflate(R.layout.page_paper, null, false);
        View joinedView = inflater.inflate(R.layout.page_paper, null, false);

        tabWidget = view.findViewById(R.id.tabPaper);
        tabWidget.setStripEnabled(false);
        viewPager = view.findViewById(R.id.paperViewpager);
        viewPager.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        noJoinList = noJoinedView.findViewById(R.id.paperList);
        joinedList = joinedView.findViewById(R.id.paperList);

        // This order fixes the indices used by the tabs, updateTabStyle and instantiateItem: 0 is
        // not joined, 1 is joined.
        viewPager.setAdapter(new PaperPagerAdapter(new View[] {noJoinedView, joinedView}));

        noJoinList.setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh));
        joinedList.setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh));

        // Each list starts with an empty adapter; the response handlers later change its list and
        // call notifyDataSetChanged.
        noJoinList.setAdapter(new PaperListAdapter(getActivity(), new ArrayList<PaperHead>()));
        joinedList.setAdapter(new PaperListAdapter(getActivity(), new ArrayList<PaperHead>()));

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(layoutParams);
        emptyView.setTextColor(getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(16f);
        emptyView.setText(getString(R.string.no_data));
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        noJoinList.setEmptyView(emptyView);
        TextView joinedEmptyView = new TextView(getActivity());
        joinedEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        joinedEmptyView.setTextColor(getResources().getColor(R.color.normal_font));
        joinedEmptyView.setTextSize(16f);
        joinedEmptyView.setText(getString(R.string.no_data));
        joinedEmptyView.setBackgroundColor(getResources().getColor(R.color.white));
        joinedEmptyView.setGravity(Gravity.CENTER);
        joinedList.setEmptyView(joinedEmptyView);

        // Tab taps move the pager and restyle at once; swipes restyle through onPageSelected
        // below, so both paths keep tabs and pages in step.
        for (int i = 0; i < tabWidget.getTabCount(); i++) {
            final int index = i;
            tabWidget.getChildTabViewAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index, true);
                    updateTabStyle(index);
                }
            });
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        joinedList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PaperResearchDetailActivity.class);
                // getItemAtPosition on the ListView accounts for header rows; the item is sent as
                // a JSON string, with the isJoined extra set to Y.
                intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail", JSON.toJSONString(parent.getItemAtPosition(position)));
                intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", "Y");
                startActivityForResult(intent, 0);
            }
        });
        noJoinList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);

                selectedPaperJson = JSON.toJSONString(item);
                // The clicked item is converted to JSON and back so its fields can be read as a
                // PaperHead.
                final PaperHead ph = JSON.parseObject(selectedPaperJson, PaperHead.class);
                // Status "2" opens the detail without any login check; otherwise only papers with
                // isRealName Y require a login first.
                if ("2".equals(ph.getStatus())) {
                    Intent intent = new Intent(getActivity(), PaperResearchDetailActivity.class);
                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail", JSON.toJSONString(parent.getItemAtPosition(position)));
                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", "N");
                    startActivityForResult(intent, 0);
                } else {
                    if ("Y".equals(ph.getIsRealName())) {
                        // 實名問卷需先登錄
                        CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
                            @Override
                            public void onResult(int loginState) {
                                // When logged in, the detail opens with request code 0. Otherwise
                                // the login screen opens with code 1, and a successful login only
                                // triggers the reload in onActivityResult; it does not open the
                                // paper.
                                boolean isLoggedIn = (loginState == 1);
                                if (isLoggedIn) {
                                    Intent intent = new Intent(getActivity(), PaperResearchDetailActivity.class);
                                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail", selectedPaperJson);
                                    intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", "N");
                                    startActivityForResult(intent, 0);
                                } else {
                                    Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                                    startActivityForResult(intent, 1);
                                }
                            }
                        });
                    } else {
                        Intent intent = new Intent(getActivity(), PaperResearchDetailActivity.class);
                        intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail", selectedPaperJson);
                        intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", "N");
                        startActivityForResult(intent, 0);
                    }
                }
            }
        });

        joinedList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 加載下一頁
            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                HeaderViewListAdapter adapter = (HeaderViewListAdapter) joinedList.getRefreshableView().getAdapter();
                PaperListAdapter orderRecordListAdapter = (PaperListAdapter) adapter.getWrappedAdapter();
                List<PaperHead> papers = orderRecordListAdapter.getPaperHeads();
                // Next page number from the current item count, with a page size of 10: 0 items
                // gives 1, 20 gives 3, 23 gives 4.
                int page = ((papers.isEmpty() ? 0 : papers.size()) + 10 - 1) / 10 + 1;

                // The listener ends the pull-up animation when the handler's callback runs,
                // whether or not the request succeeded.
                loadJoinedPapers(page, 10, new LoadCompleteListener() {
                    @Override
                    public void onLoadComplete() {
                        refreshView.onRefreshComplete();
                    }
                });
            }

            // 重新加載第一頁
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes the handler clear the list before adding the reply.
                loadJoinedPapers(1, 10, new LoadCompleteListener() {
                    @Override
                    public void onLoadComplete() {
                        refreshView.onRefreshComplete();
                    }
                });
            }
        });

        noJoinList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 加載下一頁
            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                HeaderViewListAdapter adapter = (HeaderViewListAdapter) noJoinList.getRefreshableView().getAdapter();
                PaperListAdapter orderRecordListAdapter = (PaperListAdapter) adapter.getWrappedAdapter();
                List<PaperHead> papers = orderRecordListAdapter.getPaperHeads();
                // Same paging rule as the joined list, computed from this list's own adapter.
                int page = ((papers.isEmpty() ? 0 : papers.size()) + 10 - 1) / 10 + 1;

                loadNoJoinPapers(page, 10, new LoadCompleteListener() {
                    @Override
                    public void onLoadComplete() {
                        refreshView.onRefreshComplete();
                    }
                });
            }

            // 重新加載第一頁
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                loadNoJoinPapers(1, 10, new LoadCompleteListener() {
                    @Override
                    public void onLoadComplete() {
                        refreshView.onRefreshComplete();
                    }
                });
            }
        });

        // Matches the pager's initial item 0.
        updateTabStyle(0);
        return view;
    }

    /**
     * The loader serves as the login-check callback; the reported state picks the URL, and the
     * request is sent from there.
     */
    public void loadJoinedPapers(int page, int pageSize, LoadCompleteListener listener) {
        CommonHttpUtil.checkLogin(getActivity(), new JoinedPaperLoader(this, page, pageSize, listener));
    }

    public void loadNoJoinPapers(int page, int pageSize, LoadCompleteListener listener) {
        CommonHttpUtil.checkLogin(getActivity(), new NoJoinPaperLoader(this, page, pageSize, listener));
    }

    /**
     * Holds the two page views fixed; they are added to and removed from the pager but never
     * recreated.
     */
    class PaperPagerAdapter extends PagerAdapter {
        private View[] pages;
        public PaperPagerAdapter(View[] pages) {
            this.pages = pages;
        }

        /**
         * Removal only detaches the view; the array keeps it for the next instantiateItem.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pages[position]);
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Each time the pager instantiates a page, page 1 of that page's list loads without a
         * listener, so loading starts here rather than in onCreateView.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(pages[position]);
            switch (position) {
                case 0: {
                    loadNoJoinPapers(1, 10, null);
                    break;
                }
                case 1: {
                    loadJoinedPapers(1, 10, null);
                    break;
                }
            }
            return pages[position];
        }
    }

    /**
     * The response handlers call this at the start of their callback; a null listener is allowed
     * and means nothing is notified.
     */
    interface LoadCompleteListener {
        void onLoadComplete();
    }
}
