/*
 * Shows a two-page pager, shops on page 0 and group-buy offers on page 1, each a pull-to-refresh
 * list that pages through server results ten rows at a time. The filter state lives in view tags
 * rather than fields: each page's category button tag holds the chosen category number, its sort
 * button tag the sort number, and its search-text tag the keyword, and every load reads them back
 * from there. One category popup, a two-level list, and one sort popup are shared by both pages,
 * so each handler first asks the pager which page is current before writing tags or loading.
 * loadShops and loadTuans send a GET, merge the parsed rows into the adapter's own list, and
 * switch the list between two-way paging and a "no more data" footer.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.SearchTuanActivity;
import com.valnovo.fujinfamily.activity.ShopDetailActivity;
import com.valnovo.fujinfamily.activity.TuanDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.GrouponCategoryAdapter;
import com.valnovo.fujinfamily.adapter.ShopAdapter;
import com.valnovo.fujinfamily.adapter.TuanAdapter;
import com.valnovo.fujinfamily.bean.GrouponCategory;
import com.valnovo.fujinfamily.bean.GrouponSort;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Shop;
import com.valnovo.fujinfamily.bean.Tuan;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TuanFragment extends BaseFragment {

    /**
     * Both popups are shared by the two pages; each opens under whichever button was tapped, and
     * its dismiss listener turns that button white again.
     */
    private PopupWindow categoryWindow;
    private PopupWindow sortWindow;

    /**
     * The tags of these four buttons carry the current category number and sort number for each
     * page; they start out null, so the first loads send no category or sort.
     */
    private TextView shopCategoryButton;
    private TextView shopSortButton;
    private TextView tuanCategoryButton;
    private TextView tuanSortButton;

    /**
     * Left holds the top-level categories, right the sub-categories of the chosen root; both live
     * inside the category popup.
     */
    private ListView categoryLeftList;
    private ListView categoryRightList;
    private ListView sortList;
    /**
     * Both lists wrap their adapters in a HeaderViewListAdapter, so code that needs the row lists
     * unwraps it first.
     */
    private PullToRefreshListView shopList;
    private PullToRefreshListView tuanList;
    private ViewPager viewPager;
    private TabWidget tabWidget;

    /**
     * Their tags hold the active search keyword for each page; a null tag means no keyword filter.
     */
    private TextView shopSearchKeyText;
    private TextView tuanSearchKeyText;

    /**
     * Its tag is sent to the search screen as the current keyword.
     */
    private ImageView searchImage;

    public TuanFragment() {
        new Handler();
    }

    /**
     * Handles the result of the search screen, which the search icon opens with request code 1. A
     * non-blank keyword is trimmed, stored in the tag of the current page's search-text view and
     * shown there, and page 1 is reloaded with that page's category and sort. Because the keyword
     * stays in the tag, later category, sort and pull-up loads keep using it until a pull-down
     * clears it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 1 && data != null) {
            String keyWord = data.getStringExtra("com.valnovo.fujinfamily.activity.SearchTuanFragment.search_key");
            if (keyWord != null && keyWord.trim().length() > 0) {
                keyWord = keyWord.trim();
                String catNo;
                String sortNo;
                // The current page decides which page's filters the keyword joins; the other
                // page's keyword is left as it was.
                switch (viewPager.getCurrentItem()) {
                    case 0: {
                        catNo = (String) shopCategoryButton.getTag();
                        sortNo = (String) shopSortButton.getTag();
                        shopSearchKeyText.setTag(keyWord);
                        shopSearchKeyText.setText("當前的搜索條件為：“" + keyWord + "”，下拉刷新清空搜索條件。");
                        shopSearchKeyText.setVisibility(View.VISIBLE);
                        loadShops(1, 10, catNo, sortNo, keyWord, null, true, "商家數據查詢中");
                        break;
                    }
                    case 1: {
                        catNo = (String) tuanCategoryButton.getTag();
                        sortNo = (String) tuanSortButton.getTag();
                        tuanSearchKeyText.setTag(keyWord);
                        tuanSearchKeyText.setText("當前的搜索條件為：“" + keyWord + "”，下拉刷新清空搜索條件。");
                        tuanSearchKeyText.setVisibility(View.VISIBLE);
                        loadTuans(1, 10, catNo, sortNo, keyWord, null, true, "團購數據查詢中");
                        break;
                    }
                    // The pager adapter is built with exactly two pages, so this branch is reached
                    // only for an index other than 0 or 1.
                    default:
                        Toast.makeText(getActivity(), "沒有此搜索選項", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds both pages, both popups and every listener, then starts the category request. The
     * pages are not attached here; TuanPagerAdapter adds them to the pager and issues the first
     * load for each one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tuan, container, false);
        final View categoryWindowView = inflater.inflate(R.layout.window_category, null, false);
        final View sortWindowView = inflater.inflate(R.layout.window_sort, null, false);
        // Both pages use the same layout, so their children share IDs and every lookup below must
        // go through the right page view.
        final View shopPageView = inflater.inflate(R.layout.page_tuan, null, false);
        final View tuanPageView = inflater.inflate(R.layout.page_tuan, null, false);
        tabWidget = (TabWidget) view.findViewById(R.id.tabTuan);
        tabWidget.setStripEnabled(false);
        searchImage = (ImageView) view.findViewById(R.id.searchEdit);
        viewPager = (ViewPager) view.findViewById(R.id.tuanViewpager);
        viewPager.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        // Full-screen, focusable and outside-touchable with a background drawable set, so a tap
        // outside it or the back key dismisses it.
        categoryWindow = new PopupWindow(categoryWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryWindow.setFocusable(true);
        categoryWindow.setOutsideTouchable(true);
        categoryWindow.update();
        // An animation style of 0 turns off the enter and exit animation for this popup only; the
        // sort popup keeps the default.
        categoryWindow.setAnimationStyle(0);
        categoryWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));

        // The sort popup is half the screen width wide, and its height is the helper's result for
        // 86.
        int sortWindowHeightPx = com.bumptech.glide.load.AppUtil.dp2Pix(getActivity(), 86.0F);
        int screenWidth = com.bumptech.glide.load.AppUtil.getScreenSize(getActivity())[0];
        sortWindow = new PopupWindow(sortWindowView, screenWidth / 2, sortWindowHeightPx);
        sortWindow.setFocusable(true);
        sortWindow.setOutsideTouchable(true);
        sortWindow.update();
        sortWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));

        categoryLeftList = (ListView) categoryWindowView.findViewById(R.id.listViewLeft);
        categoryRightList = (ListView) categoryWindowView.findViewById(R.id.listViewRight);
        sortList = (ListView) sortWindowView.findViewById(R.id.listView);
        shopSearchKeyText = (TextView) shopPageView.findViewById(R.id.search_key_txt);
        tuanSearchKeyText = (TextView) tuanPageView.findViewById(R.id.search_key_txt);

        shopList = (PullToRefreshListView) shopPageView.findViewById(R.id.tuanList);
        tuanList = (PullToRefreshListView) tuanPageView.findViewById(R.id.tuanList);

        shopCategoryButton = (TextView) shopPageView.findViewById(R.id.btnCategory);
        shopSortButton = (TextView) shopPageView.findViewById(R.id.btnSort);
        tuanCategoryButton = (TextView) tuanPageView.findViewById(R.id.btnCategory);
        tuanSortButton = (TextView) tuanPageView.findViewById(R.id.btnSort);

        // The left list starts with a single root entry that has only its name set; a server
        // request at the end of this method supplies the rest.
        List<GrouponCategory> initCategoryList = new ArrayList<>();
        GrouponCategory allCategory = new GrouponCategory();
        allCategory.setCategoryName("全部分類");
        initCategoryList.add(allCategory);
        categoryLeftList.setAdapter(new GrouponCategoryAdapter(getActivity(),
                initCategoryList));
        categoryRightList.setAdapter(new GrouponCategoryAdapter(getActivity(),
                new ArrayList<GrouponCategory>()));

        // This local list shadows the sortList field, which is the popup ListView, hence
        // this.sortList below. B and C are the only sort numbers that updateSortSelection maps to
        // a row.
        List<GrouponSort> sortList = new ArrayList<>();
        sortList.add(new GrouponSort("B", "价格优惠"));
        sortList.add(new GrouponSort("C", "好評優先"));
        this.sortList.setAdapter(new SortAdapter(getActivity(),
                sortList));

        // This array order fixes the index meaning used everywhere in the class: 0 is the shop
        // page and 1 the group-buy page.
        viewPager.setAdapter(new TuanPagerAdapter(new View[]{shopPageView, tuanPageView}));

        // Only the labels are set here; the tags stay null until the user picks from a popup.
        shopCategoryButton.setText(initCategoryList.get(0).getCategoryName());
        tuanCategoryButton.setText(initCategoryList.get(0).getCategoryName());
        shopSortButton.setText(sortList.get(0).getSortName());
        tuanSortButton.setText(sortList.get(0).getSortName());

        shopList.setGifView(R.drawable.pulltorefresh_gif);
        shopList.setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_gif));

        tuanList.setGifView(R.drawable.pulltorefresh_gif);
        tuanList.setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_gif));

        // The adapters start empty; loadShops and loadTuans write into the lists returned by
        // getShops and getTuans and then notify the adapters.
        ShopAdapter shopAdapter = new ShopAdapter(getActivity(), new ArrayList<Shop>());
        shopList.setAdapter(shopAdapter);
        TuanAdapter tuanAdapter = new TuanAdapter(getActivity(), new ArrayList<Tuan>());
        tuanList.setAdapter(tuanAdapter);

        // Each list gets its own empty view because one view cannot sit in two parents; both fill
        // the list area with centred no-data text on white.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(params);
        emptyView.setTextColor(getActivity().getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(16.0F);
        emptyView.setText(getString(R.string.no_data));
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        shopList.setEmptyView(emptyView);

        TextView emptyView1 = new TextView(getActivity());
        emptyView1.setLayoutParams(params);
        emptyView1.setTextColor(getActivity().getResources().getColor(R.color.normal_font));
        emptyView1.setTextSize(16.0F);
        emptyView1.setText(getString(R.string.no_data));
        emptyView1.setGravity(Gravity.CENTER);
        emptyView1.setBackgroundColor(getResources().getColor(R.color.white));
        tuanList.setEmptyView(emptyView1);

        // Tab clicks move the pager and restyle the tabs directly; swipes restyle them through
        // onPageSelected below.
        for (int i = 0; i < tabWidget.getTabCount(); i++) {
            final int position = i;
            tabWidget.getChildTabViewAt(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, true);

                    updateTabStyle(position);
                }
            });
        }

        // Before opening, updateCategorySelection marks the rows that match this page's stored
        // category. The button turns grey while the popup is open, and the dismiss listener turns
        // it white again.
        shopCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCategorySelection(TuanFragment.this);
                categoryWindow.showAsDropDown(v);
                v.setBackgroundColor(getResources().getColor(R.color.grey_1));
            }
        });
        tuanCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCategorySelection(TuanFragment.this);
                categoryWindow.showAsDropDown(v);
                v.setBackgroundColor(getResources().getColor(R.color.grey_1));
            }
        });

        // Before opening, updateSortSelection marks the row that matches this page's stored sort
        // number; the button is greyed the same way as the category buttons.
        shopSortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSortSelection(TuanFragment.this);
                sortWindow.showAsDropDown(v);
                v.setBackgroundColor(getResources().getColor(R.color.grey_1));
            }
        });
        tuanSortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSortSelection(TuanFragment.this);
                sortWindow.showAsDropDown(v);
                v.setBackgroundColor(getResources().getColor(R.color.grey_1));
            }
        });

        // A root with sub-categories only fills the right list and keeps the popup open; a root
        // without them is applied at once as the final choice for the current page.
        categoryLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GrouponCategory item = (GrouponCategory) parent.getItemAtPosition(position);

                // getChildAt covers only the rows currently on screen, so positions beyond them
                // give null and are skipped; the visible rows are reset to grey before the clicked
                // one may turn white.
                for (int i = 0; i < parent.getCount(); i++) {
                    View v = parent.getChildAt(i);
                    if (v != null) {
                        v.setBackgroundColor(getResources().getColor(R.color.grey_1));
                    }
                }

                List<GrouponCategory> secondList = item.getCateGoryList();
                GrouponCategoryAdapter adapter = (GrouponCategoryAdapter) categoryRightList.getAdapter();
                // Edits go to the adapter's own list, so it is cleared and refilled in place
                // rather than replaced; a leaf click therefore also empties the right side.
                List<GrouponCategory> preList = adapter.getCategories();
                preList.clear();
                adapter.notifyDataSetChanged();
                int index = viewPager.getCurrentItem();
                if (secondList != null && !secondList.isEmpty()) {
                    preList.addAll(secondList);
                    view.setBackgroundColor(Color.WHITE);
                    adapter.notifyDataSetChanged();
                } else {
                    // Applying a leaf: label and tag the current page's category button, then
                    // reload page 1 keeping that page's sort and keyword.
                    switch (index) {
                        case 0: {
                            shopCategoryButton.setText(item.getCategoryName());
                            shopCategoryButton.setTag(item.getCategoryNo());
                            String shopSort = (String) shopSortButton.getTag();
                            String cond = (String) shopSearchKeyText.getTag();
                            loadShops(1, 10, item.getCategoryNo(), shopSort, cond, null, true, "商家信息加載中");
                            break;
                        }
                        case 1: {
                            tuanCategoryButton.setText(item.getCategoryName());
                            tuanCategoryButton.setTag(item.getCategoryNo());
                            String tuanSort = (String) tuanSortButton.getTag();
                            String cond = (String) tuanSearchKeyText.getTag();
                            loadTuans(1, 10, item.getCategoryNo(), tuanSort, cond, null, true, "優惠信息加載中");
                            break;
                        }
                        default:
                            break;
                    }
                    categoryWindow.dismiss();
                }
            }
        });
        // Every right-hand row is a sub-category, so any click applies it to the current page and
        // closes the popup.
        categoryRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GrouponCategory item = (GrouponCategory) parent.getItemAtPosition(position);
                int index = viewPager.getCurrentItem();
                switch (index) {
                    case 0: {
                        shopCategoryButton.setText(item.getCategoryName());
                        shopCategoryButton.setTag(item.getCategoryNo());
                        String shopSort = (String) shopSortButton.getTag();
                        String cond = (String) shopSearchKeyText.getTag();
                        loadShops(1, 10, item.getCategoryNo(), shopSort, cond, null, true, "商家信息加載中");
                        break;
                    }
                    case 1: {
                        tuanCategoryButton.setText(item.getCategoryName());
                        tuanCategoryButton.setTag(item.getCategoryNo());
                        String tuanSort = (String) tuanSortButton.getTag();
                        String cond = (String) tuanSearchKeyText.getTag();
                        loadTuans(1, 10, item.getCategoryNo(), tuanSort, cond, null, true, "優惠信息加載中");
                        break;
                    }
                    default:
                        break;
                }
                categoryWindow.dismiss();
            }
        });

        // Stores the chosen sort number on the current page's sort button and reloads page 1 with
        // that page's category and keyword.
        this.sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GrouponSort item = (GrouponSort) parent.getItemAtPosition(position);
                int index = viewPager.getCurrentItem();
                switch (index) {
                    case 0: {
                        shopSortButton.setText(item.getSortName());
                        shopSortButton.setTag(item.getSortNo());
                        String cateNo = (String) shopCategoryButton.getTag();
                        String cond = (String) shopSearchKeyText.getTag();
                        loadShops(1, 10, cateNo, item.getSortNo(), cond, null, true, "商家信息加載中");
                        break;
                    }
                    case 1: {
                        tuanSortButton.setText(item.getSortName());
                        tuanSortButton.setTag(item.getSortNo());
                        String cateNo = (String) tuanCategoryButton.getTag();
                        String cond = (String) tuanSearchKeyText.getTag();
                        loadTuans(1, 10, cateNo, item.getSortNo(), cond, null, true, "優惠信息加載中");
                        break;
                    }
                    default:
                        break;
                }
                sortWindow.dismiss();
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float offset, int pxOffset) {
            }

            public void onPageScrollStateChanged(int state) {
            }

            // Keeps the tab styling in step with pages reached by swiping.
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }
        });

        // Request code 1 is the one onActivityResult waits for.
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchTuanActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.SearchTuanFragment.search_key", (String) searchImage.getTag());
                startActivityForResult(intent, 1);
            }
        });

        // The tapped item goes to the detail screen as a fastjson string. getItemAtPosition runs
        // on the inner ListView, whose wrapped adapter counts header rows, so the position maps to
        // the right row.
        tuanList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TuanDetailActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.TuanDetailFragment.detail",
                        JSON.toJSONString(parent.getItemAtPosition(position)));
                startActivity(intent);
            }
        });

        shopList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.ShopDetailFragment.detail_json",
                        JSON.toJSONString(parent.getItemAtPosition(position)));
                startActivity(intent);
            }
        });

        tuanList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // The rows are reached through the header wrapper to the TuanAdapter's list, the
                // same list loadTuans appends to.
                List<Tuan> tuanss = ((TuanAdapter) ((HeaderViewListAdapter) tuanList.getRefreshableView().getAdapter()).getWrappedAdapter()).getTuans();
                int size = 0;
                if (!tuanss.isEmpty()) {
                    size = tuanss.size();
                }
                // Page number for the next batch: 0 rows gives size 10 and page 9/10+1 = 1; 10
                // rows gives size 20 and page 19/10+1 = 2; 20 rows gives page 3.
                size += 10;
                int page = (size - 1) / 10 + 1;

                String catNo = (String) tuanCategoryButton.getTag();
                String sortNo = (String) tuanSortButton.getTag();
                String cond = (String) tuanSearchKeyText.getTag();
                // Keeps the current category, sort and keyword. The callback ends the pull-up
                // animation whether or not the request succeeds, and showProgress is false here.
                loadTuans(page, 10, catNo, sortNo, cond, new LoadCallback() {
                    @Override
                    public void onComplete() {
                        refreshView.onRefreshComplete();
                    }
                }, false, "團購數據查詢中");

            }

            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Pull-down clears the keyword, as the hint text promises, hides the hint, and
                // reloads page 1 with the category and sort kept.
                tuanSearchKeyText.setText("");
                tuanSearchKeyText.setTag(null);
                tuanSearchKeyText.setVisibility(View.GONE);
                String catNo = (String) tuanCategoryButton.getTag();
                String sortNo = (String) tuanSortButton.getTag();
                loadTuans(1, 10, catNo, sortNo, null, new LoadCallback() {
                    @Override
                    public void onComplete() {
                        refreshView.onRefreshComplete();
                    }
                }, false, "團購數據查詢中");

            }
        });

        // The shop page follows the same paging and reset rules as the group-buy list above.
        shopList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                List<Shop> shopss = ((ShopAdapter) ((HeaderViewListAdapter) shopList.getRefreshableView().getAdapter()).getWrappedAdapter()).getShops();
                int size = 0;
                if (!shopss.isEmpty()) {
                    size = shopss.size();
                }
                // Same arithmetic as for group buys: with 10 shops loaded, size 20 gives page 2.
                size += 10;
                int page = (size - 1) / 10 + 1;
                String catNo = (String) shopCategoryButton.getTag();
                String sortNo = (String) shopSortButton.getTag();
                String cond = (String) shopSearchKeyText.getTag();
                loadShops(page, 10, catNo, sortNo, cond, new LoadCallback() {
                    @Override
                    public void onComplete() {
                        refreshView.onRefreshComplete();
                    }
                }, false, "商家數據查詢中");
            }

            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Clearing the tag here is the only way the shop keyword is dropped; later loads
                // read a null condition.
                shopSearchKeyText.setText("");
                shopSearchKeyText.setTag(null);
                shopSearchKeyText.setVisibility(View.GONE);
                String catNo = (String) shopCategoryButton.getTag();
                String sortNo = (String) shopSortButton.getTag();
                loadShops(1, 10, catNo, sortNo, null, new LoadCallback() {
                    @Override
                    public void onComplete() {
                        refreshView.onRefreshComplete();
                    }
                }, false, "商家數據查詢中");
            }
        });

        // Turns the current page's category button white again after it was greyed on opening.
        categoryWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                switch (viewPager.getCurrentItem()) {
                    case 0: {
                        shopCategoryButton.setBackgroundColor(Color.WHITE);
                        break;
                    }
                    case 1: {
                        tuanCategoryButton.setBackgroundColor(Color.WHITE);
                        break;
                    }
                }
            }
        });
        // Turns the current page's sort button white again after it was greyed on opening.
        sortWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                switch (viewPager.getCurrentItem()) {
                    case 0: {
                        shopSortButton.setBackgroundColor(Color.WHITE);
                        break;
                    }
                    case 1: {
                        tuanSortButton.setBackgroundColor(Color.WHITE);
                        break;
                    }
                }
            }
        });

        // Styles the tabs for page 0, the pager's starting page.
        updateTabStyle(0);

        // The category request gets the left adapter and its own list, so its callback can fill
        // the popup's root list in place.
        GrouponCategoryAdapter leftGrouponCategoryAdapter = (GrouponCategoryAdapter) categoryLeftList.getAdapter();
        final List<GrouponCategory> categoryList = leftGrouponCategoryAdapter.getCategories();
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(RequestType.GET,
                Urls.queryGroupCategory.getValue(),
                new TuanCategoryLoadCallback(this, categoryList, leftGrouponCategoryAdapter)));

        return view;
    }

    /**
     * Sets the selected flags in both category lists to match the current page's stored category
     * number, before the popup opens. Flags are cleared first, then the left adapter is scanned: a
     * root whose number matches wins and stops the scan, otherwise a sub-category match records
     * its root and its index. With no tag or no match the first root is marked. The right list is
     * emptied each time and refilled with a root's sub-categories only when a sub-category
     * matched. It is static and works on whichever fragment's views are passed in.
     */
    static void updateCategorySelection(TuanFragment fragment) {

        GrouponCategoryAdapter leftAdapter = (GrouponCategoryAdapter) fragment.categoryLeftList.getAdapter();
        GrouponCategoryAdapter rightAdapter = (GrouponCategoryAdapter) fragment.categoryRightList.getAdapter();
        List<GrouponCategory> leftList = leftAdapter.getCategories();
        List<GrouponCategory> rightList = rightAdapter.getCategories();
        rightList.clear();

        String selectedCatNo = null;
        switch (fragment.viewPager.getCurrentItem()) {
            case 0: {
                selectedCatNo = (String) fragment.shopCategoryButton.getTag();
                break;
            }
            case 1: {
                selectedCatNo = (String) fragment.tuanCategoryButton.getTag();
                break;
            }
        }
        for (GrouponCategory category : leftList) {
            category.setSelected(false);
        }
        for (GrouponCategory category : rightList) {
            category.setSelected(false);
        }
        // dex is the root row to mark, defaulting to the first; dex2 is the sub-category index, or
        // -1 when none matched.
        int dex = 0;
        int dex2 = -1;
        // Example: the tag equals the second sub-category of root 3 and no root number matches;
        // subRootPos becomes 3 and dex2 1, so root 3 is marked, its second sub-category is marked,
        // and its sub-list fills the right side.
        if (selectedCatNo != null && selectedCatNo.trim().length() > 0) {
            selectedCatNo = selectedCatNo.trim();
            int matchedRootPos = -1;
            // root whose sub-category matched; the scan still goes on after such a match
            int subRootPos = -1;
            for (int i = 0; i < leftAdapter.getCount(); i++) {
                GrouponCategory root = leftAdapter.getItem(i);
                // A direct root match ends the scan at once, so no later sub-category can override
                // it.
                if (selectedCatNo.equals(root.getCategoryNo())) {
                    matchedRootPos = i;
                    break;
                }
                List<GrouponCategory> subList = root.getCateGoryList();
                if (subList != null) {
                    for (int j = 0; j < subList.size(); j++) {
                        GrouponCategory sub = subList.get(j);
                        if (selectedCatNo.equals(sub.getCategoryNo())) {
                            subRootPos = i;
                            dex2 = j;
                            break;
                        }
                    }
                }
            }
            // A direct root match takes precedence over a sub-category match.
            if (matchedRootPos == -1)
                matchedRootPos = subRootPos;
            if (matchedRootPos != -1)
                dex = matchedRootPos;
        }
        // leftList is the same list the left adapter returned items from above, so dex indexes the
        // row found in the scan.
        GrouponCategory root = leftList.get(dex);
        root.setSelected(true);
        List<GrouponCategory> subList = root.getCateGoryList();
        // With only a root matched, the right list stays empty until the user taps a root.
        if (dex2 > -1 && subList != null) {
            subList.get(dex2).setSelected(true);
            rightList.addAll(subList);
        }

        // Both adapters are notified so the popup draws the new flags and right-hand rows.
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Marks exactly one row of the shared sort list as selected for the current page. Sort number
     * C maps to row 1; B, a null tag from before any pick, or any other value maps to row 0, which
     * matches the label set on the buttons at start. Only the flags change; SortAdapter.getView
     * reads them when the popup's rows are drawn.
     */
    static void updateSortSelection(TuanFragment fragment) {
        SortAdapter adapter = (SortAdapter) fragment.sortList.getAdapter();
        List<GrouponSort> sortList = adapter.getSorts();

        String selectedSortNo = null;
        switch (fragment.viewPager.getCurrentItem()) {
            case 0: {
                selectedSortNo = (String) fragment.shopSortButton.getTag();
                break;
            }
            case 1: {
                selectedSortNo = (String) fragment.tuanSortButton.getTag();
                break;
            }
        }

        int selectedSortPos = 0;
        if ("B".equals(selectedSortNo)) {
            selectedSortPos = 0;
        } else if ("C".equals(selectedSortNo)) {
            selectedSortPos = 1;
        }

        for (int i = 0; i < sortList.size(); i++) {
            GrouponSort sort = sortList.get(i);
            if (i == selectedSortPos) {
                sort.setSelected(true);
            } else {
                sort.setSelected(false);
            }

        }
    }

    /**
     * Restyles the two tab labels, found in tab children 0 and 1 by their "text" tag: the tab for
     * the current page becomes white with theme-coloured text and the other blue with white text.
     * Any position other than 0 or 1 leaves both unchanged.
     */
    private void updateTabStyle(int position) {
        TextView shopTabText = (TextView) tabWidget.getChildAt(0).findViewWithTag("text");
        TextView tuanTabText = (TextView) tabWidget.getChildAt(1).findViewWithTag("text");
        if (position == 0) {
            shopTabText.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_tuan_corner_white));
            shopTabText.setTextColor(getResources().getColor(R.color.normal_theme));

            tuanTabText.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_shop_corner_blue));
            tuanTabText.setTextColor(Color.WHITE);
        } else if (position == 1) {
            shopTabText.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_tuan_corner_blue));
            shopTabText.setTextColor(Color.WHITE);

            tuanTabText.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_shop_corner_white));
            tuanTabText.setTextColor(getResources().getColor(R.color.normal_theme));
        }
    }

    /**
     * Requests one page of shops filtered by category, sort and keyword, and applies the response
     * to the shop list. Before the request the list is put back into two-way pull mode and any "no
     * more data" footer is removed, so a fresh load can page again. The response is merged into
     * the ShopAdapter's own list: page 1 replaces its contents and later pages append. Null
     * category, sort or keyword values go into the parameter map as null.
     */
    public void loadShops(int page, int pageSize, String categoryNo, String sortManner, String condition,
                          final LoadCallback loadCallback, boolean showProgress, String loadMsg) {
        String requestUrl = Urls.queryGroupShang.getValue();
        // Formats the pull-down "last updated" time; it is final so the response callback can use
        // it.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("categoryNo", categoryNo);
        params.put("sortManner", sortManner);
        params.put("condition", condition);
        // Pull-up is re-enabled on every load; the callback turns it off again once all rows are
        // in.
        shopList.setMode(PullToRefreshBase.Mode.BOTH);

        // The ListView's adapter is the HeaderViewListAdapter around ShopAdapter, so positions
        // count headers, then rows, then footers.
        HeaderViewListAdapter headAdapter = (HeaderViewListAdapter) shopList.getRefreshableView().getAdapter();
        int headerViewCount = shopList.getRefreshableView().getHeaderViewsCount();
        int footerViewCount = shopList.getRefreshableView().getFooterViewsCount();
        ShopAdapter wrapAdapter = (ShopAdapter) headAdapter.getWrappedAdapter();
        final List<Shop> shops = wrapAdapter.getShops();
        int wrapCount = shops.size();
        // The scan starts one before the first footer position and runs through the last footer;
        // getView on a footer position returns the footer view itself, which lets its tag be
        // matched. Example: 1 header, 10 rows and 1 footer check positions 10 and 11.
        if (footerViewCount > 0) {
            // drop the "no more data" footer before loading again
            for (int i = headerViewCount + wrapCount - 1; i < headerViewCount + wrapCount + footerViewCount; i++) {
                View view = headAdapter.getView(i, null, null);
                if ("footernomoremsg".equals(view.getTag())) {
                    shopList.getRefreshableView().removeFooterView(view);
                }
            }
        }

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(showProgress, loadMsg, true, RequestType.GET, requestUrl, params,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                        // The completion callback runs before the success check, so the refresh
                        // indicator is released on failed requests too. A fragment left while the
                        // load ran has no activity or resources to build the rows with.
                        if (loadCallback != null) loadCallback.onComplete();
                        if (success && isAdded()) {

                            List<Shop> shopList1 = new ArrayList<>();
                            // The response is parsed as a JSON object whose "shops" array holds
                            // the rows; a missing or empty array adds nothing and leaves total at
                            // 0.
                            JSONObject jsonObject = JSON.parseObject(result);
                            // Gson reads row dates in the yyyy-MM-dd'T'HH:mm:ss form, which
                            // differs from the display format above.
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                            int total = 0;
                            JSONArray array = jsonObject.getJSONArray("shops");
                            // Clearing only on page 1 and only after the response arrives keeps
                            // the old rows on screen while the request runs.
                            if (page == 1) {
                                shops.clear();
                            }
                            if (array != null && !array.isEmpty()) {
                                shopList1 = gson.fromJson(array.toJSONString(), new TypeToken<List<Shop>>() {
                                }.getType());
                                shops.addAll(shopList1);
                                // The total count is read from the first row alone, so each row is
                                // taken to carry the count for the whole result.
                                total = shops.get(0).getTotalCount();
                            }

                            // More rows remain, so the pull-up label shows page of pages. Example:
                            // total 23, pageSize 10 and page 2 give 第2頁/共3頁, since (23+9)/10 = 3.
                            if (total > shops.size()) {
                                StringBuffer label = new StringBuffer("第");
                                label.append(page).append("頁/").append("共");
                                label.append((total + pageSize - 1) / pageSize).append("頁");
                                shopList.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label.toString());
                            } else {
                                // All rows are loaded, or none came back: pull-up is disabled and
                                // a footer that cannot be selected is added, tagged
                                // footernomoremsg so the next load can find and remove it.
                                shopList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                LinearLayout linearLayout = new LinearLayout(getActivity());

                                linearLayout.setTag("footernomoremsg");
                                linearLayout.setBackgroundColor(getResources().getColor(R.color.light_grey));
                                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                linearLayout.setLayoutParams(layoutParams);
                                linearLayout.setGravity(Gravity.CENTER);
                                linearLayout.setPadding(10, 10, 10, 10);
                                TextView textView = new TextView(getActivity());
                                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                textView.setTextSize(16.0F);
                                textView.setText("無更多數據");
                                linearLayout.addView(textView);
                                shopList.getRefreshableView().addFooterView(linearLayout, null, false);
                            }

                            // Page 1 stamps the pull-down label with the load time; later pages
                            // scroll 20 pixels over 1500 ms to show that rows were added.
                            if (page == 1) {
                                StringBuilder updated = new StringBuilder("上次更新:");
                                updated.append(sdf.format(new Date()));
                                shopList.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(updated.toString());
                            } else
                                shopList.getRefreshableView().smoothScrollBy(20, 1500);
                            ((BaseAdapter) ((HeaderViewListAdapter) shopList.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();

                        }
                    }
                });

        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    /**
     * Same flow as loadShops for the group-buy page: the same parameters, footer removal and
     * paging rules, but rows come from the "wares" array and go into the TuanAdapter's list.
     */
    public void loadTuans(int page, int pageSize, String categoryNo, String sortManner, String condition,
                          final LoadCallback loadCallback, boolean showProgress, String loadMsg) {
        String requestUrl = Urls.queryGroupTuan.getValue();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINESE);
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("categoryNo", categoryNo);
        params.put("sortManner", sortManner);
        params.put("condition", condition);
        tuanList.setMode(PullToRefreshBase.Mode.BOTH);
        // The footer count is read once, before any footer is removed.
        final int footerViewCount = tuanList.getRefreshableView().getFooterViewsCount();

        HeaderViewListAdapter headAdapter = (HeaderViewListAdapter) tuanList.getRefreshableView().getAdapter();
        TuanAdapter wrappedAdapter1 = (TuanAdapter) headAdapter.getWrappedAdapter();
        int headerViewCount = tuanList.getRefreshableView().getHeaderViewsCount();
        final List<Tuan> tuans = wrappedAdapter1.getTuans();
        if (footerViewCount > 0) { // drop the "no more data" footer before loading again
            // Example: 1 header, 20 rows and 1 footer check positions 20 and 21, the last being
            // the footer.
            for (int i = headerViewCount + wrappedAdapter1.getTuans().size() - 1; i < headerViewCount + wrappedAdapter1.getTuans().size() + footerViewCount; i++) {
                View view = headAdapter.getView(i, null, null);
                if ("footernomoremsg".equals(view.getTag())) {
                    tuanList.getRefreshableView().removeFooterView(view);
                }
            }
        }

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(showProgress, loadMsg, true, RequestType.GET, requestUrl, params,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                        // The callback fires before the success check, so a failed request still
                        // ends the refresh animation. A fragment left while the load ran has no
                        // activity or resources to build the rows with.
                        if (loadCallback != null) loadCallback.onComplete();
                        if (success && isAdded()) {

                            List<Tuan> tuanList1 = new ArrayList<>();
                            JSONObject jsonObject = JSON.parseObject(result);
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                            int total = 0;
                            // Group-buy rows come from "wares", not the "shops" key used for
                            // shops.
                            JSONArray array = jsonObject.getJSONArray("wares");
                            if (page == 1) {
                                tuans.clear();
                            }
                            if (array != null && !array.isEmpty()) {
                                tuanList1 = gson.fromJson(array.toJSONString(), new TypeToken<List<Tuan>>() {
                                }.getType());
                                tuans.addAll(tuanList1);
                                // As with shops, the total is taken from the first row only.
                                total = tuans.get(0).getTotalCount();
                            }
                            // Same page-of-pages rule as for shops; total 0 from an empty response
                            // falls into the footer branch.
                            if (total > tuans.size()) {
                                StringBuffer label = new StringBuffer("第");
                                label.append(page).append("頁/").append("共");
                                label.append((total + pageSize - 1) / pageSize).append("頁");
                                tuanList.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label.toString());
                            } else {
                                // Pull-up is turned off until the next load resets the mode to
                                // both directions.
                                tuanList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                LinearLayout linearLayout = new LinearLayout(getActivity());

                                linearLayout.setTag("footernomoremsg");
                                linearLayout.setBackgroundColor(getResources().getColor(R.color.light_grey));
                                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                linearLayout.setLayoutParams(layoutParams);
                                linearLayout.setGravity(Gravity.CENTER);
                                linearLayout.setPadding(10, 10, 10, 10);
                                TextView textView = new TextView(getActivity());
                                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                textView.setTextSize(16.0F);
                                textView.setText("無更多數據");
                                linearLayout.addView(textView);
                                tuanList.getRefreshableView().addFooterView(linearLayout, null, false);
                            }

                            // Page 1 stamps the refresh time; later pages nudge the list down 20
                            // pixels.
                            if (page == 1) {
                                StringBuilder updated = new StringBuilder("上次更新:");
                                updated.append(sdf.format(new Date()));
                                tuanList.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(updated.toString());
                            } else
                                tuanList.getRefreshableView().smoothScrollBy(20, 1500);

                            ((BaseAdapter) ((HeaderViewListAdapter) tuanList.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();


                        }
                    }
                });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    /**
     * Serves the two prebuilt page views in array order. Each time the pager instantiates a page,
     * the view is attached and page 1 is loaded for it with the stored category and sort but no
     * keyword, so the first load of each list starts here rather than in onCreateView.
     */
    class TuanPagerAdapter extends PagerAdapter {

        private View[] pages;

        public TuanPagerAdapter(View[] pages) {
            this.pages = pages;
        }

        /**
         * Removes the same view instantiateItem added; the view object stays in the array to be
         * added again later.
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            ((ViewPager) container).removeView(pages[position]);
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ((ViewPager) container).addView(pages[position]);
            String cateNo;
            String sortNo;
            // Only positions 0 and 1 start a load; the array holds just those two pages.
            switch (position) {
                case 0: {
                    cateNo = (String) shopCategoryButton.getTag();
                    sortNo = (String) shopSortButton.getTag();
                    loadShops(1, 10, cateNo, sortNo, null, null, true, "團購數據查詢中");
                    break;
                }
                case 1: {
                    cateNo = (String) tuanCategoryButton.getTag();
                    sortNo = (String) tuanSortButton.getTag();
                    loadTuans(1, 10, cateNo, sortNo, null, null, true, "團購數據查詢中");
                    break;
                }
            }
            return pages[position];
        }

        /**
         * instantiateItem returns the page view itself, so an identity check is the match.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Draws the sort rows from the shared GrouponSort list, showing the selected row on white and
     * the rest on grey. ArrayAdapter gets resource 0 because getView inflates its own row layout.
     */
    private class SortAdapter extends ArrayAdapter<GrouponSort> {

        private List<GrouponSort> sorts;

        public SortAdapter(Context context, List<GrouponSort> sorts) {
            super(context, 0, sorts);
            this.sorts = sorts;
        }

        /**
         * Returns the list given to the constructor, which updateSortSelection edits in place.
         */
        public List<GrouponSort> getSorts() {
            return sorts;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; background and text are set on every call so nothing
            // carries over from a previous row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_window_item_1, parent, false);
            }
            GrouponSort sort = getItem(position);
            if (sort.isSelected()) {
                convertView.setBackgroundColor(Color.WHITE);
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.grey_1));
            }
            TextView nameText = (TextView) convertView.findViewById(R.id.popup_window_list_text);
            nameText.setText(sort.getSortName());

            return convertView;
        }

    }

    /**
     * Called once when a load's request ends, before success is checked; the pull listeners use it
     * to end the refresh animation. Loads started from the popups, the search result or the pager
     * pass null.
     */
    interface LoadCallback {
        void onComplete();
    }

}
