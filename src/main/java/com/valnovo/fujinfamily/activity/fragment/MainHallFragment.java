/*
 * Main hall screen: a scrolling list whose header holds up to five sections (image banner,
 * category channels, a second banner, hall menu, recommended shops) above a paged list of wares.
 * initViews fills each section from a cached prefs string or from a server request. Every section
 * handler adds one to responseCount and calls checkAllLoaded, and once five have been handled
 * loadWares fetches the first wares page. The first wares result runs initListView, which adds the
 * divider and filter headers, creates the adapter and hooks up the refresh, load-more and filter
 * listeners; later results only update the adapter. Pull-to-refresh resets page to 1 and load-more
 * advances it, and both go through loadWares and handleWaresResult.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.UserComplaintsActivity;
import com.valnovo.fujinfamily.activity.shopcart.ShopCartActivity;
import com.valnovo.fujinfamily.adapter.ShopWaresAdapter;
import com.valnovo.fujinfamily.bean.GrouponCategory;
import com.valnovo.fujinfamily.bean.Hall;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.bean.Advert;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.util.zxing.activity.CaptureActivity;
import com.valnovo.fujinfamily.view.HallFilterView;
import com.valnovo.fujinfamily.view.HeaderBannerView;
import com.valnovo.fujinfamily.view.HeaderChannelView;
import com.valnovo.fujinfamily.view.HeaderDividerView;
import com.valnovo.fujinfamily.view.HeaderFJBannerView;
import com.valnovo.fujinfamily.view.HeaderFilterView;
import com.valnovo.fujinfamily.view.HeaderHallView;
import com.valnovo.fujinfamily.view.HeaderRecommendView;
import com.valnovo.fujinfamily.view.SmoothListView.SmoothListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 主大厅的View
 */
public class MainHallFragment extends BaseToolbarFragment implements SmoothListView.SmoothListViewListener {

    /** 选中的分类id*/
    String categoryId;
    /**
     * Set to an empty string in initViews; loadWares does not send it as a request parameter.
     */
    String regionId;
    /** 待加载的页的页号，初始化为1*/
    int page;
    /** 分页大小*/
    private int pageSize;
    /**
     * Sent to the server as the "message" parameter; initViews sets it to "100".
     */
    String messageType;
    /** 是否显示缺货*/
    String isShowNoStock;

    int minLoadHeight;
    int headerViewsCount;
    boolean isAutoLoad;
    boolean isScrolling;
    boolean isTouching;

    /** 第一次加载速递*/
    private boolean firstLoad;
    boolean isLoading;
    /** 列表是否尚未初始化*/
    private boolean firstPage;
    /** 已加载的头部视图数目*/
    int completedLoads;
    /** 广告条幅*/
    private HeaderBannerView bannerView;
    /** 条幅 */
    private HeaderFJBannerView fjBannerView;
    /** 频道*/
    private HeaderChannelView channelView;
    /** 大厅菜单*/
    private HeaderHallView hallView;
    /** 已返回的加载数，达到5个后加载速递*/
    private int responseCount = 0;
    /** 筛选条件*/
    HeaderFilterView filterHeaderView;
    /** 遮挡在速递列表上的筛选条件*/
    @BindView(R.id.real_filterView)
    HallFilterView realFilterView;
    View filterBar;
    /** 分割条*/
    private HeaderDividerView dividerView;
    /** 速递列表的数据源*/
    private List<ShopWares> waresList;
    /** 速递列表*/
    @BindView(R.id.listView)
    SmoothListView smoothListView;
    /** 速递列表的适配器*/
    private ShopWaresAdapter waresAdapter;
    /** 搜索关键字*/
    private String keyword;
    int listPosition;
    int currentFilter;
    int scrollOffset;
    View emptyView;
    private Activity activity;
    private int screenHeight;
    private Unbinder unbinder;
    @BindView(R.id.grouopn_wares_condition_input)
    EditText grouponWaresConditionInput;
    Context appContext;

    /**
     * Only defaults are set here. The request values (page, pageSize, category, stock flag) and
     * waresList are set in initViews, so loadWares and handleWaresResult depend on initViews
     * having run first.
     */
    public MainHallFragment() {
        // Requires empty public constructor
        firstLoad = true;
        isLoading = false;
        firstPage = true;
        // Starts at 1, and each header handler adds one for each section it actually builds, so
        // the value is the number of built sections plus one.
        completedLoads = 1;
        new ArrayList<>();
        minLoadHeight = 65;
        // Replaced in initListView by the list view's actual header count minus one.
        headerViewsCount = 6;
        isAutoLoad = true;
        isScrolling = false;
        isTouching = false;
        currentFilter = 0;
    }
    /**
     * Created with the fragment and used to post retryRunnable, which checks the network once a
     * second while the device is offline.
     */
    Handler mainHandler = new Handler();
    Runnable retryRunnable;

    @Override
    protected View createView(LayoutInflater inflter, ViewGroup container) {
        return inflter.inflate(R.layout.fragment_main_hall,container,false);
    }

    /**
     * With a null or empty list, the adapter gets an item height that fills the screen below a 95
     * dp band, and load-more is turned off because there is nothing more to page. For example, a
     * 1920 px screen where AppUtil.dip2px turns 95 into 285 gives 1635. A non-empty list turns
     * load-more back on.
     */
    private void updateWaresList(List<ShopWares> waresList) {
        if(waresList == null || waresList.size() == 0) {
            int itemHeight = screenHeight - com.bumptech.glide.load.AppUtil.dip2px(appContext, 95.0F);
            waresAdapter.setItemHeight(itemHeight);
            waresAdapter.setWares(waresList, currentFilter);
            smoothListView.setLoadMoreEnable(false);
        } else {
            waresAdapter.setWares(waresList, currentFilter);
            smoothListView.setLoadMoreEnable(true);
        }
    }

    /**
     * 加载速递列表
     */
    public void loadWares(){
        // The search box is read on every load, so a keyword placed there by onActivityResult
        // takes effect on the next refresh or page.
        keyword = grouponWaresConditionInput.getText().toString();
        String waresCondition = AppPrefs.getString2(MainActivity.instance, "WaresCondition");
        // The cached result (getString2 answers "{}" when there is none) is used only for the very
        // first load and ignores page and keyword.
        // Refresh and load-more always go to the network after that.
        if(firstLoad && waresCondition != null && !"{}".equals(waresCondition)) {
            handleWaresResult(waresCondition);
            firstLoad = false;
            return;
        }

        // Errors are shown to the user as alerts, and the request is a POST with all filters as
        // parameters.
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.showErrorAlert();
        builder.post();
        builder.setUrl(Urls.queryGoodsWithConditions.getValue());
        builder.addParam("category", categoryId);
        builder.addParam("message", messageType);
        builder.addParam("keyword", keyword);
        builder.addParam("shopInfoId", 0L);
        builder.addParam("page", page);
        builder.addParam("pageSize", pageSize);
        builder.addParam("userNo", UserSession.getHistoryUserNo());
        builder.addParam("isShowNoStock", isShowNoStock);
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                        // A failed request keeps the list's previous content, releases the footer
                        // and takes back the page that load-more advanced.
                        if (isSuccess) {
                            // A successful response goes to the same handler that the cached first
                            // load uses, so page 1 replaces the list and later pages append to it.
                            handleWaresResult(result);
                        } else {
                            smoothListView.stopLoadMore();
                            if (page > 1)
                                page--;
                        }
                    }
                });
        builder.send();
    }

    /** 所有头部数据都返回后加载速递*/
    private void checkAllLoaded(){
        // Five is the number of header sources that initViews requests. The wares load starts when
        // the last one is handled, whichever order they finish in, and any handler call after that
        // starts another load.
        if(responseCount >=5 ){
            loadWares();
        }
    };

    /** 处理加载完毕的响应*/
    public void handleWaresResult(String jsonString){
        // Runs first so the pull-to-refresh header closes even when the response has no
        // shopWaresList.
        smoothListView.stopRefresh();
        smoothListView.setRefreshTime("刚刚");
        JSONObject result = JSON.parseObject(jsonString);
        JSONArray dataArray = result.getJSONArray("shopWaresList");
        if(dataArray != null) {
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            Type type = new TypeToken<List<ShopWares>>() {
            }.getType();
            // The formatted timestamp replaces the refresh text set above only when the response
            // carries a wares array.
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");//设置日期格式
            String date = df.format(new Date(System.currentTimeMillis()));// 新建一个Date对象
            smoothListView.setRefreshTime(date);
            List<ShopWares> waresList = gson.fromJson(dataArray.toJSONString(), type);
            // Page 1 replaces the contents of the existing list, which is the same object handed
            // to ShopWaresAdapter in initListView; any other page appends. For example, after
            // three pages of 20, a refresh leaves 20 items, and the next load-more adds up to 20
            // more.
            if(page == 1) {
                if (this.waresList != null) {
                    this.waresList.clear();
                    this.waresList.addAll(waresList);
                }
            } else {
                this.waresList.addAll(waresList);
            }

            // The first result, cached or fetched, builds the list headers and the adapter; every
            // later result goes through updateWaresList.
            if (firstPage) {
                this.initListView();
            } else {
                updateWaresList(this.waresList);
            }

        } else {
            // A response without shopWaresList empties the list, so the empty-state item height
            // and the disabled load-more apply.
            this.waresList.clear();
            if (firstPage) {
                this.initListView();
            } else {
                updateWaresList(this.waresList);
            }
        }
        // Reached on both branches, so the load-more footer is released whether or not any wares
        // came back.
        smoothListView.stopLoadMore();
    }

    /**
     * Parses the "result" array as Advert items, and a non-empty list builds the second banner
     * header. The catch swallows parse errors, and responseCount still rises afterwards, so a bad
     * or empty response still counts toward the five that start the wares load.
     */
    void handleFJAdvertResult(String jsonString) {
        try {
            JSONObject result = JSON.parseObject(jsonString);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            Type type = new TypeToken<List<Advert>>() {
            }.getType();
            List<Advert> advertList = gson.fromJson(result.getJSONArray("result").toJSONString(), type);
            if(advertList != null && advertList.size() > 0) {
                this.fjBannerView = new HeaderFJBannerView(activity);
                fjBannerView.fillView(advertList, this.smoothListView);
                completedLoads++;
            }
        } catch (Exception e) {
        }
        responseCount++;
        checkAllLoaded();
    }

    /**
     * 将字符串解析成Advert对象列表
     */
    void handleImageFlowResult(String jsonString) {
        try {
            JSONObject result = JSON.parseObject(jsonString);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            Type type = new TypeToken<List<Advert>>() {
            }.getType();
            List<Advert> advertList = gson.fromJson(result.getJSONArray("result").toJSONString(), type);
            if(advertList != null && advertList.size() > 0) {
                this.bannerView = new HeaderBannerView(activity);
                bannerView.fillView(advertList, this.smoothListView);
                bannerView.enqueueBannerLoopMessage();
                completedLoads++;
            }
        } catch (Exception e) {
        }
        responseCount++;
        checkAllLoaded();
    }

    /**
     * 将字符串解析成List<GrouponCategory>
     * @param jsonString
     */
    void handleCategoriesResult(String jsonString) {
        try {
            JSONObject result = JSON.parseObject(jsonString);
            JSONArray mainCategoryArray = result.getJSONArray("mainCategorys");
            if(mainCategoryArray != null) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                Type type = new TypeToken<List<GrouponCategory>>() {
                }.getType();
                List<GrouponCategory> grouponCategoryList = gson.fromJson(mainCategoryArray.toJSONString(), type);
                if(grouponCategoryList != null && grouponCategoryList.size() > 0) {
                    this.channelView = new HeaderChannelView(activity);
                    channelView.fillView(grouponCategoryList, this.smoothListView);
                    completedLoads++;
                }
            }
        } catch (Exception e) {
        }
        responseCount++;
        checkAllLoaded();
    }

    // 获取推荐的店铺的List,初始化
    void handleRecommendShopsResult(String jsonString) {
        try {
            JSONObject result = JSON.parseObject(jsonString);
            JSONArray shopMapArray = result.getJSONArray("shopMap");
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            if(shopMapArray != null) {
                Type type = new TypeToken<List<Map<String, List<ShopInfo>>>>() {
                }.getType();
                List<Map<String, List<ShopInfo>>> shopMapList = gson.fromJson(shopMapArray.toJSONString(), type);
                if(shopMapList != null && shopMapList.size() > 0) {
                    for(int i = 0; i < shopMapList.size(); i++) {
                        Map<String, List<ShopInfo>> shopInfoMap = shopMapList.get(i);
                        new HeaderRecommendView(activity).fillView(shopInfoMap, this.smoothListView);
                        Set<String> shopInfoKeys = shopInfoMap.keySet();
                        for(String key : shopInfoKeys) {
                            List<ShopInfo> shopList = shopInfoMap.get(key);
                            if (shopList != null && shopList.size() > 0) {
                                completedLoads++;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        responseCount++;
        checkAllLoaded();
    }


    /**
     * Unlike the other four header handlers, this one has no try/catch, so a response that fails
     * to parse throws before responseCount is incremented.
     */
    public void handleHallsResult(String jsonString) {
        JSONObject result = JSON.parseObject(jsonString);
        JSONArray hallArray = result.getJSONArray("halls");
        List<Hall> hallList = new ArrayList<>();
        if(hallArray != null) {
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            Type type = new TypeToken<List<Hall>>() {
            }.getType();
            hallList = gson.fromJson(hallArray.toJSONString(), type);
            if(hallList != null && hallList.size() > 0) {
                this.hallView = new HeaderHallView(activity);
                hallView.fillView(hallList, this.smoothListView);
                completedLoads++;
            }
        }
        responseCount++;
        checkAllLoaded();
    }

    @Override
    protected void initViews() {
        // The Activity used for the screen size, the header views and the cached prefs is
        // MainActivity.instance, stored both as appContext and as activity.
        Activity activity = MainActivity.instance;
        appContext = activity;
        this.activity = activity;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stored for updateWaresList, which sizes the empty-state item from it.
        screenHeight = dm.heightPixels;
        // The floating filter starts hidden; initListView shows the filter header inside the list
        // instead.
        realFilterView.setVisibility(View.GONE);
        this.isShowNoStock = "Y"; //  初始化
        this.categoryId = "";
        this.regionId = "";
        // The first request asks for page 1 with 20 items per page; onLoadMore and onRefresh
        // change only page.
        this.page = 1;
        this.pageSize = 20;
        this.messageType = "100";
        waresList = new ArrayList<>();
        System.out.println("queryImageFlowImages0");
        // Each of the five header sources uses its cached prefs string when it is present (other
        // than getString2's "{}" for a missing key)
        // and otherwise asks the server. Cached sources are handled synchronously, so with all five
        // cached the wares load starts before this method returns.
        String imageFlowImages = AppPrefs.getString2(MainActivity.instance, "ImageFlowImages");

        // Each of the five blocks below follows this pattern: a cached string other than "{}" is
        // handled at once, and otherwise a request is sent.
        if (imageFlowImages != null && !"{}".equals(imageFlowImages)) {
            handleImageFlowResult(imageFlowImages);
        } else {
            String url = Urls.queryAdvertByPosition.getValue();
            HashMap<String, Object> params = CommonUtil.mapOf("position", "A");
            HttpJsonAsyncTask.launch(this.getActivity(),new HttpJsonAsyncOptions(false, null, false,
                    RequestType.GET, url, params, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                    // Only a successful request reaches the handler, so a failed one adds nothing
                    // to responseCount and the wares load does not start from this path.
                    if (b)
                        handleImageFlowResult(s);
                }
            }));
        }

        // 获取分类接口

        String mainCategorys = AppPrefs.getString2(MainActivity.instance, "MainCategorys");
        if (mainCategorys != null && !"{}".equals(mainCategorys)) {
            handleCategoriesResult(mainCategorys);
        } else {
            String url = Urls.queryMainCategorys.getValue();
            HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
            builder.setUrl(url);
            // Asks the server for at most 10 main categories.
            builder.addParam("limit", 10);
            builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                    if (isSuccess)
                        handleCategoriesResult(result);
                }
            });
            builder.send();
        }

        String fJAdvert = AppPrefs.getString2(MainActivity.instance, "FJAdvert");
        if (fJAdvert != null && !"{}".equals(fJAdvert)) {
            handleFJAdvertResult(fJAdvert);
        } else {
            String url = Urls.queryAdvertByPosition.getValue();
            // Same advert query as the image banner, but with position "F"; its result builds the
            // second banner.
            HashMap<String, Object> params = CommonUtil.mapOf("position", "F");
            HttpJsonAsyncTask.launch(this.getActivity(),new HttpJsonAsyncOptions(false, null, false,
                    RequestType.GET, url, params, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                    if (b)
                        handleFJAdvertResult(s);
                }
            }));
        }

        // 获取大厅菜单
        String halls = AppPrefs.getString2(MainActivity.instance, "Halls");
        if (halls != null && !"{}".equals(halls)) {
            handleHallsResult(halls);
        } else {
            String url = Urls.queryHalls.getValue();
            HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
            builder.setUrl(url);
            builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                            if (isSuccess)
                                handleHallsResult(result);
                        }
                    });
            builder.send();
        }

        // 精选商家
        String recommendShops = AppPrefs.getString2(MainActivity.instance, "RecommendShops");
        if (recommendShops != null && !"{}".equals(recommendShops)) {
            handleRecommendShopsResult(recommendShops);
        } else {
            String url = Urls.queryRecommendShops.getValue();
            HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
            builder.setUrl(url);
            builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                    if (isSuccess)
                        handleRecommendShopsResult(result);
                }
            });
            builder.send();
        }

        // TYPE_NULL keeps the box from taking typed input; taps on it are handled by the
        // SearchClickListener set in initListView.
        grouponWaresConditionInput.setInputType(InputType.TYPE_NULL);    // 设置为不可编辑
    }

    // 初始化View
    public void initListView(){

        // Cleared first so that every later wares result goes to updateWaresList instead of
        // rebuilding the headers.
        firstPage = false;
        this.dividerView = new HeaderDividerView(activity);
        // The divider and filter headers are added after the section headers that were built
        // earlier, so they sit between those sections and the wares.
        dividerView.fillView("", this.smoothListView);
        this.filterHeaderView = new HeaderFilterView(activity);
        filterHeaderView.fillView(new Object(), this.smoothListView);
        realFilterView.setVisibility(View.GONE);
        filterHeaderView.getFilterView().setVisibility(View.VISIBLE);
        this.waresAdapter = new ShopWaresAdapter(this, activity, this.waresList);
        smoothListView.setAdapter(waresAdapter);
        // Read after the adapter and the two headers above are in place, with one subtracted from
        // the list view's count.
        headerViewsCount = smoothListView.getHeaderViewsCount() - 1;

        // 搜索框设置事件
        grouponWaresConditionInput.setOnClickListener(new SearchClickListener(this));
        grouponWaresConditionInput.setInputType(InputType.TYPE_NULL);    // 设置为不可编辑

        // 筛选View的监听事件
        filterHeaderView.getFilterView().setOnFilterClickListener(new MainHallFilterListener(this));
        // 顶部筛选View的监听事件
        realFilterView.setOnFilterClickListener(new HallFilterClickListener(this));

        // 设置速递滑动Listener
        smoothListView.setRefreshEnable(true);
        // Load-more starts enabled here; updateWaresList turns it off whenever the list is empty.
        smoothListView.setLoadMoreEnable(true);
        // This fragment receives the onRefresh and onLoadMore calls that drive paging.
        smoothListView.setSmoothListViewListener(this);
        smoothListView.setOnScrollListener(new MainHallScrollListener(this));
    }

    @Override
    protected void setupListeners() {
        // The @BindView fields are assigned here, so they stay null until setupListeners has run.
        unbinder = ButterKnife.bind(this, getRootView());
        // When offline, initViews is retried once a second until a check finds a connection. The
        // runnable is created once and reused by later calls.
        if(!com.bumptech.glide.load.AppUtil.isNetworkConnected(getContext())){
            if(retryRunnable == null) {
                retryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if(com.bumptech.glide.load.AppUtil.isNetworkConnected(getContext())){
                            MainHallFragment.this.initViews();
                            // The connected branch does not post again, so polling ends after
                            // initViews runs once.
                            mainHandler.removeCallbacks(this);
                        } else {
                            mainHandler.postDelayed(retryRunnable, 1000);
                        }
                    }
                };
            }
            mainHandler.postDelayed(retryRunnable, 1000);
        }
    }

    /**
     * Handler：跟UI相关
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act. Codes 1 and 2 come from the login screens that
        // onMoreFuncClick opens, and 1102 carries a search keyword back.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if(requestCode == 1102) {               // 搜索返回
                    String keyord = data.getStringExtra("keyword");
                    // The keyword only goes into the box; no load starts here, and loadWares reads
                    // it on the next refresh or page.
                    grouponWaresConditionInput.setText(keyord);
                } else if(requestCode == 1){
                    // 购物车activity
                    startActivity(new Intent(getActivity(), ShopCartActivity.class));
                } else if(requestCode == 2){
                    // 客户投诉
                    Intent intent = new Intent(getActivity(), UserComplaintsActivity.class);
                    intent.putExtra("UserComplaintsActivity_shopName", "乐购客户端");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.more_func,R.id.shop_cart_img,R.id.scan_img})
    public void onMoreFuncClick(View view){
        switch (view.getId()){
            case R.id.more_func:
                // Status 1 opens the complaints screen at once. Any other status opens login with
                // request code 2, so onActivityResult opens the complaints screen after a
                // successful login.
                CommonHttpUtil.checkLogin(this.getActivity(), new StatusCallback() {
                    @Override
                    public void onResult(int status) {
                        if(status == 1){
                            // 客户投诉
                            Intent intent = new Intent(getActivity(), UserComplaintsActivity.class);
                            intent.putExtra("UserComplaintsActivity_shopName", "乐购客户端");
                            MainHallFragment.this.startActivity(intent);
                        }else {
                            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                            MainHallFragment.this.startActivityForResult(intent, 2);
                        }
                    }
                });
                break;
            case R.id.shop_cart_img:
                CommonHttpUtil.checkLogin(this.getActivity(), new StatusCallback() {
                    @Override
                    public void onResult(int status) {
                        if(status == 1){
                            Intent intent =  new Intent(getActivity(), ShopCartActivity.class);
                            MainHallFragment.this.startActivity(intent);
                        }else {
                            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                            // Request code 1 makes onActivityResult open the cart after a
                            // successful login.
                            MainHallFragment.this.startActivityForResult(intent, 1);
                        }
                    }
                });
                break;
            case R.id.scan_img:
                // Scanning opens directly, with no login check.
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                break;
            default:
                break;
        }
    }

    /** SmoothListView的刷新监听器*/
    @Override
    public void onRefresh() {
        // Resets paging so that handleWaresResult replaces the list instead of appending to it.
        page = 1;
        loadWares();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request is sent, and the failure callback in loadWares steps it
        // back. For example, a failed load of page 3 returns page to 2, so the next load-more asks
        // for 3 again.
        page++;
        loadWares();
    }

    @Override
    public void onResume() {
        super.onResume();
        // bannerView exists only when the image-flow response held at least one advert.
        if (bannerView != null) {
            bannerView.enqueueBannerLoopMessage();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null) {
            // Stops the banner loop while the fragment is not visible; onResume queues it again.
            bannerView.removeBannerLoopMessage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending retry is removed so it cannot call initViews after the views are gone.
        // Unbinding then nulls the bound fields and clears their click listeners.
        if (retryRunnable != null)
            mainHandler.removeCallbacks(retryRunnable);
        if(unbinder != null)
            unbinder.unbind();
    }
}
