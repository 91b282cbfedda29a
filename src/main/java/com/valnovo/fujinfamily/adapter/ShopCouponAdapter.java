/*
 * Binds shop coupons into a list showing face value and usage rules, with a click listener on each
 * row's coupon layout, and lets callers claim a coupon for the current user through a JSON POST.
 * convert builds the text for each item; receiveCoupon does not depend on binding and reports only
 * success.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.AppUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopCoupon;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserCoupon;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.UserSession;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import com.valnovo.fujinfamily.util.CommonUtil;

public class ShopCouponAdapter extends BaseQuickAdapter {


    public ShopCouponAdapter(Context context, List<ShopCoupon> data) {
        super(R.layout.item_shop_coupon, data);
        new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        final ShopCoupon shopCoupon = (ShopCoupon) item;

        // moneyLimit and singleAmountLimit are unboxed in the comparisons below, so a null value
        // throws here.
        Float moneyLimit = shopCoupon.getMoneyLimit();
        Float faceValue = shopCoupon.getFaceValue();
        Long singleAmountLimit = shopCoupon.getSingleAmountLimit();
        // With moneyLimit 100 and faceValue 10 the threshold form applies; with moneyLimit 0 the
        // direct-deduct form concatenates the Float as is, giving 10.0.
        String limitMoneyRole = moneyLimit > 0 ? "满" + AppUtil.format(moneyLimit, 1) + "元可用" : "直减" + faceValue + "元";
        // A zero or negative per-user limit adds no suffix.
        String limitAmountRole = singleAmountLimit > 0 ? "，限领" + AppUtil.format(singleAmountLimit, 1) + "张" : "";

        TextView shop_coupon_price = holder.getView(R.id.shop_coupon_price);
        shop_coupon_price.setText("￥" + AppUtil.format(faceValue, 1));

        TextView shop_coupon_role = holder.getView(R.id.shop_coupon_role);
        shop_coupon_role.setText(limitMoneyRole + limitAmountRole);

        holder.setOnClickListener(R.id.coupon_layout, new ShopCouponUseClickListener(this, shopCoupon));
    }


    /**
     * couponId must parse as a long, and mContext must be an Activity because the request builder
     * is given it cast.
     */
    public void receiveCoupon(String couponId){
        Gson gson0 = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
        JSONObject bodyJson = new JSONObject();
        UserCoupon userCoupon = new UserCoupon();
        userCoupon.setShopCouponId(Long.parseLong(couponId));
        userCoupon.setUserNo(UserSession.getUserNo2(mContext));
        userCoupon.setIsUsed("N");
        userCoupon.setIsEnable("Y");
        userCoupon.setCreater(UserSession.getUserNo2(mContext));
        // The coupon goes through Gson with the date pattern and is then parsed back by fastjson,
        // so it nests under userCoupon as an object rather than a quoted string.
        bodyJson.put("userCoupon", JSON.parse(gson0.toJsonTree(userCoupon).getAsJsonObject().toString()));

        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder((Activity) mContext);
        builder.post();
        builder.url(Urls.saveUserCoupon.getValue());
        builder.json();
        builder.token(CommonHttpUtil.getToken(mContext));
        builder.jsonBody(bodyJson.toJSONString());
        builder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuc, String str, HttpJsonAsyncOptions options) {
                // Only success is reported; a failed request shows nothing.
                if (isSuc) {
                    Toast.makeText(mContext, "领取成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.execute();
    }
}
