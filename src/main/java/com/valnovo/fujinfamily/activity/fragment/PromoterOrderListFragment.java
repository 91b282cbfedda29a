/*
 * Lists promoter orders that match a search text from the arguments, loading them page by page
 * from the queryProOrderByCon endpoint. onCreate sets up the paging counters, the order list and
 * the adapter. onCreateView binds the views, attaches the adapter, wires pull-to-refresh (which
 * resets to page 1) and starts the first load. loadOrders sends a POST through HttpJsonAsyncTask.
 * Its callback parses the reply with fastjson, turns the order array into OrderShopInfo objects
 * with Gson, passes them to the adapter, and switches between the list and the empty text. The
 * inner adapter renders each order row.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PromoterOrderListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyTextView;
    private OrderListAdapter adapter;
    /**
     * Starts as the list handed to the adapter; each successful non-empty response reassigns it to
     * the newly parsed page.
     */
    private List<OrderShopInfo> orders;
    private String searchText;
    /**
     * A 1-based page number, sent as "page"; it is set to 1 in onCreate and on each refresh.
     */
    private int page;
    /**
     * Sent as "limit"; fixed at 10 in onCreate.
     */
    private int pageSize;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("订单查询");
        // The search text is sent unchanged as "condition"; it may be null if the creator did not
        // set the key.
        searchText = getArguments().getString("PromoterSearchTxt");
        page = 1;
        pageSize = 10;
        orders = new ArrayList<>();
        // The adapter is created here so onCreateView can attach it as soon as the RecyclerView
        // exists.
        adapter = new OrderListAdapter(getActivity(), orders);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promoter_order_list, container, false);
        recyclerView = view.findViewById(R.id.pro_orders_recyclerview);
        refreshLayout = view.findViewById(R.id.order_refresh_layout);
        emptyTextView = view.findViewById(R.id.empty_text);

        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, which the callback treats as the signal to clear
                // existing rows.
                page = 1;
                loadOrders();
            }
        });
        // The spinner's end position is 24dp below the top, converted to pixels with the display
        // density; for example, density 2 gives 48 pixels.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The first load runs once the views are found, because loadOrders touches refreshLayout,
        // emptyTextView and recyclerView.
        loadOrders();
        return view;
    }

    public void loadOrders() {
        String url = Urls.queryProOrderByCon.getValue();
        String sessionId = CommonHttpUtil.getToken(getActivity());
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("condition", searchText);
        requestParams.put("page", page);
        requestParams.put("limit", pageSize);

        // Posting delays setRefreshing until the layout is attached and ready, so the spinner
        // shows even on the first load.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false,
                RequestType.POST, url, requestParams, sessionId, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String jsonResult, HttpJsonAsyncOptions asyncOptions) {
                // Only a successful reply is parsed; a failure goes straight to the empty state.
                if (success) {
                    JSONObject j = JSON.parseObject(jsonResult);
                    // Gson parses dates in the reply's yyyy-MM-dd'T'HH:mm:ss form with no zone
                    // suffix.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONArray jsonArr = j.getJSONArray("orderInfos");
                    // The server's total count goes to the adapter with page and pageSize.
                    int total = j.getInteger("total");
                    if (jsonArr != null && jsonArr.size() > 0) {
                        // On page 1 the old rows are cleared before the new ones arrive, so a
                        // refresh does not keep stale entries.
                        if (page == 1) {
                            orders.clear();
                            adapter.setNewData(orders);
                        }
                        orders = gson.fromJson(jsonArr.toJSONString(),
                                new TypeToken<List<OrderShopInfo>>() {
                                }.getType());
                        // The parsed page is handed to the adapter's refreshAdapterData together
                        // with the paging numbers.
                        adapter.refreshAdapterData(page, pageSize, total, orders);
                        emptyTextView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        // An empty or missing array is treated like a failed request: the empty
                        // text shows and the list hides.
                        emptyTextView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    emptyTextView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // The spinner stops one second after every callback, whether it succeeded or
                // failed.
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

    /**
     * The adapter is raw BaseQuickAdapter, so convert gets Object and casts it to OrderShopInfo.
     */
    class OrderListAdapter extends BaseQuickAdapter {

        public OrderListAdapter(Context context, List<OrderShopInfo> list) {
            super(R.layout.item_promoter_order_layout, list);
            // mContext is the library base class's context field, set from the constructor
            // argument.
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            OrderShopInfo order = (OrderShopInfo) o;
            TextView orderNo = baseViewHolder.getView(R.id.order_no);
            TextView state = baseViewHolder.getView(R.id.order_state);
            TextView trueprice = baseViewHolder.getView(R.id.true_price);
            TextView benefitpercent = baseViewHolder.getView(R.id.benefit_percent);
            TextView ordertime = baseViewHolder.getView(R.id.order_time);
            TextView username = baseViewHolder.getView(R.id.user_name);

            // Row dates use a short year/month/day form in the device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

            String Ono = order.getShopOrderNo() != null ? order.getShopOrderNo() : "";
            String Ost = order.getState() != null ? order.getState() : "";
            // A price of 12.5 renders as "12.5元"; a null price shows a bare "0" with no unit.
            String Otp = order.getShopOrderPrice() != null ? order.getShopOrderPrice().floatValue() * 100.0F / 100.0F + "元" : "0";
            // A null benefit becomes 0.0 and shows as "0.0元".
            float Obp = order.getBenifitAmount() != null ? order.getBenifitAmount().floatValue() : 0.0F;
            String Oun = order.getUserName() != null ? order.getUserName() : "";
            Date Od = order.getOrderDate() != null ? order.getOrderDate() : null;
            String status = null;
            // The list uses its own labels, which differ from the detail screen's: "2" is always
            // paid, "3" is merchant-confirmed receipt and "W" is shipping; a null state (turned
            // into "") and any unknown code fall to the default label.
            switch (Ost) {
                case "1":
                    status = "待付款";
                    break;
                case "2":
                    status = "已付款";
                    break;
                case "3":
                    status = "商家确认收货";
                    break;
                case "4":
                    status = "待评价";
                    break;
                case "5":
                    status = "已评价";
                    break;
                case "6":
                    status = "退款中";
                    break;
                case "7":
                    status = "已退款";
                    break;
                case "8":
                    status = "已取消";
                    break;
                case "9":
                    status = "已失效";
                    break;
                case "W":
                    status = "发货中";
                    break;
                default:
                    status = "开立";
                    break;
            }
            orderNo.setText(Ono);
            state.setText(status);
            trueprice.setText(Otp);
            // A null order date leaves the time view blank.
            ordertime.setText(Od != null ? sdf.format(Od) : "");
            benefitpercent.setText(Obp + "元");
            username.setText(Oun);
        }
    }

}
