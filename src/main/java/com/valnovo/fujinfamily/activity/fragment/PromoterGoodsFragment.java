/*
 * Shows a promoter shop's goods with a category side list, four sortable headers, a keyword box,
 * pull-to-refresh and paged loading. Pull-to-refresh, a sort header click, a category click and a
 * search each reset page to 1 after updating their own part of the shared query state (cateNo,
 * sortNo, sortType); load-more advances page instead; every one of them then calls loadGoods.
 * loadGoods posts that state plus the search box text to the server. Its response handler clears
 * the list for page 1, hands each parsed page to the goods adapter, steps page back after a failed
 * later page and toggles the empty message. The category list starts empty, and its request is
 * sent once each time the view is built, with a callback object that receives this fragment.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WaresCategoryInfo;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.KeyboardUtil;
import com.valnovo.fujinfamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 推广店铺商品列表 Fragment
 */
public class PromoterGoodsFragment extends BaseFragment {
    /**
     * Its text is read on every load, so refresh, sorting, category and paging requests all carry
     * whatever keyword is currently typed.
     */
    private EditText searchInput;

    private ImageView searchClear;

    private RecyclerView categoryRecycler;

    private RecyclerView goodsRecycler;

    /**
     * The spinner is switched on at the start of each load and switched off one second after the
     * response arrives.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * Shown in place of the goods list when page 1 returns no goods or fails.
     */
    private TextView emptyText;

    private LinearLayout salesLayout;//销量 sort no; A

    private TextView salesText;

    private ImageView salesSortTop;

    private ImageView salesSortBottom;

    private LinearLayout priceLayout;//价格 sort no; B

    private TextView priceText;

    private ImageView priceSortTop;

    private ImageView priceSortBottom;

    private LinearLayout profitLayout;//分润金额 sort no; C

    private TextView profitText;

    private ImageView profitSortTop;

    private ImageView profitSortBottom;

    private LinearLayout profitMarginLayout;//分润比例 sort no; D

    private TextView profitMarginText;

    private ImageView profitMarginSortTop;

    private ImageView profitMarginSortBottom;

    /**
     * Read from the fragment arguments and sent as proShopId in both the category request and
     * every goods request.
     */
    private Long promoterShopId;

    /**
     * Shares the same list instance as the categories field, so changes to that list show up after
     * setNewData.
     */
    CategoryAdapter categoryAdapter;

    private ShopWaresAdapter goodsAdapter;

    /**
     * Row 0 is treated as "all categories" by the click handler.
     */
    List<WaresCategoryInfo> categories;//商品分类集合

    /**
     * At first this is the adapter's backing list; loadGoods later points the field at each newly
     * parsed page.
     */
    private List<ShopWares> shopWares;//商品信息集合

    /**
     * One of "A" to "D", matching the four header fields; starts at "A".
     */
    private String sortNo;

    /**
     * Either "1" or "2"; "1" lights the header's top arrow and "2" its bottom arrow, and clicking
     * the active header flips it.
     */
    private String sortType;

    /**
     * An empty string means no category filter; otherwise it holds the clicked category's number.
     */
    private String cateNo;

    /**
     * Page size sent with every goods request; fixed at 10.
     */
    private int limit;

    /**
     * One-based page number, reset to 1 for every new query, raised by load-more and lowered again
     * after a failed later page.
     */
    int page;

    /**
     * Builds the lists, adapters and default query (all categories, sort "A", type "1", page 1,
     * ten per page) before any view exists; onCreateView only wires them to widgets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("商品");
        // Paired with stopSDK in onDestroy, so the SDK is live for the fragment's whole life.
        ShareSDK.initSDK(getActivity());
        categories = new ArrayList<>();
        shopWares = new ArrayList<>();
        categoryAdapter = new CategoryAdapter(categories);
        goodsAdapter = new ShopWaresAdapter(getActivity(), shopWares);
        // The arguments bundle must be set; Bundle.getLong returns 0 when the key is absent.
        promoterShopId = getArguments().getLong("PromoterShopId");
        cateNo = "";//全部
        sortNo = "A";//销量排序
        sortType = "1";
        page = 1;
        limit = 10;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_promoter_goods, container, false);
        searchInput = (EditText) rootView.findViewById(R.id.pro_search);
        searchClear = (ImageView) rootView.findViewById(R.id.pro_search_clear);
        categoryRecycler = (RecyclerView) rootView.findViewById(R.id.pro_goods_type);
        goodsRecycler = (RecyclerView) rootView.findViewById(R.id.pro_goods_recyclerview);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pro_goods_swipeRefreshLayout);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        // Converts 24 dp to pixels so the spinner offset scales with screen density, e.g. 48 px at
        // density 2.0.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1 but keeps the current category, sort and keyword.
                page = 1;
                loadGoods();
            }
        });
        LinearLayoutManager categoryLayout = new LinearLayoutManager(getContext());
        categoryLayout.setOrientation(LinearLayoutManager.VERTICAL);
        categoryRecycler.setLayoutManager(categoryLayout);
        LinearLayoutManager goodsLayout = new LinearLayoutManager(getContext());
        goodsLayout.setOrientation(LinearLayoutManager.VERTICAL);
        goodsRecycler.setLayoutManager(goodsLayout);
        categoryRecycler.setAdapter(categoryAdapter);
        goodsRecycler.setAdapter(goodsAdapter);
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; loadGoods rolls it back if that page
                // fails.
                page += 1;
                loadGoods();
            }
        });
        goodsAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(getActivity(), ShopWareDetailActivity.class);
                // Reads from the adapter's data rather than the shopWares field, because loadGoods
                // repoints that field to the last parsed page.
                ShopWares shopWares = (ShopWares) goodsAdapter.getData().get(i);
                intent.putExtra("ShopWareDetailFragment.shop_ware_id", shopWares.getShopWaresId());
                startActivity(intent);
            }
        });
        salesLayout = (LinearLayout) rootView.findViewById(R.id.pro_goods_sales);
        salesText = (TextView) rootView.findViewById(R.id.pro_goods_sales_txt);
        salesSortTop = (ImageView) rootView.findViewById(R.id.sales_sort_top);
        salesSortBottom = (ImageView) rootView.findViewById(R.id.sales_sort_bottom);
        // Sales is the default active header, so it starts orange with the top arrow lit to match
        // sortNo "A" and sortType "1".
        salesText.setTextColor(getContext().getResources().getColor(R.color.orange));
        salesSortTop.setImageResource(R.drawable.sort_top);
        salesSortBottom.setImageResource(R.drawable.sort_bottom_gray);
        priceLayout = (LinearLayout) rootView.findViewById(R.id.pro_goods_price);
        priceText = (TextView) rootView.findViewById(R.id.pro_goods_price_txt);
        priceSortTop = (ImageView) rootView.findViewById(R.id.price_sort_top);
        priceSortBottom = (ImageView) rootView.findViewById(R.id.price_sort_bottom);
        profitLayout = (LinearLayout) rootView.findViewById(R.id.pro_profit_price);
        profitText = (TextView) rootView.findViewById(R.id.pro_profit_price_txt);
        profitSortTop = (ImageView) rootView.findViewById(R.id.profit_sort_top);
        profitSortBottom = (ImageView) rootView.findViewById(R.id.profit_sort_bottom);
        profitMarginLayout = (LinearLayout) rootView.findViewById(R.id.pro_profit_margin);
        profitMarginText = (TextView) rootView.findViewById(R.id.pro_profit_margin_txt);
        profitMarginSortTop = (ImageView) rootView.findViewById(R.id.profit_margin_sort_top);
        profitMarginSortBottom = (ImageView) rootView.findViewById(R.id.profit_margin_sort_bottom);
        salesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every header click first greys all four headers and then re-highlights its own,
                // so only one header stays orange.
                resetSortIcons();
                salesText.setTextColor(getContext().getResources().getColor(R.color.orange));
                // Same header clicked again: type "1" becomes "2" with the bottom arrow lit, and
                // "2" becomes "1" with the top arrow lit.
                if ("A".equals(sortNo)) {
                    if ("1".equals(sortType)) {
                        sortType = "2";
                        salesSortTop.setImageResource(R.drawable.sort_top_grey);
                        salesSortBottom.setImageResource(R.drawable.sort_bottom);
                    } else {
                        sortType = "1";
                        salesSortTop.setImageResource(R.drawable.sort_top);
                        salesSortBottom.setImageResource(R.drawable.sort_bottom_gray);
                    }
                } else {
                    // Switching from another header always starts at type "1"; only the top arrow
                    // needs setting because the reset already greyed the bottom one.
                    sortNo = "A";
                    sortType = "1";
                    salesSortTop.setImageResource(R.drawable.sort_top);
                }
                // A new sort makes the loaded pages stale, so the list reloads from page 1.
                page = 1;
                loadGoods();
            }
        });
        priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern as the sales header, using sortNo "B".
                resetSortIcons();
                priceText.setTextColor(getContext().getResources().getColor(R.color.orange));
                if ("B".equals(sortNo)) {
                    if ("1".equals(sortType)) {
                        sortType = "2";
                        priceSortTop.setImageResource(R.drawable.sort_top_grey);
                        priceSortBottom.setImageResource(R.drawable.sort_bottom);
                    } else {
                        sortType = "1";
                        priceSortTop.setImageResource(R.drawable.sort_top);
                        priceSortBottom.setImageResource(R.drawable.sort_bottom_gray);
                    }
                } else {
                    sortNo = "B";
                    sortType = "1";
                    priceSortTop.setImageResource(R.drawable.sort_top);
                }
                page = 1;
                loadGoods();
            }
        });
        profitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern, using sortNo "C".
                resetSortIcons();
                profitText.setTextColor(getContext().getResources().getColor(R.color.orange));
                if ("C".equals(sortNo)) {
                    if ("1".equals(sortType)) {
                        sortType = "2";
                        profitSortTop.setImageResource(R.drawable.sort_top_grey);
                        profitSortBottom.setImageResource(R.drawable.sort_bottom);
                    } else {
                        sortType = "1";
                        profitSortTop.setImageResource(R.drawable.sort_top);
                        profitSortBottom.setImageResource(R.drawable.sort_bottom_gray);
                    }
                } else {
                    sortNo = "C";
                    sortType = "1";
                    profitSortTop.setImageResource(R.drawable.sort_top);
                }
                page = 1;
                loadGoods();
            }
        });
        profitMarginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern, using sortNo "D".
                resetSortIcons();
                profitMarginText.setTextColor(getContext().getResources().getColor(R.color.orange));
                if ("D".equals(sortNo)) {
                    if ("1".equals(sortType)) {
                        sortType = "2";
                        profitMarginSortTop.setImageResource(R.drawable.sort_top_grey);
                        profitMarginSortBottom.setImageResource(R.drawable.sort_bottom);
                    } else {
                        sortType = "1";
                        profitMarginSortTop.setImageResource(R.drawable.sort_top);
                        profitMarginSortBottom.setImageResource(R.drawable.sort_bottom_gray);
                    }
                } else {
                    sortNo = "D";
                    sortType = "1";
                    profitMarginSortTop.setImageResource(R.drawable.sort_top);
                }
                page = 1;
                loadGoods();
            }
        });
        categoryAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Clicks before any categories have arrived do nothing.
                if (categories != null && categories.size() > 0) {
                    // All flags are cleared before the clicked row is set, so exactly one row is
                    // highlighted after setNewData redraws the list.
                    for (WaresCategoryInfo categoryInfo : categories) {
                        categoryInfo.setSelected(false);
                    }
                    categories.get(i).setSelected(true);
                    categoryAdapter.setNewData(categories);
                    // The first row sends an empty cateNo whatever its own category number is.
                    if (i == 0) {
                        cateNo = "";
                    } else {
                        cateNo = categories.get(i).getCategoryNo();
                    }
                    page = 1;
                    loadGoods();
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other actions fall through with
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input hides the keyboard, shows a toast and
                    // consumes the action without sending a request.
                    if (searchInput.getText().toString().trim().length() <= 0) {
                        KeyboardUtil.getInstance(getActivity()).hideKeyboard();
                        Toast.makeText(getActivity(), "请输入查询条件", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // The keyword itself is not passed here; loadGoods reads it from the box,
                    // untrimmed.
                    page = 1;
                    loadGoods();//搜索查询
                    return false;
                }
                return false;
            }
        });
        // Only empties the box; the list is not reloaded until the next load.
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        // Sent once per view creation; the fragment is handed to PromoterGoodsCallback so the
        // response can act on it.
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        requestBuilder.setUrl(Urls.queryProCategorysForApp.getValue());
        requestBuilder.setToken(CommonHttpUtil.getToken(getActivity()));
        requestBuilder.addParam("proShopId", promoterShopId);
        requestBuilder.setCallback(new PromoterGoodsCallback(this));
        requestBuilder.execute();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(getActivity());
    }

    /**
     * Sets every header's text to grey and both of its arrows to grey; each click handler calls
     * this first and then highlights its own header.
     */
    public void resetSortIcons() {
        salesText.setTextColor(getContext().getResources().getColor(R.color.grey_6));
        salesSortTop.setImageResource(R.drawable.sort_top_grey);
        salesSortBottom.setImageResource(R.drawable.sort_bottom_gray);
        priceText.setTextColor(getContext().getResources().getColor(R.color.grey_6));
        priceSortTop.setImageResource(R.drawable.sort_top_grey);
        priceSortBottom.setImageResource(R.drawable.sort_bottom_gray);
        profitText.setTextColor(getContext().getResources().getColor(R.color.grey_6));
        profitSortTop.setImageResource(R.drawable.sort_top_grey);
        profitSortBottom.setImageResource(R.drawable.sort_bottom_gray);
        profitMarginText.setTextColor(getContext().getResources().getColor(R.color.grey_6));
        profitMarginSortTop.setImageResource(R.drawable.sort_top_grey);
        profitMarginSortBottom.setImageResource(R.drawable.sort_bottom_gray);
    }

    /**
     * Binds one goods row per ShopWares item; the given context is stored in the adapter's
     * mContext.
     */
    class ShopWaresAdapter extends BaseQuickAdapter {
        final PromoterGoodsFragment fragment = PromoterGoodsFragment.this;

        public ShopWaresAdapter(Context applicationContext, List<ShopWares> wares) {
            super(R.layout.item_promoter_goods_layout, wares);
            this.mContext = applicationContext;
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Missing name, price and sale count fall back to an empty string or zero, and missing
            // benefit values to a "暂无" placeholder, so those fields never show null.
            ShopWares wares = (ShopWares) item;
            ImageView goodsImg = (ImageView) helper.getView(R.id.goods_img);
            TextView goodsName = (TextView) helper.getView(R.id.goods_name);
            TextView goodsPrice = (TextView) helper.getView(R.id.goods_price);
            ImageView goodsDelete = (ImageView) helper.getView(R.id.goods_delete);
            TextView goodsDate = (TextView) helper.getView(R.id.goods_date);
            TextView goodsSellNum = (TextView) helper.getView(R.id.goods_sell_num);
            TextView goodsBenefitPercent = (TextView) helper.getView(R.id.goods_benefit_percent);
            TextView goodsBenefitPercentTxt = (TextView) helper.getView(R.id.goods_benefit_percent_txt);
            TextView goodsShare = (TextView) helper.getView(R.id.goods_share);
            // The delete and share listeners are built on every bind with this row's item, so a
            // recycled view always acts on the goods it currently shows.
            goodsDelete.setOnClickListener(new DeleteWaresClickListener(this, wares));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            // The stored cover path is prefixed with the base download URL; a missing path gives
            // an empty string, which still goes through Glide with the placeholder and error
            // images set.
            String coverImg = wares.getCoverImg() != null ?
                    Urls.base.getBaseDownloadUrl() + wares.getCoverImg() : "";
            String wareName = wares.getWaresName() != null ?
                    wares.getWaresName() : "";
            // Shown through Float's string form, e.g. 12.5 gives "￥12.5元" and 10 gives "￥10.0元".
            Float wresPrice = wares.getWaresPrefPrice() != null ?
                    wares.getWaresPrefPrice().floatValue() : 0.0F;
            Date date = wares.getOnSaleDate();
            int saleNum = wares.getSaleNum() != null ?
                    wares.getSaleNum() : 0;
            DecimalFormat df = new DecimalFormat("#0.00");
            String benefitPercent = "暂无";
            String benefitNum = "暂无";
            // The value is a fraction string: "0.5" becomes 50 and shows "分润比例：50%"; the int cast
            // drops any fractional part of the percentage.
            if (wares.getBenefitPercent() != null) {
                benefitPercent = "分润比例：";
                benefitPercent = new StringBuilder(benefitPercent).append((int) (Float.parseFloat(wares.getBenefitPercent()) * 100)).append("%").toString();
            }
            // The #0.00 pattern forces two decimals, e.g. "3.5" shows "分润金额：3.50元"; the multiply
            // and divide by 100 leave the value unchanged apart from float rounding.
            if (wares.getBenefitMoney() != null) {
                benefitNum = "分润金额：";
                benefitNum = new StringBuilder(benefitNum).append(df.format(Float.parseFloat(wares.getBenefitMoney()) * 100 / 100f)).append("元").toString();
            }
            //SHARE
            goodsShare.setOnClickListener(new PromoterShareClickListener(this, wareName, wares, coverImg));
            // The placeholder image shows while the cover loads and the shop image if loading
            // fails.
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            options = options.placeholder(R.drawable.image_placeholder).error(R.drawable.shop);
            Glide.with(PromoterGoodsFragment.this.getContext()).load(Uri.parse(coverImg)) //加载图片路径
                    .apply(options)
                    .into(goodsImg); //加载到哪个控件上去
            goodsName.setText(wareName);
            goodsPrice.setText("￥" + wresPrice + "元");
            goodsDate.setText(date != null ? sdf.format(date) : "");
            goodsSellNum.setText("已销售：" + saleNum);
            goodsBenefitPercent.setText(benefitPercent);
            goodsBenefitPercentTxt.setText(benefitNum);
        }
    }

    /**
     * Binds one category row and highlights the row whose selected flag is set.
     */
    class CategoryAdapter extends BaseQuickAdapter {

        public CategoryAdapter(List<WaresCategoryInfo> categories) {
            super(R.layout.item_category_info, categories);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            WaresCategoryInfo category = (WaresCategoryInfo) item;
            TextView categoryText = (TextView) helper.getView(R.id.category_txt);
            LinearLayout categoryLayout = (LinearLayout) helper.getView(R.id.category_layout);
            View view = helper.getView(R.id.check_view);
            // Both branches set the background, indicator and text colour, because rows are
            // recycled and would otherwise keep a previous row's look.
            if (category.isSelected()) {
                categoryLayout.setBackgroundColor(Color.WHITE);
                view.setVisibility(View.VISIBLE);
                categoryText.setTextColor(PromoterGoodsFragment.this.getContext().getResources().getColor(R.color.orange));
            } else {
                categoryLayout.setBackgroundColor(PromoterGoodsFragment.this.getContext().getResources().getColor(R.color.grey_1));
                view.setVisibility(View.GONE);
                categoryText.setTextColor(Color.BLACK);
            }
            String categoryName = category.getCategoryName() != null ?
                    category.getCategoryName() : "";
            categoryText.setText(categoryName);
        }
    }

    /**
     * Sends the current query state as it stands, so every caller sets page, and any sort or
     * category, before calling.
     */
    public void loadGoods() {
        String url = Urls.queryPromotedShopWaresByCate.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        String keyword = searchInput.getText().toString() != null ?
                searchInput.getText().toString() : "";
        HashMap<String, Object> form = new HashMap<>();
        form.put("proShopId", promoterShopId);
        form.put("cateNo", cateNo);
        form.put("sortNo", sortNo);
        form.put("sortType", sortType);
        form.put("keyword", keyword);
        form.put("page", page);
        form.put("limit", limit);
        // Posted to the layout's message queue, so the spinner also appears for load-more and sort
        // requests, not only pull-to-refresh.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.POST, url, form, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuc, String rm, HttpJsonAsyncOptions options) {
                if (isSuc) {
                    // The response is a JSON object holding a shopWares array and a total count.
                    JSONObject jsonObject = JSON.parseObject(rm);
                    // The Gson date pattern matches server timestamps with a 'T' between date and
                    // time, such as the on-sale date of each item.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONArray jsonArray = jsonObject.getJSONArray("shopWares");
                    int total = jsonObject.getInteger("total");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        // On page 1 the old goods are cleared and the adapter reset before the new
                        // page is added, so a new query replaces the list instead of appending to
                        // it.
                        if (page == 1) {
                            shopWares.clear();
                            goodsAdapter.setNewData(shopWares);
                        }
                        // The field now points at just this page; the adapter receives page, limit
                        // and total along with it.
                        shopWares = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<ShopWares>>() {
                        }.getType());
                        goodsAdapter.refreshAdapterData(page, limit, total, shopWares);
                        emptyText.setVisibility(View.GONE);
                        goodsRecycler.setVisibility(View.VISIBLE);
                    } else if (page == 1) {
                        emptyText.setVisibility(View.VISIBLE);
                        goodsRecycler.setVisibility(View.GONE);
                    }
                } else if (page == 1) {
                    emptyText.setVisibility(View.VISIBLE);
                    goodsRecycler.setVisibility(View.GONE);
                } else {
                    page--;
                    goodsAdapter.notifyDataChangedAfterLoadMore(false);
                }
                // Runs after every response, successful or not, and keeps the spinner up for one
                // more second.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }
}
