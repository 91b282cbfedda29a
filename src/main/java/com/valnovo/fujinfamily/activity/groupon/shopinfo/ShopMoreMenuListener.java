/*
 * Dispatches the shop detail's overflow-menu choices by item id. Id 0 opens UserComplaintsActivity
 * with the shop id and name, id 1 opens ChatForGrouponActivity addressed to the shop's user number
 * and name, and id 2 opens FavActivity; other ids do nothing. Ids 0 and 1 need the activity's
 * fragment to be a ShopInfoDetailFragment with its shop info loaded.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.content.Intent;
import android.view.View;

import com.valnovo.fujinfamily.activity.FavActivity;
import com.valnovo.fujinfamily.activity.groupon.ChatForGrouponActivity;
import com.valnovo.fujinfamily.view.PopMenuMore;

class ShopMoreMenuListener implements PopMenuMore.MenuListeners.PopMenuItemClickListener {
    private final ShopInfoDetailActivity detailActivity;

    ShopMoreMenuListener(ShopInfoDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onMenuItemClick(View view, PopMenuMore.MenuItem2 item, int position) {
        // Dispatch uses item.id and not position, so reordering the menu keeps each action as long
        // as the ids stay the same.
        switch (item.id) {
            case 0:
                Intent intent = new Intent(detailActivity, UserComplaintsActivity.class);
                // These extra keys have to match the ones UserComplaintsActivity reads.
                intent.putExtra("ShopInfoDetailFragment.shop_info_id", ((ShopInfoDetailFragment) detailActivity.fragment).getShopInfo().getShopInfoId());
                intent.putExtra("UserComplaintsActivity_shopName", ((ShopInfoDetailFragment) detailActivity.fragment).getShopInfo().getShopName());
                detailActivity.startActivity(intent);
                break;
            case 1:
                Intent chatIntent = new Intent(detailActivity, ChatForGrouponActivity.class);
                // The chat is addressed by the shop's user number, and the shop name is passed as
                // the display name.
                chatIntent.putExtra("fjzj.senderno", ((ShopInfoDetailFragment) detailActivity.fragment).getShopInfo().getUserNo());
                chatIntent.putExtra("fjzj.sendername", ((ShopInfoDetailFragment) detailActivity.fragment).getShopInfo().getShopName());
                detailActivity.startActivity(chatIntent);
                break;
            case 2:
                detailActivity.startActivity(new Intent(detailActivity, FavActivity.class));
                break;
            default:
                break;
        }
    }
}
