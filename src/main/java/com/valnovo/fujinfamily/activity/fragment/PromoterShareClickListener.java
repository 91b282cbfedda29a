/*
 * Opens the one-key share panel for a promoted product. The title is the product title prefixed
 * with 乐购：, and the text adds a call to buy. The title URL, the URL and the site URL are one
 * address: the base URL plus the product detail page path, with promotedWaresId appended, or
 * nothing when the id is null. The panel opens over the activity of the adapter's owning fragment.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;

import com.valnovo.fujinfamily.util.CommonUtil;

class PromoterShareClickListener implements View.OnClickListener {
    final String imageUrl;
    final String title;
    final ShopWares wares;
    final PromoterGoodsFragment.ShopWaresAdapter owner;

    PromoterShareClickListener(PromoterGoodsFragment.ShopWaresAdapter owner, String title, ShopWares wares, String imageUrl) {
        this.owner = owner;
        this.title = title;
        this.wares = wares;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        OnekeyShare oks = new OnekeyShare();

        oks.setTitle(CommonUtil.newBuilder("乐购：").append(title).toString());   //分享标题
        // Each link is built in a fresh StringBuilder because the id is appended in place; reusing
        // sb would repeat the path and id.
        StringBuilder sb = new StringBuilder();
        Urls base = Urls.base;
        CommonUtil.appendUrl(base, sb, "groupMember/goods/GoodsDetailInfoIframe.jsp?promotedWaresId=");
        oks.setTitleUrl(sb.append(wares.getPromotedWaresId() != null ? wares.getPromotedWaresId().toString() : "").toString());
        oks.setText(title + "：快来购买吧");     //分享文本
        oks.setImageUrl(imageUrl);      //分享一张网络图片的URL
        sb = new StringBuilder();
        CommonUtil.appendUrl(base, sb, "groupMember/goods/GoodsDetailInfoIframe.jsp?promotedWaresId=");
        oks.setUrl(sb.append(wares.getPromotedWaresId() != null ? wares.getPromotedWaresId().toString() : "").toString());
        oks.setSite("site");    //分享此次分享的网站名称
        sb = new StringBuilder();
        CommonUtil.appendUrl(base, sb, "groupMember/goods/GoodsDetailInfoIframe.jsp?promotedWaresId=");
        oks.setSiteUrl(sb.append(wares.getPromotedWaresId() != null ? wares.getPromotedWaresId().toString() : "").toString());

        // Not silent, so the share panel is shown for the user to pick a target instead of sharing
        // directly.
        oks.setSilent(false);

        oks.show(owner.fragment.getActivity());   //显示分享界面
    }
}
