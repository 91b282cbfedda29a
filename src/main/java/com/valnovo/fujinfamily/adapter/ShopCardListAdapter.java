/*
 * Lists the user's owned coupons in a plain list with no header. Each row shows the shop name with
 * the spending limit, the coupon name, the validity dates, and the face value with the remaining
 * count.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Coupon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.valnovo.fujinfamily.util.CommonUtil;

public class ShopCardListAdapter extends BaseQuickAdapter {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public ShopCardListAdapter(Context context, List<Coupon> list) {
        super(R.layout.item_list_shopcard, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        Coupon coupon = (Coupon) o;
        String name = coupon.getCouponName();
        String shopName = coupon.getShopName();
        coupon.getCouponType();
        Date startDate = coupon.getValidDateStart();
        Date endDate = coupon.getValidDateEnd();
        Float couponPrice = coupon.getFaceValue();
        // Uses the same date rule as the checkout coupon list: "start 至 end", with missing dates
        // left out.
        String date = (startDate != null ? dateFormat.format(startDate) : "") +
                (endDate != null ? CommonUtil.newBuilder(" 至 ").append(dateFormat.format(endDate)).toString() : "");
        int amount = coupon.getLeaveAmount();
        Float moneyLimit = coupon.getMoneyLimit();
        // The shop name is followed by "  [无限额]" for a limit of 0, or "  [满50.0元可用]" for a limit
        // of 50.
        baseViewHolder.setText(R.id.list_shop_name, shopName + (moneyLimit.floatValue() == 0 ? "  [无限额]" : ("  [满" + moneyLimit + "元可用]")));
        baseViewHolder.setText(R.id.list_shopcard_title, name);
        baseViewHolder.setText(R.id.list_shopcard_date, date);
        // For a face value of 10 and 3 remaining coupons, this shows "￥ 10.0 x 3 张".
        baseViewHolder.setText(R.id.list_shopcard_facevalue, "￥ " + couponPrice + " x " + amount + " 张");
    }

}
