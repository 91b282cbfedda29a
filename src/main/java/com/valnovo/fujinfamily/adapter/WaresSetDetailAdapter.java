/*
 * Binds the detail lines of a set to the nested list that WaresSetTypeAdapter builds, with each
 * item's name, its quantity with a 份 suffix and its price with a ￥ prefix. Null fields are set as
 * empty text, so a recycled row does not keep stale values.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.WaresSetDetail;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

public class WaresSetDetailAdapter extends ArrayAdapter<WaresSetDetail> {
    public WaresSetDetailAdapter(Context context, List<WaresSetDetail> polymerizations) {
        super(context, 0,polymerizations);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_ware_male,parent,false);
        }

        WaresSetDetail polymerization = getItem(position);

        String foodname = polymerization.getSetDetailsName();
        // Quantity and price are boxed types, so a missing value arrives as null and is checked
        // below.
        Integer amount = polymerization.getQuantity();
        Float money = polymerization.getWaresPrice();

        ViewHolder holder = ViewHolder.get(convertView);
        TextView foodnameText = (TextView) holder.getView(R.id.ware_male_name);
        TextView amountText = (TextView) holder.getView(R.id.ware_male_number);
        TextView moneyText = (TextView) holder.getView(R.id.ware_male_price);

        foodnameText.setText(foodname!=null ?foodname : "");
        amountText.setText(amount!=null ? amount.toString()+"份" : "");
        // The price is passed with 2 to AppUtil.format and appended after the "￥ " prefix with its
        // space.
        moneyText.setText(money!=null ? CommonUtil.newBuilder("￥ ").append(AppUtil.format(money,2)).toString() : "");
        return convertView;
    }
}
