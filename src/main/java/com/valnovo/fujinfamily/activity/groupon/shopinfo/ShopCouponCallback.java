/*
 * Fills the shop coupon list. On success it reads "shopCouponList", converts it to ShopCoupon
 * objects with Gson, and replaces the data of the fragment's couponRecyclerview adapter. A
 * non-empty list also gets an image header. A missing array or a failed call leaves the list as it
 * was.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.adapter.ShopCouponReciveAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopCoupon;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShopCouponCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final ShopCouponActivityFragment couponFragment;

    ShopCouponCallback(ShopCouponActivityFragment couponFragment) {
        this.couponFragment = couponFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions inputOptions) {
        if (success) {
            JSONObject resultObj = JSON.parseObject(result);
            JSONArray datasJsonArray = resultObj.getJSONArray("shopCouponList");
            if (datasJsonArray != null) {
                // The date pattern has to match the timestamps in the coupon records, or Gson
                // cannot parse those fields.
                List<ShopCoupon> couponList = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(datasJsonArray.toJSONString(),
                        new TypeToken<List<ShopCoupon>>() {
                        }.getType());
                // The cast needs couponRecyclerview's adapter to be a ShopCouponReciveAdapter.
                ShopCouponReciveAdapter couponReciveAdapter = (ShopCouponReciveAdapter) couponFragment.couponRecyclerview.getAdapter();
                couponReciveAdapter.setNewData(couponList);
                // An empty list gets no header, so no banner sits above an empty list.
                if (couponList.size() > 0) {
                    // 添加头布局
                    ImageView headerView = new ImageView(couponFragment.getContext());
                    headerView.setImageResource(R.drawable.card_head);
                    // The header spans the full width and is 150 dp tall, converted to pixels for
                    // the screen density; FIT_XY stretches the image to fill that box.
                    headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dp2Pix(couponFragment.getContext(), 150.0F)));
                    headerView.setScaleType(ImageView.ScaleType.FIT_XY);
                    couponReciveAdapter.addHeaderView(headerView);
                }
            }
        }
    }
}
