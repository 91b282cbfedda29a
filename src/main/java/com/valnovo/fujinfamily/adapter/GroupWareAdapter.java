/*
 * Binds each group goods item to a list row: an image loaded by Glide, the name, down payment,
 * struck-through old price, paid count and expiry date. Any missing text value is set as an empty
 * string, so a recycled row does not keep its previous text.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.GroupGoods;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.valnovo.fujinfamily.util.CommonUtil;

public class GroupWareAdapter extends ArrayAdapter<GroupGoods> {

    public GroupWareAdapter(Context context, List<GroupGoods> wares) {
        super(context, 0, wares);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view == null){
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_groupon_ware, parent, false);
        }

        GroupGoods ware = getItem(position);
        // Only the first image is used; getImgInfos must return a non-empty list, while a null
        // image URL is allowed and becomes null here.
        String imgUrl = ware.getImgInfos().get(0).getImgUrl() != null ? ware.getImgInfos().get(0).getImgUrl().toString() : null;
        String title = ware.getGoodsName();
        // Both prices go through AppUtil.format with 1 and are shown with a 元 suffix, or as empty
        // text when the result is null.
        Number prePrice = AppUtil.format(ware.getDownPayment(), 1);
        Number oldPrice = AppUtil.format(ware.getGoodsOldPrice(), 1);
        String buyNumber = ware.getPayNum();
        // The Chinese label and spaces are not pattern letters, so they are copied as-is in front
        // of the formatted date and time.
        SimpleDateFormat s = new SimpleDateFormat("截止日期  yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String expireDate = ware.getGoodsExpireDate()!=null?s.format(ware.getGoodsExpireDate()):"";

        ViewHolder holder = ViewHolder.get(view);
        ImageView imgView = (ImageView) holder.getView(R.id.group_ware_imageview);
        TextView titleView = (TextView) holder.getView(R.id.groupon_ware_title);
        TextView preView = (TextView) holder.getView(R.id.groupon_ware_pre_price);
        TextView priceView = (TextView) holder.getView(R.id.groupon_ware_old_price);
        TextView numberView = (TextView) holder.getView(R.id.groupon_ware_buy_number);
        TextView dateView = (TextView)holder.getView(R.id.groupon_ware_expire_date);

        // Adds strike-through and keeps the paint's other flags.
        priceView.getPaint().setFlags(priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // A null image URL loads the base URL alone; the error drawable covers a failed load and
        // the sync icon shows while loading.
        com.bumptech.glide.Glide.with(getContext()).load(Uri.parse(Urls.baseLoad.getValue().concat(imgUrl!=null?imgUrl:"")))
                .error(R.drawable.emptyimage_s)
                .placeholder(android.R.drawable.stat_notify_sync)
                .into(imgView);
        titleView.setText(title!=null?title:"");
        preView.setText(prePrice!=null?"預付款: "+prePrice.toString()+"元":"");
        priceView.setText(oldPrice!=null?"原價: " + oldPrice.toString() + "元":"");
        // CommonUtil.concat joins the paid count with the 已買 suffix.
        numberView.setText(buyNumber!=null?CommonUtil.concat(buyNumber, "已買"):"");
        dateView.setText(expireDate);

        return view;
    }


}
