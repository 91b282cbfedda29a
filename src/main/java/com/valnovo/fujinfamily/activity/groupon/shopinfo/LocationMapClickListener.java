/*
 * Opens LocationMapActivity from the shop detail fragment when the location view is tapped. The
 * intent carries no extras, so the map screen receives no shop data through it.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.content.Intent;
import android.view.View;

import com.valnovo.fujinfamily.activity.groupon.map.LocationMapActivity;

class LocationMapClickListener implements View.OnClickListener {
    private final ShopInfoDetailFragment detailFragment;

    LocationMapClickListener(ShopInfoDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(detailFragment.getActivity(), LocationMapActivity.class);
        detailFragment.startActivity(intent);
    }
}
