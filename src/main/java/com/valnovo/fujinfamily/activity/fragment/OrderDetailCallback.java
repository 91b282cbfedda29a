/*
 * On success, reads the orderShopInfo object from the reply and stores it on the fragment as an
 * OrderShopInfo. It then maps the order's state string to an order-type code and opens
 * OrderDetailActivity with that code and the order as a Parcelable extra. A reply without the
 * object opens nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.activity.OrderDetailActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.google.gson.Gson;

import com.valnovo.fujinfamily.util.CommonUtil;

class OrderDetailCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoticeDetailFragments fragment;

    OrderDetailCallback(NoticeDetailFragments fragment1) {
        fragment = fragment1;
    }

    @Override
    public void callback(boolean success, String resultStr, HttpJsonAsyncOptions options) {
        if (success) {
            JSON orderShopInfo = JSON.parseObject(resultStr).getJSONObject("orderShopInfo");
            if (orderShopInfo != null) {
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.orderShopInfo = gson.fromJson(orderShopInfo.toJSONString(), OrderShopInfo.class);
                // The mapping is 1→1, 2→7, 3→4, 4→5, 5→6, and both 6 and 7→8. Any unlisted state
                // keeps this default of 6, so state "3" opens with type 4 and an unknown state
                // with 6.
                int orderType = 6;
                // The state must be non-null, because a switch on a null String throws
                // NullPointerException.
                switch (fragment.orderShopInfo.getState()) {
                    case "1": orderType = 1; break;
                    case "2": orderType = 7; break;
                    case "3": orderType = 4; break;
                    case "4": orderType = 5; break;
                    case "5": orderType = 6; break;
                    case "6": orderType = 8; break;
                    case "7": orderType = 8; break;
                }
                // The Intent is built from the fragment's activity field, not from getActivity().
                Intent intent = new Intent(fragment.activity, OrderDetailActivity.class);
                intent.putExtra("OrderDetailFragment.orderType", orderType);
                Bundle bundle = new Bundle();
                bundle.putParcelable("OrderInfoStr", fragment.orderShopInfo);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            }
        }
    }
}
