/*
 * Shows the coupons the user can apply at checkout, with a "取消使用" header row that lets the user
 * drop the chosen coupon. The header is added only while there are coupons. setNewData adds or
 * removes it as the list turns non-empty or empty. A tap on the header goes to cancelListener if
 * one is set.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Coupon;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.valnovo.fujinfamily.util.CommonUtil;

public class ShopCardAdapter extends BaseQuickAdapter {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Set after construction; the header click reads it at tap time, so a late setCancelListener
     * still takes effect.
     */
    private OnCancelUseListener cancelListener;

    public ShopCardAdapter(Context context, List<Coupon> list) {
        super(R.layout.item_shopcard, list);
        this.mContext = context;
        if (!list.isEmpty()) {
            this.addHeaderView(CommonHttpUtil.createClickableView(context, "取消使用",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (cancelListener != null)
                                cancelListener.onCancelUse();
                        }
                    }));
        }
    }

    public void setCancelListener(OnCancelUseListener listener) {
        this.cancelListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        Coupon coupon = (Coupon) o;
        String name = coupon.getCouponName();
        coupon.getShopName();
        coupon.getCouponType();
        Date startDate = coupon.getValidDateStart();
        Date endDate = coupon.getValidDateEnd();
        Float couponPrice = coupon.getFaceValue();
        // Shows "start 至 end" in yyyy-MM-dd format. A missing start or end drops that part and its
        // " 至 " joiner.
        String date = (startDate != null ? dateFormat.format(startDate) : "") +
                (endDate != null ? CommonUtil.newBuilder(" 至 ").append(dateFormat.format(endDate)).toString() : "");
        coupon.getLeaveAmount();
        Float moneyLimit = coupon.getMoneyLimit();
        // A limit of 0 shows "  [无限额]". Otherwise the Float is printed as is, so a limit of 50
        // reads "  [满50.0元可用]".
        baseViewHolder.setText(R.id.shop_name, (moneyLimit.floatValue() == 0 ? "  [无限额]" : ("  [满" + moneyLimit + "元可用]")));
        baseViewHolder.setText(R.id.shopcard_title, name);
        baseViewHolder.setText(R.id.shopcard_date, date);
        // A face value of 10 prints as "￥ 10.0", because the Float is concatenated directly.
        baseViewHolder.setText(R.id.shopcard_facevalue, "￥ " + couponPrice);
    }

    @Override
    public void setNewData(List list) {
        super.setNewData(list);
        if (list == null || list.isEmpty()) {
            this.removeAllHeaderView();
        } else {
            // Adds the header only if none exists, so repeated refreshes never stack several
            // headers.
            if (getHeaderLayoutCount() <= 0) {
                this.addHeaderView(CommonHttpUtil.createClickableView(mContext, "取消使用",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (cancelListener != null)
                                    cancelListener.onCancelUse();
                            }
                        }));
            }
        }
    }

    public interface OnCancelUseListener {

        public void onCancelUse();

    }
}
