/*
 * Builds an order screen for one group-buy item. onCreateView binds its views and hands each
 * button and the quantity field to a listener class that receives this fragment. It then sends one
 * GET with the login token for the item's attribute info, and that callback also receives the
 * fragment. bindOrderView needs goodsInfo set: it loads the photo, shows the down payment, stock
 * and quantity, and fills the attribute list, whose selection listener rewrites the 已選 summary.
 */
package com.valnovo.fujinfamily.activity.groupon.shopware;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.GroupAttributeAdapter;
import com.valnovo.fujinfamily.bean.GroupAttribute;
import com.valnovo.fujinfamily.bean.GroupAttributeValue;
import com.valnovo.fujinfamily.bean.GroupGoods;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;

import java.util.List;

public class InsertOrderFragment extends BaseFragment {
    private Long groupGoodsId;
    private ImageView goodsImage;
    private TextView nowPriceView;
    private TextView stockView;
    private TextView typeChoiceView;
    private TextView closeButton;
    private TextView payButton;
    private ListView attributeList;
    GroupGoods goodsInfo;
    TextView reduceButton;
    TextView addButton;
    EditText numberInput;
    /**
     * quantity starts at 0 and stock at 100; bindOrderView shows them as the quantity field text
     * and as 庫存100件.
     */
    Integer quantity = 0;
    Integer stock = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity always puts this key, with -1 when its own intent lacked the id.
        groupGoodsId = this.getArguments().getLong("InsertOrderFragment.groupongoodsId");

        getActivity().setTitle("訂單");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_grouponware_order, container, false);

        goodsImage = root.findViewById(R.id.groupon_ware_image);
        nowPriceView = root.findViewById(R.id.groupon_ware_now_price);
        stockView = root.findViewById(R.id.groupon_ware_num_stock);
        typeChoiceView = root.findViewById(R.id.groupon_ware_type_choice);
        closeButton = root.findViewById(R.id.groupon_ware_close_btn);
        payButton = root.findViewById(R.id.groupon_ware_pay_btn);
        attributeList = root.findViewById(R.id.groupon_ware_selector_type);
        reduceButton = root.findViewById(R.id.ware_num_reduce);
        addButton = root.findViewById(R.id.ware_num_add);
        numberInput = root.findViewById(R.id.ware_num_txt);

        TextView emptyView = root.findViewById(R.id.list_emptyview);
        attributeList.setEmptyView(emptyView);

        // Each listener is given this fragment itself, so it reads and changes the fragment's
        // current fields rather than values captured here.
        closeButton.setOnClickListener(new InsertOrderNoopClickListener(InsertOrderFragment.this));
        payButton.setOnClickListener(new SubmitOrderClickListener(InsertOrderFragment.this));
        reduceButton.setOnClickListener(new QuantityMinusClickListener(InsertOrderFragment.this));
        addButton.setOnClickListener(new QuantityPlusClickListener(InsertOrderFragment.this));
        numberInput.addTextChangedListener(new QuantityTextWatcher(InsertOrderFragment.this));

        // Sends groupGoodsId with the login token and, unlike the item page's basic request, shows
        // no loading mask or error alert.
        HttpJsonAsyncTask.RequestBuilder goodsInfoBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        goodsInfoBuilder.get();
        goodsInfoBuilder.addToken(CommonHttpUtil.getToken(getActivity()));
        goodsInfoBuilder.addParam("groupGoodsId", groupGoodsId);
        goodsInfoBuilder.setUrl(Urls.queryAttributeInfo.getValue());
        goodsInfoBuilder.setCallback(new InsertOrderGoodsCallback(InsertOrderFragment.this));
        goodsInfoBuilder.send();

        return root;
    }

    /**
     * Requires goodsInfo to be set and takes the image from getGoodsPhoto. The price shows as ￥
     * plus the raw float, so 12.5 gives ￥ 12.5, and a null price shows empty.
     */
    public void bindOrderView() {
        String photoUrl = goodsInfo.getGoodsPhoto();
        Float downPayment = goodsInfo.getDownPayment();
        List<GroupAttribute> groupAttributes = goodsInfo.getGroupAttribute();

        Glide.with(getActivity())
                .load(Uri.parse(Urls.baseLoad.getValue() + photoUrl))
                .error(R.drawable.emptyimage_s)
                .placeholder(android.R.drawable.stat_notify_sync)
                .into(goodsImage);
        stockView.setText(new StringBuilder("庫存").append(stock).append("件").toString());
        nowPriceView.setText(downPayment != null ? "￥ " + downPayment : "");
        attributeList.setAdapter(new GroupAttributeAdapter(getActivity(), groupAttributes));
        // Setting the text here also runs the QuantityTextWatcher registered in onCreateView,
        // because EditText notifies its watchers on setText.
        numberInput.setText(new StringBuilder("").append(quantity).toString());
        ((GroupAttributeAdapter)attributeList.getAdapter()).setSelectListener(new GroupAttributeAdapter.OnAttributeSelectedListener() {
            @Override
            public void onAttributesSelected(List<GroupAttribute> attributes) {
                // The summary is rebuilt on each change. Unlike the item page, it has no quantity
                // suffix and records no order attributes.
                StringBuffer stringBuffer = new StringBuffer("已選:");
                for (GroupAttribute attr : attributes) {
                    for (GroupAttributeValue val : attr.getGroupAttributeValue()) {
                        if (val.isSelected()) {
                            // A dash goes before every selected value after the first.
                            if (stringBuffer.length() > "已選:".length()) stringBuffer.append("-");
                            stringBuffer.append(val.getAttributeValue() != null ? val.getAttributeValue():"");
                        }
                    }
                }
                typeChoiceView.setText(stringBuffer.toString());
            }
        });
    }
}
