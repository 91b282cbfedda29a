/*
 * Shows one shop's wares in a paged list that can be filtered by category and keyword and
 * reordered by header sort buttons, above a card describing the shop. setupListeners binds the
 * views, wires every control and, when a shop id is present, starts the category and shop-detail
 * requests. Each filter or sort change sets page back to 1 and calls loadWares, which posts the
 * current filter fields and hands the returned batch to whichever of the two adapters layoutMode
 * selects. Swipe-to-refresh and load-more drive the same call: load-more advances page, and a
 * failed load-more steps it back. Late network callbacks check view fields for null because
 * onDestroyView unbinds them and clears MainActivity.currentActivity.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.ShopInfoDetailActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.activity.shopcart.ShopCartActivity;
import com.valnovo.fujinfamily.adapter.ShopCouponAdapter;
import com.valnovo.fujinfamily.adapter.WareSortAdapter;
import com.valnovo.fujinfamily.adapter.WaresGridAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopDeliveryRegion;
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
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.CustomMask;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own swipe-refresh listener and load-more listener, so pull-down (onRefresh) and
 * reaching the list end (onLoadMoreRequested) both end up in loadWares.
 */
public class WaresSortFragment extends BaseToolbarFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.groupon_wares_sort_sell_num)
    TextView grouponWaresSortSellNum;
    @BindView(R.id.groupon_wares_sort_good_comment)
    TextView grouponWaresSortGoodComment;
    @BindView(R.id.groupon_wares_swipeRefreshLayout)
    SwipeRefreshLayout grouponWaresSwipeRefreshLayout;
    @BindView(R.id.groupon_wares_recyclerview)
    RecyclerView grouponWaresRecyclerview;
    @BindView(R.id.back_button)
    ImageView backBtn;

    /**
     * Each adapter is created only the first time its mode is shown and then reused; both are
     * built over the same shopWaresList instance.
     */
    private WaresGridAdapter gridAdapter;
    private WareSortAdapter linearAdapter;
    private List<ShopWares> shopWaresList;
    /**
     * Holds "grid" or "linear" once a mode has been shown, and null before that. onListModeChanged
     * switches to linear only from "grid". The loadWares callback casts the adapter to the grid
     * type for any value other than "linear".
     */
    private String layoutMode;
    @BindView(R.id.shop_dynamic_ll)
    LinearLayout shopDynamicLl;
    @BindView(R.id.waredetail_shop_address)
    TextView waredetailShopAddress;
    @BindView(R.id.waredetail_shop_dynamic)
    TextView waredetailShopDynamic;
    @BindView(R.id.waredetail_shop_img)
    ImageView waredetailShopImg;
    @BindView(R.id.waredetail_shop_info)
    CardView waredetailShopInfo;

    @BindView(R.id.waredetail_shop_name)
    TextView waredetailShopName;
    @BindView(R.id.groupon_wares_filter)
    TextView grouponWaresFilter;
    @BindView(R.id.grouopn_wares_condition_input)
    EditText grouponWaresConditionInput;
    @BindView(R.id.list_mode)
    ImageView mListMode;
    @BindView(R.id.shop_sort_left)
    RecyclerView mShopSortLeft;
    @BindView(R.id.shop_cart_img)
    ImageView mShopCartImg;
    @BindView(R.id.favor_btn)
    TextView mFavorBtn;
    @BindView(R.id.delivery_txt)
    TextView mDeliveryTxt;
    @BindView(R.id.shop_info_coupon)
    CardView mShopInfoCoupon;
    @BindView(R.id.coupon_recyclerview)
    RecyclerView mCouponRecyclerview;
    @BindView(R.id.shoucang_img)
    ImageView mShoucangImg;
    @BindView(R.id.groupon_wares_sort_price_txt)
    TextView priceTxt;
    @BindView(R.id.wares_sort_bottom)
    ImageView sortBottom;
    @BindView(R.id.wares_sort_top)
    ImageView sortTop;
    @BindView(R.id.pro_profit_margin_txt)
    TextView mProfitMarginTxt;
    @BindView(R.id.profit_margin_sort_bottom)
    ImageView mProfitMarginSortBottom;
    @BindView(R.id.profit_margin_sort_top)
    ImageView mProfitMarginSortTop;

    /**
     * Shop id as a decimal string. loadWares parses it with Long.parseLong and sends 0 when it is
     * null; setupListeners skips the category and shop-detail requests when it is null.
     */
    private String shopId;
    /**
     * Sort code sent as the "message" request parameter. initData starts it at "100" and the
     * header buttons in OnClick replace it.
     */
    private String sortType;
    private String keyword;
    List<WaresCategoryInfo> categories;

    /**
     * 1-based page index sent with each wares request. Every filter change and refresh resets it
     * to 1, load-more increments it, and a failed load on a later page decrements it again.
     */
    private int page;
    private int pageSize;
    /**
     * False while a wares request is in flight, and set true when its callback finishes, whether
     * or not the request succeeded.
     */
    private boolean dataLoaded;
    private String isShowNoStock;
    /**
     * Category filter sent as "category". It stays null until a category row is tapped or a filter
     * result arrives under request code 1.
     */
    String categoryNo;
    ShopInfo shopInfo;
    private Unbinder unbinder;
    FragmentActivity activity;
    /**
     * Loading overlay shown while the shop details are fetched; onDestroyView removes it if it is
     * still set.
     */
    CustomMask loadingMask = null;
    WareCategoryAdapter categoryAdapter;


    /**
     * The shopId is the only argument stored on the new instance; setupListeners and loadWares
     * read it later.
     */
    public static WaresSortFragment newInstance(String shopId, String isMessageStr,
                                                boolean b) {
        WaresSortFragment wareFragment = new WaresSortFragment();
        wareFragment.shopId = shopId;
        return wareFragment;
    }

    /**
     * Puts the wares list into a two-column staggered grid and refetches. The grid adapter's item
     * click opens the ware detail screen with the tapped ware's id, read from the adapter's
     * current data at that position.
     */
    final void showGridMode() {
        layoutMode = "grid";
        if(gridAdapter == null) {
            gridAdapter = new WaresGridAdapter(this, R.layout.adapter_groupon_wares_grid, shopWaresList);
            gridAdapter.isFirstOnly(false);
            gridAdapter.setOnLoadMoreListener(this);
            gridAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            gridAdapter.setEmptyView(CommonHttpUtil.createEmptyView(getContext(), "暂无商品信息"));
            gridAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(activity, ShopWareDetailActivity.class);
                    intent.putExtra("ShopWareDetailFragment.shop_ware_id", gridAdapter.getData().get(position).getShopWaresId());
                    startActivity(intent);
                }
            });
        }
        // The staggered layout lets cells of different heights pack into the two columns.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        grouponWaresRecyclerview.setLayoutManager(layoutManager);
        grouponWaresRecyclerview.setAdapter(gridAdapter);
        // Every mode switch refetches the current page with the current filters, so the new
        // adapter is filled from the server.
        loadWares();
    }

    /**
     * The linear counterpart of showGridMode: it lazily builds the list adapter with the same
     * empty view, load-more hook and click-to-detail behaviour, sets a vertical
     * LinearLayoutManager and refetches.
     */
    final void showLinearMode() {
        layoutMode = "linear";
        if(linearAdapter == null) {
            linearAdapter = new WareSortAdapter(this, R.layout.adapter_groupon_warenew, shopWaresList);
            linearAdapter.setEmptyView(CommonHttpUtil.createEmptyView(getContext(), "暂无商品信息"));
            linearAdapter.isFirstOnly(false);
            linearAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            linearAdapter.setOnLoadMoreListener(this);
            //设置item点击事件
            linearAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(activity, ShopWareDetailActivity.class);
                    intent.putExtra("ShopWareDetailFragment.shop_ware_id", linearAdapter.getData().get(position).getShopWaresId());
                    startActivity(intent);
                }
            });
        }
        grouponWaresRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        grouponWaresRecyclerview.setAdapter(linearAdapter);
        loadWares();
    }

    /**
     * Scrolls so that position n comes into view, choosing the method by where n lies relative to
     * the visible children. If n sits before the first visible item or after the last, it uses
     * smoothScrollToPosition. If n is already on screen, it scrolls by that child's top offset so
     * the item lands at the top. Example: first=5, last=12 and n=8 give i=3, and the list scrolls
     * up by child 3's top.
     */
    private void scrollToPosition(RecyclerView recyclerView, int n) {
        int first = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0)); //第一个可见控件的位置
        int last = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1)); //最后一个可见控件的位置
        if (n < first) {
            recyclerView.smoothScrollToPosition(n); //当要置顶的项在当前显示的第一个项的前面时，才用此法
        } else if (n <= last) {
            int i = n - first;
            if (0 <= i && i < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(i).getTop();
                recyclerView.smoothScrollBy(0, top);//当要置顶的项已经在屏幕上显示时，才用此法
            }
        } else {
            recyclerView.smoothScrollToPosition(n); //当要置顶的项在当前显示的最后一项的后面时，才用此法
        }
    }

    /**
     * Fills the shop card from wareFragment.shopInfo. It returns without doing anything while
     * shopInfo is null, or after onDestroyView has cleared currentActivity or unbound mFavorBtn.
     * It also fires the coupon-list request, toggles the favourite button and star, builds a
     * shortened address and delivery line, and loads the shop image with a fallback drawable.
     */
    static void bindShopInfo(WaresSortFragment wareFragment) {
        ShopInfo shopInfo = wareFragment.shopInfo;
        if (shopInfo == null ||
                MainActivity.currentActivity == null || wareFragment.mFavorBtn == null) {
            return;
        }
        long sourceId = shopInfo.getShopInfoId();
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(wareFragment.activity);
        // The coupon query sends the numeric shop id as its "keyword" parameter;
        // ShopCouponCallback receives the response.
        builder.setUrl(Urls.queryShopCouponListNau.getValue()).showErrorAlert()
                .addToken(CommonHttpUtil.getToken(wareFragment.activity))
                .addParam("keyword", sourceId);
        builder.setCallback(new ShopCouponCallback(wareFragment));
        builder.send();
        // A null support flag counts as "N", so only an explicit "Y" shows the favour button.
        String isSupportFavor = wareFragment.shopInfo.getIsSupportFavor() != null ? wareFragment.shopInfo.getIsSupportFavor() : "N";
        if ("Y".equals(isSupportFavor)) {
            wareFragment.mFavorBtn.setVisibility(View.VISIBLE);
        } else {
            wareFragment.mFavorBtn.setVisibility(View.GONE);
        }
        // The delivery line is hidden by default and shown again below only when the shop has at
        // least one delivery region.
        wareFragment.mDeliveryTxt.setVisibility(View.GONE);
        wareFragment.waredetailShopInfo.setVisibility(View.VISIBLE);
        wareFragment.waredetailShopName.setText(shopInfo.getShopName());
        String address = "";
        String ap = shopInfo.getAddressProvince() != null ? shopInfo.getAddressProvince() : "";
        String ac = shopInfo.getAddressCity() != null ? shopInfo.getAddressCity() : "";
        String cn = shopInfo.getAddressCounty() != null ? shopInfo.getAddressCounty() : "";
        String ad = shopInfo.getAddressDetail() != null ? shopInfo.getAddressDetail() : "";
        address = ap + ac + cn + ad;
        // Only addresses longer than 10 characters are trimmed. If the first six characters equal
        // the fixed province-and-city prefix, those six are dropped. Otherwise, if the first six
        // contain the shorter four-character form, the first four are dropped. For example, a
        // 12-character address that starts with the full prefix shows only its last 6 characters.
        if (address.length() > 10) {
            String substring = address.substring(0, 6);
            if (substring.equals("山西省晋城市")) {
                address = address.substring(6);
            } else if (substring.contains("山西晋城")) {
                address = address.substring(4);
            }
        }
        List<ShopDeliveryRegion> deliveryRegionList = wareFragment.shopInfo.getDeliveryRegionList();
        if (deliveryRegionList != null && deliveryRegionList.size() > 0) {
            // Uses the minimum-order price and the first region's delivery fee, both cut to whole
            // numbers by intValue. For example, 20.5 and 3.9 display as 20 and 3.
            String str = CommonUtil.newBuilder("起送￥").append(wareFragment.shopInfo.getDistributionPrice().intValue()).append("  |  配送￥").append(deliveryRegionList.get(0).getDeliveryMoney().intValue()).toString();
            wareFragment.mDeliveryTxt.setText(str);
            wareFragment.mDeliveryTxt.setVisibility(View.VISIBLE);
        }
        if (wareFragment.shopInfo.getShopDynamic() != null) {
            wareFragment.shopDynamicLl.setVisibility(View.VISIBLE);
            wareFragment.waredetailShopDynamic.setText(wareFragment.shopInfo.getShopDynamic().trim());
        }
        wareFragment.waredetailShopAddress.setText(address);
        // A null collection flag is treated as not collected, so the outline star is shown.
        if (wareFragment.shopInfo.getCollectioned() != null && wareFragment.shopInfo.getCollectioned()) {
            wareFragment.mShoucangImg.setImageResource(R.drawable.shoucangdao_filled);
        } else {
            wareFragment.mShoucangImg.setImageResource(R.drawable.shoucangto);
        }
        ((RequestBuilder) Glide.with(wareFragment.activity).load(Urls.base.getBaseDownloadUrl() + shopInfo.getImgUrl()).error(R.drawable.emptyimage_m))
                .into(wareFragment.waredetailShopImg);
    }

    /**
     * Posts a delete-favourite request with the given type and source id, sending the user's
     * token; WaresSortUncollectCallback handles the response.
     */
    public void cancelFavorite(String type, long sourceId) {
        HashMap map = CommonUtil.mapOf("type", type);
        map.put("sourceId", sourceId);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                RequestType.POST,
                Urls.deleteUserFavorite.getValue(),
                map,
                null,
                CommonHttpUtil.getToken(activity),
                new WaresSortUncollectCallback(this));
        HttpJsonAsyncTask.launch(activity, options);
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    /**
     * Fetches one page of wares for the current shop, category, sort code, keyword and stock flag,
     * reading the keyword from the search field on each call. Callers set page beforehand: 1 for a
     * new query, or the incremented value for load-more. The spinner turns on here and off in the
     * callback.
     */
    public void loadWares() {
        dataLoaded = false;
        long shopInfoId = shopId != null ? Long.parseLong(shopId) : 0;
        grouponWaresSwipeRefreshLayout.setRefreshing(true);
        keyword = grouponWaresConditionInput.getText().toString();
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(activity);
        builder.showErrorAlert()
            .post()
            .setUrl(Urls.queryGoodsWithConditions.getValue())
            .addParam("category", categoryNo)
            .addParam("message", sortType)
            .addParam("keyword", keyword)
            .addParam("shopInfoId", shopInfoId)
            .addParam("page", page)
            .addParam("pageSize", pageSize)
            .addParam("userNo", UserSession.getHistoryUserNo())
            .addParam("isShowNoStock", isShowNoStock);

        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean state, String result, HttpJsonAsyncOptions options) {
                // Both view checks guard responses that arrive after the views were unbound in
                // onDestroyView.
                if(grouponWaresSwipeRefreshLayout != null) {
                    grouponWaresSwipeRefreshLayout.setRefreshing(false);
                }
                if (state) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONArray array = jsonObject.getJSONArray("shopWaresList");
                    if (array != null) {
                        if (grouponWaresRecyclerview == null) {
                            Toast.makeText(MainActivity.instance, "页面数据异常，请重新打页面再试！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<ShopWares> wareList = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(),
                                new TypeToken<List<ShopWares>>(){}.getType());
                        // The batch is handed to the adapter along with page, pageSize and the
                        // server's total. The adapter cast follows layoutMode, so the adapter
                        // installed on the RecyclerView must match it.
                        int total = jsonObject.getInteger("total");
                        if ("linear".equals(layoutMode)) {
                            ((WareSortAdapter) grouponWaresRecyclerview.getAdapter()).refreshAdapterData(page, pageSize, total, wareList);
                            // Only a first-page result scrolls the list back to the top; later
                            // pages keep the scroll position.
                            if (page == 1)
                                scrollToPosition(grouponWaresRecyclerview, 0);
                        } else {
                            ((WaresGridAdapter) grouponWaresRecyclerview.getAdapter()).refreshAdapterData(page, pageSize, total, wareList);
                            if (page == 1)
                                scrollToPosition(grouponWaresRecyclerview, 0);
                        }
                    }
                } else if (page > 1) {
                    page--;
                    ((BaseQuickAdapter) grouponWaresRecyclerview.getAdapter()).notifyDataChangedAfterLoadMore(false);
                }
                // Set after both the success and the failure paths, so isDataLoaded reports that
                // the request has completed, not that it succeeded.
                dataLoaded = true;
            }
        });
        builder.send();
    }
    @Override
    protected void initData() {
        // Defaults before the first load: sort code "100", out-of-stock wares included, page 1, 20
        // items per page, and the shared empty list that both adapters wrap.
        sortType = "100";
        shopWaresList = new ArrayList<>();
        isShowNoStock = "Y";
        page = 1;
        pageSize = 20;
    }

    /**
     * Binds the views, records the host activity, and sets up the vertical category list and the
     * horizontal coupon strip. It resets the sort header styles and wires the search, cart, back
     * and category clicks. When a shop id is present, it starts the category and shop-detail
     * requests.
     */
    @Override
    protected void setupListeners() {
        unbinder = ButterKnife.bind(this, getRootView());
        // The static MainActivity.currentActivity is set here and cleared in onDestroyView;
        // bindShopInfo checks it to skip work after the view is gone.
        MainActivity.currentActivity = activity = getActivity();
        categories = new ArrayList<>();
        categoryAdapter = new WareCategoryAdapter(categories);
        mShopSortLeft.setAdapter(categoryAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mCouponRecyclerview.setLayoutManager(manager);
        ShopCouponAdapter shopCouponAdapter = new ShopCouponAdapter(activity, new ArrayList<>());
        shopCouponAdapter.setEmptyView(true, CommonHttpUtil.createEmptyView(activity, "暂无优惠券"));
        mCouponRecyclerview.setAdapter(shopCouponAdapter);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(RecyclerView.VERTICAL);
        mShopSortLeft.setLayoutManager(manager1);
        // Start with the price, margin and good-comment headers greyed and both arrow pairs grey;
        // OnClick recolours them as sort buttons are pressed.
        priceTxt.setTextColor(getResources().getColor(R.color.grey_6));
        sortTop.setImageResource(R.drawable.sort_top_grey);
        sortBottom.setImageResource(R.drawable.sort_bottom_gray);
        mProfitMarginTxt.setTextColor(getResources().getColor(R.color.grey_6));
        mProfitMarginSortTop.setImageResource(R.drawable.sort_top_grey);
        mProfitMarginSortBottom.setImageResource(R.drawable.sort_bottom_gray);
        grouponWaresSortGoodComment.setTextColor(getResources().getColor(R.color.grey_6));
        // With TYPE_NULL the field cannot be typed into, so tapping it opens the web search page
        // below instead. The chosen keyword is written back into the field and read by loadWares.
        grouponWaresConditionInput.setInputType(InputType.TYPE_NULL);
        grouponWaresConditionInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder builder = new StringBuilder();
                String webUrl = CommonUtil.builderWith(CommonUtil.appendUrl(Urls.base, builder, "zlw/other/searchWares.jsp?"), "userNo=")
                        .append(UserSession.getHistoryUserNo()).toString();
                // A non-empty keyword is appended to the URL, encoded.
                if (!grouponWaresConditionInput.getText().toString().equals("")) {
                    webUrl = CommonUtil.builderWith(webUrl, "&keyword=")
                            .append(Uri.encode(grouponWaresConditionInput.getText().toString())).toString();
                }
                // If the manager has no fragment tagged "5", the search page opens as
                // WebPageActivity under request 1102, and onActivityResult handles the result.
                // Otherwise, an overlay fragment tagged "waresSearch2" is added over fragment "5"
                // the first time and simply shown again on later taps.
                FragmentManager manager = activity.getSupportFragmentManager();
                Fragment fragment = manager.findFragmentByTag("5");
                if (fragment == null) {
                    Intent i = new Intent(activity, WebPageActivity.class);
                    i.putExtra("url", webUrl);
                    activity.startActivityForResult(i, 1102);
                } else {
                    Fragment fragment2 = manager.findFragmentByTag("waresSearch2");
                    if (fragment2 == null) {
                        WebPageFragment fragment1 = WebPageFragment.newInstanceWithCallbackNoParam(webUrl, null, true,
                                new WebPageFragment.ResultCallback() {
                                    @Override
                                    public void onResult(final String result) {
                                        // The result is posted through messageHandler so the
                                        // fragment swap and reload run on the thread that owns
                                        // that handler. A null result only swaps the fragments
                                        // back without reloading.
                                        messageHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Fragment fragment1 = manager.findFragmentByTag("waresSearch2");
                                                manager.beginTransaction().hide(fragment1).show(fragment).commitAllowingStateLoss();
                                                if (result != null) {
                                                    grouponWaresConditionInput.setText(result);
                                                    page = 1;
                                                    loadWares();
                                                }
                                            }
                                        });
                                    }
                                });
                        // The add and the hide go in separate transactions, both allowing state
                        // loss, so they are not dropped if the state was already saved.
                        manager.beginTransaction().add(R.id.fragmentContainer, fragment1, "waresSearch2").commitAllowingStateLoss();
                        manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
                    } else {
                        manager.beginTransaction().hide(fragment).show(fragment2).commitAllowingStateLoss();
                    }
                }
            }
        });
        mShopCartImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A state of 1 opens the cart directly. Any other state opens login under request
                // 2, and onActivityResult then opens the cart when login returns RESULT_OK.
                CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
                    @Override
                    public void onResult(int state) {
                        if (state == 1) {
                            Intent intent = new Intent(getActivity(), ShopCartActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                            startActivityForResult(intent, 2);
                        }
                    }
                });
            }
        });
        grouponWaresConditionInput.setInputType(InputType.TYPE_NULL);
        grouponWaresSwipeRefreshLayout.setOnRefreshListener(this);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Marks only the tapped category as selected, redraws the list so just that row is
        // highlighted, and reloads page 1 filtered by its category number. Taps are ignored while
        // the list is empty.
        categoryAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                if (categories != null && categories.size() > 0) {
                    for (int i = 0; i < categories.size(); i++) {
                        if (i == position) {
                            categories.get(i).setSelected(true);
                        } else {
                            categories.get(i).setSelected(false);
                        }
                    }
                    categoryAdapter.notifyDataSetChanged();
                    categoryNo = categories.get(position).getCategoryNo();
                    page = 1;
                    loadWares();
                }
            }
        });
        String shopId = this.shopId;
        // Two GET requests: the shop's sub-categories, limited to ones that have wares and stock,
        // and the shop details. A loading mask is shown while the details are fetched.
        if (shopId != null) {
            HashMap map = CommonUtil.mapOf("shopInfoId", shopId, "isHaveWares", "Y");
            map.put("isHaveStock", "Y");
            HttpJsonAsyncOptions requestOption = new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                    Urls.queryAllShopWaresSubCateInfo.getValue(),
                    map,
                    new WaresCategoryCallback(this));
            HttpJsonAsyncTask.launch(activity, requestOption);
            shopId = this.shopId;
            HashMap shopParams = CommonUtil.mapOf("id", shopId);
            loadingMask = CustomMask.mask(getActivity(), "");
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                    Urls.queryShopInfoById.getValue(),
                    shopParams,
                    new ShopInfoCallback(this));
            HttpJsonAsyncTask.launch(activity, options);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_wares_sort, container, false);
    }

    @Override
    protected void initViews() {

    }

    /**
     * Only RESULT_OK results are processed. Request 1102 carries a search keyword, request 2 means
     * login succeeded from the cart button, and request 1 carries a chosen category as JSON. Each
     * filter result resets to page 1 and reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == 1102) {
            String keyword=data.getStringExtra("keyword");
            grouponWaresConditionInput.setText(keyword);
            page = 1;
            loadWares();
        }else if (requestCode == 2) {
            Intent intent = new Intent(getActivity(), ShopCartActivity.class);
            startActivity(intent);
        } else if (requestCode == 1) {
            if (data == null)
                return;
            // The category arrives as a JSON string. If it parses to null, the current filter and
            // label are left unchanged.
            String filteredCategory = data.getStringExtra("WaresFragment.Category");
            WaresCategoryInfo categoryInfo = JSON.parseObject(filteredCategory, WaresCategoryInfo.class);
            if (categoryInfo != null) {
                categoryNo = categoryInfo.getCategoryNo();
                grouponWaresFilter.setText(categoryInfo.getCategoryName());
                page = 1;
                loadWares();
            }
        }
    }

    /**
     * Each header button sets its sort code, turns its own label orange and greys the other
     * headers and arrows. The action then reloads from page 1.
     */
    @OnClick({R.id.groupon_wares_sort_good_comment, R.id.groupon_wares_sort_price, R.id.groupon_wares_sort_sell_num, R.id.pro_profit_margin})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.groupon_wares_sort_good_comment://好评
                sortType = "500";
                grouponWaresSortSellNum.setTextColor(getResources().getColor(R.color.grey_6));
                priceTxt.setTextColor(getResources().getColor(R.color.grey_6));
                sortTop.setImageResource(R.drawable.sort_top_grey);
                sortBottom.setImageResource(R.drawable.sort_bottom_gray);
                mProfitMarginTxt.setTextColor(getResources().getColor(R.color.grey_6));
                mProfitMarginSortTop.setImageResource(R.drawable.sort_top_grey);
                mProfitMarginSortBottom.setImageResource(R.drawable.sort_bottom_gray);
                grouponWaresSortGoodComment.setTextColor(getResources().getColor(R.color.orange));

                break;
            case R.id.groupon_wares_sort_price://价格
                // Repeated price taps alternate between "401" (top arrow lit) and "402" (bottom
                // arrow lit). Coming from any other sort code, the first tap always gives "401".
                if ("401".equals(sortType)) {
                    sortType = "402";
                    sortTop.setImageResource(R.drawable.sort_top_grey);
                    sortBottom.setImageResource(R.drawable.sort_bottom);
                } else {
                    sortType = "401";
                    sortTop.setImageResource(R.drawable.sort_top);
                    sortBottom.setImageResource(R.drawable.sort_bottom_gray);
                }
                grouponWaresSortSellNum.setTextColor(getResources().getColor(R.color.grey_6));
                priceTxt.setTextColor(getResources().getColor(R.color.orange));
                mProfitMarginTxt.setTextColor(getResources().getColor(R.color.grey_6));
                mProfitMarginSortTop.setImageResource(R.drawable.sort_top_grey);
                mProfitMarginSortBottom.setImageResource(R.drawable.sort_bottom_gray);
                grouponWaresSortGoodComment.setTextColor(getResources().getColor(R.color.grey_6));
                break;
            case R.id.groupon_wares_sort_sell_num://销量
                sortType = "300";
                grouponWaresSortSellNum.setTextColor(getResources().getColor(R.color.orange));
                priceTxt.setTextColor(getResources().getColor(R.color.grey_6));
                sortTop.setImageResource(R.drawable.sort_top_grey);
                sortBottom.setImageResource(R.drawable.sort_bottom_gray);
                mProfitMarginTxt.setTextColor(getResources().getColor(R.color.grey_6));
                mProfitMarginSortTop.setImageResource(R.drawable.sort_top_grey);
                mProfitMarginSortBottom.setImageResource(R.drawable.sort_bottom_gray);
                grouponWaresSortGoodComment.setTextColor(getResources().getColor(R.color.grey_6));
                break;

            case R.id.pro_profit_margin://毛利率

                // The margin header toggles between "701" and "702" the same way, lighting its top
                // arrow and then its bottom arrow.
                if ("701".equals(sortType)) {
                    sortType = "702";
                    mProfitMarginSortTop.setImageResource(R.drawable.sort_top_grey);
                    mProfitMarginSortBottom.setImageResource(R.drawable.sort_bottom);
                } else {
                    sortType = "701";
                    mProfitMarginSortTop.setImageResource(R.drawable.sort_top);
                    mProfitMarginSortBottom.setImageResource(R.drawable.sort_bottom_gray);
                }
                grouponWaresSortSellNum.setTextColor(getResources().getColor(R.color.grey_6));
                priceTxt.setTextColor(getResources().getColor(R.color.grey_6));
                sortTop.setImageResource(R.drawable.sort_top_grey);
                sortBottom.setImageResource(R.drawable.sort_bottom_gray);
                mProfitMarginTxt.setTextColor(getResources().getColor(R.color.orange));
                grouponWaresSortGoodComment.setTextColor(getResources().getColor(R.color.grey_6));
                break;
        }
        // Reached by every branch, so any sort change restarts paging from the first page.
        page = 1;
        loadWares();

    }
    /**
     * Scrolls to the top and resets page to 1 without fetching, so the next load-more request asks
     * for page 2.
     */
    @OnClick(R.id.click_to_top)
    public void backTop(){
        scrollToPosition(grouponWaresRecyclerview, 0);
        page = 1;
    }
    /**
     * Opens the shop detail screen for the shop currently held in shopInfo, passing its numeric
     * id.
     */
    @OnClick(R.id.waredetail_shop_info)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.waredetail_shop_info://店铺详细信息
                Intent intent = new Intent(activity, ShopInfoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("ShopInfoDetailFragment.shop_info_id", shopInfo.getShopInfoId());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * With two numbers on record, a dialog lists both and ShopPhoneItemClickListener handles the
     * choice. With one number, the dialer opens with it. With none, nothing happens.
     */
    @OnClick(R.id.call_to)
    public void callShopClick() {
        String telephone1 = shopInfo.getTelephone1();
        String telephone2 = shopInfo.getTelephone2();
        if (telephone1 != null && telephone2 != null) {
            String[] phones = new String[2];
            phones[0] = telephone1;
            phones[1] = telephone2;
            ListView phoneLv = new ListView(activity);
            phoneLv.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, phones));
            phoneLv.setOnItemClickListener(new ShopPhoneItemClickListener(this,phones));
            new AlertDialog.Builder(activity).setView(phoneLv).setTitle("商家电话").create().show();
        } else if (telephone1 != null && telephone2 == null) {
            startActivity(new Intent(Intent.ACTION_DIAL, CommonUtil.parseUri("tel:", telephone1)));
        } else if (telephone1 == null && telephone2 != null) {
            startActivity(new Intent(Intent.ACTION_DIAL, CommonUtil.parseUri("tel:", telephone2)));
        }
    }

    @OnClick(R.id.delete_all)
    public void closeSearch() {
        grouponWaresConditionInput.setText("");
        page = 1;
        loadWares();
    }

    /**
     * Opens the shop's favour page in WebPageActivity, passing a "param" string that carries
     * isMessage=Y and the shop id, with pageType "shopping".
     */
    @OnClick(R.id.favor_shop)
    public void favorShopClick() {
        Intent intent = new Intent(getActivity(), WebPageActivity.class);
        StringBuilder url = new StringBuilder();
        intent.putExtra("param", CommonUtil.buildUrl(Urls.base, url, "zlw/favor/FavorShop.jsp", intent, "url")
                .append("isMessage=Y&shopInfoId=").append(shopInfo.getShopInfoId()).toString());
        intent.putExtra("pageType", "shopping");
        startActivity(intent);
    }

    /**
     * Without a token, this opens login under request 12. Otherwise it adds the shop as a type "C"
     * favourite, tagged with the user's department number, or removes it when shopInfo marks it as
     * already collected; a null flag counts as not collected.
     */
    @OnClick(R.id.favor_btn)
    public void faverite() {
        if (CommonHttpUtil.getToken(activity) == null) {
            startActivityForResult(new Intent(activity, UserLoginActivity.class), 12);
        } else {
            boolean isCollect = shopInfo.getCollectioned() != null ? shopInfo.getCollectioned() : false;
            if (!isCollect) {
                String deptNo = UserSession.getDeptNo(activity);
                long sourceId = shopInfo.getShopInfoId();
                HashMap map = CommonUtil.mapOf("type", "C", "deptNo", deptNo);
                map.put("sourceId", sourceId);
                HttpJsonAsyncOptions requestOptions = new HttpJsonAsyncOptions(RequestType.POST,
                        Urls.insertUserFavorite.getValue(),
                        map,
                        null,
                        CommonHttpUtil.getToken(activity),
                        new WaresSortCollectCallback(this));
                HttpJsonAsyncTask.launch(activity, requestOptions);
            } else {
                cancelFavorite("C", shopInfo.getShopInfoId());
            }
        }
    }

    /**
     * Switches between the two layouts and updates the icon. Any mode other than "grid", including
     * the initial null, switches to grid.
     */
    @OnClick(R.id.list_mode)
    public void onListModeChanged() {
        if ("grid".equals(layoutMode)) {
            showLinearMode();
            mListMode.setImageResource(R.drawable.shop_linear_mode);
        } else {
            showGridMode();
            mListMode.setImageResource(R.drawable.shop_grid_mode);
        }
    }

    /**
     * Removes the loading mask and clears the static activity reference. Unbinding sets the bound
     * view fields to null, which the null checks in bindShopInfo and the loadWares callback rely
     * on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(loadingMask != null) {
            loadingMask.unmask();
        }
        MainActivity.currentActivity = null;
        if(unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * A pull-down refresh restarts from page 1 with the current filters.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadWares();
    }

    /**
     * The adapter calls this at the list end. The increment is undone in the loadWares callback if
     * the request fails.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        loadWares();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Its handleMessage does nothing; the handler is used only to post the search-result runnable
     * onto its thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };
    /**
     * Only the keyboard's search action hides the keyboard and reloads page 1. The method returns
     * true for every action, so the editor never applies its own handling.
     */
    @OnEditorAction(R.id.grouopn_wares_condition_input)
    public boolean onSearch(int id) {
        if (id == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.getInstance(getActivity()).hideKeyboard();
            page = 1;
            loadWares();
        }
        return true;
    }

    /**
     * Renders each category row: the selected row gets a white background, a visible check marker
     * and red text, and the others get a grey background, no marker and black text. A null
     * category name shows as empty.
     */
    class WareCategoryAdapter extends BaseQuickAdapter {
        public WareCategoryAdapter(List<WaresCategoryInfo> list) {
            super(R.layout.item_category_info, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            WaresCategoryInfo category = (WaresCategoryInfo) o;
            TextView textView = baseViewHolder.getView(R.id.category_txt);
            LinearLayout layout = baseViewHolder.getView(R.id.category_layout);
            View view = baseViewHolder.getView(R.id.check_view);
            if (category.isSelected()) {
                layout.setBackgroundColor(Color.WHITE);
                view.setVisibility(View.VISIBLE);
                textView.setTextColor(WaresSortFragment.this.getContext().getResources().getColor(R.color.delete_red));
            } else {
                layout.setBackgroundColor(WaresSortFragment.this.getContext().getResources().getColor(R.color.grey_1));
                view.setVisibility(View.GONE);
                textView.setTextColor(Color.BLACK);
            }
            textView.setText(category.getCategoryName() != null ? category.getCategoryName() : "");

        }
    }

}
