/*
 * Binds each OrderWareInfo on an order detail screen, using the same row layout as the order list.
 * It shows name, current price, struck-through old price, quantity, attribute text and cover
 * image, without any group-price label. It applies the same rule to the pay button: a bound ware
 * whose state is not "2" greys out and disables it, and binding never re-enables it. Tapping a
 * row's container opens that ware through ShopWaresClickListener.
 */
package com.valnovo.fujinfamily.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.OrderWareInfo;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WaresOrderAttr;

import java.text.DecimalFormat;
import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

public class MyOrderWaresDetailAdapter extends BaseQuickAdapter {

    /**
     * Used only to fetch the grey color for the disabled pay button.
     */
    private Fragment fragment;
    /**
     * Unlike the list adapter, this one dereferences it unchecked, so it must be non-null.
     */
    private TextView payButton;

    public MyOrderWaresDetailAdapter(List<OrderWareInfo> data, TextView payButton, Fragment fragment) {
        super(R.layout.adapter_order_wares, data);
        this.fragment = fragment;
        this.payButton = payButton;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        final OrderWareInfo wareInfo = (OrderWareInfo) item;
        DecimalFormat decimalFormat =new DecimalFormat("#0.00");
        ShopWares shopWares = wareInfo.getWares();
        String imgPath = shopWares.getCoverImg();
        // Requires a non-null ware state and pay button. The label must read exactly " 付 款 " for
        // the button to be disabled.
        if(!shopWares.getState().equals("2") && payButton.getText().toString().equals(" 付 款 ")) {
            payButton.setEnabled(false);
            payButton.setBackgroundColor(fragment.getResources().getColor(R.color.grey_6));
        }

        String waresName = shopWares.getWaresName();
        String oldPrice = shopWares.getWaresOldPrice() != null  ? shopWares.getWaresOldPrice().toString() : "";

        // A missing current price shows "0.00". The old price above uses plain toString instead.
        String nowPrice = shopWares.getWaresPrefPrice() != null  ? "" + com.bumptech.glide.load.AppUtil.format(shopWares.getWaresPrefPrice(), 2): "0.00";
        String attr = "";
        // Accumulates "Name:  Value  " per attribute. Example: Color/Red then Size/L give "Color:
        // Red  Size:  L  ". Entries typed "通用" add no name and value.
        for (WaresOrderAttr waresAttr : shopWares.getWaresOrderAttr()) {
            if("通用".equals(waresAttr.getAttTypeName())) {
                attr = CommonUtil.concat(attr, "");
                continue;
            }
            attr = CommonUtil.newBuilder(CommonUtil.newBuilder(attr).append(waresAttr.getAttTypeName()).append(":  ").toString()).append(waresAttr.getAttributeValue()).append("  ").toString();
        }

        if (shopWares.getBenefitPercent() != null ) {
            float benefitPercent = Float.parseFloat(shopWares.getBenefitPercent());
        }

        // Truncated to an int and shown as "x" plus the count, e.g. "x2".
        float count = wareInfo.getQuantity().intValue();

        TextView beniView = helper.getView(R.id.myorder_ware_beni);
        String isSupportPromotion = shopWares.getIsSupportPromotion() != null ? shopWares.getIsSupportPromotion() : "Y";
        beniView.setVisibility("N".equals(isSupportPromotion) ? View.GONE : View.GONE);


        helper.setText(R.id.myorder_now_price, ("￥" + nowPrice))
                .setText(R.id.myorder_count, CommonUtil.newBuilder("x").append((int) count).toString())
                .setText(R.id.myorder_ware_attr, attr)
                .setText(R.id.myorder_ware_name, waresName);
        com.bumptech.glide.RequestBuilder requestBuilder = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(mContext).load(Urls.base.getBaseDownloadUrl() + imgPath)
                .error(R.drawable.emptyimage_m);
        requestBuilder.into((ImageView) helper.getView(R.id.myorder_img));

        TextView textView = (TextView) helper.getView(R.id.myorder_old_price);
        textView.setText(oldPrice);
        // Adds strike-through and keeps the paint's other flags.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        LinearLayout linearLayout = helper.getView(R.id.myorder_wares_cont);
        // Replaced on every bind, so a recycled row always opens the ware it currently shows.
        linearLayout.setOnClickListener(new ShopWaresClickListener(this, shopWares));
    }
}
