/*
 * Renders finished bonus draw orders: each row loads the goods image with Glide and shows the
 * goods name, period number, total entries needed and this order's quantity. Text fields fall back
 * to empty strings when their values are null.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.BonusGoodsInfo;
import com.valnovo.fujinfamily.bean.BonusOrderInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.util.List;

public class SnatchedAdapter extends ArrayAdapter<BonusOrderInfo> {
    public SnatchedAdapter(Context context, List<BonusOrderInfo> bonusOrderInfos) {
        super(context, 0, bonusOrderInfos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_snatched, parent, false);
        ViewHolder holder = ViewHolder.from(convertView);
        BonusOrderInfo item = getItem(position);
        String portraitPath = item.getPortraitPath();
        // The order's goods info must not be null, since its fields are read without a check.
        BonusGoodsInfo bonusGoodsInfo = item.getBonusGoodsInfo();
        String bonusGoodsName = bonusGoodsInfo.getBonusGoodsName();
        Long bonusGoodsNo = bonusGoodsInfo.getBonusGoodsNo();
        Integer totalNeedSell = bonusGoodsInfo.getTotalNeedSell();

        Integer quantity = item.getQuantity();

        ImageView potraitImage = (ImageView) holder.findView(R.id.snatched_potrai_path);
        TextView snatchedTitle = (TextView) holder.findView(R.id.snatched_title);
        TextView batchNo = (TextView) holder.findView(R.id.snatched_batch_no);
        TextView total = (TextView) holder.findView(R.id.snatched_total);
        TextView inNum = (TextView) holder.findView(R.id.snatched_in_num);
        TextView detailed = (TextView) holder.findView(R.id.snatched_detail_btn);
        TextView awards = (TextView) holder.findView(R.id.snatched_awards);
        TextView currentNo = (TextView) holder.findView(R.id.snatched_current_no);
        TextView luckyNo = (TextView) holder.findView(R.id.snatched_lucky_no);
        TextView announceDate = (TextView) holder.findView(R.id.snatched_announce_date);
        // The image address is the base load URL joined with the portrait path; Glide shows a
        // system sync icon while loading and the empty image drawable if loading fails.
        Glide.
                with(getContext()).
                load(Uri.parse(Urls.baseLoad.getValue() + portraitPath)).
                error(R.drawable.emptyimage_s).
                placeholder(android.R.drawable.stat_notify_sync).
                into(potraitImage);
        snatchedTitle.setText(bonusGoodsName == null ? "" : bonusGoodsName);
        // Goods number 12 shows as 期號: 12; a null number blanks the field.
        batchNo.setText(bonusGoodsNo != null ? ("期號: " + bonusGoodsNo.toString()) : "");
        // The needed total gets a count suffix, so 100 shows as 100人次.
        total.setText(totalNeedSell == null ? "" : (totalNeedSell.toString() + "人次"));
        inNum.setText(quantity == null ? "" : quantity.toString());

        detailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }
}
