/*
 * Binds each GroupGoods item to a group-buy row. The row shows an image loaded by Glide, a title,
 * the down payment, a struck-through old price, a count of buyers and an expiry date. Any value
 * read from the item may be null, and a null value becomes empty text, so a recycled row is always
 * overwritten rather than left with old content.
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

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.GroupGoods;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GrouponWareAdapter extends ArrayAdapter<GroupGoods> {

    public GrouponWareAdapter(Context context, List<GroupGoods> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_groupon_ware, parent, false);
        }
        GroupGoods good = getItem(position);
        String image = good.getGoodsPhoto();
        String title = good.getGoodsName();
        Float price = good.getDownPayment();
        Float oldPrice = good.getGoodsOldPrice();
        String payNum = good.getPayNum();
        // The label text in the pattern contains no pattern letters, so it passes through
        // literally and the formatted value is the full line. A missing expiry date yields an
        // empty line.
        SimpleDateFormat sdf = new SimpleDateFormat("有效日期  yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date goodsExpireDate = good.getGoodsExpireDate();
        String dateStr = goodsExpireDate != null ? sdf.format(goodsExpireDate) : "";

        ViewHolder holder = ViewHolder.get(convertView);
        ImageView mImage = ((ImageView) holder.getView(R.id.group_ware_imageview));
        TextView mTitle = ((TextView) holder.getView(R.id.groupon_ware_title));
        TextView mPrePrice = ((TextView) holder.getView(R.id.groupon_ware_pre_price));
        TextView mOldPrice = ((TextView) holder.getView(R.id.groupon_ware_old_price));
        TextView mNumber = ((TextView) holder.getView(R.id.groupon_ware_buy_number));
        TextView mDate = ((TextView) holder.getView(R.id.groupon_ware_expire_date));

        // Adds the strike-through flag to the existing paint flags with a bitwise OR, keeping any
        // other flags already set.
        mOldPrice.getPaint().setFlags(mOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The image address is the base value from Urls followed by the photo path; a null path
        // leaves just the base. The placeholder shows while loading, and the error drawable shows
        // if loading fails.
        Glide.with(getContext()).load(Uri.parse(Urls.baseLoad.getValue().concat(image == null ? "" : image))).error(R.drawable.emptyimage_s).placeholder(android.R.drawable.stat_notify_sync).into(mImage);
        mTitle.setText(title==null?"":title);
        // Prices print through Float's string form, so a down payment of 12.5 shows as "￥ 12.5"
        // and 30 shows as "￥ 30.0".
        mPrePrice.setText(price!= null ? "￥ " + price : "");
        mOldPrice.setText(oldPrice != null ? "￥ " + oldPrice : "");
        mNumber.setText(payNum != null ? payNum + "已買" : "");
        mDate.setText(dateStr);

        return convertView;
    }


}
