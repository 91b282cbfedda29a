/*
 * List adapter that renders ShopInfo rows as a title over an image loaded with Glide from the base
 * download URL plus the item's image path. In shop mode the last two rows are laid out
 * differently: the final row hides title and image and shows the shop name and trimmed dynamic
 * text, and the row before it shows only the image. Every row first resets all five views to the
 * default layout, because recycled rows keep the visibility set by their previous item.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.Urls;

import java.util.List;

public class HeaderRecommendAdapter extends BaseListAdapter<ShopInfo> {

    /**
     * Chosen at construction; when false, every row uses the default title-and-image layout.
     */
    private boolean shopMode;
    /**
     * The same list handed to the base class; its size decides which positions get the special
     * shop-mode layouts.
     */
    private List<ShopInfo> shopList;

    public HeaderRecommendAdapter(Context context, List<ShopInfo> data, boolean shopMode) {
        super(context, data);
        this.shopMode = shopMode;
        this.shopList = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recommend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShopInfo shopInfo = getItem(position);
        String coParturl;
        holder.tvTitle.setVisibility(View.VISIBLE);
        holder.givImage.setVisibility(View.VISIBLE);
        holder.mShopName.setVisibility(View.GONE);
        holder.mShopInfoTxt.setVisibility(View.GONE);
        holder.mShopInfoBtn.setVisibility(View.GONE);
        if (shopMode) {
            // With five items in shop mode, position 4 gets the shop-info layout, position 3 the
            // image-only layout, and positions 0 to 2 the default.
            if (shopList.size() - 1 == position) {
                holder.tvTitle.setVisibility(View.GONE);
                holder.givImage.setVisibility(View.GONE);
                holder.mShopName.setVisibility(View.VISIBLE);
                holder.mShopInfoTxt.setVisibility(View.VISIBLE);
                holder.mShopInfoBtn.setVisibility(View.VISIBLE);
                holder.mShopName.setText(shopInfo.getShopName());
                // A null dynamic text shows as empty; any other text has its surrounding
                // whitespace trimmed.
                String shopDy = shopInfo.getShopDynamic()!=null?shopInfo.getShopDynamic().trim():"";
                holder.mShopInfoTxt.setText(shopDy);
            } else if(shopList.size() - 2 == position) {
                holder.tvTitle.setVisibility(View.GONE);
                // A null image path loads an empty string instead of a joined URL, leaving the
                // emptyimage_m drawable for when the load fails.
                coParturl = shopInfo.getImgUrl() != null ? Urls.base.getBaseDownloadUrl() + shopInfo.getImgUrl(): "";
                Glide.with(context).load(coParturl).error(R.drawable.emptyimage_m).into(holder.givImage);
            } else {
                holder.tvTitle.setText(shopInfo.getShopName());
                coParturl = shopInfo.getImgUrl() != null ? Urls.base.getBaseDownloadUrl() + shopInfo.getImgUrl() : "";
                Glide.with(context).load(coParturl).error(R.drawable.emptyimage_m).into(holder.givImage);
            }
        } else {
            holder.tvTitle.setText(shopInfo.getShopName());
            coParturl = shopInfo.getImgUrl() != null ? Urls.base.getBaseDownloadUrl() + shopInfo.getImgUrl() : "";
            Glide.with(context).load(coParturl).error(R.drawable.emptyimage_m).into(holder.givImage);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.giv_image)
        ImageView givImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.shop_name)
        TextView mShopName;
        @BindView(R.id.shop_info_txt)
        TextView mShopInfoTxt;
        @BindView(R.id.shop_info_btn)
        TextView mShopInfoBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
