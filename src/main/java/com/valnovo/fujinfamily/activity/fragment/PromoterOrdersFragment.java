/*
 * Shows a promoter's orders as a paged, pull-to-refresh list split into two tabs, each with its
 * own row of status filters and a count per filter. Every filter click, tab switch, refresh or
 * load-more changes the shared page, statusFilter, consumeFilter and tabIndex fields and then
 * calls loadOrders, which turns those fields into a status code and a page request. loadOrderNum
 * fills the seven count labels from a separate request. The adapter created in onCreate must exist
 * before onCreateView binds it to the RecyclerView. onCreateView wires the views and handlers, and
 * onResume reloads both the counts and the list.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.PromoterOrderDetailActivity;
import com.valnovo.fujinfamily.activity.PromoterOrderListActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.Urls;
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
 * 订单管理列表
 */
public class PromoterOrdersFragment extends BaseFragment {
    /**
     * 1-based page to request next; set to 1 by refresh, filter and tab changes, raised by
     * load-more and lowered again when a later page fails.
     */
    private int page;
    private int pageSize;
    /**
     * Selected filter on the first tab, always one of 1 to 4; it shares the 1 to 7 numbering of
     * the count labels with consumeFilter, so resetTabColors serves both groups.
     */
    private int statusFilter;
    /**
     * Selected filter on the second tab, always one of 5 to 7; it keeps its value while the first
     * tab is shown.
     */
    private int consumeFilter;
    /**
     * 1 for the first tab, 2 for the second; it picks which filter field loadOrders reads.
     */
    private int tabIndex;
    private LinearLayout onOrdersLayout,finishOrdersLayout;
    private TextView onOrdersTab,finishOrdersTab;
    private LinearLayout stateLayout1,stateLayout2,stateLayout3,stateLayout4,stateLayout5,stateLayout6,stateLayout7;
    private TextView orderNum1,orderNum2,orderNum3,orderNum4,orderNum5,orderNum6,orderNum7;
    private TextView orderTitle1,orderTitle2,orderTitle3,orderTitle4,orderTitle5,orderTitle6,orderTitle7;
    private RecyclerView recyclerView;
    private PromoterOrderAdapter orderAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView emptyText;
    private List<OrderShopInfo> orders;
    private EditText searchInput;

    /**
     * Greys the number and title of the label at the given 1 to 7 index; other values change
     * nothing. Click handlers call it with the previous selection before marking the new one red.
     */
    public void resetTabColors(int consumeFilter) {
        switch (consumeFilter){
            case 1:
                orderNum1.setTextColor(getContext().getResources().getColor(R.color.grey));
                orderTitle1.setTextColor(getContext().getResources().getColor(R.color.grey));
                break;
            case 2:
                orderNum2.setTextColor(getContext().getResources().getColor(R.color.grey));
                orderTitle2.setTextColor(getContext().getResources().getColor(R.color.grey));
                break;
            case 3:
                orderNum3.setTextColor(getContext().getResources().getColor(R.color.grey));
                orderTitle3.setTextColor(getContext().getResources().getColor(R.color.grey));
                break;
            case 4:
                orderNum4.setTextColor(getContext().getResources().getColor(R.color.grey));
                orderTitle4.setTextColor(getContext().getResources().getColor(R.color.grey));
                break;
            case 5:
                orderNum5.setTextColor(getContext().getResources().getColor(R.color.grey));
                orderTitle5.setTextColor(getContext().getResources().getColor(R.color.grey));
                break;
            case 6:
                orderNum6.setTextColor(getContext().getResources().getColor(R.color.grey));
                orderTitle6.setTextColor(getContext().getResources().getColor(R.color.grey));
                break;
            case 7:
                orderNum7.setTextColor(getContext().getResources().getColor(R.color.grey));
                orderTitle7.setTextColor(getContext().getResources().getColor(R.color.grey));
                break;
        }
    }

    /**
     * Maps the active tab's filter to the server status code and requests one page of orders. For
     * example, tabIndex 2 with consumeFilter 6 sends "5", and tabIndex 1 with statusFilter 3 sends
     * "W"; a filter outside its tab's cases leaves the code as the empty string.
     */
    public void loadOrders() {
        String status ="";
        if (tabIndex == 1) {
            switch (statusFilter) {
                case 1:
                    status="1";
                    break;
                case 2:
                    status="2";
                    break;
                case 3:
                    status="W";
                    break;
                case 4:
                    status="6";
                    break;
            }
        } else if (tabIndex == 2) {
            switch (consumeFilter) {
                case 5:
                    status="4";
                    break;
                case 6:
                    status="5";
                    break;
                case 7:
                    status="7";
                    break;
            }
        }
        String url = Urls.queryProOrderByStatus.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("page", page);
        params.put("limit", pageSize);
        // Posted to the view's queue, so the spinner is turned on from the UI thread after the
        // current work finishes.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.POST, url, params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String s, HttpJsonAsyncOptions options) {
                // When there are rows, the first page clears the shared list before the parsed
                // rows and the total go to the adapter. An empty result blanks the list only on
                // page 1, so a later empty page leaves the rows already shown.
                if (success) {
                    JSONObject json = JSON.parseObject(s);
                    // The date pattern lets Gson parse the order dates that the adapter later
                    // formats.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

                    JSONArray orderInfos = json.getJSONArray("orderInfos");
                    int total = json.getInteger("total");
                    if(orderInfos!=null && orderInfos.size()>0){
                        if(page == 1){
                            orders.clear();
                            orderAdapter.setNewData(orders);
                        }
                        orders = gson.fromJson(orderInfos.toJSONString(),new TypeToken<List<OrderShopInfo>>(){}.getType());
                        orderAdapter.refreshAdapterData(page,pageSize,total,orders);
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }else if(page == 1){
                        emptyText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }else if(page == 1){
                    emptyText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else{
                    // On a failed later page, stepping back lets the next load-more ask for the
                    // same page again: a failed page 3 sets page to 2, and the next load-more
                    // raises it to 3.
                    page--;
                    orderAdapter.notifyDataChangedAfterLoadMore(false);
                }
                // Runs after every response, success or failure, and hides the spinner one second
                // later.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    /**
     * Requests the per-status counts and writes them into the seven number labels; nothing changes
     * when the request fails or the count object is missing or empty.
     */
    public void loadOrderNum() {
        String url = Urls.queryProOrderNum.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "查询中", false, RequestType.POST, url, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String s, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject json = JSON.parseObject(s);
                    new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

                    JSONObject orderNum = json.getJSONObject("orderNum");
                    if(orderNum!=null && orderNum.size()>0){
                        String b=orderNum.getString("B");
                        String c=orderNum.getString("C");
                        // D and W are parsed as integers because label 3 shows their sum; for
                        // example D "2" and W "3" give "5". Both must be numeric strings, while
                        // the other keys are shown as received.
                        int d=Integer.parseInt(orderNum.getString("D"));
                        int w=Integer.parseInt(orderNum.getString("W"));
                        String d_w=String.valueOf(d+w);
                        String g=orderNum.getString("G");
                        String e=orderNum.getString("E");
                        String f=orderNum.getString("F");
                        String h=orderNum.getString("H");
                        orderNum1.setText(b);
                        orderNum2.setText(c);
                        orderNum3.setText(d_w);
                        orderNum4.setText(g);
                        orderNum5.setText(e);
                        orderNum6.setText(f);
                        orderNum7.setText(h);
                    }
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("订单管理");
        getArguments().getLong("PromoterShopId");
        page = 1;
        pageSize=10;
        statusFilter=1;
        consumeFilter=5;
        tabIndex=1;
        orders = new ArrayList<>();
        orderAdapter = new PromoterOrderAdapter(getActivity(), orders);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_promoter_orders, container, false);

        searchInput = root.findViewById(R.id.pro_search);
        onOrdersTab = root.findViewById(R.id.on_orders);
        finishOrdersTab = root.findViewById(R.id.finish_orders);
        onOrdersLayout = root.findViewById(R.id.pro_order_on);
        finishOrdersLayout = root.findViewById(R.id.pro_order_finish);

        recyclerView = (RecyclerView) root.findViewById(R.id.pro_orders_recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.order_refresh_layout);
        emptyText = (TextView) root.findViewById(R.id.empty_text);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The click position counts adapter headers, so the header count is subtracted to
                // index the data list; the chosen order is passed to the detail screen as a
                // Parcelable.
                OrderShopInfo orderShopInfo = orderAdapter.getData().get(i - orderAdapter.getHeaderLayoutCount());
                Intent intent = new Intent(getActivity(), PromoterOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("PromoterOrderDetailFragment.OrderInfo", orderShopInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Load-more moves to the next page and reuses loadOrders with the current filters.
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page += 1;
                loadOrders();
            }
        });

        stateLayout1=root.findViewById(R.id.state1);
        stateLayout2=root.findViewById(R.id.state2);
        stateLayout3=root.findViewById(R.id.state3);
        stateLayout4=root.findViewById(R.id.state4);
        stateLayout5=root.findViewById(R.id.state5);
        stateLayout6=root.findViewById(R.id.state6);
        stateLayout7=root.findViewById(R.id.state7);
        orderNum1=root.findViewById(R.id.order_num1);
        orderNum2=root.findViewById(R.id.order_num2);
        orderNum3=root.findViewById(R.id.order_num3);
        orderNum4=root.findViewById(R.id.order_num4);
        orderNum5=root.findViewById(R.id.order_num5);
        orderNum6=root.findViewById(R.id.order_num6);
        orderNum7=root.findViewById(R.id.order_num7);
        orderTitle1=root.findViewById(R.id.order_title1);
        orderTitle2=root.findViewById(R.id.order_title2);
        orderTitle3=root.findViewById(R.id.order_title3);
        orderTitle4=root.findViewById(R.id.order_title4);
        orderTitle5=root.findViewById(R.id.order_title5);
        orderTitle6=root.findViewById(R.id.order_title6);
        orderTitle7=root.findViewById(R.id.order_title7);

        // The search key opens the order list screen with the trimmed query under
        // "PromoterSearchTxt". A blank query hides the keyboard, shows a toast and consumes the
        // event by returning true; every other action returns false.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if(searchInput.getText().toString().trim().length()>0){
                        Intent intent = new Intent(getActivity(),PromoterOrderListActivity.class);
                        intent.putExtra("PromoterSearchTxt",searchInput.getText().toString().trim());
                        startActivity(intent);
                    }else {
                        KeyboardUtil.getInstance(getActivity()).hideKeyboard();
                        Toast.makeText(getActivity(),"请输入查询条件",Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
                return false;
            }
        });
        // Pull-to-refresh starts again from page 1, so the callback clears the list before showing
        // the fresh rows.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadOrders();
            }
        });
        // Places the refresh spinner 24dp from the top, converted to pixels for the current screen
        // density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        // Each of the seven status handlers greys the previous selection of its own group, marks
        // its own label red, stores its index, resets to page 1 and reloads; handlers 1 to 4
        // update statusFilter and 5 to 7 update consumeFilter.
        stateLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabColors(statusFilter);
                orderNum1.setTextColor(Color.RED);
                orderTitle1.setTextColor(Color.RED);
                statusFilter=1;
                page=1;
                loadOrders();
            }
        });
        stateLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabColors(statusFilter);
                orderNum2.setTextColor(Color.RED);
                orderTitle2.setTextColor(Color.RED);
                statusFilter=2;
                page=1;
                loadOrders();
            }
        });
        stateLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabColors(statusFilter);
                orderNum3.setTextColor(Color.RED);
                orderTitle3.setTextColor(Color.RED);
                statusFilter=3;
                page=1;
                loadOrders();
            }
        });
        stateLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabColors(statusFilter);
                orderNum4.setTextColor(Color.RED);
                orderTitle4.setTextColor(Color.RED);
                statusFilter=4;
                page=1;
                loadOrders();
            }
        });
        stateLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabColors(consumeFilter);
                orderNum5.setTextColor(Color.RED);
                orderTitle5.setTextColor(Color.RED);
                consumeFilter=5;
                page=1;
                loadOrders();
            }
        });
        stateLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabColors(consumeFilter);
                orderNum6.setTextColor(Color.RED);
                orderTitle6.setTextColor(Color.RED);
                consumeFilter=6;
                page=1;
                loadOrders();
            }
        });
        stateLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabColors(consumeFilter);
                orderNum7.setTextColor(Color.RED);
                orderTitle7.setTextColor(Color.RED);
                consumeFilter=7;
                page=1;
                loadOrders();
            }
        });
        // Switching to the second tab acts only when the first tab is active. It restyles both
        // tabs, shows the second filter row, clears the list and reloads from page 1 using the
        // kept consumeFilter.
        finishOrdersTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabIndex == 1) {
                    tabIndex=2;
                    finishOrdersTab.setTextColor(Color.RED);
                    finishOrdersTab.setBackgroundColor(Color.WHITE);
                    finishOrdersTab.setTextSize(15f);
                    onOrdersTab.setTextColor(getContext().getResources().getColor(R.color.grey));
                    onOrdersTab.setTextSize(13f);
                    finishOrdersLayout.setVisibility(View.VISIBLE);
                    onOrdersLayout.setVisibility(View.GONE);
                    orders.clear();
                    page=1;
                    orderAdapter.setNewData(orders);
                    loadOrders();
                }
            }
        });
        // Mirror of the handler above for returning to the first tab, reusing the kept
        // statusFilter.
        onOrdersTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabIndex == 2) {
                    tabIndex=1;
                    onOrdersTab.setTextColor(Color.RED);
                    onOrdersTab.setBackgroundColor(Color.WHITE);
                    onOrdersTab.setTextSize(15f);
                    finishOrdersTab.setTextColor(getContext().getResources().getColor(R.color.grey));
                    finishOrdersTab.setTextSize(13f);
                    onOrdersLayout.setVisibility(View.VISIBLE);
                    finishOrdersLayout.setVisibility(View.GONE);
                    orders.clear();
                    page=1;
                    orderAdapter.setNewData(orders);
                    loadOrders();
                }
            }
        });
        loadOrderNum();
        loadOrders();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOrderNum();
        loadOrders();
    }

    /**
     * Binds one order per row: order number, status label, price, benefit amount, order time and
     * buyer name.
     */
    class PromoterOrderAdapter extends BaseQuickAdapter<OrderShopInfo> {

        public PromoterOrderAdapter(Context context, @Nullable List<OrderShopInfo> data) {
            super(R.layout.item_promoter_order_layout, data);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderShopInfo item) {
            TextView orderNo = helper.getView(R.id.order_no);
            TextView orderState = helper.getView(R.id.order_state);
            TextView turePrice = helper.getView(R.id.true_price);
            TextView benefitPercent = helper.getView(R.id.benefit_percent);
            TextView orderTime = helper.getView(R.id.order_time);
            TextView userName = helper.getView(R.id.user_name);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            DecimalFormat df = new DecimalFormat("#0.00");
            String shopOrderNo = item.getShopOrderNo()!=null?item.getShopOrderNo():"";
            String stateText = item.getState()!=null?item.getState():"";
            // The price is the float value followed by the unit 元; a missing price shows "0" with
            // no unit.
            String priceText = item.getShopOrderPrice()!=null?item.getShopOrderPrice().floatValue()*100/100+"元":"0";
            float benefitAmount = item.getBenifitAmount()!=null?item.getBenifitAmount().floatValue():0;
            String buyerName = item.getUserName()!=null?item.getUserName():"";
            Date orderDate = item.getOrderDate();
            String consumeManner="";
            if(item.getWaresInfos().get(0).getWares().getConsumeManner()!=null){
                consumeManner = item.getWaresInfos().get(0).getWares().getConsumeManner();
            }
            // Turns the server status code into a label. Code "2" depends on consume manner: "B"
            // and "A" each give their own label and any other value gives an empty label. Any code
            // not listed, including an empty one, falls to the default label.
            switch (stateText){
                case "W":
                    stateText="物流中";
                    break;
                case "1":
                    stateText="待付款";
                    break;
                case "2":
                    if("B".equals(consumeManner)){
                        stateText="待发货";
                    }else if("A".equals(consumeManner)){
                        stateText="待使用";
                    }else {
                        stateText="";
                    }
                    break;
                case "3":
                    stateText="待收货";
                    break;
                case "4":
                    stateText="待评价";
                    break;
                case "5":
                    stateText="已评价";
                    break;
                case "6":
                    stateText="退款中";
                    break;
                case "7":
                    stateText="已退款";
                    break;
                case "8":
                    stateText="已取消";
                    break;
                case "9":
                    stateText="已失效";
                    break;
                default:
                    stateText="开立";
            }
            orderNo.setText(shopOrderNo);
            orderState.setText(stateText);
            turePrice.setText(priceText);
            // Shows the order date as year/month/day and 24-hour time in the device locale, or
            // nothing when the date is missing.
            orderTime.setText(orderDate!=null?sdf.format(orderDate):"");
            // The "#0.00" pattern always prints two decimals, so an amount of 3.5 shows as
            // "3.50元".
            benefitPercent.setText(df.format(benefitAmount)+"元");
            userName.setText(buyerName);

        }
    }
}
