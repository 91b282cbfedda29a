/*
 * Applies the server's answer to a request to like a dish. The like icon is re-enabled in both
 * cases. On success, it shows the filled icon and raises the shown count by one. It then copies
 * the liked flag, the returned praiseId and the new count into the fragment's restaurants entry at
 * groupPos/dishPos, and the praise id into dish too, so later redraws match what the user sees.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.DishInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import com.valnovo.fujinfamily.util.CommonUtil;

class DishPraiseCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final AffairsAndResFragment.DishListAdapter holder;
    final ImageView zanIcon;
    final TextView zanCount;
    final int groupPos;
    final int dishPos;
    final DishInfo dish;

    DishPraiseCallback(AffairsAndResFragment.DishListAdapter holder, ImageView zanIcon, TextView zanCount, int groupPos, int dishPos, DishInfo dish) {
        this.holder = holder;
        this.zanIcon = zanIcon;
        this.zanCount = zanCount;
        this.groupPos = groupPos;
        this.dishPos = dishPos;
        this.dish = dish;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions initOptions) {
        if (success) {
            zanIcon.setEnabled(true);
            JSONObject jsonObject = JSON.parseObject(result);
            String userpraiseId = jsonObject.getString("praiseId");
            CommonUtil.loadImage(holder.fragment.context, R.drawable.link_zan_filled, zanIcon);
            // The new count is derived from the shown text, e.g. "7" becomes "8", so the text must
            // hold a plain integer or parseInt throws.
            zanCount.setText(String.valueOf(Integer.parseInt(zanCount.getText().toString()) + 1));
            holder.fragment.restaurants.get(groupPos).getDishes().get(dishPos).setZan(true);
            holder.fragment.restaurants.get(groupPos).getDishes().get(dishPos).setUserPraiseId(Long.valueOf(userpraiseId));
            holder.fragment.restaurants.get(groupPos).getDishes().get(dishPos).setPriseCount(Integer.parseInt(zanCount.getText().toString()));
            dish.setUserPraiseId(Long.valueOf(userpraiseId));
        } else {
            zanIcon.setEnabled(true);
        }
    }
}
