/*
 * Shows a paged, sortable and filterable list of wares, optionally limited to one shop whose
 * header (name, address, coupons, favorite state) sits above the list. setupListeners wires the
 * views and asks for the category tree to fill a two-pane popup. It then either fetches the shop
 * by id or uses a shop passed in the arguments, and only after that calls showShopInfo and
 * loadWares. Every action that changes the query resets pageNo to 1 and calls loadWares, and
 * load-more raises pageNo instead. loadWares reads the shared fields category, sortOrder,
 * search-box text, shop id, pageNo and isShowNoStock, and passes each page to whichever adapter
 * listMode names.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.ShopSortActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.ShopInfoDetailActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.adapter.ShopCouponAdapter;
import com.valnovo.fujinfamily.adapter.WaresAdapter;
import com.valnovo.fujinfamily.adapter.WaresGridAdapter;
import com.valnovo.fujinfamily.adapter.WaresLeftCategoryAdapter;
import com.valnovo.fujinfamily.adapter.WaresSubCategoryAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopCoupon;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WaresCategoryInfo;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.pubModel.fragment.WebPageFragment;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.KeyboardUtil;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the load-more and pull-to-refresh listeners so that both ware adapters and the swipe
 * layout drive paging through onLoadMoreRequested and onRefresh.
 */
public class WaresFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Host activity captured in setupListeners. It is the context for requests, popups, toasts and
     * intents, and the back buttons finish it.
     */
    FragmentActivity activity;

    private Unbinder unbinder;

    @BindView(R.id.groupon_wares_recyclerview)
    RecyclerView grouponWaresRecyclerview;

    @BindView(R.id.groupon_wares_sort_sell_num)
    TextView grouponWaresSortSellNum;

    @BindView(R.id.groupon_wares_sort_good_comment)
    TextView grouponWaresSortGoodComment;

    @BindView(R.id.pro_profit_margin_txt)
    TextView mProfitMarginTxt;

    @BindView(R.id.wares_sort_top)
    ImageView sortTop;

    @BindView(R.id.wares_sort_bottom)
    ImageView sortBottom;

    @BindView(R.id.groupon_wares_sort_price_txt)
    TextView priceTxt;

    @BindView(R.id.back_top)
    ImageView mbacktop;

    @BindView(R.id.profit_margin_sort_top)
    ImageView mProfitMarginSortTop;

    @BindView(R.id.profit_margin_sort_bottom)
    ImageView mProfitMarginSortBottom;

    @BindView(R.id.groupon_wares_swipeRefreshLayout)
    SwipeRefreshLayout grouponWaresSwipeRefreshLayout;

    @BindView(R.id.grouopn_wares_condition_input)
    EditText grouponWaresConditionInput;

    @BindView(R.id.groupon_wares_filter)
    TextView grouponWaresFilter;

    @BindView(R.id.list_mode)
    ImageView mListMode;

    //当前的视图模式
    private String listMode;

    //页码
    int pageNo;

    /**
     * Category number sent with every wares query. It comes from the launching intent, the popup's
     * right-hand list or a ShopSortActivity result, and defaults to the empty string so the
     * request never carries null.
     */
    String category;

    //排序
    private String sortOrder;

    //查询关键字
    private String keyword;

    /**
     * Backing list handed to each adapter when that adapter is first built; initData creates it.
     */
    private List<ShopWares> waresList ;

    /**
     * Adapter for linear mode, built on the first switch to linear and reused on later switches.
     */
    WaresAdapter listAdapter;

    /**
     * Adapter for grid mode, built on the first showGridLayout call and reused afterwards.
     */
    private WaresGridAdapter gridAdapter;

    /**
     * Rows per page, set to 20 in initData. It is sent with each query and also passed to
     * refreshAdapterData together with pageNo and the total.
     */
    private int pageSize;

    /**
     * False while a loadWares request is outstanding and set to true when its callback reaches the
     * end, whether or not the request succeeded.
     */
    private boolean loadFinished;

    /**
     * Top-level categories from the category query. Row i of leftCategoryList shows
     * categoryList.get(i), and that item's getCateGoryList fills the right-hand pane.
     */
    List<WaresCategoryInfo> categoryList;

    /**
     * Two-pane category picker built once in setupListeners and dropped below topContainer by
     * OnSelectedFilter.
     */
    PopupWindow categoryPopup;

    /**
     * One-item popup below waretxt, created on first use by showShopPopup and reused after that.
     */
    PopupWindow shopPopup;

    @BindView(R.id.contarin_seachet)
    LinearLayout contarin_seachet;
    @BindView(R.id.back_button)
    ImageView backBtn;
    @BindView(R.id.shop_info_coupon)
    CardView mShopInfoCoupon;
    @BindView(R.id.coupon_recyclerview)
    RecyclerView mCouponRecyclerview;

    @BindView(R.id.shoucang_img)
    ImageView mShoucangImg;


    @BindView(R.id.favor_txt)
    TextView mFavorTxt;

    @BindView(R.id.top_container)
    LinearLayout topContainer;

    @BindView(R.id.topbar)
    LinearLayout topBar;

    public static final int NONE = 0;

    /**
     * Shop shown in the header. It comes from the "WaresFragment.shopInfo" argument in initData,
     * or is replaced by the queryShopInfoById result. faverite, callShopClick, onClick and the
     * popup handlers read it without checking for null, so they assume it has been set.
     */
    ShopInfo shopInfo;
    /**
     * When true, topBar is shown and the back button, dropdown arrow and ware label are hidden,
     * with the search bar recoloured. It is set only through newInstance.
     */
    public boolean compactMode = false;

    @BindView(R.id.go_back)
    ImageView mGoBack;

    @BindView(R.id.search_toobar)
    LinearLayout search_toobar;
    @BindView(R.id.open)
    ImageView openImg;
    @BindView(R.id.waretxt)
    TextView waretxt;
    /**
     * Either "Y" or "N" and sent as the isShowNoStock parameter. It starts as "Y" and flips
     * through the stock toggle in the category popup.
     */
    String isShowNoStock;
    /**
     * Stock toggle label inside the category popup; its text always names the state now in force.
     */
    TextView showNoStockText;
    /**
     * Left pane of the category popup. The right-pane handler finds its selected row by reading
     * each row's background colour, so the white background doubles as the selection state.
     */
    ListView leftCategoryList;
    @BindView(R.id.shop_dynamic_ll)
    LinearLayout shopDynamicLl;
    @BindView(R.id.waredetail_shop_info)
    CardView waredetailShopInfo;
    @BindView(R.id.waredetail_shop_img)
    ImageView waredetailShopImg;
    @BindView(R.id.waredetail_shop_name)
    TextView waredetailShopName;
    @BindView(R.id.waredetail_shop_dynamic)
    TextView waredetailShopDynamic;
    @BindView(R.id.waredetail_shop_address)
    TextView waredetailShopAddress;

    /**
     * Shop id passed to newInstance. When it is non-null and non-empty it selects the
     * shop-specific category URL and JSON key. When non-null it triggers the shop lookup, and
     * loadWares parses it as a long, so it must hold decimal digits.
     */
    private String shopInfoId;

    /**
     * Sets shopInfoId and compactMode directly on the new instance; setupListeners and loadWares
     * read both later.
     */
    public static WaresFragment newInstance(String shopInfoId, String categoryName, boolean compactMode) {
        WaresFragment waresFragment = new WaresFragment();
        waresFragment.shopInfoId = shopInfoId;
        waresFragment.compactMode = compactMode;
        return waresFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflates with attachToRoot false so the root view is returned unattached for the
        // fragment framework to place in its container.
        return inflater.inflate(R.layout.fragment_groupon_wares, container, false);
    }

    /**
     * Sets the query defaults: sort code "100", stock flag "Y", page 1, 20 rows per page and empty
     * lists. It also picks up a parcelled ShopInfo when the arguments carry one.
     */
    @Override
    protected void initData() {
        // This is the sort code in force before any sort button is pressed; none of the buttons in
        // OnClick sets it back.
        sortOrder = "100";
        if (getArguments() != null && getArguments().getParcelable("WaresFragment.shopInfo") != null) {
            this.shopInfo = getArguments().getParcelable("WaresFragment.shopInfo");
        }
        waresList = new ArrayList<>();
        categoryList = new ArrayList<>();
        isShowNoStock = "Y";
        pageNo = 1;
        pageSize = 20;
    }

    @Override
    protected void setupListeners() {
        // Views are bound here rather than in initViews, so every @BindView field stays null until
        // this line runs and all view access below must follow it.
        unbinder = ButterKnife.bind(this, getRootView());
        activity = getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCouponRecyclerview.setLayoutManager(layoutManager);
        // The coupon strip starts with an empty adapter that shows an empty-state view.
        // showShopInfo puts in a filled adapter when the coupon query returns items.
        ShopCouponAdapter shopCouponAdapter = new ShopCouponAdapter(activity, new ArrayList<ShopCoupon>());
        shopCouponAdapter.setEmptyView(true,CommonHttpUtil.createEmptyView(activity, "暂无优惠券"));
        mCouponRecyclerview.setAdapter(shopCouponAdapter);


        // The hosting activity's intent can preset the category and keyword. When a category is
        // given, its display label comes from the "categoryStr" extra.
        category = getActivity().getIntent().getStringExtra("category");
        if(category != null) {
            String categoryStr = getActivity().getIntent().getStringExtra("categoryStr");
            grouponWaresFilter.setText(categoryStr);
        } else {
            category = "";
        }
        // This local only fills the search box. The keyword field is read again from the box text
        // on every loadWares call.
        String keyword = getActivity().getIntent().getStringExtra("keyword");
        if(keyword != null) {
            grouponWaresConditionInput.setText(keyword);
        }
        // Every sort label starts in the unselected grey state; OnClick turns the chosen one
        // orange.
        final int checkedTextColor = getResources().getColor(R.color.grey_6);
        priceTxt.setTextColor(checkedTextColor);
        sortTop.setImageResource(R.drawable.sort_top_grey);
        sortBottom.setImageResource(R.drawable.sort_bottom_gray);

        mProfitMarginTxt.setTextColor(checkedTextColor);
        mProfitMarginSortTop.setImageResource(R.drawable.sort_top_grey);
        mProfitMarginSortBottom.setImageResource(R.drawable.sort_bottom_gray);

        grouponWaresSortGoodComment.setTextColor(checkedTextColor);

        if (compactMode) {
            topBar.setVisibility(View.VISIBLE);
        }
        mGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        final List<String> names = new ArrayList<>();
        names.add("商品");
        names.add("商家");
        // The arrow image and the ware label open the same shop popup.
        openImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShopPopup(WaresFragment.this);
            }
        });
        waretxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShopPopup(WaresFragment.this);
            }
        });
        //搜索框点击事件
        grouponWaresConditionInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the search page URL from Urls.base and the history user number. When the
                // box is not empty its text is appended URI-encoded as keyword, so "ab c" becomes
                // keyword=ab%20c.
                String url = CommonUtil.builderWith(CommonUtil.appendUrl(Urls.base, new StringBuilder(), "zlw/other/searchWares.jsp?"), "userNo=")
                        .append(UserSession.getHistoryUserNo()).toString();
                if (!grouponWaresConditionInput.getText().toString().equals("")) {
                    url = CommonUtil.builderWith(url, "&keyword=").append(Uri.encode(grouponWaresConditionInput.getText().toString())).toString();
                }
                // If the host has a fragment tagged "5", the search page is shown as a fragment in
                // R.id.fragmentContainer in place of that fragment. Otherwise WebPageActivity
                // opens with request code 1102, and the chosen keyword comes back through
                // onActivityResult.
                FragmentManager fragmentManager = activity.getSupportFragmentManager();

                Fragment mainFragmentActivity = fragmentManager.findFragmentByTag("5");
                if (mainFragmentActivity == null) {
                    Intent searchIntent = new Intent(activity, WebPageActivity.class);
                    searchIntent.putExtra("url", url);
                    activity.startActivityForResult(searchIntent, 1102);
                } else {
                    // The search fragment is created once under the tag "waresSearch2". Later taps
                    // only hide the tag-"5" fragment and show the existing search fragment again.
                    Fragment searchFragment = fragmentManager.findFragmentByTag("waresSearch2");
                    if(searchFragment == null) {
                        WebPageFragment wpFragment = WebPageFragment.newInstanceWithCallbackNoParam(url, null,
                                true, new WebPageFragment.ResultCallback() {
                                    @Override
                                    public void onResult(String result) {
                                        // Posts through handler so that the fragment swap and the
                                        // reload run on the looper the handler was created on.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Looks the search fragment up again by tag when the
                                                // result arrives, hides it and shows the tag-"5"
                                                // fragment again. A null result only restores the
                                                // view; a non-null one becomes the search text and
                                                // reloads from page 1.
                                                Fragment searchFragment = fragmentManager.findFragmentByTag("waresSearch2");
                                                fragmentManager.beginTransaction().hide(searchFragment).show(mainFragmentActivity).commitAllowingStateLoss();
                                                if (result != null) {
                                                    grouponWaresConditionInput.setText(result);
                                                    pageNo = 1;
                                                    mbacktop.setVisibility(View.GONE);
                                                    loadWares();
                                                }
                                            }
                                        });
                                    }

                                }
                        );
                        // Adding the search fragment and hiding the tag-"5" fragment are committed
                        // as two separate transactions, both allowing state loss.
                        fragmentManager.beginTransaction().add(R.id.fragmentContainer, wpFragment, "waresSearch2")
                                .commitAllowingStateLoss();
                        fragmentManager.beginTransaction().hide(mainFragmentActivity).commitAllowingStateLoss();
                    } else {
                        fragmentManager.beginTransaction().hide(mainFragmentActivity).show(searchFragment).commitAllowingStateLoss();
                    }
                }
            }
        });
        // With TYPE_NULL the box opens no soft keyboard for typing, so a tap goes to the click
        // listener above, which opens the search page.
        grouponWaresConditionInput.setInputType(InputType.TYPE_NULL);

        // Starts in grid mode. showGridLayout sends the first wares request here, before the shop
        // lookup further down has returned.
        showGridLayout();

        // The popup takes half the screen height, because a quarter of the height is computed and
        // then doubled. A 1920 px tall screen gives 480 and then 960; integer division makes 1921
        // give the same result. The width is the full screen width.
        int[] screenSize = com.bumptech.glide.load.AppUtil.getScreenSize(activity);
        int height=screenSize[1]/4;
        int width=screenSize[0];
        LayoutInflater popInflater= LayoutInflater.from(activity);
        View popupView=popInflater.inflate(R.layout.window_category,null,false);
        categoryPopup =new PopupWindow(popupView);
        categoryPopup.setHeight(height*2);
        categoryPopup.setWidth(width);
        // Focusable and outside-touchable, together with the background drawable set below, let a
        // tap outside the popup dismiss it.
        categoryPopup.setFocusable(true);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.update();
        categoryPopup.setAnimationStyle(0);
        categoryPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));
        showNoStockText = popupView.findViewById(R.id.is_show_no_stock);
        leftCategoryList=(ListView)popupView.findViewById(R.id.listViewLeft);
        final ListView rightCategoryList=(ListView)popupView.findViewById(R.id.listViewRight);
        // The right pane stays empty until the category request returns or a left row is tapped.
        WaresSubCategoryAdapter rightAdapter=new WaresSubCategoryAdapter(activity,new ArrayList<>());
        rightCategoryList.setAdapter(rightAdapter);

        showNoStockText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stock flag between "Y" and "N" and reloads from page 1.
                if ("Y".equals(isShowNoStock)) {
                    isShowNoStock = "N";
                    showNoStockText.setText("没货不显示");
                } else {
                    isShowNoStock = "Y";
                    showNoStockText.setText("没货要显示");
                }
                // The stock filter changes the result set, so paging restarts at page 1 instead of
                // continuing from the current page.
                pageNo = 1;
                loadWares();
            }
        });

        // Highlights the tapped left row by restyling every visible child. The child whose adapter
        // position (first visible position plus child index) equals position gets a white
        // background and orange name, and the right pane is rebound to that category's sub-list.
        // All other children become transparent with white text. Only on-screen rows exist as
        // children, so only they are restyled.
        leftCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A transparent selector stops the default press highlight from covering the
                // custom white background.
                leftCategoryList.setSelector(getResources().getDrawable(R.color.transparent));
                for (int j = 0; j < leftCategoryList.getChildCount(); j++) {
                    LinearLayout sortTypeLayout = (LinearLayout) parent.getChildAt(j);
                    TextView categoryNo = sortTypeLayout.findViewById(R.id.category_no);
                    TextView categoryName = sortTypeLayout.findViewById(R.id.category_name);
                    LinearLayout linearLayout = sortTypeLayout.findViewById(R.id.topLayout);
                    if (position == leftCategoryList.getFirstVisiblePosition() + j) {
                        categoryNo.setTextColor(getResources().getColor(R.color.grey_6));
                        categoryName.setTextColor(getResources().getColor(R.color.orange));
                        linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        WaresSubCategoryAdapter rightAdapter=new WaresSubCategoryAdapter(activity, categoryList.get(position).getCateGoryList());
                        rightCategoryList.setAdapter(rightAdapter);
                    } else {
                        categoryNo.setTextColor(getResources().getColor(R.color.white));
                        categoryName.setTextColor(getResources().getColor(R.color.white));
                        linearLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                }
            }
        });

        // A tap in the right pane closes the popup, then finds the selected left row by scanning
        // the visible left children for a white ColorDrawable background. For example, with first
        // visible position 3 and the white child at index 1, leftItemPosition is 4. If no visible
        // child is white, it stays 0 and the first category is used.
        rightCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rightCategoryList.setSelector(getResources().getDrawable(R.color.transparent));
                categoryPopup.dismiss();
                int leftItemPosition=0;
                for (int j = 0; j < leftCategoryList.getChildCount(); j++) {
                    LinearLayout linearLayout1 = (LinearLayout) leftCategoryList.getChildAt(j);
                    LinearLayout linearLayout2 = linearLayout1.findViewById(R.id.topLayout);
                    if (linearLayout2.getBackground() instanceof ColorDrawable
                            && ((ColorDrawable) linearLayout2.getBackground()).getColor() == getResources().getColor(R.color.white)){
                        leftItemPosition = leftCategoryList.getFirstVisiblePosition() + j;
                        break;
                    }
                }
                // The tapped sub-category's number becomes the query category and its name becomes
                // the filter label. The list then reloads from page 1.
                category = categoryList.get(leftItemPosition).getCateGoryList().get(position).getCategoryNo();
                grouponWaresFilter.setText(categoryList.get(leftItemPosition).getCateGoryList().get(position).getCategoryName());
                pageNo = 1;
                mbacktop.setVisibility(View.GONE);
                loadWares();
            }
        });

        grouponWaresSwipeRefreshLayout.setOnRefreshListener(this);
        // In compact mode the shop controls are hidden. The search container gets "#00ffffff",
        // which has zero alpha and is therefore fully transparent.
        if (compactMode) {
            backBtn.setVisibility(View.GONE);
            openImg.setVisibility(View.GONE);
            waretxt.setVisibility(View.GONE);
            search_toobar.setBackgroundColor(getResources().getColor(R.color.grey_6));
            contarin_seachet.setBackgroundColor(Color.parseColor("#00ffffff"));
        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // With a non-empty shopInfoId, categories come from the shop-specific URL and are read
        // from the JSON key "shopWaresCates". Otherwise they come from the general URL under
        // "infos". The request always carries shopInfoId, as "" when it is null.
        String queryWaresCagegory = null;
        if (shopInfoId != null && !"".equals(shopInfoId)) {
            queryWaresCagegory = Urls.queryShopWaresCategory.getValue();
        } else {
            queryWaresCagegory = Urls.queryWaresCategory.getValue();
        }
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(activity);
        builder.addParam("shopInfoId", shopInfoId != null ? shopInfoId : "");
        builder.setUrl(queryWaresCagegory);
        builder.setCallback( new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String jsonResult, HttpJsonAsyncOptions options) {
                if(success){
                    // Parses the chosen JSON array with Gson using the given date pattern. A null
                    // or empty list leaves the previous categoryList and both pane adapters
                    // unchanged.
                    List<WaresCategoryInfo> waresCategoryInfoList = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(
                            JSON.parseObject(jsonResult).getString(shopInfoId != null && !"".equals(shopInfoId) ? "shopWaresCates" : "infos"),
                            new TypeToken<List<WaresCategoryInfo>>(){}.getType()
                    );
                    if(waresCategoryInfoList != null && !waresCategoryInfoList.isEmpty()) {
                        categoryList = waresCategoryInfoList;
                        // Loads the first category's sub-list into the right pane so the popup
                        // already shows choices before any left row is tapped.
                        WaresSubCategoryAdapter adapter1=new WaresSubCategoryAdapter(activity,categoryList.get(0).getCateGoryList());
                        rightCategoryList.setAdapter(adapter1);
                        WaresLeftCategoryAdapter adapter=new WaresLeftCategoryAdapter(activity,categoryList);
                        leftCategoryList.setAdapter(adapter);
                    }
                }
            }
        });
        builder.send();
        // With an id, the shop is fetched first, and the header and wares load only in that
        // callback. Without an id, a shop taken from the arguments is shown and loaded at once; if
        // there is none, nothing further happens here.
        String id = shopInfoId;
        if (id != null) {
            // GET request whose only parameter is the shop id under "id".
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                    Urls.queryShopInfoById.getValue(), CommonUtil.mapOf("id",id),
                    new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean success, String jsonResult, HttpJsonAsyncOptions options) {
                            if (success) {
                                shopInfo = JSON.parseObject(jsonResult, ShopInfo.class);
                            }
                            // A failed lookup still shows and loads the shop when shopInfo was
                            // already set from the arguments. A toast appears only when no shop is
                            // known at all.
                            if (shopInfo != null) {
                                showShopInfo();
                                loadWares();
                            } else {
                                Toast.makeText(activity, "获取网点信息出错，请重试❗", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
            HttpJsonAsyncTask.launch(activity, options);
        } else {
            if (shopInfo != null) {
                showShopInfo();
                loadWares();
            }
        }
    }

    /**
     * Fills the shop header from shopInfo and starts the coupon query, and does nothing when
     * shopInfo is null. The header fields are set at once, while the coupon result is applied
     * later through handler.
     */
    final void showShopInfo() {
        if (shopInfo != null) {
            // The shop id is unboxed to long here, so shopInfo must carry a non-null id.
            final long shopInfoId = shopInfo.getShopInfoId();
            HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(activity);
            requestBuilder.setUrl(Urls.queryShopCouponListNau.getValue());
            requestBuilder.showErrorAlert();
            requestBuilder.addToken(CommonHttpUtil.getToken(activity));
            // The shop id goes under the "keyword" parameter of the coupon query, together with
            // the user's token.
            requestBuilder.addParam("keyword", shopInfoId);
            requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean success, final String jsonResult, HttpJsonAsyncOptions options) {
                    if (success) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                List<ShopCoupon> shopCouponList = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(jsonResult, new TypeToken<List<ShopCoupon>>() {
                                }.getType());
                                // Only a non-empty coupon list shows the coupon card and replaces
                                // the placeholder adapter; a null or empty list hides the card.
                                if (shopCouponList != null && shopCouponList.size() > 0) {
                                    mCouponRecyclerview.setAdapter(new ShopCouponAdapter(activity, shopCouponList));
                                    mShopInfoCoupon.setVisibility(View.VISIBLE);
                                } else {
                                    mShopInfoCoupon.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            });
            requestBuilder.send();

            // The favor label is visible only when getIsSupportFavor is exactly "Y"; a null value
            // counts as "N".
            String isSupportFavor = "N";
            if (shopInfo.getIsSupportFavor() != null) {
                isSupportFavor = shopInfo.getIsSupportFavor();
            }
            if ("Y".equals(isSupportFavor)) {
                mFavorTxt.setVisibility(View.VISIBLE);
            } else {
                mFavorTxt.setVisibility(View.GONE);
            }
            // The listener is set whether or not the label is visible. A tap opens FavorShop.jsp
            // in WebPageActivity with this shop's id and the "shopping" page type.
            mFavorTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("param", CommonUtil.buildUrl(Urls.base, new StringBuilder(), "zlw/favor/FavorShop.jsp", intent, "url")
                            .append("isMessage=Y&shopInfoId=").append(shopInfo.getShopInfoId()).toString());
                    intent.putExtra("pageType", "shopping");
                    startActivity(intent);
                }
            });

            waredetailShopInfo.setVisibility(View.VISIBLE);
            waredetailShopName.setText(shopInfo.getShopName());

            // The address joins province, city, county and detail, with each null part treated as
            // empty.
            String addr = (shopInfo.getAddressProvince() != null ? shopInfo.getAddressProvince() : "") +
                    (shopInfo.getAddressCity() != null ? shopInfo.getAddressCity() : "") +
                    (shopInfo.getAddressCounty() != null ? shopInfo.getAddressCounty() : "") +
                    (shopInfo.getAddressDetail() != null ? shopInfo.getAddressDetail() : "");
            // Only addresses longer than 10 characters are shortened. When the first six
            // characters equal the fixed six-character prefix, those six are dropped. Otherwise,
            // when they contain the four-character form, the first four are dropped. For example,
            // a 14-character address starting with the six-character prefix keeps its last 8
            // characters.
            if (addr.length() > 10) {
                String str = addr.substring(0, 6);
                if (str.equals("山西省晋城市")) {
                    addr = addr.substring(6);
                } else if (str.contains("山西晋城")) {
                    addr = addr.substring(4);
                }
            }
            // The dynamic row is made visible only for a non-null value; otherwise it keeps the
            // visibility set in the layout.
            if (shopInfo.getShopDynamic() != null) {
                shopDynamicLl.setVisibility(View.VISIBLE);
                waredetailShopDynamic.setText(shopInfo.getShopDynamic().trim());
            }
            waredetailShopAddress.setText(addr);
            // A null collectioned flag counts as not collected and shows the empty icon.
            if (shopInfo.getCollectioned() != null && shopInfo.getCollectioned()) {
                mShoucangImg.setImageResource(R.drawable.shoucangdao_filled);
            } else {
                mShoucangImg.setImageResource(R.drawable.shoucangto);
            }
            // Loads the shop image from the download base URL plus the shop's relative path, and
            // falls back to the empty-image drawable on error.
            RequestBuilder glideRequest = Glide.with(activity).asDrawable();
            glideRequest.load(Urls.base.getBaseDownloadUrl() + shopInfo.getImgUrl());
            ((RequestBuilder) glideRequest.error(R.drawable.emptyimage_m)).into(waredetailShopImg);
        }
    }

    @Override
    protected void initViews() {

    }

    /**
     * Lets callers check whether the latest loadWares callback has finished.
     */
    public boolean isLoadFinished() {
        return loadFinished;
    }

    /**
     * 按条件分页查询商品列表
     */
    public void loadWares () {
        // Clears the flag before anything else, so isLoadFinished reports false until this
        // request's callback runs.
        loadFinished = false;
        // Picks the shop id in this order: the parsed shopInfoId string, then shopInfo's id, then
        // 0. A shopInfoId that is not a number throws NumberFormatException here.
        long id = 0;
        if (shopInfoId != null) {
            id = Long.parseLong(shopInfoId);
        } else {
            if (shopInfo != null && shopInfo.getShopInfoId() != null) {
                id = shopInfo.getShopInfoId();
            }
        }
        grouponWaresSwipeRefreshLayout.setRefreshing(true);
        // The keyword is always read from the box when the call is made, so callers change the
        // search by setting the box text before calling loadWares.
        keyword = grouponWaresConditionInput.getText().toString();
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(activity);
        builder.showErrorAlert();
        // POST request. The sort code goes under "message", next to category, keyword, shop id,
        // page, page size, history user number and stock flag.
        builder.post();
        builder.setUrl(Urls.queryGoodsWithConditions.getValue());
        builder.addParam("category", category);
        builder.addParam("message", sortOrder);
        builder.addParam("keyword", keyword);
        builder.addParam("shopInfoId", id);
        builder.addParam("page", pageNo);
        builder.addParam("pageSize", pageSize);
        builder.addParam("userNo", UserSession.getHistoryUserNo());
        builder.addParam("isShowNoStock", isShowNoStock);
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String jsonResult, HttpJsonAsyncOptions options) {
                // Views are checked for null because the callback can arrive after onDestroyView
                // has unbound them.
                if(grouponWaresSwipeRefreshLayout != null)
                    grouponWaresSwipeRefreshLayout.setRefreshing(false);
                if(success) {
                    // Only a response carrying a "shopWaresList" array updates the list. A
                    // successful response without it changes nothing but still sets loadFinished.
                    JSONObject jo = JSON.parseObject(jsonResult);
                    JSON josn = jo.getJSONArray("shopWaresList");
                    if(josn != null) {
                        // A null recycler view means the views are gone. The method shows a toast
                        // through MainActivity.instance and returns before loadFinished is set.
                        if(grouponWaresRecyclerview == null) {
                            Toast.makeText(MainActivity.instance, "页面数据异常，请重新打页面再试！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<ShopWares> waresListTmp = null;
                        waresListTmp= CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(josn.toJSONString(),
                                new TypeToken<List<ShopWares>>(){}.getType());
                        // The "total" field is unboxed to int, so it must be present in any
                        // response that has a wares array.
                        int total = jo.getInteger("total");
                        // The attached adapter is cast according to listMode, so listMode must
                        // always match the adapter actually set on the recycler view. Both
                        // branches pass the page number, page size and total along with the new
                        // rows.
                        if ("linear".equals(listMode)) {
                            ((WaresAdapter) grouponWaresRecyclerview.getAdapter()).refreshAdapterData(pageNo, pageSize, total, waresListTmp);
                            // A first page hides the back-to-top button and scrolls the list to
                            // the top.
                            if (pageNo == 1) {
                                mbacktop.setVisibility(View.GONE);
                                smoothScrollToPosition(grouponWaresRecyclerview, 0);
                            }
                        } else {
                            ((WaresGridAdapter) grouponWaresRecyclerview.getAdapter()).refreshAdapterData(pageNo, pageSize, total, waresListTmp);
                            if (pageNo == 1) {
                                mbacktop.setVisibility(View.GONE);
                                smoothScrollToPosition(grouponWaresRecyclerview, 0);
                            }
                        }
                    }
                } else if (pageNo > 1) {
                    pageNo--;
                    ((BaseQuickAdapter) grouponWaresRecyclerview.getAdapter()).notifyDataChangedAfterLoadMore(false);
                }
                loadFinished = true;
            }
        });
        builder.send();
    }

    /**
     * 切换视图模式
     */
    @OnClick(R.id.list_mode)
    public void onListModeChanged () {
        // Switches between grid and linear. Any mode other than "grid" leads to showGridLayout.
        if ("grid".equals(listMode)) {
            listMode = "linear";

            if (listAdapter == null) {
                // The list adapter shares waresList and gets the same empty view, fade-in
                // animation and load-more listener as the grid adapter. A tap on a row opens
                // ShopWareDetailActivity with that ware's id.
                listAdapter = new WaresAdapter(this, R.layout.adapter_groupon_wares, waresList);
                listAdapter.setEmptyView(CommonHttpUtil.createEmptyView(getContext(), "暂无商品信息"));
                listAdapter.isFirstOnly(false);
                listAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                listAdapter.setOnLoadMoreListener(WaresFragment.this);
                listAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent=new Intent(activity, ShopWareDetailActivity.class);
                        intent.putExtra("ShopWareDetailFragment.shop_ware_id", listAdapter.getData().get(position).getShopWaresId());
                        startActivity(intent);
                    }
                });
            }
            loadWares ();
            grouponWaresRecyclerview.setLayoutManager(
                    new LinearLayoutManager(activity));
            grouponWaresRecyclerview.setAdapter(listAdapter);
            // The icon shows the mode that is now active.
            mListMode.setImageResource(R.drawable.shop_linear_mode);
        } else {
            showGridLayout();
            mListMode.setImageResource(R.drawable.shop_grid_mode);
        }
    }

    /**
     * Sets grid mode, builds the grid adapter on the first call, reloads and installs a two-column
     * vertical staggered layout. The item click sends the tapped ware's id to
     * ShopWareDetailActivity.
     */
    private void showGridLayout(){
        listMode = "grid";

        if (gridAdapter == null) {
            gridAdapter = new WaresGridAdapter(this, R.layout.adapter_groupon_wares_grid, waresList);
            gridAdapter.isFirstOnly(false);
            gridAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            gridAdapter.setOnLoadMoreListener(this);
            gridAdapter.setEmptyView(CommonHttpUtil.createEmptyView(getContext(), "暂无商品信息"));
            gridAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent=new Intent(activity, ShopWareDetailActivity.class);
                    intent.putExtra("ShopWareDetailFragment.shop_ware_id", gridAdapter.getData().get(position).getShopWaresId());
                    startActivity(intent);
                }
            });
        }
        // pageNo is not reset here, so switching views reloads whatever page is current.
        loadWares ();
        grouponWaresRecyclerview.setLayoutManager(
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        grouponWaresRecyclerview.setAdapter(gridAdapter);

    }

    /**
     * Scrolls according to where the target sits relative to the attached children. A target
     * before the first one uses smoothScrollToPosition. A target inside the visible range scrolls
     * by that child's top so it lines up with the top edge. A target after the last one uses
     * smoothScrollToPosition again. For example, with the first visible position 0 and target 0,
     * movePosition is 0 and the list scrolls by child 0's top, which is negative when that child
     * is partly scrolled off.
     */
    private void smoothScrollToPosition(RecyclerView mRecyclerView, int position) {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            // Keeps the index within the attached children so getChildAt returns a view before its
            // top is read.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Each sort button sets sortOrder and repaints the bar so that only the chosen label is orange
     * and only its own arrows can be lit. Sales and comment set a single code each, while price
     * and profit margin flip between two codes on repeated taps. Every case then restarts at page
     * 1 and reloads.
     */
    @OnClick({R.id.groupon_wares_sort_sell_num, R.id.groupon_wares_sort_price, R.id.groupon_wares_sort_good_comment, R.id.pro_profit_margin})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.groupon_wares_sort_sell_num:
                sortOrder = "300";

                grouponWaresSortSellNum.setTextColor(getResources().
                        getColor(R.color.orange));
                priceTxt.setTextColor(getResources().
                        getColor(R.color.grey_6));
                sortTop.setImageResource(R.drawable.sort_top_grey);
                sortBottom.setImageResource(R.drawable.sort_bottom_gray);

                mProfitMarginTxt.setTextColor(getResources().
                        getColor(R.color.grey_6));
                mProfitMarginSortTop.setImageResource(R.drawable.sort_top_grey);
                mProfitMarginSortBottom.setImageResource(R.drawable.sort_bottom_gray);

                grouponWaresSortGoodComment.setTextColor(getResources().
                        getColor(R.color.grey_6));
                break;
            case R.id.groupon_wares_sort_price:
                // The price button flips between two codes: from "401" it moves to "402" and
                // lights the bottom arrow, and from any other code, "402" included, it moves to
                // "401" and lights the top arrow. Three taps give 401, 402, 401.
                if("401".equals(sortOrder)){
                    sortOrder = "402";
                    sortTop.setImageResource(R.drawable.sort_top_grey);
                    sortBottom.setImageResource(R.drawable.sort_bottom);
                }
                else {
                    sortOrder = "401";
                    sortTop.setImageResource(R.drawable.sort_top);
                    sortBottom.setImageResource(R.drawable.sort_bottom_gray);
                }
                grouponWaresSortSellNum.setTextColor(getResources().
                        getColor(R.color.grey_6));
                priceTxt.setTextColor(getResources().
                        getColor(R.color.orange));
                mProfitMarginTxt.setTextColor(getResources().
                        getColor(R.color.grey_6));
                mProfitMarginSortTop.setImageResource(R.drawable.sort_top_grey);
                mProfitMarginSortBottom.setImageResource(R.drawable.sort_bottom_gray);
                grouponWaresSortGoodComment.setTextColor(getResources().
                        getColor(R.color.grey_6));
                break;
            case R.id.groupon_wares_sort_good_comment:
                sortOrder = "500";
                grouponWaresSortSellNum.setTextColor(getResources().
                        getColor(R.color.grey_6));
                priceTxt.setTextColor(getResources().
                        getColor(R.color.grey_6));
                sortTop.setImageResource(R.drawable.sort_top_grey);
                sortBottom.setImageResource(R.drawable.sort_bottom_gray);

                mProfitMarginTxt.setTextColor(getResources().
                        getColor(R.color.grey_6));
                mProfitMarginSortTop.setImageResource(R.drawable.sort_top_grey);
                mProfitMarginSortBottom.setImageResource(R.drawable.sort_bottom_gray);
                grouponWaresSortGoodComment.setTextColor(getResources().
                        getColor(R.color.orange));
                break;
            case R.id.pro_profit_margin:
                // The profit-margin button flips between "701" and "702" the same way, with its
                // own arrows showing the direction.
                if("701".equals(sortOrder)){
                    sortOrder = "702";
                    mProfitMarginSortTop.setImageResource(R.drawable.sort_top_grey);
                    mProfitMarginSortBottom.setImageResource(R.drawable.sort_bottom);
                }
                else {
                    sortOrder = "701";
                    mProfitMarginSortTop.setImageResource(R.drawable.sort_top);
                    mProfitMarginSortBottom.setImageResource(R.drawable.sort_bottom_gray);
                }
                grouponWaresSortSellNum.setTextColor(getResources().
                        getColor(R.color.grey_6));
                priceTxt.setTextColor(getResources().
                        getColor(R.color.grey_6));
                sortTop.setImageResource(R.drawable.sort_top_grey);
                sortBottom.setImageResource(R.drawable.sort_bottom_gray);

                mProfitMarginTxt.setTextColor(getResources().
                        getColor(R.color.orange));
                grouponWaresSortGoodComment.setTextColor(getResources().
                        getColor(R.color.grey_6));
                break;
            default:
        }
        pageNo = 1;
        mbacktop.setVisibility(View.GONE);
        loadWares();
    }

    /**
     * ShopSortActivity is used only when the list is limited to a shop that has more than one
     * top-level category; its result comes back with request code 1. In every other case the
     * category popup opens below topContainer.
     */
    @OnClick(R.id.groupon_wares_filter)
    public void OnSelectedFilter() {
        if (shopInfoId != null && categoryList != null && categoryList.size() > 1) {
            Intent intent = new Intent(activity, ShopSortActivity.class);
            intent.putExtra("ShopSortFragment.ShopInfoId", shopInfoId);
            activity.startActivityForResult(intent, 1);
        } else {
            categoryPopup.showAsDropDown(topContainer);
        }
    }

    /**
     * Static helper that takes the fragment explicitly. The popup is built once and sized to
     * waretxt's width and its height plus 3 px, as measured at the first tap. Its only item opens
     * ShopInfoDetailActivity with shopInfo's id, so shopInfo must already be set.
     */
    static void showShopPopup(final WaresFragment waresFragment) {
        if(waresFragment.shopPopup == null) {
            TextView tx = new TextView(waresFragment.activity);
            tx.setText(" 商家 ");
            tx.setGravity(Gravity.CENTER_VERTICAL);
            tx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(waresFragment.activity, ShopInfoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("ShopInfoDetailFragment.shop_info_id", waresFragment.shopInfo.getShopInfoId());
                    intent.putExtras(bundle);
                    waresFragment.startActivity(intent);
                }
            });
            waresFragment.shopPopup = new PopupWindow(tx);
            waresFragment.shopPopup.setWidth(waresFragment.waretxt.getWidth());
            waresFragment.shopPopup.setHeight(waresFragment.waretxt.getHeight() + 3);
            waresFragment.shopPopup.setOutsideTouchable(true);
            waresFragment.shopPopup.setFocusable(true);
            waresFragment.shopPopup.setTouchable(true);
            waresFragment.shopPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            waresFragment.shopPopup.update();
        }
        waresFragment.shopPopup.showAsDropDown(waresFragment.waretxt);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Raises the page before loading; loadWares moves it back if that page fails. The
        // back-to-top button shows once the list is past the first page.
        pageNo += 1;
        mbacktop.setVisibility(View.VISIBLE);
        loadWares();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps every filter and the sort, and only restarts at page 1.
        pageNo = 1;
        mbacktop.setVisibility(View.GONE);
        loadWares();
    }

    /**
     * Reloads from page 1 only for the search action. It returns true for every action, so the
     * editor treats all of them as handled.
     */
    @OnEditorAction(R.id.grouopn_wares_condition_input)
    public boolean onSearch(int actionId){
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.getInstance(activity).hideKeyboard();
            pageNo = 1;
            mbacktop.setVisibility(View.GONE);
            loadWares();
        }
        return true;
    }

    /**
     * Clears the box. Because loadWares reads the box text, the reload runs without a keyword.
     */
    @OnClick(R.id.close_search)
    public void closeSearch(){
        grouponWaresConditionInput.setText("");
        pageNo = 1;
        mbacktop.setVisibility(View.GONE);
        loadWares();
    }

    /**
     * Scrolls to the top and also reloads page 1; on success the callback scrolls to the top once
     * more.
     */
    @OnClick(R.id.back_top)
    public void backTop(){
        smoothScrollToPosition(grouponWaresRecyclerview, 0);
        pageNo = 1;
        mbacktop.setVisibility(View.GONE);
        loadWares();
    }

    /**
     * Cancelled results are ignored. Code 1102 returns from the search page with the keyword in
     * the "keyword" extra. Code 1 returns from ShopSortActivity with a WaresCategoryInfo as JSON
     * under "WaresFragment.Category". A JSON value that parses to null leaves the filter as it
     * was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1102) {
            String keyword = data.getStringExtra("keyword");
            grouponWaresConditionInput.setText(keyword);
            pageNo = 1;
            mbacktop.setVisibility(View.GONE);
            loadWares ();
        } else if (requestCode == 1) {
            if(data != null) {
                String categoryInfoJson = data.getStringExtra("WaresFragment.Category");
                WaresCategoryInfo subInfo = JSON.parseObject(categoryInfoJson, WaresCategoryInfo.class);
                if(subInfo != null) {
                    category = subInfo.getCategoryNo();
                    grouponWaresFilter.setText(subInfo.getCategoryName());
                    pageNo = 1;
                    mbacktop.setVisibility(View.GONE);
                    loadWares ();
                }
            }
        }
    }

    /**
     * Without a token the login screen opens with request code 12. Otherwise the favorite flips: a
     * shop not yet collected is added with type "C", the user's department number and the shop id
     * as sourceId, and a collected one goes through cancelFavorite. The icon and shopInfo's flag
     * change only when the server answers with success true.
     */
    @OnClick(R.id.shoucang_img)
    public void faverite() {
        if (CommonHttpUtil.getToken(activity) == null) {
            Intent loceateIntent = new Intent(activity, UserLoginActivity.class);
            startActivityForResult(loceateIntent, 12);
        } else {
            boolean collectioned = false;
            if (shopInfo.getCollectioned() != null) {
                collectioned = shopInfo.getCollectioned();
            }
            if (!collectioned) {
                String deptNo = UserSession.getDeptNo(activity);
                long shopInfoId = shopInfo.getShopInfoId();
                HashMap map = CommonUtil.mapOf("type", "C", "deptNo", deptNo);
                map.put("sourceId", shopInfoId);
                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST,
                        Urls.insertUserFavorite.getValue(),
                        map,
                        null, CommonHttpUtil.getToken(activity),
                        new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                            @Override
                            public void callback(boolean success, String jsonResult, HttpJsonAsyncOptions options) {
                                if (success) {
                                    if (jsonResult != null && !jsonResult.isEmpty()) {
                                        // The reply is parsed as a map, and its "success" entry
                                        // must be Boolean true; a missing entry leaves the icon
                                        // and flag as they were.
                                        Map retVal = JSON.parseObject(jsonResult, Map.class);
                                        Boolean result = (Boolean) retVal.get("success");
                                        if (result != null && result) {
                                            mShoucangImg.setImageResource(R.drawable.shoucangdao_filled);
                                            shopInfo.setCollectioned(true);
                                            Toast.makeText(activity, "从收藏夹添加了该网点", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }});

                HttpJsonAsyncTask.launch(activity, options);
            } else {
                cancelFavorite("C", shopInfo.getShopInfoId());
            }
        }
    }

    /**
     * The switch has a single case: the shop area opens ShopInfoDetailActivity with shopInfo's id.
     */
    @OnClick(R.id.shop_layout)
    public void onClick (final View view) {
        switch (view.getId()) {
            case R.id.shop_layout: {
                Intent intent = new Intent(activity, ShopInfoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("ShopInfoDetailFragment.shop_info_id", shopInfo.getShopInfoId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
        }

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unbinding after super sets the bound view fields to null. Callbacks that arrive later,
        // such as the one in loadWares, must therefore check those fields for null.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Posts the type and sourceId to the delete-favorite URL with the user's token. Only a reply
     * with success true resets the icon to empty and clears shopInfo's collected flag; faverite
     * calls it with type "C".
     */
    public void cancelFavorite(String type, long sourceId){
        HashMap map = CommonUtil.mapOf("type", type);
        map.put("sourceId", sourceId);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST,
                Urls.deleteUserFavorite.getValue(), map,
                null, CommonHttpUtil.getToken(activity),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String jsonResult,HttpJsonAsyncOptions options) {
                        if (success) {
                            if (jsonResult != null && !jsonResult.isEmpty()) {
                                Map retVal = JSON.parseObject(jsonResult, Map.class);
                                Boolean result = (Boolean) retVal.get("success");
                                if (result != null && result) {
                                    Toast.makeText(activity, "从收藏夹移除了该网点", Toast.LENGTH_SHORT).show();
                                    mShoucangImg.setImageResource(R.drawable.shoucangto);
                                    shopInfo.setCollectioned(false);
                                }
                            }
                        }
                    }});
        HttpJsonAsyncTask.launch(activity, options);
    }


    /**
     * Handler built with the default constructor, so it is bound to the looper of the thread that
     * creates the fragment. It is used only through post, and handleMessage adds nothing to the
     * base behaviour.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Opens the same FavorShop.jsp page as the favor label set up in showShopInfo, with this
     * shop's id and the "shopping" page type.
     */
    @OnClick(R.id.favor_img)
    public void favorShopClick() {
        Intent intent = new Intent(getActivity(), WebPageActivity.class);
        intent.putExtra("param", CommonUtil.buildUrl(Urls.base, new StringBuilder(), "zlw/favor/FavorShop.jsp", intent, "url")
                .append("isMessage=Y&shopInfoId=").append(shopInfo.getShopInfoId()).toString());
        intent.putExtra("pageType", "shopping");
        startActivity(intent);
    }

    /**
     * With both phone numbers present, a dialog lists them and a tap dials the chosen entry. With
     * only one, that number is dialled directly, and with neither nothing happens. ACTION_DIAL
     * opens the dialer with the number filled in rather than placing the call.
     */
    @OnClick(R.id.call_shop)
    public void callShopClick() {
        String shopPhone1 = shopInfo.getTelephone1();
        String shopPhone2 = shopInfo.getTelephone2();
        if (shopPhone1 != null && shopPhone2 != null) {
            final String[] phones = { shopPhone1, shopPhone2 };
            ListView listView = new ListView(activity);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, phones);
            listView.setAdapter(arrayAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            CommonUtil.parseUri("tel:", phones[position]));
                    startActivity(intent);
                }
            });
            new AlertDialog.Builder(activity).setView(listView)
                    .setTitle("商家电话").create().show();
        } else if (shopPhone1 != null && shopPhone2 == null){
            Intent intent = new Intent(Intent.ACTION_DIAL, CommonUtil.parseUri("tel:", shopPhone1));
            startActivity(intent);
        } else if (shopPhone1 == null && shopPhone2 != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL, CommonUtil.parseUri("tel:", shopPhone2));
            startActivity(intent);
        }
    }

}
