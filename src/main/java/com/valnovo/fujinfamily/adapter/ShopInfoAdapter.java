/*
 * Fills shop list rows with name, image, comment count, dynamic text, recommendation, address,
 * lowest price, discount, category and flag tags. It also shows the straight-line distance from
 * the user's location when that is known. Some tags and sections are hidden unless the shop's flag
 * is "Y", and the promotion tag additionally requires the session user to be a promoter. A favour
 * section opens a web page for the shop. The delivery texts use each view's layout text as a
 * format pattern, which getPattern caches in the view's tag.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 商铺详情适配器
 *
 */
public class ShopInfoAdapter extends ArrayAdapter<ShopInfo> {

    /**
     * Both stay 0 until setUserLocation is called, and a zero coordinate hides the distance.
     */
    private double userLongitude;
    private double userLatitude;

    public ShopInfoAdapter(Context context, List<ShopInfo> list) {
        super(context, 0, list);
    }

    /**
     * Takes latitude first. Nothing refreshes here, so the new location shows only when rows are
     * bound again.
     */
    public void setUserLocation(double latitude, double longitude) {
        this.userLatitude = latitude;
        this.userLongitude = longitude;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_shopinfo, parent, false);
        }
        // Keeps one decimal place, so a lowest price of "12.34" shows as "12.3". A null price
        // shows "0".
        DecimalFormat df=new DecimalFormat("#0.0");
        final ShopInfo shopInfo = getItem(position);

        final Long shopInfoId = shopInfo.getShopInfoId();
        String imgUrl =shopInfo.getImgUrl();
        String shopName = shopInfo.getShopName();
        String shopDynamic = shopInfo.getShopDynamic();
        int countCommets = shopInfo.getCountCommets();
        String recommendTheme = shopInfo.getRecommendTheme();
        String addr = shopInfo.getAddressDetail();
        String minPrice = shopInfo.getLowestPrice() != null ? df.format(Float.parseFloat(shopInfo.getLowestPrice())) : "0";
        final float emDiscount = shopInfo.getEmpDiscount();
        String shopType = shopInfo.getCategoryNo();
        float latitude = shopInfo.getLatitude();
        float longitude = shopInfo.getLongitude();

        // AMapUtils returns metres. The distance is computed even when it is not shown.
        float distance = AMapUtils.calculateLineDistance(new LatLng(userLatitude, userLongitude),new
                LatLng(latitude, longitude));

        ViewHolder holder = ViewHolder.get(convertView);
        ImageView img_shop = (ImageView) holder.getView(R.id.imgView);
        TextView title_shop = (TextView) holder.getView(R.id.title_shop);//商铺名
        TextView evolu_shop = (TextView) holder.getView(R.id.evolu_shop);//评论数
        TextView shopDynamicTxt = (TextView) holder.getView(R.id.shopDynamic);//商铺动态
        TextView recommend_theme = (TextView) holder.getView(R.id.recommend_theme); //推荐
        TextView addr_shop = (TextView) holder.getView(R.id.addr_shop);//商铺地址
        TextView min_price_shop = (TextView) holder.getView(R.id.min_price_shop);//最低消费
        TextView distance_shop = (TextView) holder.getView(R.id.distance_shop);//距离
        TextView empDiscount = (TextView) holder.getView(R.id.emp_discount);//员工折扣
        TextView delivery_price = (TextView) holder.getView(R.id.delivery_price); //配送金额
        TextView delivery_region = (TextView) holder.getView(R.id.delivery_region); //配送区域

        final String Empty_Y = "Y";
        final String Empty_N = "N";
        // A null flag counts as "N".
        String isSupportZlb = Empty_N;
        if(shopInfo.getIsSupportZlb()!=null){
            isSupportZlb = shopInfo.getIsSupportZlb();
        }
        final TextView is_support_zlb = (TextView) holder.getView(R.id.is_support_zlb);//是否支持zlb
        if(Empty_Y.equals(isSupportZlb)){
            is_support_zlb.setVisibility(View.VISIBLE);
        }else{
            is_support_zlb.setVisibility(View.GONE);
        }
        TextView shop_type = (TextView) holder.getView(R.id.shop_type); //商家分类
        TextView is_joined_promotion = (TextView) holder.getView(R.id.is_joined_promotion); //是否参与营销
        // The promotion tag appears only for promoter users viewing shops that joined promotion.
        if ("Y".equals(UserSession.getIsPromoter(getContext()))) {
            if ("Y".equals(shopInfo.getIsJoinedPromotion())) {
                is_joined_promotion.setVisibility(View.VISIBLE);
            } else {
                is_joined_promotion.setVisibility(View.GONE);
            }
        } else {
            is_joined_promotion.setVisibility(View.GONE);
        }
        // The image path is appended to the download base URL, and a placeholder image is shown if
        // loading fails.
        Glide.with(getContext()).load(Urls.base.getBaseDownloadUrl() + imgUrl).error(R.drawable.emptyimage_m).into(img_shop);
        title_shop.setText(shopName);
        evolu_shop.setText(countCommets + "评价");
        shopDynamicTxt.setText(shopDynamic == null ? "" : shopDynamic);
        if (recommendTheme != null && !"".equals(recommendTheme)) {
            recommend_theme.setVisibility(View.VISIBLE);
            recommend_theme.setText(recommendTheme);
        } else {
            recommend_theme.setVisibility(View.GONE);
        }
        addr_shop.setText(addr);
        min_price_shop.setText(minPrice + "元起");
        // The discount text is shown only when the discount is positive.
        if (emDiscount > 0.0f) {
            empDiscount.setText(new StringBuilder("凭厂牌可优惠 ").append(AppUtil.format(emDiscount, 1)).append("折").toString());
        } else {
            empDiscount.setText("");
        }
        shop_type.setText(shopType);
        // Zero coordinates are treated as unknown. The metre value is divided by 1000 for
        // kilometres, so a distance of 1500 metres shows as 1.5公里.
        if (SystemUtil.isNetworkConnected(getContext()) && userLatitude != 0.0 && userLongitude != 0.0 && latitude != 0.0 &&
                longitude != 0.0) {
            distance_shop.setVisibility(View.VISIBLE);
            float df1 = AppUtil.format(distance, 2).floatValue();
            distance_shop.setText(df1/1000+ "公里");
        } else {
            distance_shop.setVisibility(View.GONE);
        }
        final LinearLayout favor_layout = (LinearLayout) holder.getView(R.id.favor_layout);
        final TextView favor_info = (TextView) holder.getView(R.id.favor_info);

        // Set on every bind so the listener captures this row's shopInfoId. It opens the favour
        // page with isMessage=Y and that id as parameters.
        favor_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebPageActivity.class);
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(Urls.base.getValue()).append("zlw/favor/FavorShop.jsp");
                intent.putExtra("url", urlBuilder.toString());
                intent.putExtra("param", new StringBuilder().append("isMessage=Y&shopInfoId=")
                        .append(shopInfoId).toString());
                intent.putExtra("pageType", "shopping");
                getContext().startActivity(intent);
            }
        });

        String isSupportFavor = Empty_N;
        if(shopInfo.getIsSupportFavor()!=null){
            isSupportFavor = shopInfo.getIsSupportFavor();
        }
        if(Empty_Y.equals(isSupportFavor)){
            favor_layout.setVisibility(View.VISIBLE);
            String favorInfo = "";
            if(shopInfo.getFavorInfo()!=null){
                favorInfo = shopInfo.getFavorInfo();
            }
            favor_info.setText(favorInfo);
        }else{
            favor_layout.setVisibility(View.GONE);
        }

        // Both views are hidden first because rows are recycled, and they are shown again only for
        // shops that allow delivery.
        delivery_price.setVisibility(View.GONE);
        delivery_region.setVisibility(View.GONE);
        if ("Y".equals(shopInfo.getIsAllowDelivery())) {
            delivery_price.setVisibility(View.VISIBLE);
            delivery_region.setVisibility(View.VISIBLE);

            // The view's original text is used as the format pattern. The distribution price is
            // shown as a whole number.
            delivery_price.setText(String.format(getPattern(delivery_price, R.id.delivery_price),shopInfo.getDistributionPrice().intValue()));
            // The minimum delivery amount is formatted with this view's cached pattern, in the
            // same way as the price above.
            delivery_region.setText(String.format(getPattern(delivery_region, R.id.delivery_region),shopInfo.getMinDeliveryMoney()));
        }

        return convertView;
    }

    /**
     * The first call stores the view's layout text as a tag under key. After setText overwrites
     * the text, later binds of the same recycled view still format from that first text. The
     * view's own id is used as the tag key.
     */
    private static String getPattern(TextView view, int key) {
        Object pattern = view.getTag(key);
        if (pattern == null) {
            pattern = view.getText().toString();
            view.setTag(key, pattern);
        }
        return (String) pattern;
    }
}
