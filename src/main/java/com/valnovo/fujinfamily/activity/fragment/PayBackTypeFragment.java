/*
 * Shows one order, passed in as JSON under the argument key "jsonStr": the shop name, a status
 * label and the order's item list. The same OrderShopInfo object is shared by all handlers.
 * onCreate gives it an empty placeholder, onCreateView replaces it with the parsed argument, and
 * the refund click handler stamps source and refund type onto it before serializing it again for
 * RefundDetailActivity. Tapping the shop name opens WaresSortActivity for that shop's id. View
 * bindings are made in onCreateView and released in onDestroyView.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.RefundDetailActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.WaresSortActivity;
import com.valnovo.fujinfamily.adapter.MyOrderWaresAdapter;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.OrderWareInfo;
import com.valnovo.fujinfamily.view.RecyclerViewForScrollView;

public class PayBackTypeFragment extends Fragment {

    @BindView(R.id.shop_name)
    TextView mShopName;
    @BindView(R.id.myorder_status)
    TextView mMyOrderStatus;
    @BindView(R.id.wares_list)
    RecyclerViewForScrollView mWaresList;
    private Unbinder unbinder;
    /**
     * Order shown by this screen; read by both click handlers, which send whatever it holds at the
     * time of the click.
     */
    OrderShopInfo shopInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps shopInfo non-null before the view exists; onCreateView always overwrites it with
        // the parsed argument.
        shopInfo = new OrderShopInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_back_type, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The caller must supply the serialized OrderShopInfo under "jsonStr".
        String jsonStr = getArguments().getString("jsonStr");
        shopInfo = JSON.parseObject(jsonStr, OrderShopInfo.class);
        String shopName = shopInfo.getShopInfo().getShopName();
        String backType = shopInfo.getState();
        String consumeManner ="";
        OrderWareInfo  orderWare;
        // Only the first item's consumeManner is used; with no item list an empty OrderWareInfo is
        // used instead, so consumeManner stays "".
        if(shopInfo.getWaresInfos() != null) {
            orderWare = shopInfo.getWaresInfos().get(0);
        } else {
            orderWare = new OrderWareInfo();
        }
        if(orderWare.getWares() != null) {
            consumeManner = orderWare.getWares().getConsumeManner();
        }
        mShopName.setText(shopName);
        String text = null;
        // State "2" is the only code whose label depends on consumeManner: "B" and "A" give
        // different labels, and any other value leaves text null, as does an unknown state code;
        // only a null state shows the data-error label.
        if (backType == null) {
            text = "數據異常";
        } else {
            switch (backType) {
                case "2":
                    if ("B".equals(consumeManner)) {
                        text = "待发货";
                    } else if("A".equals(consumeManner)) {
                        text = "待使用";
                    }
                    break;
                case "3":
                    text = "待收货";
                    break;
                case "W":
                    text = "物流中";
                    break;
                case "4":
                    text = "待评价";
                    break;
                case "5":
                    text = "已评价";
                    break;
                case "6":
                    text = "退款中";
                    break;
                case "7":
                    text = "已退款";
                    break;
                case "8":
                    text = "已取消";
                    break;
                case "9":
                    text = "交易超时";
                    break;
                case "1":
                    text = "待付款";
                    break;
                default:
                    break;
            }
        }
        // text can still be null here, for example state "2" with consumeManner "" or state "X",
        // which leaves the status label empty.
        mMyOrderStatus.setText(text);
        mWaresList.setLayoutManager( new LinearLayoutManager(getActivity()));
        mWaresList.addItemDecoration(new PayBackItemDecoration(this));
        // The adapter gets the parsed item list as is, which may be null when the JSON has no
        // items.
        MyOrderWaresAdapter waresAdapter = new MyOrderWaresAdapter(shopInfo.getWaresInfos(),null,this);
        waresAdapter.setOnRecyclerViewItemClickListener(new PayBackTypeItemClickListener(this));
        mWaresList.setAdapter(waresAdapter);
        return view;
    }

    /**
     * Both buttons set sourceType "A"; only backType differs, "A" for pay_back_money and "B" for
     * pay_back_all. Because shopInfo itself is changed, later clicks and toShop see the last
     * chosen values.
     */
    @OnClick({R.id.pay_back_money,R.id.pay_back_all})
    public void payBackType(View view) {
        switch (view.getId()) {
            case R.id.pay_back_money:
                Intent intent = new Intent(getActivity(), RefundDetailActivity.class);
                shopInfo.setSourceType("A");
                shopInfo.setBackType("A");
                intent.putExtra("jsonStr" , JSON.toJSONString(shopInfo));
                startActivity(intent);
                break;
            case R.id.pay_back_all:
                Intent refundAllIntent = new Intent(getActivity(), RefundDetailActivity.class);
                shopInfo.setSourceType("A");
                shopInfo.setBackType("B");
                refundAllIntent.putExtra("jsonStr" , JSON.toJSONString(shopInfo));
                startActivity(refundAllIntent);
            default:
                break;
        }
    }

    @OnClick(R.id.shop_name)
    public void toShop(){
        Intent intent = new Intent(getActivity(),WaresSortActivity.class);
        // The shop id is turned into a string by concatenation before being passed under
        // "WaresSortFragment.shop_id".
        intent.putExtra("WaresSortFragment.shop_id",shopInfo.getShopInfoId()+"");
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only set once onCreateView has reached ButterKnife.bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
