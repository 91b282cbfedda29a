/*
 * Shows a paged, pull-to-refresh list of shops, filtered by category, business circle, sort order
 * and a search keyword, with each filter picked from a drop-down popup. onCreateView builds the
 * list and the three filter popups. It also sends requests for the category and business-circle
 * lists and starts the first loadShops. Every filter change sets pageNo back to 1 and calls
 * loadShops. loadShops posts the current filter fields, then replaces or extends the shops list
 * depending on pageNo. Location fixes from LocationHelper pass the user's coordinates to the list
 * adapter, and the location client runs between onResume and onPause.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.activity.groupon.map.LocationHelper;
import com.valnovo.fujinfamily.activity.groupon.wares.WaresSortActivity;
import com.valnovo.fujinfamily.adapter.BusinessCircleAdapter;
import com.valnovo.fujinfamily.adapter.GrouponCategoryAdapter;
import com.valnovo.fujinfamily.adapter.ShopInfoAdapter;
import com.valnovo.fujinfamily.bean.BusinessCircle;
import com.valnovo.fujinfamily.bean.GrouponCategory;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.fragment.WebPageFragment;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask.RequestBuilder;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click handler for the three filter buttons and the four entries in the sort popup,
 * all dispatched by view id in onClick.
 */
public class ShopFragment extends BaseFragment
        implements OnClickListener {

    /**
     * Passed to the ShopInfoAdapter when the list is set up; loadShops clears it for page 1 and
     * appends later pages, and item clicks index into it after subtracting header rows.
     */
    private List<ShopInfo> shops;
    /**
     * Top-level categories, read by position when a row of the left category list is tapped; each
     * may hold a child list shown on the right.
     */
    List<GrouponCategory> categories;
    List<BusinessCircle> circles;

    /**
     * Captured in onCreate and used for adapters, requests, intents and the fragment manager that
     * swaps in the search page.
     */
    FragmentActivity activity;
    // 所要拉取数据的页号
    private int pageNo;
    // 页大小
    private int pageSize;
    private TextView categoryButton;
    private TextView placeButton;
    private TextView sortButton;
    private View backButton;
    // 筛选弹窗
    private PopupWindow categoryPopup;
    private PopupWindow circlePopup;
    private PopupWindow sortPopup;
    /**
     * Built lazily on the first showShopPopup call and reused afterwards.
     */
    PopupWindow shopPopup;
    // 默认排序
    private TextView defaultSortView;
    // 离我最近排序
    private TextView nearestSortView;

    /**
     * May be null, in which case no location updates arrive and onPause/onResume skip the client.
     */
    private LocationHelper locationHelper;

    // 成交量排序
    private TextView salesSortView;
    // 评分排序
    private TextView ratingSortView;
    // 类目弹出框左右两侧
    ListView categoryLeftList;
    private ListView categoryRightList;
    // 商圈弹出框左右两侧
    ListView circleLeftList;
    private ListView circleRightList;
    // 商品title
    private TextView wareText;
    // 分类名称
    private String categoryName;
    // 商圈名称
    private String circleName;
    // 分类编号
    private String categoryNo;
    // 商圈编号
    private String circleNo;
    // 排序条件
    private String sortCode;
    // 商家列表
    private PullToRefreshListView refreshList;

    /**
     * Only used to post the search-page result back onto this handler's looper; handleMessage
     * itself does nothing.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }
    };

    private EditText searchInput;
    /**
     * Refreshed from searchInput at the start of every loadShops call.
     */
    private String shopNameKeyword;

    /**
     * Builds a one-entry popup on first use and sizes it from wareText's current width and height
     * (plus 3 pixels), so wareText must already be laid out; every call then drops it below
     * wareText.
     */
    static void showShopPopup(ShopFragment shopFragment) {
        if (shopFragment.shopPopup == null) {
            TextView tv = new TextView(shopFragment.activity);
            tv.setText(" 商品 ");
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setOnClickListener(new ShopFilterZeroClickListener(shopFragment));
            shopFragment.shopPopup = new PopupWindow(tv);
            shopFragment.shopPopup.setWidth(shopFragment.wareText.getWidth());
            shopFragment.shopPopup.setHeight(shopFragment.wareText.getHeight() + 3);
            shopFragment.shopPopup.setOutsideTouchable(true);
            shopFragment.shopPopup.setFocusable(true);
            shopFragment.shopPopup.setTouchable(true);
            shopFragment.shopPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            shopFragment.shopPopup.update();
        }
        shopFragment.shopPopup.showAsDropDown(shopFragment.wareText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.getActivity();
        pageNo = 1;
        pageSize = 10;
        shops = new ArrayList<>();
        categories = new ArrayList<>();

        pageNo = 1;//首次加载数据页
        pageSize = 10;//一页显示的记录数
        categoryNo = "0000";//类别
        circleNo = "0000";//商圈
        sortCode = "000";//排序条件
        shopNameKeyword = ""; //关键字

        // shops gets a fresh list here, before onCreateView hands it to the adapter; circles is
        // created only here.
        shops = new ArrayList<>();
        circles = new ArrayList<>();

        // 定位
        locationHelper = LocationHelper.getInstance(this.getActivity());
        if (locationHelper != null) {
            locationHelper.setupLocation(new AMapLocationListener() {

                @Override
                public void onLocationChanged(AMapLocation loc) {
                    if (loc != null) {
                        // Error code 0 means a valid fix. The list wraps its adapter in a
                        // HeaderViewListAdapter, so the ShopInfoAdapter is reached through
                        // getWrappedAdapter, given the coordinates and redrawn. Any other code is
                        // only logged with its error info.
                        if (loc.getErrorCode() == 0) {
                            double latitude = loc.getLatitude();
                            double longitude = loc.getLongitude();
                            ((ShopInfoAdapter) ((HeaderViewListAdapter) refreshList.getRefreshableView()
                                    .getAdapter()).getWrappedAdapter()).setUserLocation(latitude, longitude);
                            ((BaseAdapter) ((HeaderViewListAdapter) refreshList.getRefreshableView()
                                    .getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                        } else {
                            Log.e("Location", CommonUtil.newBuilder("location Error, ErrCode:")
                                    .append(loc.getErrorCode()).append(", errInfo:")
                                    .append(loc.getErrorInfo()).toString());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (locationHelper != null) {
            // Stops location updates while the fragment is not visible; onResume starts them
            // again.
            this.locationHelper.locationClient.stopLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (locationHelper != null) {
            this.locationHelper.locationClient.startLocation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_ware, container, false);
        // size[1] is taken as the screen height and size[0] as its width; the category and circle
        // popups are two fifths of the height tall, e.g. 1920 / 5 = 384, so 768 pixels.
        int[] size = AppUtil.getScreenSize(this.getActivity());
        int height = size[1] / 5;
        int width = size[0];
        categoryButton = view.findViewById(R.id.shop_category);
        placeButton = view.findViewById(R.id.shop_place);
        sortButton = view.findViewById(R.id.shop_sort);
        searchInput = view.findViewById(R.id.shop_condition_input);
        backButton = view.findViewById(R.id.back_button);
        wareText = view.findViewById(R.id.waretxt);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopFragment.this.activity.finish();
            }
        });
        View open = view.findViewById(R.id.open);
        open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showShopPopup(ShopFragment.this);
            }
        });
        wareText.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                showShopPopup(ShopFragment.this);
            }
        });
        searchInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder builder = new StringBuilder();
                // The search page URL is the base plus the search page path and the user number;
                // the typed text is URL-encoded and added as keyword only when the input is
                // non-empty.
                String url = CommonUtil.builderWith(CommonUtil.appendUrl(Urls.base, builder, "zlw/other/searchShop.jsp?"), "userNo=")
                        .append(UserSession.getHistoryUserNo()).toString();
                if (!searchInput.getText().toString().equals("")) {
                    url = CommonUtil.builderWith(url, "&keyword=").append(Uri.encode(searchInput.getText().toString())).toString();
                }
                // The fragment tagged "5" is hidden while the search page shows; the search page
                // is created once under tag "shopSearch2" and only shown again on later taps.
                final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                final Fragment mainFragment = fragmentManager.findFragmentByTag("5");
                final Fragment searchFragment = fragmentManager.findFragmentByTag("shopSearch2");
                if (searchFragment == null) {
                    WebPageFragment webPageFragment = WebPageFragment.newInstanceWithCallbackNoParam(url, null, true, new WebPageFragment.ResultCallback() {

                        @Override
                        public void onResult(final String result) {
                            // The result arrives from the web page and is posted through the
                            // handler. The search page is hidden and the main fragment shown in
                            // either case, but only a non-null result fills the input and reloads
                            // from page 1.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final Fragment shopSearch2Fragment = fragmentManager.findFragmentByTag("shopSearch2");
                                    fragmentManager.beginTransaction().hide(shopSearch2Fragment).show(mainFragment).commitAllowingStateLoss();
                                    if (result != null) {
                                        searchInput.setText(result);
                                        pageNo = 1;
                                        loadShops();
                                    }
                                }
                            });
                        }
                    });

                    // Adding the search page and hiding the main fragment are two separate
                    // transactions, both committed allowing state loss.
                    fragmentManager.beginTransaction().add(R.id.fragmentContainer, webPageFragment, "shopSearch2").commitAllowingStateLoss();
                    fragmentManager.beginTransaction().hide(mainFragment).commitAllowingStateLoss();
                } else {
                    fragmentManager.beginTransaction().hide(mainFragment).show(searchFragment).commitAllowingStateLoss();
                }
            }
        });
        // With no input type the soft keyboard does not open, so the field behaves as a button
        // that opens the search page; its text is only set in code.
        searchInput.setInputType(android.text.InputType.TYPE_NULL);
        categoryButton.setOnClickListener(this);
        placeButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        // 商家列表
        refreshList = view.findViewById(R.id.pull_to_refresh_shopware);
        TextView emptyView = new TextView(activity);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setTextSize(20f);
        emptyView.setText("暂无商家商品信息");
        emptyView.setBackgroundColor(getResources().getColor(
                android.R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        refreshList.setGifView(R.drawable.pulltorefresh_gif);
        refreshList.getLoadingLayoutProxy().setLoadingDrawable(
                getResources().getDrawable(R.drawable.pulltorefresh));
        refreshList.setEmptyView(emptyView);
        refreshList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Intent intent = new Intent(activity,
                        WaresSortActivity.class);
                intent.putExtra("WaresSortFragment.shop_id",
                        shops.get(position - refreshList.getRefreshableView()
                                .getHeaderViewsCount()).getShopInfoId()
                                .toString());
                startActivity(intent);
            }
        });
        refreshList.getLoadingLayoutProxy().setLoadingDrawable(
                getResources().getDrawable(R.drawable.pulltorefresh_gif));
        // 刷新监听：加载下一页或重新加载第一页
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            // Pull-up asks for the next page by incrementing pageNo first; if that request fails,
            // the loadShops callback steps pageNo back.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                loadShops();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                loadShops();
            }
        });
        refreshList.setAdapter(new ShopInfoAdapter(activity, shops));
        // 商品分类筛选列表
        final View categorylayout = inflater.inflate(R.layout.window_shop_category, null, false);
        categoryPopup = new PopupWindow(categorylayout);
        categoryPopup.setHeight(height * 2);
        categoryPopup.setWidth(width);
        // 设置PopupWindow是否可获得焦点
        categoryPopup.setFocusable(true);
        // 设置PopupWindow是否能响应外部点击事件
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.update();
        categoryPopup.setAnimationStyle(0);
        categoryPopup.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.dialog_bg));
        categoryLeftList = categorylayout.findViewById(R.id.listViewLeft);
        categoryRightList = categorylayout.findViewById(R.id.listViewRight);
        // The right list starts with an empty adapter so its click handler can always cast the
        // adapter; the left list's clicks swap in real children.
        categoryRightList.setAdapter(new GrouponCategoryAdapter(activity,
                new ArrayList<GrouponCategory>()));
        categoryLeftList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                GrouponCategory model = categories.get(position);
                categoryName = model.getCategoryName();
                if (model.getCateGoryList().size() == 0) {
                    if (!categoryButton.getText().toString()
                            .contains("全部")) {
                        categoryNo = model.getCategoryNo();
                        categoryButton.setText(model.getCategoryName());
                        pageNo = 1;
                        loadShops();
                    }
                    categoryPopup.dismiss();
                } else {
                    categoryRightList.setAdapter(new GrouponCategoryAdapter(activity, model
                            .getCateGoryList()));
                }
            }
        });
        categoryRightList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                GrouponCategory model = ((GrouponCategoryAdapter) categoryRightList
                        .getAdapter()).getCategories().get(position);
                // The "全部" row selects the whole parent: its parent number becomes the filter and
                // the button shows the parent name stored by the left-list click.
                if ("全部".equals(model.getCategoryName())) {
                    categoryNo = model.getCategroyNoUp();
                    categoryButton.setText(categoryName);
                } else {
                    categoryNo = model.getCategoryNo();
                    categoryButton.setText(model.getCategoryName());
                }
                categoryPopup.dismiss();
                pageNo = 1;
                loadShops();
            }
        });
        // 商圈筛选列表
        View circleLayout = inflater.inflate(R.layout.window_circles, null, false);
        circlePopup = new PopupWindow(circleLayout);
        circlePopup.setHeight(height * 2);
        circlePopup.setWidth(width);
        // 设置PopupWindow是否可获得焦点
        circlePopup.setFocusable(true);
        // 设置PopupWindow是否能响应外部点击事件
        circlePopup.setOutsideTouchable(true);
        circlePopup.update();
        circlePopup.setAnimationStyle(0);
        circlePopup.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.dialog_bg));
        circleLeftList = circleLayout.findViewById(R.id.circlesListViewLeft);
        circleRightList = circleLayout.findViewById(R.id.circlesListViewRight);
        circleLeftList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                BusinessCircle model = circles.get(position);
                circleName = model.getCircleName();
                if (model.getCircles().size() == 0) {
                    if (!CommonUtil.textContains(placeButton,
                            "全城")
                            && !CommonUtil
                            .textContains(placeButton,
                                    "全部")) {
                        circleNo = model.getCircleNo();
                        placeButton.setText(model.getCircleName());
                        pageNo = 1;
                        loadShops();
                    }
                    circlePopup.dismiss();
                } else {
                    circleRightList
                            .setAdapter(new BusinessCircleAdapter(
                                    activity, model.getCircles()));
                }
            }
        });
        circleRightList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                BusinessCircle model = ((BusinessCircleAdapter) circleRightList
                        .getAdapter()).getCircles().get(position);
                // "全部" selects the parent circle through its parent number and shows the name
                // stored from the left-list click.
                if ("全部".equals(model.getCircleName())) {
                    circleNo = model.getCircleNoUp();
                    placeButton.setText(circleName);
                } else {
                    circleNo = model.getCircleNo();
                    placeButton.setText(model.getCircleName());
                }
                circlePopup.dismiss();
                pageNo = 1;
                loadShops();
            }
        });
        // 商品排序列表
        View sortLayout = inflater.inflate(R.layout.window_shopware_sort,
                null, false);
        // Unlike the other two popups, the sort popup takes full width and only the height of its
        // content.
        sortPopup = new PopupWindow(sortLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow是否可获得焦点
        sortPopup.setFocusable(true);
        // 设置PopupWindow是否能响应外部点击事件
        sortPopup.setOutsideTouchable(true);
        sortPopup.update();
        sortPopup.setAnimationStyle(0);
        sortPopup.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.dialog_bg));
        defaultSortView = sortLayout.findViewById(R.id.shop_000);
        nearestSortView = sortLayout.findViewById(R.id.shop_001);
        salesSortView = sortLayout.findViewById(R.id.shop_002);
        ratingSortView = sortLayout.findViewById(R.id.shop_003);
        defaultSortView.setOnClickListener(this);
        nearestSortView.setOnClickListener(this);
        salesSortView.setOnClickListener(this);
        ratingSortView.setOnClickListener(this);
        // The launching intent's "category" extra replaces the "0000" default set in onCreate;
        // when it is absent the filter becomes an empty string and the button keeps its layout
        // text.
        categoryNo = this.activity.getIntent().getStringExtra("category");
        if (categoryNo != null) {
            String categoryName = this.activity.getIntent().getStringExtra("categoryStr");
            categoryButton.setText(categoryName);
        } else
            categoryNo = "";
        // A "keyword" extra pre-fills the search input, so the first loadShops sends it as
        // shopNameKeyword.
        String keyword = this.activity.getIntent().getStringExtra("keyword");
        if (keyword != null)
            searchInput.setText(keyword);
        // 获取商品类别
        String url = Urls.queryShopCategory.getValue();
        RequestBuilder requestBuilder = new RequestBuilder(activity);
        requestBuilder.setUrl(url);
        requestBuilder.setCallback(new ShopCategoryCallback(ShopFragment.this));
        // Shops are requested right after the category request is sent, without waiting for it;
        // the three requests run independently.
        requestBuilder.send();
        loadShops();
        // 获取商圈类别
        url = Urls.queryBusinessCircle.getValue();
        RequestBuilder rb = new RequestBuilder(
                activity);
        rb.setUrl(url);
        rb.setCallback(new ShopCircleCallback(ShopFragment.this));
        rb.send();
        return view;
    }

    @Override
    public void onClick(View v) {
        // The filter buttons toggle their popup, anchored below each button's parent view. The
        // sort entries set codes "000" to "003", update the button label and reload from page 1.
        switch (v.getId()) {
            case R.id.shop_category:
                if (categoryPopup.isShowing()) {
                    categoryPopup.dismiss();
                } else {
                    categoryPopup.showAsDropDown((View) categoryButton.getParent());
                }
                break;
            case R.id.shop_place:
                if (circlePopup.isShowing()) {
                    circlePopup.dismiss();
                } else {
                    circlePopup.showAsDropDown((View) placeButton.getParent());
                }
                break;
            case R.id.shop_sort:
                if (sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    // Returning here has the same effect as breaking out of the switch.
                    return;
                }
                sortPopup.showAsDropDown((View) sortButton.getParent());
                break;
            case R.id.shop_000:
                sortCode = "000";
                sortButton.setText("默认排序");
                sortPopup.dismiss();
                pageNo = 1;
                loadShops();
                break;
            case R.id.shop_001:
                sortCode = "001";
                sortButton.setText("离我最近");
                sortPopup.dismiss();
                pageNo = 1;
                loadShops();
                break;
            case R.id.shop_002:
                sortCode = "002";
                sortButton.setText("成交最多");
                sortPopup.dismiss();
                pageNo = 1;
                loadShops();
                break;
            case R.id.shop_003:
                sortCode = "003";
                sortButton.setText("评分最高");// shop_003
                sortPopup.dismiss();
                pageNo = 1;
                loadShops();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a POST with the current page, page size and filter fields. The circle number goes out
     * as "keyword" and the sort code as "message", while the search text is sent as
     * "shopNameKeyword".
     */
    public void loadShops() {
        shopNameKeyword = searchInput.getText().toString();
        RequestBuilder requestBuilder = new RequestBuilder(this.activity);
        requestBuilder.post();
        requestBuilder.setUrl(Urls.queryShopsWithConditions.getValue());
        requestBuilder.addToken(CommonHttpUtil.getToken(this.activity));
        requestBuilder.addParam("page", pageNo);
        requestBuilder.addParam("pageSize", pageSize);
        requestBuilder.addParam("category", categoryNo);
        requestBuilder.addParam("keyword", circleNo);
        requestBuilder.addParam("message", sortCode);
        requestBuilder.addParam("locationX", Integer.valueOf(0));
        requestBuilder.addParam("locationY", Integer.valueOf(0));
        requestBuilder.addParam("userNo", UserSession.getHistoryUserNo());
        requestBuilder.addParam("shopNameKeyword", shopNameKeyword);
        requestBuilder.showErrorAlert();
        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String responseContent, HttpJsonAsyncOptions options) {
                        // The refresh indicator is stopped on every response, whether or not it
                        // succeeded.
                        refreshList.onRefreshComplete();
                        if (success) {
                            List<ShopInfo> newShops;
                            JSONObject json = JSON.parseObject(responseContent);
                            JSONArray jsonArray = json
                                    .getJSONArray("shopInfoList");
                            // A missing "shopInfoList" is treated as an empty page; otherwise Gson
                            // parses the array using the given date pattern.
                            if (jsonArray != null) {
                                newShops = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss")
                                        .fromJson(
                                                jsonArray.toJSONString(),
                                                new TypeToken<List<ShopInfo>>() {
                                                }.getType());
                            } else {
                                newShops = new ArrayList<>();
                            }
                            // 刷新
                            if (pageNo == 1) {
                                // Page 1 replaces the list; any later page is appended to what is
                                // already loaded.
                                ShopFragment.this.shops.clear();
                            }
                            // A missing "total" counts as 0.
                            int total = json.getInteger("total") != null ? json
                                    .getInteger("total") : 0;
                            ShopFragment.this.shops.addAll(newShops);
                            // The list receives the total, the number now loaded, the page and the
                            // page size, and the wrapped adapter is then redrawn.
                            refreshList.refreshPage(ShopFragment.this.shops,
                                    total, ShopFragment.this.shops.size(),
                                    pageNo, pageSize);
                            ((BaseAdapter) ((HeaderViewListAdapter) refreshList
                                    .getRefreshableView().getAdapter())
                                    .getWrappedAdapter()).notifyDataSetChanged();
                        } else if (pageNo > 1) {
                            // Stepping back after a failed later page means the next pull-up asks
                            // for the same page again; a failed page 1 leaves pageNo at 1.
                            pageNo--;
                        }
                    }
                });
        requestBuilder.send();
    }
}
