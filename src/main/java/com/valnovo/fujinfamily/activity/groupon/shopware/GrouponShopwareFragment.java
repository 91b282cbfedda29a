/*
 * Shows one group-buy item and lets the user pick attributes and a quantity, then post an order.
 * onCreateView builds the page and a separate pay panel (payLayout), then sends two GET requests
 * keyed by wareId: one for basic item info and one, with the login token, for attribute info; each
 * callback receives this fragment. bindGoodsInfo needs groupGoods, and loadGoodsDetail needs both
 * groupGoods and goodsInfo, filled before it is called. The pay panel's quantity buttons,
 * attribute listener and submitOrder share quantity, unitPrice, selectedText and selectedAttrs,
 * while a Handler refreshes the expiry countdown once a second until onDestroyView clears it.
 */
package com.valnovo.fujinfamily.activity.groupon.shopware;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.GroupAttributeAdapter;
import com.valnovo.fujinfamily.bean.GroupAttribute;
import com.valnovo.fujinfamily.bean.GroupAttributeValue;
import com.valnovo.fujinfamily.bean.GroupGoods;
import com.valnovo.fujinfamily.bean.GroupOrderAttr;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.view.ImageFlow;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GrouponShopwareFragment extends BaseFragment {
    ImageFlow imageFlow;

    Dialog dialog;
    LinearLayout payLayout;


    private Long wareId;
    private TextView titleView;
    private TextView buyNumberView;
    private TextView buyRateView;
    private TextView overTimeView;
    private TextView expireDayView;
    private TextView nowPriceView;
    private TextView targetPriceView;
    private TextView inOrderView;
    private LinearLayout translucentLayout;
    private TextView reduceButton;
    private TextView numText;
    private TextView addButton;
    private TextView payButton;
    private ListView attributeList;
    private TextView typeChoiceView;
    private ImageView goodsImage;
    private TextView popupNowPrice;
    private TextView downPriceView;
    private ImageView closeButton;

    /**
     * groupGoods feeds the visible page (title, prices, countdown, photo), while goodsInfo feeds
     * the attribute list and the order body; goodsInfo starts as an empty GroupGoods from
     * onCreate.
     */
    GroupGoods groupGoods;
    GroupGoods goodsInfo;

    /**
     * quantity starts at 1 in onCreate and the minus button never takes it below 1; unitPrice
     * starts at 0 until bindGoodsInfo sets it to the down payment, so totals shown before that are
     * 0.0.
     */
    private Integer quantity;
    private Float unitPrice;

    /**
     * selectedText always begins with the 已選: prefix and is rebuilt on each attribute change;
     * selectedAttrs holds one GroupOrderAttr per attribute and goes into the order only when
     * non-empty.
     */
    private StringBuffer selectedText;
    private List<GroupOrderAttr> selectedAttrs;
    /**
     * orderInfo is reused across submits and is replaced by the server's copy after a successful
     * order.
     */
    private OrderShopInfo orderInfo;

    /**
     * Kept as a field so onDestroyView can drop every pending countdown tick in one call.
     */
    private final Handler countdownHandler = new Handler();

    /**
     * Picks the largest unit whose value is strictly above 1, trying days, then hours, minutes and
     * seconds, and shows that value with the unit. For example 90 minutes left is 5,400,000 ms:
     * 0.0625 days fails and 1.5 hours passes, so the text is 1.5 formatted plus 時. Exactly one day
     * left gives 1.0 days, which fails the strict test, so it shows 24 hours.
     */
    public void updateCountdown(final Date endTime) {
        long timeDiff = endTime.getTime() - new Date().getTime();
        float dayDiff = timeDiff / (1000 * 3600 * 24f);
        String expireDay;

        if (dayDiff > 1) {
            expireDay = com.bumptech.glide.load.AppUtil.format(dayDiff, 1) + "天";
        } else {
            dayDiff = timeDiff / (1000 * 3600f);
            if (dayDiff > 1) {
                expireDay = com.bumptech.glide.load.AppUtil.format(dayDiff, 1) + "時";
            } else {
                dayDiff = timeDiff / (1000 * 60f);
                if (dayDiff > 1) {
                    expireDay = com.bumptech.glide.load.AppUtil.format(dayDiff, 1) + "分";
                } else {
                    dayDiff = timeDiff / (1000f);
                    if (dayDiff > 1) {
                        expireDay = com.bumptech.glide.load.AppUtil.format(dayDiff, 1) + "秒";
                    } else {
                        // At one second or less, including an end time already past, the host
                        // activity finishes, and returning here posts no further tick.
                        getActivity().finish();
                        return;
                    }
                }
            }
        }

        expireDayView.setText(expireDay);

        // Each call posts exactly one follow-up, so the chain runs once a second until the branch
        // above returns or onDestroyView clears the handler.
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCountdown(endTime);
            }
        }, 1000L);
    }
    /**
     * Fills the page from groupGoods, which must already be set, and sets unitPrice to its down
     * payment; the quantity buttons and submitOrder multiply that value by quantity.
     */
    public  void bindGoodsInfo(){
        String title = groupGoods.getGoodsName();
        String buyNumber = groupGoods.getPayNum();

        Integer targetPerson = groupGoods.getTargetPerson();
        Float goodsOldPrice = groupGoods.getGoodsOldPrice();
        Float targetPrice = groupGoods.getTargetPrice();
        Date goodsExpireDate = groupGoods.getGoodsExpireDate();
        Float downPayment = groupGoods.getDownPayment();

        // payNum arrives as a string and is parsed, so a non-numeric value throws
        // NumberFormatException, and a null target count counts as 1. The rate is rounded to two
        // decimals: "3" with 8 target persons gives 0.375, then Math.round(37.5) = 38, so 0.38.
        float buyR = buyNumber != null ? Float.parseFloat(buyNumber) : 0;
        int targetPs = targetPerson != null ? targetPerson : 1;
        Float buyRateF = (buyR / targetPs);
        float buyRate = Math.round(buyRateF * 100) / 100.0f;

        // set expire day countdown
        updateCountdown(goodsExpireDate);

        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd HH:mm", Locale.getDefault());

        String oldPrisestr = goodsOldPrice != null? "￥ " + goodsOldPrice.toString() : "";
        String downPriseStr = downPayment != null? "￥" + downPayment.toString() : "";

        // Before any attribute is picked this shows the bare prefix with the count, such as 已選:
        // X1.
        typeChoiceView.setText((selectedText.toString() != null ? selectedText.toString() : "") + "    X" + quantity);
        unitPrice = groupGoods.getDownPayment();
        popupNowPrice.setText(oldPrisestr);
        downPriceView.setText(downPriseStr);

        this.titleView.setText(title != null ? title : "");
        this.buyNumberView.setText(buyNumber != null? buyNumber +"人" :"");
        this.targetPriceView.setText(targetPrice != null ? com.bumptech.glide.load.AppUtil.format(targetPrice,1) + "元": "");
        this.nowPriceView.setText(goodsOldPrice != null ? com.bumptech.glide.load.AppUtil.format(goodsOldPrice,1)+"元" : "");
        this.overTimeView.setText(sdf.format(goodsExpireDate) + "結束");
        // A zero rate shows as 0 with no percent sign; otherwise 0.38 shows as 38%.
        if(buyRate ==0){
            this.buyRateView.setText("0");
        }else {
            this.buyRateView.setText(Math.round(buyRate * 100) + "%");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity always puts this key, with -1 when its own intent lacked the ware id.
        wareId = this.getArguments().getLong("GrouponShopwareFragment.wareId");
        goodsInfo = new GroupGoods();
        orderInfo = new OrderShopInfo();
        selectedAttrs = new ArrayList<>();

        selectedText = new StringBuffer("已選:");
        quantity = 1;
        unitPrice = 0f;

        // One dialog is created per fragment; the pay panel's backdrop and close button both
        // dismiss it.
        dialog = new AlertDialog.Builder(getActivity(),R.style.AppBaseTheme).create();

        getActivity().setTitle("團購商品詳情");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_groupon_shopware, container, false);

        this.titleView = root.findViewById(R.id.groupon_ware_title);
        this.buyNumberView = root.findViewById(R.id.groupon_ware_buy_number);
        this.buyRateView = root.findViewById(R.id.groupon_ware_buy_rate);
        this.overTimeView = root.findViewById(R.id.groupon_ware_over_time);
        this.expireDayView = root.findViewById(R.id.groupon_ware_expire_day);
        this.nowPriceView = root.findViewById(R.id.groupon_ware_now_price);
        this.targetPriceView = root.findViewById(R.id.groupon_ware_target_price);
        this.inOrderView = root.findViewById(R.id.groupon_ware_in_order);
        imageFlow = root.findViewById(R.id.bonusImgView);

        int[] px = com.bumptech.glide.load.AppUtil.getScreenSize(getActivity());
        // The image strip height is half the smaller of the two screen dimensions. For 1080 and
        // 2340, 540 > 1170 fails, so 1080 is kept and the height becomes 540.
        int height = (px[0]/2.0f) > (px[1]/2) ? px[1] : px[0];

        ViewGroup.LayoutParams layoutParams = imageFlow.getLayoutParams();
        layoutParams.height = height/2;
        imageFlow.setLayoutParams(layoutParams);

        // Inflated with no parent, so the pay panel is not part of root; its views are kept in
        // fields and filled once data arrives.
        payLayout = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.groupon_ware_pay_view, null);

        translucentLayout = payLayout.findViewById(R.id.translucent_groupon);
        Drawable background = translucentLayout.getBackground();
        // An alpha of 100 out of 255 leaves the backdrop about 39% opaque.
        background.setAlpha(100);

        translucentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        closeButton = payLayout.findViewById(R.id.groupon_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        this.numText = (TextView) payLayout.findViewById(R.id.groupon_ware_num_txt);
        this.reduceButton = payLayout.findViewById(R.id.groupon_ware_num_reduce);
        this.reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 1. The total is shown as the raw float product, so unitPrice 12.5 and
                // quantity 3 give 37.5.
                if(quantity > 1){
                    quantity--;
                    numText.setText(quantity.toString());
                    downPriceView.setText("" + unitPrice *quantity);
                    typeChoiceView.setText((selectedText.toString() != null ? selectedText.toString() : "") + "    X" + quantity);

                }
            }
        });

        this.addButton = payLayout.findViewById(R.id.groupon_ware_num_add);
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound is applied to quantity here.
                quantity++;
                numText.setText(quantity.toString());
                downPriceView.setText("" +unitPrice *quantity);
                typeChoiceView.setText((selectedText.toString() != null ? selectedText.toString() : "") + "    X" + quantity);
            }
        });

        payButton = (TextView) payLayout.findViewById(R.id.groupon_ware_pay_btn);
        payButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Only a login result of 1 submits; any other value opens UserLoginActivity with
                // request code 1 and submits nothing.
                CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
                    @Override
                    public void onResult(int result) {
                        if (result == 1) {
                            submitOrder();
                        } else {
                            Intent loginIntent = new Intent(getActivity(), UserLoginActivity.class);
                            startActivityForResult(loginIntent, 1);
                        }
                    }
                });
            }
        });

        // This id matches nowPriceView's, but the lookup is in payLayout, so it is a separate view
        // inside the pay panel.
        this.popupNowPrice = payLayout.findViewById(R.id.groupon_ware_now_price);
        this.downPriceView = payLayout.findViewById(R.id.groupon_down_price);

        TextView emptyView = payLayout.findViewById(R.id.groupon_list_emptyview);
        attributeList = payLayout.findViewById(R.id.groupon_selector_type);
        attributeList.setEmptyView(emptyView);

        typeChoiceView = (TextView) payLayout.findViewById(R.id.groupon_type_choice);
        goodsImage = (ImageView) payLayout.findViewById(R.id.groupon_image);

        // HTTP SEND PART
        HttpJsonAsyncTask.RequestBuilder basicInfoBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        // Both requests send wareId as groupGoodsId; this one has no token but shows a loading
        // mask and an error alert.
        basicInfoBuilder.get();
        basicInfoBuilder.setUrl(Urls.queryGroupItemInfo.getValue());
        basicInfoBuilder.addParam("groupGoodsId", wareId);
        basicInfoBuilder.showMaskWithMessage("團購商品詳情信息加載中");
        basicInfoBuilder.showErrorAlert();
        basicInfoBuilder.setCallback(new GrouponGoodsCallback(this));
        basicInfoBuilder.send();

        HttpJsonAsyncTask.RequestBuilder goodsInfoBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        goodsInfoBuilder.get();
        // This one carries the login token and shows neither a mask nor an alert.
        goodsInfoBuilder.addToken(CommonHttpUtil.getToken(getActivity()));
        goodsInfoBuilder.addParam("groupGoodsId", wareId);
        goodsInfoBuilder.setUrl(Urls.queryAttributeInfo.getValue());
        goodsInfoBuilder.setCallback(new GroupGoodsLoadCallback(this));
        goodsInfoBuilder.send();

        inOrderView.setOnClickListener(new InOrderClickListener(GrouponShopwareFragment.this));

        return root;
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending countdown Runnable, so no later tick writes to a
        // destroyed view or finishes the activity.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Needs groupGoods with at least one image, since get(0) on an empty list throws, plus
     * goodsInfo with its attribute list. The photo path is appended to the base load URL, and
     * Glide shows a sync icon while loading and a fallback drawable on error.
     */
    public void loadGoodsDetail() {
        // set image
        String goodsPhoto = groupGoods.getImgInfos().get(0).getImgUrl();
        List<GroupAttribute> groupAttributes = goodsInfo.getGroupAttribute();

        Glide.with(getActivity())
                .load(Uri.parse(Urls.baseLoad.getValue() + goodsPhoto))
                .error(R.drawable.emptyimage_s)
                .placeholder(android.R.drawable.stat_notify_sync)
                .into(goodsImage);

        attributeList.setAdapter(new GroupAttributeAdapter(getActivity(), groupAttributes));
        ((GroupAttributeAdapter)attributeList.getAdapter()).setSelectListener(new GroupAttributeAdapter.OnAttributeSelectedListener() {
            @Override
            public void onAttributesSelected(List<GroupAttribute> attributes) {
                // Both are rebuilt from scratch on every change, so a deselected value leaves no
                // trace in the text or the order.
                selectedText = new StringBuffer("已選:");
                selectedAttrs = new ArrayList<>();
                for (GroupAttribute attr : attributes) {
                    // Each attribute yields one order entry even when none of its values is
                    // picked, leaving the value unset; if several values of one attribute are
                    // selected, the text lists all of them but the entry keeps the last.
                    GroupOrderAttr orderAttr = new GroupOrderAttr();
                    orderAttr.setGroupAttributeId(attr.getGroupAttributeId());
                    orderAttr.setAttTypeName(attr.getAttTypeName());
                    for (GroupAttributeValue val : attr.getGroupAttributeValue()) {
                        if (val.isSelected()) {
                            // A dash goes before every selected value after the first, for example
                            // "已選:Red-XL".
                            if (selectedText.length() > "已選:".length()) selectedText.append("-");
                            selectedText.append(val.getAttributeValue() != null ? val.getAttributeValue():"");
                            orderAttr.setAttributeValue(val.getAttributeValue());
                        }
                    }
                    selectedAttrs.add(orderAttr);
                }
                typeChoiceView.setText(selectedText.toString() + "    X" + String.valueOf(quantity));
            }
        });
    }

    /**
     * Fills orderInfo from goodsInfo, wraps it as an orderInfo object and POSTs it with the login
     * token. The total is unitPrice times quantity, for example 12.5 × 3 = 37.5, where unitPrice
     * came from groupGoods while the single price comes from goodsInfo.
     */
    public void submitOrder () {
        RequestType requestType = RequestType.POST;
        String url = Urls.insertGroupNewOrder.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        // Dates go out as yyyy-MM-dd'T'HH:mm:ss, the same pattern used to read the response back.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

        if (goodsInfo != null) {
            orderInfo.setSourceId(goodsInfo.getGroupGoodsId());
            orderInfo.setWaresName(goodsInfo.getGoodsName());
            orderInfo.setSinglePrice(goodsInfo.getDownPayment());
            orderInfo.setQuantity(quantity);
            orderInfo.setTotalPrice(unitPrice * quantity);
            // With nothing selected the attribute list is left as it was, so a reused orderInfo
            // keeps whatever it held.
            if (!selectedAttrs.isEmpty()) {
                orderInfo.setGroupOrderAttr(selectedAttrs);
            }
        }

        JSONObject params = new JSONObject();
        // Gson produces the text so its date format applies; fastjson then parses it again so it
        // nests as an object rather than as a string.
        params.put("orderInfo", JSON.parse(gson.toJsonTree(orderInfo).getAsJsonObject().toString()));

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true, requestType, url, null, params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // On success with an orderInfo in the response, the server's copy replaces the
                // local one and a success alert shows; a success without orderInfo shows nothing.
                // A failure shows the failure alert.
                if (success) {
                    JSONObject response = JSON.parseObject(result);
                    JSONObject orderInfoJson = response.getJSONObject("orderInfo");
                    if (orderInfoJson != null) {
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                        orderInfo = gson.fromJson(orderInfoJson.toJSONString(), OrderShopInfo.class);
                        new AlertDialog.Builder(getActivity())
                                .setMessage("购买成功！").setTitle("提示").create().show();
                    }
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("购买失败！").setTitle("提示").create().show();
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }
}
