/*
 * Shows the details of one promoter order, passed in as a Parcelable argument. onCreate reads the
 * order, and onCreateView inflates the layout and fills every view from it, so onCreate must run
 * first. The order's wares go into a list, and tapping a ware opens ShopWareDetailActivity for
 * that ware's id. Whether the benefit rows show depends on the promoter flag in UserSession.
 * Whether the name and address rows show depends on the consume manner of the first ware, which
 * also changes the label for state "2".
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.adapter.MyPromoterOrderWaresAdapter;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.OrderWareInfo;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.RecyclerViewForScrollView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PromoterOrderDetailFragment extends BaseFragment {
    /**
     * Set once in onCreate from the fragment arguments; every binding in onCreateView reads it.
     */
    private OrderShopInfo orderInfo;
    private TextView orderNoView;
    private TextView orderPriceView;
    private TextView benefitAmountView;
    private TextView benefitAmountTitleView;
    private TextView orderDateView;
    private TextView userIdView;
    private TextView personNameView;
    private TextView personAddressView;
    private TextView personNameTitleView;
    private TextView personAddressTitleView;
    private TextView shopNameView;
    private TextView statusView;
    private TextView payDateView;
    private RecyclerViewForScrollView waresListView;
    private MyPromoterOrderWaresAdapter waresAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the host activity's title to the order-detail label.
        getActivity().setTitle("订单详情");
        Bundle b = getArguments();
        // The key must match the one the creator used; if it is absent, orderInfo stays null and
        // onCreateView fails at its first read of the ware list.
        orderInfo = b.getParcelable("PromoterOrderDetailFragment.OrderInfo");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promoter_order_detail, container, false);
        orderNoView = view.findViewById(R.id.order_no);
        orderPriceView = view.findViewById(R.id.order_price);
        benefitAmountView = view.findViewById(R.id.benifit_amount);
        benefitAmountTitleView = view.findViewById(R.id.benifit_amount_title);
        orderDateView = view.findViewById(R.id.order_date);
        personNameView = view.findViewById(R.id.person_name);
        personNameTitleView = view.findViewById(R.id.person_name_title);
        personAddressView = view.findViewById(R.id.person_address);
        personAddressTitleView = view.findViewById(R.id.person_address_title);
        shopNameView = view.findViewById(R.id.myorder_shop_name);
        statusView = view.findViewById(R.id.myorder_status);
        userIdView = view.findViewById(R.id.user_id);
        payDateView = view.findViewById(R.id.pay_date);
        waresListView = view.findViewById(R.id.promoter_order_wares_list);
        waresListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built on the order's own ware list, so getData() in the click handler
        // indexes that same list.
        waresAdapter = new MyPromoterOrderWaresAdapter(orderInfo.getWaresInfos());
        waresListView.setAdapter(waresAdapter);
        waresAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(getActivity(), ShopWareDetailActivity.class);
                // Position i maps straight to the adapter's data, and the ware's shop-ware id is
                // passed under the key ShopWareDetailFragment.shop_ware_id.
                intent.putExtra("ShopWareDetailFragment.shop_ware_id", ((OrderWareInfo) waresAdapter.getData().get(i)).getShopWaresId());
                startActivity(intent);
            }
        });
        // One formatter serves both the order date and the payment time, giving year-month-day
        // hour:minute:second in 24-hour form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Each nullable field falls back to an empty string, so a missing value shows as blank
        // text.
        orderNoView.setText(orderInfo.getShopOrderNo() != null ? orderInfo.getShopOrderNo() : "");
        // The price gets a yuan-sign prefix, so 12.5 shows as ￥12.5; a null price leaves the view
        // blank.
        orderPriceView.setText(orderInfo.getShopOrderPrice() != null ? "￥" + String.valueOf(orderInfo.getShopOrderPrice()) : "");
        // Only the exact session value "Y" shows the benefit title and amount; any other value,
        // null included, hides both.
        if ("Y".equals(UserSession.getIsPromoter(getActivity()))) {
            benefitAmountView.setVisibility(View.VISIBLE);
            benefitAmountTitleView.setVisibility(View.VISIBLE);
            benefitAmountView.setText(orderInfo.getBenifitAmount() != null ? "￥" + String.valueOf(orderInfo.getBenifitAmount()) : "");
        } else {
            benefitAmountView.setVisibility(View.GONE);
            benefitAmountTitleView.setVisibility(View.GONE);
        }
        orderDateView.setText(orderInfo.getOrderDate() != null ? sdf.format(orderInfo.getOrderDate()) : "");
        // The first ware's consume manner decides the layout for the whole order, which needs at
        // least one ware with non-null wares data; a null manner becomes "".
        String consumeManner = orderInfo.getWaresInfos().get(0).getWares().getConsumeManner() != null ? orderInfo.getWaresInfos().get(0).getWares().getConsumeManner() : "";
        // Manner "A" hides the recipient name and address rows entirely.
        if ("A".equals(consumeManner)) {
            personNameView.setVisibility(View.GONE);
            personNameTitleView.setVisibility(View.GONE);
            personAddressView.setVisibility(View.GONE);
            personAddressTitleView.setVisibility(View.GONE);
        } else if ("B".equals(consumeManner)) {
            personNameView.setVisibility(View.VISIBLE);
            personNameTitleView.setVisibility(View.VISIBLE);
            personAddressView.setVisibility(View.VISIBLE);
            personAddressTitleView.setVisibility(View.VISIBLE);
            // The user name is used when present; otherwise the mobile phone is shown.
            personNameView.setText(orderInfo.getUserName() != null ? orderInfo.getUserName() : ("" + orderInfo.getMobilePhone()) != null ? orderInfo.getMobilePhone() : "");
            personAddressView.setText(orderInfo.getConsigneeAddress() != null ? orderInfo.getConsigneeAddress() : "");
        }
        shopNameView.setText(orderInfo.getShopInfo().getShopName() != null ? orderInfo.getShopInfo().getShopName() : "");
        // state stays null for an unknown code, or for "2" when the manner is neither A nor B;
        // setText(null) then shows empty text.
        String state = null;
        if (orderInfo.getState() != null) {
            String s = orderInfo.getState();
            switch (s) {
                case "1":
                    state = "待付款"; //待付款
                    break;
                case "2":
                    // Code "2" means paid, and its label depends on the manner: "B" shows awaiting
                    // shipment, "A" shows awaiting use.
                    if ("B".equals(consumeManner)) {
                        state = "待发货"; //待发货
                    } else if ("A".equals(consumeManner)) {
                        state = "待使用"; //待使用
                    }
                    break;
                case "3":
                    state = "待收货"; //待收货
                    break;
                case "4":
                    state = "待评价"; //待评价
                    break;
                case "5":
                    state = "已评价"; //已评价
                    break;
                case "6":
                    state = "退款中"; //退款中
                    break;
                case "7":
                    state = "已退款"; //已退款
                    break;
                case "8":
                    state = "已取消"; //已取消
                    break;
                case "9":
                    state = "已失效"; //已失效
                    break;
                case "W":
                    state = "物流中";
                    break;
                default:
                    break;
            }
        } else {
            // A null state code shows the data-error label.
            state = "数据异常";
        }
        statusView.setText(state);
        userIdView.setText(orderInfo.getUserNo() != null ? orderInfo.getUserNo() : "");
        // The payment time uses the same formatter as the order date and stays blank when unpaid.
        payDateView.setText(orderInfo.getPaymentTime() != null ? sdf.format(orderInfo.getPaymentTime()) : "");
        return view;
    }

}
