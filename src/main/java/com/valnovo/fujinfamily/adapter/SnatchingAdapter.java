/*
 * Renders bonus draw orders that are still open: each row loads the goods image, shows name,
 * period number, needed and sold counts, this order's quantity, and a progress bar for the share
 * already sold. The sold share is worked out from the goods info before any view is touched and
 * then scaled to the bar's range.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.BonusGoodsInfo;
import com.valnovo.fujinfamily.bean.BonusOrderInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.util.List;

public class SnatchingAdapter extends ArrayAdapter<BonusOrderInfo> {
    public SnatchingAdapter(Context context, List<BonusOrderInfo> bonusOrderInfos) {
        super(context, 0, bonusOrderInfos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_snatching, parent, false);
        ViewHolder holder = ViewHolder.from(convertView);
        BonusOrderInfo item = getItem(position);
        String portraitPath = item.getPortraitPath();
        // Goods info must not be null; its fields are read without a check.
        BonusGoodsInfo bonusGoodsInfo = item.getBonusGoodsInfo();
        String bonusGoodsName = bonusGoodsInfo.getBonusGoodsName();
        Long bonusGoodsNo = bonusGoodsInfo.getBonusGoodsNo();
        Integer totalNeedSell = bonusGoodsInfo.getTotalNeedSell();
        Integer haveSell = bonusGoodsInfo.getHaveSell();
        // A missing sold count becomes -1 so the ratio comes out negative.
        float proportion = haveSell != null ? haveSell.floatValue() : -1;
        // A missing or zero needed count divides by -1 instead, which keeps the division away from
        // zero. Example: 30 sold of 100 needed gives 0.3; 30 sold with a needed count of 0 gives
        // -30.
        proportion = proportion / (totalNeedSell == null || totalNeedSell == 0 ? -1 : totalNeedSell.floatValue());
        Integer quantity = item.getQuantity();

        ImageView snatchingImage = (ImageView) holder.findView(R.id.snatching_image);
        TextView addOrder = (TextView) holder.findView(R.id.snatching_add_order);
        TextView wareTitle = (TextView) holder.findView(R.id.snatching_ware_title);
        TextView batchNo = (TextView) holder.findView(R.id.snatching_batch_no);
        ProgressBar progress = (ProgressBar) holder.findView(R.id.snatching_progress);
        TextView total = (TextView) holder.findView(R.id.snatching_total);
        TextView lost = (TextView) holder.findView(R.id.snatching_lost);
        TextView inNum = (TextView) holder.findView(R.id.snatching_in_num);
        TextView watchDetails = (TextView) holder.findView(R.id.snatching_watch_details);
        // Loads base load URL plus portrait path, with a sync icon while loading and the empty
        // image drawable on failure.
        Glide.
                with(getContext()).
                load(Uri.parse(Urls.baseLoad.getValue() + portraitPath)).
                error(R.drawable.emptyimage_s).
                        placeholder(android.R.drawable.stat_notify_sync).
                into(snatchingImage);
        wareTitle.setText(bonusGoodsName == null ? "" : bonusGoodsName);
        batchNo.setText(bonusGoodsNo == null ? "" : bonusGoodsNo.toString());
        // Negative ratios from missing counts show as 0. Others are scaled to the bar's maximum and truncated to int.
        progress.setProgress(proportion > 0 ? (int) (proportion * progress.getMax()) : 0);
        total.setText(totalNeedSell == null ? "" : totalNeedSell.toString());
        // The lost view shows the sold count.
        lost.setText(haveSell == null ? "" : haveSell.toString());
        inNum.setText(quantity == null ? "" : quantity.toString());

        addOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        watchDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }
}
