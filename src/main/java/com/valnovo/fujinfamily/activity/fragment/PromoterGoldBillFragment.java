/*
 * Shows the signed-in user's balance history as a paged list with swipe-to-refresh and load-more.
 * When the view is created, the fragment sends a balance query handled by a separate callback
 * object, then loads the current history page. loadBalanceHis is the single loader for refresh,
 * load-more and first display: it sends the shared page and pageSize fields, parses the returned
 * records with Gson and passes them to GoldBillAdapter. For each record that adapter picks a
 * label, sign and colour from the trade type, and for types other than "B" it nests an
 * OrderInfoAdapter listing the order's wares.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.OrderWareInfo;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserBalanceHis;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.RecyclerViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.valnovo.fujinfamily.util.CommonUtil;

public class PromoterGoldBillFragment extends BaseFragment {

    /**
     * One-based page index sent as "page". Refresh resets it to 1, load-more advances it before
     * the request, and a failed parse steps it back by one, but never below 1.
     */
    private int page;
    /**
     * Fixed at 10; sent as "limit" and passed to the adapter together with page.
     */
    private int pageSize;
    /**
     * Starts as the list the adapter is built on; each successful response replaces the field with
     * just the newly parsed page.
     */
    private List<UserBalanceHis> balanceHisList;

    private RecyclerView recyclerView;
    private GoldBillAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyText;

    TextView GoldSum;
    float Amount;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The adapter is created here, before onCreateView, so the listeners and recycler view set
        // up there always have one. Because page is only initialised here, a recreated view
        // reloads whatever page was current.
        super.onCreate(savedInstanceState);
        getActivity().setTitle("直来币账单");
        page = 1;
        pageSize = 10;
        Amount = 0f;
        balanceHisList = new ArrayList<>();
        adapter = new GoldBillAdapter(balanceHisList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promoter_gold_bill, container, false);

        refreshLayout = view.findViewById(R.id.promoter_refresh_layout);
        GoldSum = view.findViewById(R.id.gold_sum);
        recyclerView = view.findViewById(R.id.promoter_recycler_view);
        emptyText = view.findViewById(R.id.empty_text);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts over from the first page.
                page = 1;
                loadBalanceHis();
            }
        });

        this.adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; if the response fails to parse, the
                // catch block steps it back so the next attempt asks for the same page.
                page = page+1;
                loadBalanceHis();
            }
        });

        // The balance query runs independently of the history load. Its result goes to
        // PromoterBalanceCallback, which holds this fragment, and nothing here waits for it.
        String url = Urls.queryUserBalance.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        HttpJsonAsyncOptions asyncOptions = new HttpJsonAsyncOptions(false, null, false,
                RequestType.GET, url, null, token,new PromoterBalanceCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), asyncOptions);

        loadBalanceHis();
        return view;
    }

    /**
     * Reads page and pageSize at call time, shows the refresh spinner, and sends a GET whose
     * callback binds the result or shows an error toast.
     */
    public void loadBalanceHis() {
        String getOderInfoUrl = Urls.queryUserBalanceHisByUserNo.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("page",page);
        params.put("limit",pageSize);

        // Posting to the view's queue lets the spinner be set even when this runs from
        // onCreateView, before the layout has been attached and measured.
        this.refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        HttpJsonAsyncOptions ayncOptions = new HttpJsonAsyncOptions(true, "数据查询中",false,
                RequestType.GET,getOderInfoUrl,params,token,new HttpJsonAsyncOptions.HttpJsonOptionsCallback(){
            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions ayncOptions) {
                try {
                    // Any exception raised while parsing or binding the result, including on a
                    // missing or malformed body, is handled by the catch block below.
                    JSONObject jsonObject = JSON.parseObject(result);

                    // Dates are expected as local timestamps with a literal T and no fraction or
                    // zone, for example yyyy-MM-ddTHH:mm:ss.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONArray jsonArray = jsonObject.getJSONArray("userBalanceHisList");
                    if (jsonArray!=null && jsonArray.size()>0){
                        balanceHisList = gson.fromJson(jsonArray.toJSONString(),new TypeToken<List<UserBalanceHis>>(){}.getType());

                        // The first record's totalCount is taken as the total for the whole
                        // result.
                        int totalCount = balanceHisList.get(0).getTotalCount();

                        adapter.refreshAdapterData(page,pageSize,totalCount,balanceHisList);

                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }else {
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    // The spinner stays visible for 1000 ms after a successful response before it
                    // is hidden.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    },1000);
                }catch (Exception e){
                    // Only pages after the first are stepped back, so a failed first load stays on
                    // page 1.
                    if (page > 1) {
                        page = page - 1;
                    }
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(MainActivity.H, "数据异常，请重新打页面查看！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(),ayncOptions);
    }

    /**
     * Binds one balance-history record per row. The trade type decides the label, which date view
     * is visible, whether a ware list is shown, and the amount's sign and colour.
     */
    public class GoldBillAdapter extends BaseQuickAdapter<UserBalanceHis> {

        public GoldBillAdapter(@Nullable List<UserBalanceHis> data) {
            super(R.layout.list_promoter_gold_bill_layout, data);
            this.mContext = getActivity();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, UserBalanceHis item) {
            // A new formatter is built for every bound row, showing dates as year-month-day and
            // 24-hour time.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
            TextView tradeName = helper.getView(R.id.trade_name);
            TextView shopName = helper.getView(R.id.shop_name);

            TextView orderInfoPrice = helper.getView(R.id.use_goldbill);
            TextView ueserPrice = helper.getView(R.id.all_goldbill);
            RecyclerViewForScrollView orderLists = helper.getView(R.id.order_list);
            TextView orderDate = helper.getView(R.id.order_date);
            TextView welfareDate = helper.getView(R.id.welfare_date);

            if (item != null) {
                // A null type becomes "" because a switch on a null String throws
                // NullPointerException.
                String tradeType = item.getTradeType()!=null?item.getTradeType():"";
                DecimalFormat df = new DecimalFormat("##0.00");

                String tradeNameValue = "";
                // Codes other than A to E leave the label empty.
                switch (tradeType){
                    case "A":
                        tradeNameValue = "佣金收入";
                        break;
                    case "B":
                        tradeNameValue = "福利发放";
                        break;
                    case "C":
                        tradeNameValue = "购买支出";
                        break;
                    case "D":
                        tradeNameValue = "退款";
                        break;
                    case "E":
                        tradeNameValue = "取消订单";
                        break;
                }
                String shopNameValue = "";
                List<OrderWareInfo> waresInfoList = null;
                // Type "B" records carry no shop or order, so the shop name and order date are
                // hidden and the date is shown in the welfare slot instead.
                if ("B".equals(tradeType)){
                    shopName.setVisibility(View.GONE);
                    orderDate.setVisibility(View.GONE);
                    welfareDate.setVisibility(View.VISIBLE);
                }else {

                    // Empty beans stand in for a missing order or shop, so a missing name binds as
                    // "".
                    OrderShopInfo orderShopInfo = item.getOrderShopInfo()!=null?item.getOrderShopInfo():new OrderShopInfo();
                    ShopInfo shopInfo = orderShopInfo.getShopInfo()!=null?orderShopInfo.getShopInfo():new ShopInfo();
                    shopNameValue = shopInfo.getShopName()!=null?shopInfo.getShopName():"";
                    shopName.setVisibility(View.VISIBLE);
                    orderDate.setVisibility(View.VISIBLE);
                    welfareDate.setVisibility(View.GONE);

                    OrderInfoAdapter orderInfoAdapter = null;
                    waresInfoList = orderShopInfo.getWaresInfos()!=null?orderShopInfo.getWaresInfos() : new ArrayList<OrderWareInfo>();

                    // A fresh layout manager and a fresh OrderInfoAdapter are created on every
                    // bind, so a recycled row never keeps the previous record's wares.
                    LinearLayoutManager llManager = new LinearLayoutManager(getContext());
                    llManager.setOrientation(OrientationHelper.VERTICAL);
                    orderLists.setLayoutManager(llManager);
                    orderInfoAdapter = new OrderInfoAdapter(waresInfoList,tradeType);
                    orderLists.setAdapter(orderInfoAdapter);

                }

                //金额
                String tradeAmountValue = df.format(item.getTradeAmount()!=null?item.getTradeAmount().floatValue():0.0);
                String balanceValue = df.format(item.getBalance()!=null?item.getBalance().floatValue():0.0);

                String date = item.getCreateDate()!=null?format.format(item.getCreateDate()):"";

                tradeName.setText(tradeNameValue);
                shopName.setText(shopNameValue);
                ueserPrice.setText("余额：" + balanceValue);

                orderDate.setText(date);
                // Both date views get the same text; the visibility set above decides which one
                // appears.
                welfareDate.setText(date);

                // "C" purchases show a minus sign in the signing colour. "B" shows a plus with a
                // red amount and a black label. Every other type, including unknown codes, shows a
                // plus with both amount and label in red.
                if ("C".equals(tradeType)){
                    orderInfoPrice.setTextColor(getResources().getColor(R.color.signing_color));

                    tradeName.setTextColor(getResources().getColor(R.color.signing_color));
                    orderInfoPrice.setText("-" + tradeAmountValue);
                }else if ("B".equals(tradeType)){
                    orderInfoPrice.setTextColor(getResources().getColor(R.color.red));

                    tradeName.setTextColor(getResources().getColor(R.color.black));
                    orderInfoPrice.setText("+" + tradeAmountValue);
                }else {
                    orderInfoPrice.setTextColor(getResources().getColor(R.color.red));

                    tradeName.setTextColor(getResources().getColor(R.color.red));
                    orderInfoPrice.setText("+" + tradeAmountValue);
                }
            }
        }
    }

    /**
     * Lists the wares of one order inside a history row, using the parent record's trade type to
     * decide whether share details are shown.
     */
    public class OrderInfoAdapter extends BaseQuickAdapter<OrderWareInfo> {

        String tradeType = "";
        public OrderInfoAdapter(@Nullable List<OrderWareInfo> data, String tradeType) {
            super(R.layout.item_promoter_gold_bill_layout, data);
            this.mContext = getActivity();
            this.tradeType = tradeType;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, OrderWareInfo item) {

            TextView wareName = helper.getView(R.id.ware_name);
            TextView useGoldPrice = helper.getView(R.id.ware_price);
            TextView userGoldbill = helper.getView(R.id.benefit_percent);

            TextView useGoldbillPrice = helper.getView(R.id.benefit_money);
            TextView OrderInfoPrice = helper.getView(R.id.ware_num);
            if (item != null) {
                DecimalFormat df = new DecimalFormat("##0.00");

                String wareNameValue = item.getWares().getWaresName()!=null? item.getWares().getWaresName():"";

                String wareUsePrice = "";
                if (item.getWares().getWaresPrefPrice() != null) {
                    // The price is formatted with two decimals after a yuan sign, so 12.5 becomes
                    // "￥12.50"; a null price leaves the text empty.
                    wareUsePrice = CommonUtil.newBuilder("￥").append(df.format(item.getWares().getWaresPrefPrice())).toString();
                }

                float goldbillValue = 0f;
                if (item.getWares().getBenefitPercent() != null){
                    // The benefit share arrives as a numeric string holding a fraction, so "0.1"
                    // parses to 0.1f.
                    goldbillValue = Float.parseFloat(item.getWares().getBenefitPercent());
                }

                String benefitPercentValue = "";
                if (goldbillValue>0){
                    // The fraction is shown as a percentage through float arithmetic and default
                    // float printing, so 0.1 gives "10.0%". A zero or negative share shows just
                    // "0".
                    benefitPercentValue = goldbillValue*100 + "%";
                    benefitPercentValue = CommonUtil.newBuilder("分润比例：").append(benefitPercentValue).toString();
                }else {
                    benefitPercentValue = "0";
                }

                // The reward is price times share, printed with default float formatting rather
                // than the two-decimal pattern: 12.5 × 0.1 gives "￥1.25". A null price yields
                // "￥0.0".
                String gewardBalance = (item.getWares().getWaresPrefPrice() != null ? item.getWares().getWaresPrefPrice().floatValue() : 0f)*goldbillValue + "";
                gewardBalance = CommonUtil.newBuilder("￥").append(gewardBalance).toString();

                String Quantity = "";

                if(item.getQuantity() != null){
                    // A quantity of 3 shows as "X3"; a null quantity leaves the text empty.
                    Quantity = item.getQuantity()+"";
                    Quantity = CommonUtil.newBuilder("X").append(Quantity).toString();
                }

                wareName.setText(wareNameValue);
                useGoldPrice.setText(wareUsePrice);

                // For purchases ("C") the share percentage and reward are hidden; every other type
                // shows both.
                if ("C".equals(tradeType)){
                    //购买支出
                    userGoldbill.setVisibility(View.GONE);
                    useGoldbillPrice.setVisibility(View.GONE);
                }else {
                    userGoldbill.setVisibility(View.VISIBLE);
                    useGoldbillPrice.setVisibility(View.VISIBLE);

                    userGoldbill.setText(benefitPercentValue);
                    useGoldbillPrice.setText(gewardBalance);
                }

                OrderInfoPrice.setText(Quantity);
            }
        }
    }
}
