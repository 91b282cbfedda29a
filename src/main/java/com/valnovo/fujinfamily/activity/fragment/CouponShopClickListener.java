/*
 * Opens the wares screen of the shop behind a tapped coupon in PagerItemFragment's list, and
 * coupons with no shop are ignored.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.activity.groupon.wares.WaresSortActivity;
import com.valnovo.fujinfamily.bean.Coupon;
import com.valnovo.fujinfamily.bean.ShopInfo;

class CouponShopClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    final PagerItemFragment fragment;

    CouponShopClickListener(PagerItemFragment pageritemfragment) {
        fragment = pageritemfragment;
    }

    @Override
    public void onItemClick(View view, int i) {
        ShopInfo shop = ((Coupon)fragment.adapter.getItem(i)).getShopInfo();
        if (shop != null) {
            Intent intent = new Intent(fragment.getActivity(), WaresSortActivity.class);
            // The shop id goes across as a string, so an id of 42 arrives as "42" and a null id as
            // "null".
            intent.putExtra("WaresSortFragment.shop_id", (new StringBuilder()).append("").append(shop.getShopInfoId()).toString());
            fragment.startActivity(intent);
        }
    }
}
