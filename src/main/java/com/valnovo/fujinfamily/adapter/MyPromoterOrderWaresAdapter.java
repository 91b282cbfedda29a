/*
 * Shows one ware of a promoter's order in a list row: name, attributes, preferential price,
 * quantity, paid subtotal and the promoter's benefit subtotal. The library base adapter calls
 * convert once per visible row with the matching OrderWareInfo. Each call reads the nested
 * ShopWares, derives the display strings and fills the row's views, keeping no state between
 * calls. The benefit ratio label is shown only when the ware is flagged as supporting promotion.
 */
package com.valnovo.fujinfamily.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.OrderWareInfo;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WaresOrderAttr;

import java.text.DecimalFormat;
import java.util.List;

public class MyPromoterOrderWaresAdapter extends BaseQuickAdapter {

    public MyPromoterOrderWaresAdapter(List data) {
        super(R.layout.adapter_order_wares_promoter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        OrderWareInfo orderWareInfo = (OrderWareInfo) item;
        // Two fixed decimals are used for the benefit subtotal, e.g. 12.5 becomes 12.50.
        DecimalFormat df = new DecimalFormat("#0.00");
        ShopWares shopWares = orderWareInfo.getWares();

        String coverImg = shopWares.getCoverImg();
        String wareName = shopWares.getWaresName();
        String wareOldPrice = shopWares.getWaresOldPrice() != null ? shopWares.getWaresOldPrice().toString() : "";
        String warePrice = shopWares.getWaresPrefPrice() != null ? shopWares.getWaresPrefPrice().toString() : "";
        // A missing paid amount falls back to "0.00", so the parse below still succeeds and the
        // subtotal comes out as 0.00.
        String wareInfact = orderWareInfo.getPayInfact() != null ? orderWareInfo.getPayInfact().toString() : "0.00";
        String malibuSubtotal = "";

        float proportion = Float.parseFloat(shopWares.getBenefitPercent() != null ? shopWares.getBenefitPercent() : "0");
        // Benefit subtotal = paid amount × benefit fraction, where a missing percent counts as 0;
        // e.g. paid 100.00 with percent "0.15" gives 15.00.
        malibuSubtotal = df.format(Float.parseFloat(wareInfact) * proportion);

        String waresAttr = "";
        List<WaresOrderAttr> list = shopWares.getWaresOrderAttr();
        // Each attribute adds "Type:  value  ". An attribute whose type name is 通用 is skipped
        // entirely, value included, because continue bypasses the value append below.
        for (WaresOrderAttr waresOrderAttr : list) {
            if ("通用".equals(waresOrderAttr.getAttTypeName())) {
                waresAttr = waresAttr + "";
                continue;
            } else {
                waresAttr = waresAttr + waresOrderAttr.getAttTypeName() + ":  ";
            }

            waresAttr = waresAttr + waresOrderAttr.getAttributeValue() + "  ";
        }
        String malibu = "";
        if (shopWares.getBenefitPercent() != null) {
            // The stored fraction is shown as a whole percent, truncated by the int cast; e.g.
            // "0.5" gives 分润比例：50%.
            malibu = "分润比例：" + (int) (Float.parseFloat(shopWares.getBenefitPercent()) * 100) + "%";
        }
        // The quantity is shown as an integer with an x prefix, e.g. x3.
        float total = orderWareInfo.getQuantity().intValue();

        TextView priceProportion = (TextView) helper.getView(R.id.myorder_ware_beni);
        String isSupportPromotion = shopWares.getIsSupportPromotion() != null ? shopWares.getIsSupportPromotion() : "";
        if ("Y".equals(isSupportPromotion)) {
            priceProportion.setVisibility(View.VISIBLE);
            priceProportion.setText(malibu);
        } else {
            priceProportion.setVisibility(View.GONE);
        }

        // The original price view stays hidden; the strike-through set at the end of the method
        // only styles it.
        helper.getView(R.id.myorder_old_price).setVisibility(View.GONE);

        helper.setText(R.id.myorder_now_price, "￥" + warePrice).setText(R.id.myorder_count, "x" + (int) total)
                .setText(R.id.myorder_ware_attr, waresAttr).setText(R.id.myorder_ware_name, wareName)
                .setText(R.id.true_pay_subtotal, "实付小计：￥" + wareInfact).setText(R.id.benifit_subtotal, "分润小计：￥" + malibuSubtotal);

        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(mContext)
                .load(Urls.base.getBaseDownloadUrl() + coverImg)
                .error(R.drawable.emptyimage_m))
                .into((ImageView) helper.getView(R.id.myorder_img));

        TextView oldPrice = (TextView) helper.getView(R.id.myorder_old_price);
        oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
