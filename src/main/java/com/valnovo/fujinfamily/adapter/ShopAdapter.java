/*
 * Binds each Shop to a list row: its title, its star rating, its address joined with dashes, a
 * Glide-loaded cover image and a check box tied to the shop's checked flag. The mode, set from
 * outside, decides whether the box is shown; under mode 2 each row bound afterwards is also
 * unchecked. Through the listener, that unchecking clears the shop's own flag. getShops returns
 * the same list given to the constructor, so callers can read back which shops are checked.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.Shop;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.view.roundimageview.RoundedImageView;

import java.util.List;

public class ShopAdapter extends ArrayAdapter<Shop> {

    private List<Shop> shops;

    /**
     * With the default 0 neither branch in getView runs, so the box keeps whatever visibility the
     * layout or the recycled view already had.
     */
    private int mode = 0; // 1：显示勾选框；2：隐藏勾选框并取消勾选

    public ShopAdapter(Context context, List<Shop> shops) {
        super(context, 0, shops);
        this.shops = shops;
    }

    public List<Shop> getShops() {
        return shops;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_shop_item, parent, false);
        }

        TextView titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);
        RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
        TextView addressTxt = (TextView) convertView.findViewById(R.id.addressTxt);
        CheckBox shopCheckBox = (CheckBox) convertView.findViewById(R.id.shop_check_box);

        final Shop shop = getItem(position);
        List<ImgInfo> imgInfos = shop.getImgInfos();
        if (imgInfos != null && imgInfos.size() > 0) {
            // The loop keeps the last image flagged "Y". imgs only marks that one was found,
            // because the split pieces are never read.
            String[] imgs = null;
            ImgInfo coverInfo = null;
            for (ImgInfo imgInfo : imgInfos) {
                if ("Y".equals(imgInfo.getIsCoverImg())) {
                    coverInfo = imgInfo;
                    imgs = imgInfo.getImgUrl().split("/");
                }
            }
            if (imgs != null && imgs.length > 0) {
                RoundedImageView rounded = (RoundedImageView) convertView.findViewById(R.id.imgView);
                rounded.setOval(false);
                rounded.setScaleType(ImageView.ScaleType.FIT_XY);

                //使用glide加载网络图片
                String path = Urls.base.getBaseDownloadUrl().concat(coverInfo.getImgUrl());

                // If there is no Wi-Fi and the AppPrefs setting is on, the placeholder is shown
                // and nothing is downloaded. Otherwise the real image loads, with the placeholder
                // as the fallback when loading fails.
                if (!SystemUtil.isWifiConnected(getContext()) && AppPrefs.isImageRefEnabled(getContext())) {
                    Glide.with(getContext()).load(R.drawable.emptyimage_s).into(rounded);
                } else {
                    Glide.with(getContext()).load(Uri.parse(path)).error(R.drawable.emptyimage_s).into(rounded);
                }

            }
        }


        titleTxt.setText(shop.getShopName());
        // longValue drops any fraction, so a grade of 4.5 shows as 4 stars.
        ratingBar.setRating(shop.getFiveStarGrade().longValue());
        // Parts are joined as "A-B-C-D"; a null part appears as the text "null".
        addressTxt.setText(shop.getAddressProvince() + "-" + shop.getAddressCity() + "-"
                + shop.getAddressCounty() + "-" + shop.getAddressDetail());
        // The box shows the shop's own flag. The old listener is detached first, so resetting a
        // recycled view does not touch the shop the view last showed.
        shopCheckBox.setOnCheckedChangeListener(null);
        shopCheckBox.setChecked(shop.isChecked());
        // The listener captures this position's shop, so later taps update only that shop.
        shopCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                shop.setChecked(isChecked);
            }
        });
        if (mode == 1) {
            shopCheckBox.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            shopCheckBox.setVisibility(View.GONE);
            // This fires the listener attached above, so the shop's checked flag is cleared as
            // well as the box.
            shopCheckBox.setChecked(false);

        }


        return convertView;
    }


}
