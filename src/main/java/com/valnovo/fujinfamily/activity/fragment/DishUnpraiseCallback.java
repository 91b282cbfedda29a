/*
 * Reverses a dish like after the server answers. The like icon is re-enabled in every case. On
 * success, it shows the empty like icon and lowers the shown count by one. It also clears the
 * praise id on dish and on the matching entry in the fragment's restaurants list, whose liked flag
 * and count are updated too.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.DishInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import com.valnovo.fujinfamily.util.CommonUtil;

class DishUnpraiseCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final AffairsAndResFragment.DishListAdapter holder;
    final ImageView zanIcon;
    final TextView zanCount;
    final DishInfo dish;
    final int groupPos;
    final int dishPos;

    DishUnpraiseCallback(AffairsAndResFragment.DishListAdapter holder, ImageView zanIcon, TextView zanCount, DishInfo dish, int groupPos, int dishPos) {
        this.holder = holder;
        this.zanIcon = zanIcon;
        this.zanCount = zanCount;
        this.dish = dish;
        this.groupPos = groupPos;
        this.dishPos = dishPos;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions initOptions) {
        if (success) {
            zanIcon.setEnabled(true);
            CommonUtil.loadImage(holder.fragment.context, R.drawable.link_zan, zanIcon);
            // The count comes from the shown text, e.g. "8" becomes "7"; the stored priseCount is
            // then read back from that same text.
            zanCount.setText(String.valueOf(Integer.parseInt(zanCount.getText().toString()) - 1));
            dish.setUserPraiseId(null);
            holder.fragment.restaurants.get(groupPos).getDishes().get(dishPos).setZan(false);
            holder.fragment.restaurants.get(groupPos).getDishes().get(dishPos).setUserPraiseId(null);
            holder.fragment.restaurants.get(groupPos).getDishes().get(dishPos).setPriseCount(Integer.parseInt(zanCount.getText().toString()));
        } else {
            zanIcon.setEnabled(true);
        }
    }
}
