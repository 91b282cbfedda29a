/*
 * Fills each row of a list of bonus orders with an image loaded by Glide, the goods name, a batch
 * number, the total count and the order's quantity. The adapter keeps no state of its own beyond
 * the list handed to ArrayAdapter. Each getView call reuses or inflates a row, reads the order and
 * its goods, looks up the row's views through ViewHolder.get, and writes formatted text into them.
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

public class SnatchingRecordAdapter extends ArrayAdapter<BonusOrderInfo> {
    public SnatchingRecordAdapter(Context context, List<BonusOrderInfo> objects) {
        // The resource id is 0 because getView never uses ArrayAdapter's default row and inflates
        // its own layout instead.
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it, which the list does itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_snatched, parent, false);
        }
        ViewHolder holder = ViewHolder.get(convertView);

        //数据
        BonusOrderInfo item = getItem(position);
        String image = item.getPortraitPath();
        // Name, batch number and total come from the nested goods record, while the image path and
        // quantity come from the order itself.
        BonusGoodsInfo goods = item.getBonusGoodsInfo();
        String name = goods.getBonusGoodsName();
        Long batchNo = goods.getBonusGoodsNo();
        Integer total = goods.getTotalNeedSell();
        Integer inNum = item.getQuantity();

        //view
        ImageView mImage = holder.getView(R.id.snatched_potrai_path);
        TextView mTitle = holder.getView(R.id.snatched_title);
        TextView mBatchNo = holder.getView(R.id.snatched_batch_no);
        TextView mTotal = holder.getView(R.id.snatched_total);
        TextView mInNum = holder.getView(R.id.snatched_in_num);
        TextView mBtn = holder.getView(R.id.snatched_detail_btn);

        TextView mAwards = holder.getView(R.id.snatched_awards);
        TextView mCurrentNo = holder.getView(R.id.snatched_current_no);
        TextView mLuckyNo = holder.getView(R.id.snatched_lucky_no);
        TextView mAnnounceDate = holder.getView(R.id.snatched_announce_date);

        //生效
        Glide.with(getContext()).load(Uri.parse(Urls.baseLoad.getValue() + image)).
                error(R.drawable.emptyimage_s).placeholder(android.R.drawable.stat_notify_sync).into(mImage);
        // Missing values show as empty text rather than "null", so a recycled row never keeps text
        // from its previous item.
        if (name == null) name = "";
        mTitle.setText(name);
        // The label is only added when a value exists: batch 20 shows "期號: 20", and a total of 100
        // shows "100人次".
        mBatchNo.setText(batchNo != null? "期號: "+batchNo.toString() : "");
        mTotal.setText(total != null ? total.toString()+"人次" : "");
        mInNum.setText(inNum != null? inNum.toString() : "");

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }
}
