/*
 * Binds untyped list items, each cast to ShopWares, into recommendation cells with a cover image
 * loaded by Glide (emptyimage_m on error), a price and a ware name.
 */
package com.valnovo.fujinfamily.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;

import java.util.List;

public class WaresRecommendedAdapter extends BaseQuickAdapter {
    public WaresRecommendedAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any item that is not a ShopWares throws ClassCastException here.
        ShopWares shopWares = (ShopWares) item;
        String coverImg = shopWares.getCoverImg();
        String waresName = shopWares.getWaresName();
        Float waresPrefPrice = shopWares.getWaresPrefPrice();

        TextView priceTx = (TextView) helper.getView(R.id.ware_recommend_price);
        TextView watCountTx = (TextView) helper.getView(R.id.ware_recommend_title);
        ImageView imgUrl = (ImageView) helper.getView(R.id.ware_recommend_img);

        Glide.with(mContext).asDrawable().load(Urls.base.getBaseDownloadUrl() + coverImg)
                .error(R.drawable.emptyimage_m).into(imgUrl);

        // Float.toString is used without formatting, so 12.5 shows as "￥12.5" rather than
        // "￥12.50". A null price leaves the text empty.
        priceTx.setText(waresPrefPrice != null ? "￥" + waresPrefPrice.toString() : "");
        watCountTx.setText(waresName);
    }
}
