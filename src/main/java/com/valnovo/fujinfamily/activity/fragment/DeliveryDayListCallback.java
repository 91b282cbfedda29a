package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.adapter.DeliveryTimeAdapter;
import com.valnovo.fujinfamily.adapter.ShopDeliveryDayAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopDeliveryDay;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the day list of the delivery window. For delivery type "A" the first day and its first
 * time are preselected and that day's times are shown on the right.
 */
class DeliveryDayListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DeliveryTypeWindowFragment fragment;

    DeliveryDayListCallback(DeliveryTypeWindowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String data, HttpJsonAsyncOptions options) {
        if (!success) {
            return;
        }
        JSONArray dayArray = JSON.parseObject(data).getJSONArray("deliveryDayList");
        if (dayArray == null) {
            return;
        }
        fragment.deliveryDays = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(dayArray.toJSONString(), new TypeToken<List<ShopDeliveryDay>>() {
        }.getType());
        if (fragment.deliveryDays == null) {
            fragment.deliveryDays = new ArrayList<>();
        }
        fragment.deliveryTimes = new ArrayList<>();
        if (fragment.deliveryDays.size() > 0) {
            ShopDeliveryDay firstDay = fragment.deliveryDays.get(0);
            if (firstDay.getDeliveryTimeList() != null) {
                fragment.deliveryTimes = firstDay.getDeliveryTimeList();
            }
            if ("A".equals(fragment.deliveryType)) {
                firstDay.setSelect(true);
                fragment.selectedDay = firstDay;
                fragment.deliveryDesc = firstDay.getDeliveryDayDesc();
                if (fragment.deliveryTimes.size() > 0) {
                    fragment.deliveryTimes.get(0).setSelect(true);
                    fragment.selectedTime = fragment.deliveryTimes.get(0);
                }
            }
        }
        if (fragment.mLeftView != null) {
            fragment.mLeftView.setAdapter(new ShopDeliveryDayAdapter(fragment.context, fragment.deliveryDays));
            fragment.mRightView.setAdapter(new DeliveryTimeAdapter(fragment.context, fragment.deliveryTimes));
        }
    }
}
