/*
 * Binds each OrderWareInfo of an order to a row: name, current price, struck-through old price,
 * quantity, attribute text, a group price for ware type "B", and the cover image. It also controls
 * a pay button owned elsewhere. Binding a ware whose state is not "2", while that button reads " 付
 * 款 ", greys out and disables it, and nothing here re-enables it. So a single such ware, once
 * bound, blocks payment for the whole order.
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

public class MyOrderWaresAdapter extends BaseQuickAdapter {

    /**
     * Used only to look up the grey color for the disabled pay button.
     */
    private Fragment fragment;
    /**
     * May be null; the pay-button check is then skipped.
     */
    private TextView payButton;

    public MyOrderWaresAdapter(List<OrderWareInfo> data, TextView payButton, Fragment fragment) {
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
        String waresName = shopWares.getWaresName();
        // The label text must match exactly, spaces included, for the button to be disabled.
        if(!"2".equals(shopWares.getState()) && payButton != null && payButton.getText().toString().equals(" 付 款 ")) {
            payButton.setEnabled(false);
            payButton.setBackgroundColor(fragment.getResources().getColor(R.color.grey_6));
        }

        // The old price uses plain toString. The current price goes through AppUtil.format with 2,
        // and a missing current price shows as "0.00".
        String oldPrice = shopWares.getWaresOldPrice() != null  ? shopWares.getWaresOldPrice().toString() : "";

        String nowPrice = shopWares.getWaresPrefPrice() != null  ? "" + com.bumptech.glide.load.AppUtil.format(shopWares.getWaresPrefPrice(), 2): "0.00";
        String attr = "";
        // Builds "Name:  Value  " for each attribute. Example: Color/Red and Size/L give "Color:
        // Red  Size:  L  ". Attributes whose type name is "通用" contribute no name and value.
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

        // The quantity is cut to an int, kept in a float, and cast back for the "x3"-style count.
        float count = wareInfo.getQuantity().intValue();

        TextView beniView = helper.getView(R.id.myorder_ware_beni);
        String isSupportPromotion = shopWares.getIsSupportPromotion() != null ? shopWares.getIsSupportPromotion() : "Y";
        beniView.setVisibility("N".equals(isSupportPromotion) ? View.GONE : View.GONE);

        // A null type counts as "A". A null or zero group price shows "尚未成团"; any other value
        // shows "￥" followed by the formatted price. The label is visible only for type "B".
        String waresType = shopWares.getWaresType() != null ? shopWares.getWaresType() : "A";
        float groupPrice = shopWares.getGroupUnitPrice() != null ? shopWares.getGroupUnitPrice() : 0;
        String groupPriceText = groupPrice != 0 ? CommonUtil.newBuilder("￥").append(com.bumptech.glide.load.AppUtil.format(Float.valueOf(groupPrice), 2)).toString() : "尚未成团";
        TextView groupPriceView = helper.getView(R.id.myorder_groupon_price);
        if("B".equals(waresType)) {
            groupPriceView.setVisibility(View.VISIBLE);
            groupPriceView.setText(groupPriceText);
        }else{
            groupPriceView.setVisibility(View.GONE);
        }

        helper.setText(R.id.myorder_now_price, ("￥" + nowPrice))
                .setText(R.id.myorder_count, CommonUtil.newBuilder("x").append((int) count).toString())
                .setText(R.id.myorder_ware_attr, attr)
                .setText(R.id.myorder_ware_name, waresName);
        // The image URL is the base download URL followed directly by the cover image path. Load
        // failures show the empty-image drawable.
        com.bumptech.glide.RequestBuilder requestBuilder = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(mContext).load(Urls.base.getBaseDownloadUrl() + imgPath)
                .error(R.drawable.emptyimage_m);
        requestBuilder.into((ImageView) helper.getView(R.id.myorder_img));

        TextView textView = (TextView) helper.getView(R.id.myorder_old_price);
        textView.setText(oldPrice);
        // Strike-through is added to the existing paint flags.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        LinearLayout linearLayout = helper.getView(R.id.myorder_wares_cont);
    }
}
