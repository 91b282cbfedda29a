/*
 * Binds claimable coupons with name, validity range, face value and usage rules, and posts a claim
 * for the current user when asked. The receive button in each row gets a listener built from this
 * adapter and its coupon. receiveCoupon sends a new UserCoupon as a nested JSON object and
 * confirms success with a snackbar.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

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
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * Binds claimable shop coupons. mContext must be an Activity, since receiveCoupon casts it and
 * uses its content view.
 */
public class ShopCouponReciveAdapter extends BaseQuickAdapter {

    /**
     * One formatter shared by every bind, turning validity dates into year.month.day text.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    public ShopCouponReciveAdapter(Context context, List<ShopCoupon> data) {
        super(R.layout.item_shop_coupon_recive, data);
        mContext = context;
    }


    public void receiveCoupon(String couponId){
        Gson gson0 = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
        JSONObject bodyJson = new JSONObject();
        UserCoupon userCoupon = new UserCoupon();
        // A null or non-numeric couponId throws NumberFormatException before any request is built.
        userCoupon.setShopCouponId(Long.parseLong(couponId));
        userCoupon.setUserNo(UserSession.getUserNo2(mContext));
        // A new claim is stored unused and enabled, created by the same user who owns it.
        userCoupon.setIsUsed("N");
        userCoupon.setIsEnable("Y");
        userCoupon.setCreater(UserSession.getUserNo2(mContext));
        // Gson applies the date pattern; fastjson re-parses the result so userCoupon is an object
        // in the body, not a quoted string.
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
                if (isSuc) {
                    // The snackbar anchors to the activity's content view, which exists whether or
                    // not any view holds focus. Failures show nothing.
                    Snackbar.make(((Activity)mContext).findViewById(android.R.id.content), "领取成功", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        builder.execute();
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        final ShopCoupon shopCoupon = (ShopCoupon) item;

        String shopName = shopCoupon.getCouponName();
        Date startDate = shopCoupon.getValidDateStart();
        Date endDate = shopCoupon.getValidDateEnd();
        Float moneyLimit = shopCoupon.getMoneyLimit();
        Float faceValue = shopCoupon.getFaceValue();
        Long singleAmountLimit = shopCoupon.getSingleAmountLimit();




        TextView shop_coupon_amount = holder.getView(R.id.shop_coupon_amount);
        // moneyLimit and singleAmountLimit are unboxed here, so both must be non-null. A
        // moneyLimit of 50 gives the order-threshold wording; 0 falls back to a direct deduction
        // showing faceValue as Float text, such as 5.0.
        String limitMoneyRole = moneyLimit > 0 ? "订单满" + AppUtil.format(moneyLimit, 1) + "元使用" : "直减" + faceValue + "元";
        String limitAmountRole = singleAmountLimit > 0 ? "，每人限领" + AppUtil.format(singleAmountLimit, 1) + "张" : "";
        CommonUtil.setPrefixedText(limitMoneyRole, limitAmountRole, shop_coupon_amount);

        String useData = "";
        // Both dates give start-end, only a start gives just the start, only an end gives a
        // leading dash, and neither leaves the field blank.
        useData += startDate != null ? dateFormat.format(startDate) : "";
        useData += endDate != null ? "-" + dateFormat.format(endDate) : "";

        holder.setText(R.id.shop_coupon_name, shopName)
                .setText(R.id.shop_coupon_date, useData)
                .setText(R.id.shop_coupon_money, "￥" + AppUtil.format(faceValue, 1));

        // The claim button, not the whole row, carries the click listener here.
        holder.setOnClickListener(R.id.shop_coupon_recive, new ShopCouponClickListener(this, shopCoupon));
    }
}
